package mic.app.gastosdecompras.dialogs.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/** The time picker's view: Android's TimePicker in 24-hour mode. */
public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIs24HourView(true);
    }
}

package mic.app.gastosdecompras.graphics;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChartView extends View {

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean filterCategory(EntityCategory entityCategory) { return false; }

    public static boolean filterCategoryByText(String text, EntityCategory entityCategory) { return false; }

    public static boolean filterMovementByCategory(EntityCategory entityCategory, EntityMovement entityMovement) { return false; }
}

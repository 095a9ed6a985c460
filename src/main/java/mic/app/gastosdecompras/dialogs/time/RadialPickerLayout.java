package mic.app.gastosdecompras.dialogs.time;

public class RadialPickerLayout {
}

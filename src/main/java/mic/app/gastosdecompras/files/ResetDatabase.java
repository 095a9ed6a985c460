package mic.app.gastosdecompras.files;

public class ResetDatabase {

    public static void runFirstTask(ResetDatabase resetDatabase) { }

    public static void runSecondTask(ResetDatabase resetDatabase) { }
}

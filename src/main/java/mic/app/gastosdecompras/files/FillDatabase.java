package mic.app.gastosdecompras.files;

public class FillDatabase {

    public static void runFirstTask(FillDatabase fillDatabase) { }

    public static void runSecondTask(FillDatabase fillDatabase) { }
}

package mic.app.gastosdecompras.database;

public class MigrateCursorToRoom {

    public static void onFifthStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onFirstStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onFourthStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onLastStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onSecondStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onSeventhStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onSixthStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }

    public static void onThirdStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { }
}

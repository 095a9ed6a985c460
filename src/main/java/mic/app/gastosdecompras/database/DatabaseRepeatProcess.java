package mic.app.gastosdecompras.database;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class DatabaseRepeatProcess extends Services {

    public DatabaseRepeatProcess(Context context) {
        super(context);
    }

    public static void forwardFinish(Services.OnFinished onFinished, Boolean result) { }

    public static void forwardFinishResult(Services.OnFinished onFinished, Boolean result) { }

    public static void onRepeatErrorFinished(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text, boolean flag3, boolean flag4, String text2) { }

    public static void onRepeatErrorRetried(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text, boolean flag3, boolean flag4, String text2) { }

    public static void onRepeatFinished(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinished onFinished, Boolean result) { }

    public static void onRepeatStepFinished(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinished onFinished, Boolean result) { }

    public static void onRequestFinished(DatabaseRepeatProcess databaseRepeatProcess, String text, String text2, int value, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text3) { }
}

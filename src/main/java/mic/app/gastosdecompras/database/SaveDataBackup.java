package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;
import org.json.JSONObject;

public class SaveDataBackup {

    public static void onFifthSaveFinished(SaveDataBackup saveDataBackup, JSONObject jSONObject, Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }

    public static void onFirstSaveFinished(SaveDataBackup saveDataBackup, JSONObject jSONObject, Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }

    public static void onFourthSaveFinished(SaveDataBackup saveDataBackup, JSONObject jSONObject, Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }

    public static void onSaveFinished(Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }

    public static void onSecondSaveFinished(SaveDataBackup saveDataBackup, JSONObject jSONObject, Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }

    public static void onSixthSaveFinished(SaveDataBackup saveDataBackup, JSONObject jSONObject, Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }

    public static void onThirdSaveFinished(SaveDataBackup saveDataBackup, JSONObject jSONObject, Services.OnFinished onFinished, boolean flag, boolean flag2, String text) { }
}

package mic.app.gastosdecompras.json;

import org.json.JSONObject;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.List;

public class BackupsServer {

    private final Context context;

    public BackupsServer(Context context) {
        this.context = context;
    }

    public void getListBackups(OnFinishedList listener) { }

    public void recoverBackup(String idBackup, Services.OnFinished listener) { }

    public interface OnFinishedList {
        void onFinish(Boolean success, List list);
    }

    public static void a(BackupsServer backupsServer, Services.OnFinished onFinished, JSONObject jSONObject) { }

    public static void b(BackupsServer backupsServer, Boolean result) { }

    public static void c(BackupsServer backupsServer, Services.OnFinished onFinished, JSONObject jSONObject) { }

    public static void d(BackupsServer backupsServer, Boolean result) { }

    public static void e(BackupsServer backupsServer, OnFinishedList onFinishedList, VolleyError volleyError) { }

    public static void f(BackupsServer backupsServer, Services.OnFinished onFinished, VolleyError volleyError) { }

    public static void g(BackupsServer backupsServer, OnFinishedList onFinishedList, JSONObject jSONObject) { }

    public static void h(BackupsServer backupsServer, Services.OnFinished onFinished, VolleyError volleyError) { }
}

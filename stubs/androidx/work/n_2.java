// Stand-in for WorkManager's Logger under its obfuscated name: a: debug, b: error, d: info.
package androidx.work;

import android.util.Log;

public class n_2 {
    private static final n_2 LOGGER = new n_2();

    public static n_2 c() {
        return LOGGER;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }

    public void b(String tag, String message) {
        Log.e(tag, message);
    }

    public void b(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void d(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }
}

// Stand-in for WorkManager's Logger: debug, error and info go to android.util.Log.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger get() {
        return LOGGER;
    }

    /**
     * Always logs, whereas WorkManager's default logger drops debug messages because its minimum
     * level is INFO.
     */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }
}

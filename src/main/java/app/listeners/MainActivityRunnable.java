/*
 * Runs one of several MainActivity actions, chosen by mode. Mode 2 starts a new thread that runs
 * mode 0. Mode 0 posts a request carrying the device language and the package name, waits for it,
 * and hands the finished HttpPostThread to ThreadResultUiRunnable on the UI thread with code 7.
 * The other modes touch views, navigate or show a toast, so they belong on the UI thread. Any mode
 * above 5 falls to the default branch, which calls showLoading(false).
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;
import databinding.ActivityMainBinding;
import network.HttpPostThread;
import selnolin.tiradadetarot.tarotangeles.MainActivity;
import selnolin.tiradadetarot.tarotangeles.R;
import tasks.ThreadResultUiRunnable;

public final class MainActivityRunnable implements Runnable {

    /**
     * Selects the action in run(): 0 sends the request, 1 shows the content once, 2 runs mode 0 on
     * a new thread, 3 enables the start button, 4 navigates, 5 shows the connection-error toast.
     * Any other value calls showLoading(false).
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // params and values are parallel arrays. "lang" pairs with the default locale's
                // language code and "app" with the package name. For example, on a device with a
                // Spanish locale the first pair is lang=es.
                String[] params = {"lang", "app"};
                String[] values = {Locale.getDefault().getLanguage(), mainActivity.getApplicationContext().getPackageName()};
                HttpPostThread httpPostThread = new HttpPostThread("https://tarot-api.example/wicca/getTarotContent.php", "POST", params, values);
                httpPostThread.start();
                // Blocks this background thread until the request has finished
                while (httpPostThread.isAlive()) {
                }
                // The thread object itself is passed, so the UI-side runnable can read its result.
                // The 7 is passed through unchanged.
                mainActivity.runOnUiThread(new ThreadResultUiRunnable(mainActivity, httpPostThread, 7));
                return;
            case 1:
                // contentShown makes this a one-shot. The first run swaps the loading layout for
                // the content, and later runs return at once.
                if (!mainActivity.contentShown) {
                    mainActivity.contentShown = true;
                    ActivityMainBinding activityMainBinding = mainActivity.binding;
                    if (activityMainBinding != null) {
                        // INVISIBLE, not GONE, so the hidden loading layout
                        // still keeps its space.
                        activityMainBinding.contentLayout.setVisibility(View.VISIBLE);
                        ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                        if (activityMainBinding2 != null) {
                            activityMainBinding2.loadingLayout.setVisibility(View.INVISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 2:
                // Mode 0 waits for its request to finish, so it is started on its own thread here
                // rather than run on the caller's thread.
                new Thread(new MainActivityRunnable(mainActivity, 0)).start();
                return;
            case 3:
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 != null) {
                    activityMainBinding3.startButton.setEnabled(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 4:
                // Navigates the controller hosted in frameLayoutPanel using the global menu
                // action.
                Navigation.findNavController(mainActivity, R.id.frameLayoutPanel).navigate(R.id.action_global_menu);
                return;
            case 5:
                Toast.makeText(mainActivity, mainActivity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                return;
            default:
                mainActivity.showLoading(false);
                return;
        }
    }
}

/*
 * Runs on the UI thread after an HttpPostThread finishes and routes its response by code. Code 7
 * feeds the activity's content through parseContent, caching it in memory and in preferences only
 * when parsing succeeds, and then runs the same follow-up steps whether or not it failed. Every
 * other code stores the app list in the shared MenuFragment.appListJson and loads it into the
 * fragment only if that fragment still has a view.
 */
package tasks

import android.content.Context
import app.listeners.MainActivityRunnable
import network.HttpPostThread
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment

/**
 * Handles a finished request on the UI thread. 7: the content (MainActivity) is taken in and cached, or on failure
 * the error toast shows and the cached content is used; either way the app's content shows. 10: the "more apps"
 * list (MenuFragment) is kept in appListJson ("error" on failure) and shown.
 */
class ThreadResultUiRunnable private constructor(
    val activity: MainActivity?, val thread: HttpPostThread, val fragment: MenuFragment?, val code: Int
) : Runnable {
    constructor(activity: MainActivity, thread: HttpPostThread, code: Int) : this(activity, thread, null, code)
    constructor(thread: HttpPostThread, fragment: MenuFragment, code: Int) : this(null, thread, fragment, code)

    override fun run() {
        // Any code other than 7 takes the list branch, so such a runnable must come from the
        // fragment constructor or the !! there throws.
        if (code == 7) {
            val activity = activity!!
            try {
                // The !! turns a missing response into an exception, so a null body takes the same
                // error path as content that fails to parse. Caching comes after parsing, so only
                // content that parsed replaces the saved copy.
                activity.parseContent(thread.response!!)
                activity.cachedData = thread.response
                activity.getPreferences(Context.MODE_PRIVATE).edit().putString("content", thread.response).apply()
            } catch (e: Exception) {
                MainActivityRunnable(activity, 5).run()
                activity.loadCachedData()
            }
            MainActivityRunnable(activity, 1).run()
            MainActivityRunnable(activity, 3).run()
            MainActivityRunnable(activity, 6).run()
            // The intro is clicked away 1500 ms later unless it is already hidden; ContentTest
            // idles 1600 ms and then finds it gone.
            activity.binding.introLayout.postDelayed({ if (activity.binding.introLayout.isShown) activity.binding.introLayout.performClick() }, 1500L)
        } else {
            val fragment = fragment!!
            MenuFragment.appListJson = thread.response ?: "error"
            // A fragment without a view still gets appListJson set; only the load into its list is
            // skipped.
            if (fragment.view == null || MenuFragment.appListJson == "error") return
            try {
                fragment.loadApps(MenuFragment.appListJson)
            } catch (e: Exception) {
                MenuFragment.appListJson = "error"
            }
        }
    }
}

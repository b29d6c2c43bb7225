/*
 * Tests of the main screen that run without a content server. They cover the rating dialog and
 * where each answer leads, and a premium purchase that only counts once the billing client reports
 * it. They also cover closing the native ad, a failing consent form, the main buttons and the
 * press animation on a button. Rating state lives in preference values that logEvent writes and
 * getFloatPreference reads, so a test writes -1f to make the dialog ask again.
 */
package selnolin.tiradadetarot.tarotangeles

import a1.a_2
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.listeners.MainClickListener
import billing.BillingConnector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /** Back to the menu from the daily reading's result. */
    private fun readAndReturn(activity: MainActivity) {
        // Opening and leaving a daily reading is what brings up the rating dialog on the return to
        // the menu.
        TestSupport.click(activity, R.id.reopenButton)
        TestSupport.idle()
        activity.onBackPressed()
        TestSupport.idle()
    }

    /**
     * Stars are counted from 1 here, so star 2 taps child 1.
     */
    private fun star(activity: MainActivity, n: Int) = activity.findViewById<ViewGroup>(R.id.rateStars).getChildAt(n - 1).performClick()

    @Test
    fun ratingDialogSendsHighRatingsToTheStoreAndRemembersTheAnswer() {
        val activity = TestSupport.launch(null)
        readAndReturn(activity)
        assertEquals(View.VISIBLE, activity.binding.rateDialog.visibility)
        // Two stars is a low rating: the thanks toast shows and no store intent is started, but
        // rated is still set to 1, so the next return shows no dialog.
        star(activity, 2)
        TestSupport.click(activity, R.id.rateSubmit)
        assertEquals(activity.getString(R.string.rated_thanks), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1f, activity.getFloatPreference("rated"))
        readAndReturn(activity)
        assertEquals(View.INVISIBLE, activity.binding.rateDialog.visibility)

        activity.logEvent(-1f, "rated")
        readAndReturn(activity)
        star(activity, 5)
        TestSupport.click(activity, R.id.rateSubmit)
        // Five stars opens the store page built from the app's package name.
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.hasRated)

        activity.logEvent(-1f, "rated")
        readAndReturn(activity)
        TestSupport.click(activity, R.id.rateLater)
        // rateLater stores the current time in milliseconds under lastrated, read back as a float
        // whose step near current times is 2^17 = 131072 ms, so the check allows 300000 ms.
        assertTrue(System.currentTimeMillis() - activity.getFloatPreference("lastrated") < 300000)
        readAndReturn(activity)
        assertEquals(View.INVISIBLE, activity.binding.rateDialog.visibility)
        activity.logEvent(-1f, "lastrated")
        readAndReturn(activity)
        TestSupport.click(activity, R.id.rateNever)
        assertEquals(1f, activity.getFloatPreference("rated"))

        activity.logEvent(-1f, "rated")
        // With checkActivities on, the store intent cannot resolve, yet a five-star answer must
        // still set rated.
        shadowOf(activity.application).checkActivities(true)
        readAndReturn(activity)
        star(activity, 5)
        TestSupport.click(activity, R.id.rateSubmit)
        assertEquals(1f, activity.getFloatPreference("rated"))
    }

    @Test
    fun purchaseIsUnpaidUnlessTheStoreReportsIt() {
        val activity = TestSupport.launch(null)
        TestSupport.click(activity, R.id.premiumButton)
        TestSupport.idle()
        TestSupport.click(activity, R.id.premiumButton)
        TestSupport.idle()
        // After two taps on premiumButton, the connector's product details cache holds an entry
        // for the app's sku.
        val connector = activity.iapConnector!!.billingConnector as BillingConnector
        assertEquals(activity.sku, connector.productDetailsCache[activity.sku]!!.productId)
        assertFalse(MainActivity.premium)
        assertEquals(View.VISIBLE, activity.binding.adLayout.visibility)

        (connector.billingClient as a_2).grantPurchase(activity.sku)
        assertTrue(MainActivity.premium)
        assertEquals(View.GONE, activity.binding.adLayout.visibility)
        assertNull(activity.interstitialAd)
    }

    @Test
    fun nativeAdCloseTellsTheActivityOnce() {
        val activity = TestSupport.launch(null)
        // The second tap must change nothing more: nativeclosed is 1 and the native ad is
        // released.
        TestSupport.click(activity, R.id.adClose)
        TestSupport.click(activity, R.id.adClose)
        assertEquals(View.GONE, activity.binding.adLayout.visibility)
        assertEquals(1f, activity.getFloatPreference("nativeclosed"))
        assertNull(activity.nativeAd)
    }

    @Test
    fun consentErrorResetsTheDialogAndLoadsNoAds() {
        // The lambda given to launch sets ConsentForm.error for the launch; it is cleared before
        // the retry, so the dialog button then succeeds and hides the dialog.
        val activity = TestSupport.launch(null) { ads.ConsentForm.error = "no form" }
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.dialogLayout.visibility)
        assertTrue(activity.binding.dialogButton.isEnabled)
        assertNull(activity.interstitialAd)
        ads.ConsentForm.error = null
        TestSupport.click(activity, R.id.dialogButton)
        TestSupport.idle()
        assertEquals(View.GONE, activity.binding.dialogLayout.visibility)
    }

    @Test
    fun controlsDoTheirJobs() {
        val activity = TestSupport.launch(null)
        TestSupport.idle(900)
        assertEquals(View.VISIBLE, activity.binding.firstCardImage.visibility)
        assertEquals(View.VISIBLE, activity.binding.secondCardImage.visibility)
        // The exit button's listener is a MainClickListener in mode 0.
        assertEquals(0, (shadowOf(activity.findViewById<View>(R.id.exitButton)).onClickListener as MainClickListener).mode)
        TestSupport.click(activity, R.id.optionsButton)
        assertEquals(View.VISIBLE, activity.binding.optionsPanel.visibility)
        TestSupport.click(activity, R.id.optionsButton)
        assertEquals(View.GONE, activity.binding.optionsPanel.visibility)
        assertEquals(View.GONE, activity.binding.dialogLayout.visibility)
        TestSupport.click(activity, R.id.noticeClose)
        assertEquals(View.GONE, activity.binding.noticeLayout.visibility)
        TestSupport.click(activity, R.id.linkButton)
        assertEquals(activity.getString(R.string.link_url), shadowOf(activity).nextStartedActivity.dataString)
        (TestSupport.screen(activity) as MenuFragment).binding.soundButton.performClick()
        TestSupport.click(activity, R.id.menuButton)
        assertTrue(TestSupport.screen(activity) is MenuFragment)
        TestSupport.click(activity, R.id.overlayView)
        assertEquals(View.GONE, activity.binding.overlayView.visibility)
        // A new launch after the overlay was dismissed must also show it hidden.
        assertEquals(View.GONE, TestSupport.launch(null).binding.overlayView.visibility)
    }

    @Test
    fun pressFeedbackRestoresScaleAndAlpha() {
        val activity = TestSupport.launch(null)
        val view = activity.binding.startButton
        activity.addAnimToBtnShare(view)
        view.alpha = 0.8f
        view.scaleY = -1f
        fun touch(action: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Down gives alpha 0.5 and scales scaleY by 0.8 while keeping its sign: -1 becomes -0.8.
        assertEquals(0.5f, view.alpha)
        assertEquals(-0.8f, view.scaleY)
        // Up puts back the alpha and scale that were current at touch-down and leaves scaleX at 1.
        touch(MotionEvent.ACTION_UP)
        assertEquals(0.8f, view.alpha)
        assertEquals(-1f, view.scaleY)
        assertEquals(1f, view.scaleX)
        view.scaleY = -0.5f
        touch(MotionEvent.ACTION_DOWN)
        // Cancel also restores the values, here the -0.5 that was set before the second
        // touch-down.
        touch(MotionEvent.ACTION_CANCEL)
        assertEquals(-0.5f, view.scaleY)
        assertEquals(0.8f, view.alpha)
    }
}

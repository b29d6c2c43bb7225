package selnolin.tiradadetarot.tarotangeles

import adapters.MenuAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMenuWithTheBuiltInAppsOfTheDeviceLanguage() {
        val activity = TestSupport.launch(null)
        val menu = TestSupport.screen(activity) as MenuFragment
        val apps = (menu.binding.appList.adapter as MenuAdapter).items
        assertEquals(46, apps.size)
        assertEquals("Original Tarot", apps[0]!!.title)
        assertTrue(apps.none { it!!.appId == activity.packageName })
    }
}

/*
 * Robolectric tests of pieces that WebViewActivity uses: edge-to-edge insets, a child's bottom
 * margin, the page's say over the long-press menu, UI-thread actions and click handlers, and
 * dialog callbacks. Each test gets a freshly launched activity.
 */
package app.core

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets
import com.dorletec.template.DeviceWebView
import com.dorletec.template.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ActivityPiecesTest {
    private lateinit var activity: WebViewActivity

    @Before
    fun launch() {
        DeviceWebView.install()
        // setup() takes the activity through create, start and resume, so each test sees it
        // running.
        activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
    }

    @Test
    fun edgeToEdgeIsAppliedAndTheContentKeptClearOfTheBars() {
        // Runs work posted to the main looper during launch, before the edge-to-edge flag and the
        // bar colour are read.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.edgeToEdgeApplied)
        assertEquals(Color.parseColor(activity.config.splashColor(activity)), activity.window.statusBarColor)
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(activity.contentLayout, insets)
        // The system-bar insets (24 at the top, 48 at the bottom) become the content layout's
        // padding unchanged.
        assertEquals(24, activity.contentLayout.paddingTop)
        assertEquals(48, activity.contentLayout.paddingBottom)
    }

    @Test
    fun aBottomChildStaysSixteenUnitsAboveTheBars() {
        val child = View(activity).apply { layoutParams = FrameLayout.LayoutParams(10, 10) }
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 30)).build()
        BottomInsetListener(2f).onApplyWindowInsets(child, insets)
        // At density 2, 16 units are 32 px. Added to the 30 px bottom inset, that gives a margin
        // of 62.
        assertEquals(62, (child.layoutParams as FrameLayout.LayoutParams).bottomMargin)
    }

    @Test
    fun thePageDecidesOnTheContextMenu() {
        // The long press is consumed, and the page is asked by evaluating CONTEXT_MENU_SCRIPT.
        assertTrue(shadowOf(activity.webView).onLongClickListener.onLongClick(activity.webView))
        assertEquals(WebViewActivity.CONTEXT_MENU_SCRIPT, shadowOf(activity.webView).lastEvaluatedJavascript)
        ContextMenuCallback(activity).onReceiveValue("true")
        ContextMenuCallback(activity).onReceiveValue("false")
        // The later "false" answer wins, so the programmatic flag ends up cleared.
        assertFalse(activity.programmaticContextMenu)
    }

    @Test
    fun actionsRunOnTheUiThreadAndThePlayerToggles() {
        var ran = 0
        WebViewActivityAction(activity, { ran++; kotlin.Unit }, 0).invoke()
        WebViewActivityAction(activity, { ran++; kotlin.Unit }, 1).invoke()
        // Kinds 0 and 1 both have run once the main looper is idled, giving 2.
        ShadowLooper.idleMainLooper()
        assertEquals(2, ran)

        // Kind 0 runs its Runnable through the given handler, and it has counted once the looper
        // is idled.
        ViewClickHandler(0, Handler(Looper.getMainLooper()), Runnable { ran++ }).onClick(null)
        ShadowLooper.idleMainLooper()
        assertEquals(3, ran)

        val label = TextView(activity)
        activity.mediaPlayer = MediaPlayer().also { shadowOf(it).setState(ShadowMediaPlayer.State.STARTED) }
        // Kind 1 with a player in STARTED state sets the label to ">".
        ViewClickHandler(1, activity, label).onClick(null)
        assertEquals(">", label.text.toString())
    }

    @Test
    fun dialogButtonsAndCancelCompleteTheCallback() {
        val results = ArrayList<Boolean>()
        val callback = DialogCallback { _, accepted -> results.add(accepted) }
        DialogClickListener2(callback).onClick(null, 0)
        DialogCancelListener2(callback).onCancel(null)
        // Button 0 reports true and cancelling reports false, in that order.
        assertEquals(listOf(true, false), results)
    }
}

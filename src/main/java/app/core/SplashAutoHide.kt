package app.core

import android.view.View
import com.dorletec.template.WebViewActivity

/** Fades the splash overlay out and tells the activity once it is gone, unless the splash was shown again since. */
class SplashAutoHide(val activity: WebViewActivity, val view: View, val kind: Int) : Runnable {
    private val shownAt = activity.splashShownAt

    override fun run() {
        if (activity.splashView !== view || activity.splashShownAt != shownAt) return
        view.animate().alpha(0f).setDuration(200).withEndAction { activity.onSplashHidden() }
    }
}

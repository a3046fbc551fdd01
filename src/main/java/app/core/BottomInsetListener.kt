package app.core

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view [paddingDp]-scaled 16 units above the bottom system insets.
 */
class BottomInsetListener(val paddingDp: Float) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetBottom: Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val lp: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
        // For example, paddingDp 2.5 gives 40 px plus the inset. The insets are returned
        // unconsumed.
        val marginPx: Int = (16 * paddingDp).toInt()
        lp.bottomMargin = marginPx + insetBottom
        return insets
    }
}

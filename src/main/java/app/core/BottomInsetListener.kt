package app.core

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view 16 dp ([density] px per dp) above the bottom system insets.
 */
class BottomInsetListener(val density: Float) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetBottom: Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val lp: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
        // For example, density 2.5 gives 40 px plus the inset. The insets are returned
        // unconsumed.
        val marginPx: Int = (16 * density).toInt()
        lp.bottomMargin = marginPx + insetBottom
        return insets
    }
}

package app.core

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener as hn1
import androidx.core.view.WindowInsetsCompat as q33

/**
 * Keeps the view [paddingDp]-scaled 16 units above the bottom system insets.
 */
class BottomInsetListener(val paddingDp: Float) : hn1 {
    override fun onApplyWindowInsets(v: View, q: q33): q33 {
        val insetBottom: Int = q.getInsets(519).bottom
        val lp: FrameLayout.LayoutParams = v.layoutParams as FrameLayout.LayoutParams
        // For example, paddingDp 2.5 gives 40 px plus the inset. The insets are returned
        // unconsumed.
        val dpToPx: Int = (16 * paddingDp).toInt()
        lp.bottomMargin = dpToPx + insetBottom
        return q
    }
}

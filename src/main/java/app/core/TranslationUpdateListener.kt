/*
 * Applies each animation frame's Int value to the view. Kind 0 sets it as the background color;
 * any other kind casts the view to LinearLayout and sets the value as translationX in pixels.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

class TranslationUpdateListener(val kind: Int, val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> view.setBackgroundColor(animation.animatedValue as Int)
            else -> (view as LinearLayout).translationX = (animation.animatedValue as Int).toFloat()
        }
    }
}

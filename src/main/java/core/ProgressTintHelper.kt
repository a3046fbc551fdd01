package core

import android.content.res.ColorStateList
import android.widget.RemoteViews
import com.dorletec.template.R

/** Tints of the rich widget's progress bar (RemoteViews colour lists, API 31+). */
object ProgressTintHelper {
    fun setProgressTint(views: RemoteViews, tint: ColorStateList) = views.setColorStateList(R.id.amw_progress, "setProgressTintList", tint)
}

object ProgressTrackTintHelper {
    fun setTrackTint(views: RemoteViews, tint: ColorStateList) = views.setColorStateList(R.id.amw_progress, "setProgressBackgroundTintList", tint)
}

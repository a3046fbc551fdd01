package app.core

import android.content.Context
import com.dorletec.template.R

/** The app's localized messages, each read from its string resource. */
enum class MessageKey(private val resId: Int) {
    LIVE_STATUS_CHANNEL(R.string.live_status_channel),
    LIVE_STATUS_DESC(R.string.live_status_desc);

    /** The text in the running application's language (the framework's ActivityThread holds the application). */
    fun text(): String = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context).getString(resId)
}

package app.core

import android.content.Context
import org.json.JSONObject

/** The background-run notice (issue P11 owns it and writes the notice; here only so DispatchTask2 kind 1 compiles). */
object BackgroundRunBridge {
    @JvmStatic
    fun sendNotification(context: Context, payload: JSONObject): Unit = throw UnsupportedOperationException("background-run notice is not written yet (P11)")
}

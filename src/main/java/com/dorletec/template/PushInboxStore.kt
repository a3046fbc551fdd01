package com.dorletec.template

import android.content.Context
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The page's push inbox, newest first; its monitor guards every read-modify-write. */
object PushInboxStore {
    /** Hands an event's JSON to the open page; null while no page listens. */
    @JvmField
    var pageListener: ((String) -> Unit)? = null

    fun load(context: Context): JSONArray = try {
        JSONArray(context.getSharedPreferences("appwright_push_inbox", Context.MODE_PRIVATE).getString("messages", "[]"))
    } catch (e: JSONException) {
        JSONArray()
    }

    fun save(context: Context, messages: JSONArray) {
        context.getSharedPreferences("appwright_push_inbox", Context.MODE_PRIVATE).edit().putString("messages", messages.toString()).apply()
    }

    fun notifyPage(event: JSONObject) {
        try { pageListener?.invoke(event.toString()) }
        catch (e: Exception) { Log.w("PushInboxStore", "page notify failed: " + e.message) }
    }
}

package com.dorletec.template

import android.content.Context
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** Sends push delivery reports and the push profile to the AppMint backend (config push_endpoint). */
object DeliveryBridge {
    /** The backend's base URL; null reads push_endpoint from config.xml, and empty sends nothing. */
    @JvmField
    var endpoint: String? = null

    /** Reports [status] of push [id] off the calling thread. */
    @JvmStatic
    fun report(context: Context, id: String, status: String) {
        val body = JSONObject().put("id", id).put("status", status).put("at", System.currentTimeMillis())
        val app = context.applicationContext
        Thread { post(app, "/delivery", body) }.start()
    }

    /** POSTs [body] as JSON to the backend's [path]; true on a 2xx answer. */
    @JvmStatic
    fun post(context: Context, path: String, body: JSONObject): Boolean {
        val base = endpoint ?: AppConfig.from(context).pushEndpoint
        if (base.isEmpty()) return false
        return try {
            val connection = URL(base.trimEnd('/') + path).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            (connection.responseCode / 100 == 2).also { connection.disconnect() }
        } catch (e: Exception) {
            Log.w("AppMintPush", "push backend $path failed: " + e.message)
            false
        }
    }
}

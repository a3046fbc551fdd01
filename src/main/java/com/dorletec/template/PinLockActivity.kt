package com.dorletec.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.core.RunnableTask

/** The app lock: the user's PIN opens the app, a wrong one shakes the field. The first PIN entered becomes the PIN. */
class PinLockActivity : Activity() {
    lateinit var pinInput: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_lock)
        pinInput = findViewById(R.id.pin_input)
        findViewById<View>(R.id.pin_unlock).setOnClickListener { check((pinInput as EditText).text.toString()) }
    }

    private fun check(pin: String) {
        val prefs = getSharedPreferences("app_lock", MODE_PRIVATE)
        val saved = prefs.getString("pin", null)
        if (saved == null && pin.isNotEmpty()) prefs.edit().putString("pin", pin).apply()
        if (pin.isNotEmpty() && (saved == null || saved == pin)) {
            startActivity(Intent(this, WebViewActivity::class.java))
            finish()
        } else {
            (pinInput as EditText).text.clear()
            RunnableTask(this, 5).run()
        }
    }
}

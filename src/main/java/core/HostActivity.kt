package core

import androidx.appcompat.app.AppCompatActivity

/** The AppCompatActivity that hosts Capacitor's bridge; the app's activity extends it. */
open class HostActivity : AppCompatActivity()

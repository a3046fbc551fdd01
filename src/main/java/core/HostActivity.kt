package core

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.getcapacitor.Bridge

/**
 * The AppCompatActivity that hosts Capacitor's bridge; the app's activity extends it. As Capacitor's
 * BridgeActivity does, it hands its lifecycle, the App plugin's state, saved state, new intents and configuration
 * changes to the bridge.
 */
open class HostActivity : AppCompatActivity() {
    /** The bridge built on this activity (HostBridge sets it). */
    @JvmField var bridge: Bridge? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bridge?.saveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        bridge?.onStart()
    }

    override fun onResume() {
        super.onResume()
        bridge?.run { app.fireStatusChange(true); onResume() }
    }

    override fun onPause() {
        super.onPause()
        bridge?.onPause()
    }

    override fun onStop() {
        super.onStop()
        bridge?.run { app.fireStatusChange(false); onStop() }
    }

    override fun onDestroy() {
        super.onDestroy()
        bridge?.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        bridge?.onNewIntent(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bridge?.onConfigurationChanged(newConfig)
    }
}

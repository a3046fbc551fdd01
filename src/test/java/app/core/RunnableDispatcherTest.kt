/*
 * Registers for push under Robolectric and follows the profile sync that registration starts when
 * no messaging token is available. The sync's job is expected to end and clear itself, leave the
 * sync marked pending, and save no profile in the amp_push_reg preferences.
 */
package app.core

import android.content.Context
import com.dorletec.template.PushProfileSync
import com.dorletec.template.PushRegistry
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RunnableDispatcherTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aProfileSyncWithoutAMessagingTokenEndsItsJobAndStaysPending() {
        PushRegistry.register(context, "token-1", true)
        val job = PushProfileSync.syncJob!!
        // Waits up to 40 seconds for the job. join returning does not fail the test by itself, so
        // the asserts below check that it really ended.
        job.join(40_000)
        assertNull(PushProfileSync.syncJob)
        assertTrue(PushProfileSync.pending)
        assertNull(context.getSharedPreferences("amp_push_reg", Context.MODE_PRIVATE).getString("profile", null))
    }
}

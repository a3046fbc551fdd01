/*
 * Kotlin Function0 that makes a fresh object on each call according to kind. Kinds 1 and 2 both
 * give a ConfigModel, 3 gives a StateHolder, and kinds outside 0 to 3 give a SessionModel.
 */
package app.core;

import com.onesignal.core.internal.config.ConfigModel;
import com.onesignal.session.internal.session.SessionModel;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class SupplierFactory implements Function0 {
    public final int kind;

    public SupplierFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            // nextInt returns 0 through 2147418111, so adding 65536 gives a value from 65536 up to
            // Integer.MAX_VALUE.
            return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
        }
        if (this.kind == 1) {
            return new ConfigModel();
        }
        if (this.kind == 2) {
            return new ConfigModel();
        }
        if (this.kind == 3) {
            return new StateHolder();
        }
        return new SessionModel();
    }
}

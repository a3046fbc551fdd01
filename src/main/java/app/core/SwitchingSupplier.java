/*
 * Supplies one of two values, chosen by kind. Kind 0 treats the source as an HttpExporterBuilder
 * and returns its request headers through reflection. Any other kind treats the source as an
 * ExemplarFilter and returns a filtered, fixed-size reservoir of long exemplars. That reservoir
 * uses the default clock and the platform's default random supplier.
 */
package app.core;

import io.opentelemetry.exporter.internal.http.HttpExporterBuilder;
import io.opentelemetry.sdk.common.Clock;
import io.opentelemetry.sdk.internal.RandomSupplier;
import io.opentelemetry.sdk.metrics.internal.exemplar.ExemplarFilter;
import io.opentelemetry.sdk.metrics.internal.exemplar.ExemplarReservoir;

import java.lang.reflect.Method;
import java.util.function.Supplier;

public final class SwitchingSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public SwitchingSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return headers((HttpExporterBuilder) this.source);
            default:
                // The reservoir size equals the available processor count, so an 8-core device
                // gives 8 slots.
                return ExemplarReservoir.filtered((ExemplarFilter) this.source, ExemplarReservoir.longFixedSizeReservoir(Clock.getDefault(), Runtime.getRuntime().availableProcessors(), RandomSupplier.platformDefault()));
        }
    }

    // The builder's request headers (constant ones plus its supplier's): the builder keeps this
    // supplier private, so its own lambda is called.
    private static Object headers(HttpExporterBuilder builder) {
        try {
            // The lookup depends on a private method with exactly this name existing on
            // HttpExporterBuilder.
            Method headers = HttpExporterBuilder.class.getDeclaredMethod("lambda$build$3");
            headers.setAccessible(true);
            return headers.invoke(builder);
        } catch (ReflectiveOperationException e) {
            // A missing method, a refused access and an exception thrown inside the lambda
            // (wrapped as InvocationTargetException) all surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

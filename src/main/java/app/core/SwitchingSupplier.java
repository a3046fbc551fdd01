package app.core;

import io.opentelemetry.exporter.internal.http.HttpExporterBuilder;
import io.opentelemetry.sdk.metrics.internal.exemplar.ExemplarFilter;
import io.opentelemetry.sdk.metrics.internal.view.SumAggregation;

import java.util.function.Supplier;

public final class SwitchingSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public SwitchingSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        // Kind 0 needs an HttpExporterBuilder source; any other kind casts the source to
        // ExemplarFilter.
        switch (this.kind) {
            case 0:
                return HttpExporterBuilder.a((HttpExporterBuilder) this.source);
            default:
                return SumAggregation.a((ExemplarFilter) this.source);
        }
    }
}

package app.core;

import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporterBuilder;
import io.opentelemetry.exporter.otlp.logs.OtlpGrpcLogRecordExporterBuilder;

import java.util.function.BiConsumer;

/**
 * Kind 0 passes the two byte arrays to setClientTls; any other kind adds first and second as an HTTP
 * header name and value.
 */
public final class ExporterOptionConsumer implements BiConsumer {
   public final Object target;
   public final int kind;

   public ExporterOptionConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object first, Object second) {
      switch(this.kind) {
      case 0:
         ((OtlpGrpcLogRecordExporterBuilder)this.target).setClientTls((byte[])first, (byte[])second);
         return;
      default:
         ((OtlpHttpMetricExporterBuilder)this.target).addHeader((String)first, (String)second);
         return;
      }
   }
}

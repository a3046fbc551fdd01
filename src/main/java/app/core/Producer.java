package app.core;

/** A value made on demand (ConsentCallback's activity-result registration). */
public interface Producer {
    Object produce();
}

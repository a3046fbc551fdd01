package app.core;

/** The Firebase component that DependencyServiceHolder is built on. */
public interface DependencyService {
}

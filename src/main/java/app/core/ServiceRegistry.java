package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceRegistry {
    public static final Collection<Service> services;

    static {
        Iterator iterator;
        try {
            // A fixed one-element list; any failure while building it surfaces as a
            // ServiceConfigurationError.
            iterator = Arrays.asList(new Service[]{new DefaultService()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        // Built once at class load and holds only DefaultService.
        services = (Collection) CollectionUtils.toCollection(IteratorUtils.wrap(iterator));
    }
}

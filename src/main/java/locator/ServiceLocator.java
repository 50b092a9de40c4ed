/*
 * Lazy registry of singletons keyed by class: get() returns the stored instance, or creates,
 * stores and returns one. The whole method is synchronized, so two threads never create two
 * instances of one class.
 */
package locator;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per service class, made with its no-argument constructor on first use.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized Object get(Class<?> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A class without an accessible no-argument constructor fails here on first use,
                // wrapped in IllegalStateException.
                throw new IllegalStateException("Cannot create " + serviceClass.getName(), e);
            }
            services.put(serviceClass, service);
        }
        return service;
    }
}

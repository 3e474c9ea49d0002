/*
 * Wraps ServiceLoader.load for service type a_2 and the given class loader in a PrivilegedAction;
 * each run() returns a new, lazily iterated loader.
 */
package app.crypto;

import I4.a_2;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final ClassLoader classLoader;

    public ServiceLoaderAction(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public final Object run() {
        // A null class loader makes ServiceLoader use the system class loader.
        return ServiceLoader.load(a_2.class, this.classLoader);
    }
}

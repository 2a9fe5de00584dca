/*
 * Routes callback calls by type. One dynamic proxy per interface is cached in callbacks, and each
 * call on it walks the current observers and invokes the method on every one that implements that
 * interface. Observers live in a copy-on-write list, so a call in progress sees the list as it was
 * when its loop began.
 */
package app.event.hub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screens add themselves with addObserver and leave with removeObserver. getObserver(type) gives
 * an object of that callback interface whose calls reach every added observer implementing it.
 */
public enum CallbackHub {
    INSTANCE;

    public final List<Object> observers = new CopyOnWriteArrayList<>();
    public final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();

    public void addCallbacks(Class<?> type) {
        // Every proxied call returns null, so any results from the observers are dropped.
        callbacks.put(type, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (Object observer : observers) {
                if (type.isInstance(observer)) {
                    try {
                        method.invoke(observer, args);
                    } catch (InvocationTargetException e) {
                        // The observer's own exception is rethrown unwrapped and ends the loop, so
                        // observers later in the list miss that call.
                        throw e.getCause();
                    }
                }
            }
            return null;
        }));
    }

    public <T> T getObserver(Class<T> type) {
        // Check-then-add is not atomic: two threads may both build a proxy, and the later put
        // replaces the earlier one; both route calls the same way.
        if (!callbacks.containsKey(type)) {
            addCallbacks(type);
        }
        return type.cast(callbacks.get(type));
    }

    public void addObserver(Object observer) {
        // Adding an observer already present (by equals) keeps a single entry, so it is called
        // once per callback.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }
}

/*
 * Name-keyed publish/subscribe. sendNotification posts to the main looper, and there it
 * reflectively calls each observer registered under the name through its public method of that
 * name taking exactly one Object. removeObserver drops an object from every name.
 */
package com.lt.app;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Calls each subscriber's public method named after the notification, on the main thread. */
public class NotificationCenter {
    private static final NotificationCenter instance = new NotificationCenter();
    /**
     * Copy-on-write lists let observers be removed while a dispatch is iterating; adding the same
     * observer twice under one name makes it run twice.
     */
    private final Map<String, List<Object>> observers = new ConcurrentHashMap<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public void addObserver(String name, Object observer) {
        observers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public void removeObserver(Object observer) {
        observers.values().forEach(list -> list.remove(observer));
    }

    public void sendNotification(String name, Object obj) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The list is read when the posted task runs, not when the notification is sent.
            for (Object observer : observers.getOrDefault(name, Collections.emptyList())) {
                try {
                    observer.getClass().getMethod(name, Object.class).invoke(observer, obj);
                } catch (ReflectiveOperationException e) {
                    // A missing method or a callback that throws surfaces as IllegalStateException
                    // on the main thread.
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}

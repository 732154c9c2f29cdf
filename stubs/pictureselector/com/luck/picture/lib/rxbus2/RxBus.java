// Stand-in for PictureSelector 2.0's RxBus (com.luck.picture.lib.rxbus2), written from this project's callers.
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Event bus: post(event) calls, on the main thread, every @Subscribe method of a registered object taking that event. */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        final List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Object target : targets) {
                    for (Method m : target.getClass().getMethods()) {
                        Class<?>[] params = m.getParameterTypes();
                        if (m.isAnnotationPresent(Subscribe.class) && params.length == 1
                                && params[0].isInstance(event) && isRegistered(target)) {
                            try {
                                m.invoke(target, event);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            handler.post(deliver);
        }
    }
}

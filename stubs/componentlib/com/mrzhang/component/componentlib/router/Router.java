// Stand-in for the DDComponent router (com.mrzhang.component.componentlib), written from this project's callers.
package com.mrzhang.component.componentlib.router;

import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;

import java.util.HashMap;
import java.util.Map;

/** Services of the components, kept by name. */
public class Router {
    private static final Router instance = new Router();
    private final Map<String, Object> services = new HashMap<>();

    public static Router getInstance() {
        return instance;
    }

    /** Creates the component's IApplicationLike by its class name and runs its onCreate. */
    public static void registerComponent(String classname) {
        try {
            IApplicationLike applicationLike = (IApplicationLike) Class.forName(classname).newInstance();
            applicationLike.onCreate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        services.put(serviceName, serviceImpl);
    }

    public synchronized Object getService(String serviceName) {
        return services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        services.remove(serviceName);
    }
}

// Stand-in for the DDComponent router (com.mrzhang.component.componentlib), written from this project's callers.
package com.mrzhang.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Hands a URI to the first registered component router that accepts and opens it. */
public class UIRouter {
    private static final UIRouter instance = new UIRouter();
    private final List<IComponentRouter> uiRouters = new ArrayList<>();

    public static UIRouter getInstance() {
        return instance;
    }

    public synchronized void registerUI(IComponentRouter router) {
        if (router != null && !uiRouters.contains(router)) uiRouters.add(router);
    }

    public synchronized void unregisterUI(IComponentRouter router) {
        uiRouters.remove(router);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return url != null && openUri(context, Uri.parse(url), bundle);
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        List<IComponentRouter> routers;
        synchronized (this) {
            routers = new ArrayList<>(uiRouters);
        }
        for (IComponentRouter router : routers) {
            if (router.verifyUri(uri) && router.openUri(context, uri, bundle)) return true;
        }
        return false;
    }
}

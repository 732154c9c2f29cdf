/*
 * Routes appStore URIs to this module's screens. verifyUri accepts a URI only when its scheme is
 * exactly "appStore" and its host is one of HOSTS. openUri then looks at the host alone: it opens
 * MainActivity for "home" and DetailActivity for "uninstall", passes any extras along, and returns
 * false for any other host.
 */
package com.fenvofen.appstore.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.appstore.ui.DetailActivity;
import com.fenvofen.appstore.ui.MainActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class AppStoreUiRouter implements IComponentRouter {
    /**
     * A single eager instance, so the object unregistered on stop is the same one registered on
     * create.
     */
    private static AppStoreUiRouter instance = new AppStoreUiRouter();
    private static final String SCHME = "appStore";
    private static final String HOST = "home";
    private static final String UNINSTALL = "uninstall";




    public static AppStoreUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String uriString, Bundle extras) {
        // An empty string or a missing context returns true without starting anything.
        if (TextUtils.isEmpty(uriString) || context == null) return true;
        return openUri(context, Uri.parse(uriString), extras);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle extras) {
        if (uri == null || context == null) return true;
        boolean isHandles = true;
        String host = uri.getHost();
        if (HOST.equals(host)) {
            Intent intent = new Intent(context, MainActivity.class);
            // A null extras bundle is swapped for an empty one before it is attached to the
            // intent.
            intent.putExtras(extras==null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (UNINSTALL.equals(host)) {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtras(extras==null ? new Bundle() : extras);
            context.startActivity(intent);
        } else {
            isHandles = false;
        }
        return isHandles;
    }

    /**
     * These are the hosts verifyUri accepts; each also needs a branch in openUri to actually open
     * a screen.
     */
    private static String[] HOSTS = {HOST, UNINSTALL};

    @Override
    public boolean verifyUri(Uri uri) {
        boolean isValid = false;

        String scheme = uri.getScheme();

        String host = uri.getHost();

        if (SCHME.equals(scheme)) {
            for (String h : HOSTS) {
                if (h.equals(host)) {
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }
}

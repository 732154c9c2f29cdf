/*
 * Routes forum URIs to screens: verifyUri accepts only the forum scheme with a host listed in
 * HOSTS, and openUri starts ForumMainActy for the home host with the bundle as extras. The string
 * overload parses the text and delegates to the Uri overload.
 */
package com.fenvofen.mall.forum.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.forum.ui.ForumMainActy;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class ForumUiRouter implements IComponentRouter {

    private static final String SCHME = "forum";                //scheme
    private static final String HOST = "home";                  //activity首页


    /**
     * Eagerly created singleton, the same instance the module registers and unregisters.
     */
    private static ForumUiRouter instance = new ForumUiRouter();

    public static ForumUiRouter getInstance() {
        return instance;
    }

    private static String[] HOSTS = {HOST};

    @Override
    public boolean openUri(Context context, String urlStr, Bundle bundle) {
        return !TextUtils.isEmpty(urlStr) && context != null ? openUri(context, Uri.parse(urlStr), bundle) : true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        // A null uri or context opens nothing yet returns true; only a host other than home
        // returns false.
        if (uri != null && context != null) {
            String host = uri.getHost();
            if (HOST.equals(host)) {
                Intent intent = new Intent(context, ForumMainActy.class);
                // An empty Bundle replaces null so putExtras always gets a value.
                intent.putExtras(bundle != null ? bundle : new Bundle());
                context.startActivity(intent);
            } else {
                return false;

            }
        }
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean result = false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme)) {
            for (String string : HOSTS) {
                if (string.equals(host)) {
                    result = true;
                    break;
                }

            }
        }
        return result;
    }
}

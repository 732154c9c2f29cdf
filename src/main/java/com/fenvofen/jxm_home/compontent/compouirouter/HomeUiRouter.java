/*
 * Routes home-module URIs to MainActivity. A single shared instance is what gets registered with
 * the UI router, and verifyUri accepts only scheme home with a host listed in HOSTS. openUri
 * starts MainActivity when the host is main.
 */
package com.fenvofen.jxm_home.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.jxm_home.ui.MainActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class HomeUiRouter implements IComponentRouter {

    private static final String HOST = "main";
    private static final String SCHME= "home";

    private static String[] HOSTS = {HOST};

    private static HomeUiRouter instance = new HomeUiRouter();

    public static HomeUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {

        // An empty url or a null context returns true without starting anything, so the request
        // counts as handled.
        if(!TextUtils.isEmpty(url) && context != null){
            return openUri(context, Uri.parse(url), bundle);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        boolean requestResult = false;
        // A null uri or null context also reports true, while a host other than main returns
        // false.
        if(null != uri && context != null) {
            String host = uri.getHost();
            if (HOST.equals(host)) {
                Intent intent = new Intent(context, MainActivity.class);
                // A null bundle is swapped for an empty one, so the intent always gets an extras
                // bundle in this branch.
                intent.putExtras(null == bundle ? new Bundle() : bundle);

                if (null != bundle) {
                    int type = bundle.getInt("type");
                    // getInt returns 0 when type is absent, so only an explicit type of 1 adds
                    // NEW_TASK and CLEAR_TOP.
                    if (type == 1) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                context.startActivity(intent);
                requestResult = true;
            }
        } else {
            requestResult = true;
        }
        return requestResult;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean result = false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if(SCHME.equals(scheme)) {
            for (String hostUri : HOSTS) {
                if (hostUri.equals(host)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}

/*
 * Turns module URIs into screens: verifyUri accepts only the managerstudent scheme with host
 * parentHome or schoolHome, and openUri starts the matching activity with the given bundle as
 * extras. The string overload parses the url and hands it to the Uri overload, and one eagerly
 * created instance is shared through getInstance.
 */
package com.fenvofen.managerstudent.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.managerstudent.ThirdSchoolManage.SmActivityMainActivity;
import com.fenvofen.managerstudent.newHomeManage.HomeManagerMainActy;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class ManagerStuUiRouter implements IComponentRouter {
    private static ManagerStuUiRouter instance = new ManagerStuUiRouter();

    public static ManagerStuUiRouter getInstance() {
        return instance;
    }
    private final static String SCHME = "managerstudent";
    private final static String PHOST = "parentHome";
    private final static String SHOST = "schoolHome";
    private final static String[] HOSTS = new String[]{PHOST,
            SHOST
    };

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {
        // Returns true without starting anything when the url is empty or the context is null;
        // otherwise the result is whatever the Uri overload returns.
        return TextUtils.isEmpty(url) || context == null || openUri(context, Uri.parse(url), bundle);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if (uri == null || context == null) {
            return true;
        }
        boolean state = true;
        String host = uri.getHost();
        if (PHOST.equals(host)) {
            Intent intent = new Intent(context, HomeManagerMainActy.class);
            // A null bundle is replaced by an empty one so putExtras always receives a value; the
            // schoolHome branch does the same.
            if (bundle == null) {
                bundle = new Bundle();
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (SHOST.equals(host)) {
            Intent intent = new Intent(context, SmActivityMainActivity.class);
            if (bundle == null) {
                bundle = new Bundle();
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            state = false;
        }
        return state;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        boolean hostState = false;
        if (SCHME.equals(scheme)) {
            for (String hosts : HOSTS) {
                if (hosts.equals(host)) {
                    hostState = true;
                    break;
                }
            }
            return hostState;
        } else {
            return false;
        }
    }
}

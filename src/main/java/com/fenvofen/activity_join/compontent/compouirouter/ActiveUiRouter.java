/*
 * Maps URIs for the activity module to its screens. verifyUri accepts a URI only when its scheme
 * is the module scheme and its host is one of three known hosts. openUri then starts MainActivity,
 * CreateActivity or ActivityJoindetailAcy according to the host, passing the bundle as intent
 * extras. The string overload parses the string and delegates to the Uri overload.
 */
package com.fenvofen.activity_join.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.activity_join.MainActivity;
import com.fenvofen.activity_join.create.CreateActivity;
import com.fenvofen.activity_join.ui.ActivityJoindetailAcy;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class ActiveUiRouter implements IComponentRouter {

    /**
     * Single instance, shared by registration and unregistration in ActiveAppLike.
     */
    private static ActiveUiRouter instance = new ActiveUiRouter();

    public static ActiveUiRouter getInstance(){
        return instance;
    }

    private static final String SCHME = "active";

    private static final String HOST = "home";
    private static final String CREATE = "create";
    private static final String DETAIL = "activedetail";

    /**
     * Hosts accepted by verifyUri; each one also has a matching branch in openUri.
     */
    private static String[] HOSTS = {HOST,CREATE,DETAIL};

    @Override
    public boolean openUri(Context context, String uriString, Bundle bundle) {
        // An empty string or a null context starts nothing but still reports true.
        if (!TextUtils.isEmpty(uriString) && context!=null) {
            Uri uri = Uri.parse(uriString);
            return openUri(context,uri,bundle);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if (uri!=null && context!=null){
            String host = uri.getHost();

            if (HOST.equals(host)){
                Intent intent = new Intent(context, MainActivity.class);
                // A null bundle is replaced so putExtras always receives a Bundle.
                if (bundle==null)
                    bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if (CREATE.equals(host)){
                Intent intent = new Intent(context, CreateActivity.class);
               if (bundle==null)
                    bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if (DETAIL.equals(host)){
                Intent intent = new Intent(context, ActivityJoindetailAcy.class);
                if (bundle==null)
                    bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean result = false;

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme)){
            for (String h:HOSTS) {
                if (h.equals(host)){
                    return true;
                }
            }
        }
        return result;
    }
}

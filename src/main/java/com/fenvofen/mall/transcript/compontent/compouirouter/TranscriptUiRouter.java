/*
 * Maps transcript URIs to this module's screens. verifyUri accepts a URI only when its scheme is
 * "transcript" and its host is one of the names in HOSTS. openUri then starts the activity for
 * that host and passes the caller's bundle, or an empty one, as intent extras. The String form of
 * openUri only parses the string and delegates to the Uri form. A single eagerly created instance
 * is shared through getInstance.
 */
package com.fenvofen.mall.transcript.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.transcript.current.NewCreateActivity;
import com.fenvofen.mall.transcript.ui.ChildrenInfoGroupActy;
import com.fenvofen.mall.transcript.ui.HomeActivity;
import com.fenvofen.mall.transcript.ui.NewScorePreviewActivity;
import com.fenvofen.mall.transcript.ui.SigndetailAcy;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class TranscriptUiRouter implements IComponentRouter {

    private static final String SCHME = "transcript";

    private static final String HOME = "home";
    private static final String CREATE = "create";
    private static final String SETTING = "setting";
    private static final String DETAIL = "detail";
    private static final String SIGN = "sign";

    /**
     * These are the hosts accepted by verifyUri; a new screen needs its host added here and a
     * branch in openUri, or the two methods will disagree.
     */
    private static String[] HOSTS =
            { HOME, CREATE, SETTING, DETAIL, SIGN};

    private static TranscriptUiRouter instance = new TranscriptUiRouter();

    public static TranscriptUiRouter getInstance() {
        return instance;
    }

    @Override public boolean openUri(Context context, String uriString, Bundle bundle) {
        // An empty string or a null context skips parsing and still returns true.
        if (!TextUtils.isEmpty(uriString) && context != null) {
            Uri uri = Uri.parse(uriString);
            return openUri(context, uri, bundle);
        }
        return true;
    }

    @Override public boolean openUri(Context context, Uri uri, Bundle bundle) {
        // This method does not look at the scheme, so any scheme with a matching host opens the
        // screen; only verifyUri checks the scheme.
        if (uri != null && context != null) {

            String host = uri.getHost();
            if (HOME.equals(host)) {

                Intent intent = new Intent(context, HomeActivity.class);
                // A null bundle is replaced with an empty one before it is attached, and every
                // branch does the same.
                if(bundle == null){
                    bundle = new Bundle();
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
                return true;
            } else if(CREATE.equals(host)){

                Intent intent = new Intent(context, NewCreateActivity.class);
                if(bundle == null){
                    bundle = new Bundle();
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
                return true;
            }else if (SETTING.equals(host)){
                Intent intent = new Intent(context, ChildrenInfoGroupActy.class);
                if(bundle == null){
                    bundle = new Bundle();
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
                return true;
            }else if(DETAIL.equals(host)){
                Intent intent = new Intent(context, NewScorePreviewActivity.class);
                if(bundle == null){
                    bundle = new Bundle();
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Like home, create and setting, this branch returns true after starting the
                // activity.
                return true;
            }else if (SIGN.equals(host)){
                Intent intent = new Intent(context, SigndetailAcy.class);
                if(bundle == null){
                    bundle = new Bundle();
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Also returns true after starting the activity.
                return true;
            }
            // A host outside the five names returns false, while a null uri or context falls
            // through to return true below.
            return false;
        }
        return true;
    }

    @Override public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme)) {
            for (String appHost : HOSTS) {
                if (appHost.equals(host)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}

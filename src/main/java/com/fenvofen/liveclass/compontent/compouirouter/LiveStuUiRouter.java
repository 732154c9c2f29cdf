/*
 * Singleton URI router for the live module that maps a URI host to a screen. verifyUri accepts a
 * URI only when the scheme is "live" and the host is one of the three entries in HOSTS. openUri
 * dispatches on the host alone. The "home" host opens the second-level main activity, "result"
 * opens the pay-result screen, and "agree" opens an info page at Constant.ABOUT_URI.
 */
package com.fenvofen.liveclass.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.liveclass.InfoActivity;
import com.fenvofen.liveclass.PayResultActivity;
import com.fenvofen.liveclass.second.LiveSecondActivityMainActivity;
import com.fenvofen.liveclass.util.Constant;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class LiveStuUiRouter implements IComponentRouter {
    private static LiveStuUiRouter instance = new LiveStuUiRouter();
    private static final String SCHME = "live";
    private static final String HOST = "home";
    private static final String RESULT ="result";
    private static final String AGREE = "agree";
    /**
     * Lookup list for verifyUri; it must hold the same hosts that openUri dispatches on.
     */
    private static String[] HOSTS = new String[]{HOST,RESULT,AGREE};

    public static LiveStuUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {
        // An empty URL or a null context returns true without opening anything; otherwise the
        // string is parsed and passed to the Uri overload.
        if (!TextUtils.isEmpty(url)&&context!=null)
            return openUri(context, Uri.parse(url), bundle);
        else return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if (uri!=null&&context!=null){
            // Becomes false only when the host matches none of the three branches, so an unknown
            // host reports the URI as not handled.
            boolean isVerify = true;
            String host = uri.getHost();
            if (HOST.equals(host)){
                Intent intent = new Intent(context,LiveSecondActivityMainActivity.class);
                // A null bundle is replaced by an empty one, so the extras call never receives
                // null.
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
            }else if (RESULT.equals(host)){
                Intent intent = new Intent(context, PayResultActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                // The result screen always receives type 1 on top of the caller's extras.
                intent.putExtra("type",1);
                context.startActivity(intent);
            }else if (AGREE.equals(host)){
                InfoActivity.newInstance(context, Constant.ABOUT_URI,"网页端操作指南");
            }else isVerify = false;
            return isVerify;
        }else return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean isVerify = false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme)){
            for (String s : HOSTS) {
                if (s.equals(host)){
                    isVerify=true;
                    break;
                }
            }
        }
        return isVerify;
    }
}

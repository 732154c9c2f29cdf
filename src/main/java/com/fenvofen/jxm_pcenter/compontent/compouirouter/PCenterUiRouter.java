/*
 * Maps component URIs onto screens of this module. verifyUri accepts a URI only when its scheme is
 * "pcenter" and its host is one of the eight listed names. openUri then picks an activity by host
 * alone, copies the extras into an intent and starts it from the given context. The string
 * overload parses the text and hands off to the Uri overload. One shared instance exists, so
 * registering and unregistering pass the same object.
 */
package com.fenvofen.jxm_pcenter.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.jxm_pcenter.child.QrContentActivity;
import com.fenvofen.jxm_pcenter.login.BindPhoneActivity;
import com.fenvofen.jxm_pcenter.login.LoginNewActivity;
import com.fenvofen.jxm_pcenter.ui.CustomerServiceActy;
import com.fenvofen.jxm_pcenter.ui.MainActivity;
import com.fenvofen.jxm_pcenter.ui.ScoreStoreActivity;
import com.fenvofen.jxm_pcenter.ui.ShowHasControlDialog;
import com.fenvofen.jxm_pcenter.ui.TutorialActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class PCenterUiRouter implements IComponentRouter {
    private static final String SCHME = "pcenter";

    private static final String HOST = "home";
    private static final String QrContent = "QrContent";
    private static final String Login = "Login";
    private static final String bindPhone = "bindPhone";
    private static final String TUTOR = "tutor";
    private static final String CUSTOMER = "customer";
    private static final String SCOREMALL = "scoremall";
    private static final String HASCONTROL = "hascontrol";
    /**
     * Hosts that verifyUri accepts. A new route needs both an entry here and a branch in
     * openUri(Uri), or the two methods will disagree.
     */
    private static String[] HOSTS = new String[]{HOST, QrContent, Login, bindPhone, TUTOR, CUSTOMER, SCOREMALL, HASCONTROL};

    /**
     * Created eagerly when the class loads. PCenterAppLike registers and unregisters this same
     * object.
     */
    private static PCenterUiRouter instance = new PCenterUiRouter();

    public static PCenterUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String uriString, Bundle extras) {
        return TextUtils.isEmpty(uriString) || context == null || openUri(context, Uri.parse(uriString), extras);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle extras) {
        // A null URI or context also returns true, so true does not by itself mean a screen was
        // started.
        if (uri == null || context == null) return true;
        String host = uri.getHost();
        if (HOST.equals(host)) {
            Intent intent = new Intent(context, MainActivity.class);
            // Extras are copied into the intent, and a null bundle is replaced by an empty one.
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (QrContent.equals(host)) {
            Intent intent = new Intent(context, QrContentActivity.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (Login.equals(host)) {
            Intent intent = new Intent(context, LoginNewActivity.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            // Login starts in a new task and clears the existing task, so the back stack behind it
            // is dropped.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else if (bindPhone.equals(host)) {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (TUTOR.equals(host)) {
            Intent intent = new Intent(context, TutorialActivity.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (CUSTOMER.equals(host)) {
            Intent intent = new Intent(context, CustomerServiceActy.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (SCOREMALL.equals(host)) {
            Intent intent = new Intent(context, ScoreStoreActivity.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else if (HASCONTROL.equals(host)) {
            Intent intent = new Intent(context, ShowHasControlDialog.class);
            intent.putExtras(extras == null ? new Bundle() : extras);
            context.startActivity(intent);
        } else {
            // False means no host branch matched and no activity was started.
            return false;
        }
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme)) {
            for (String s : HOSTS) {
                if (s.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Maps URIs onto this module's four activities. verifyUri accepts a URI only when its scheme is
 * "data" and its host is one of the known names, and openUri starts the activity matching the
 * host, passing the bundle on as extras. The single shared instance from getInstance is what
 * DataAppLike registers and unregisters, so both calls refer to the same object.
 */
package com.fenvofen.mall.study_data.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.study_data.ui.CreateActivity;
import com.fenvofen.mall.study_data.ui.SearchActivity;
import com.fenvofen.mall.study_data.ui.SingleDetailActivity;
import com.fenvofen.mall.study_data.ui.StudyDataActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class DataUiRouter implements IComponentRouter {

    /**
     * Only verifyUri checks the scheme; openUri dispatches on the host alone.
     */
    private static final String SCHME = "data";
    private static final String HOST = "home";
    private static final String CREATE = "create";
    private static final String SEARCH = "search";
    private static final String DETAIL = "detail";

    private static DataUiRouter instance = new DataUiRouter();
    /**
     * Hosts accepted by verifyUri; a new host needs an entry here and its own branch in openUri,
     * or it verifies but is never opened.
     */
    private static String[] HOSTS = new String[]{HOST, CREATE, SEARCH, DETAIL};

    public static DataUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String uri, Bundle bundle) {
        // A null context or empty string starts nothing, yet the method still returns true;
        // otherwise the parsed Uri goes to the overload below.
        if (!TextUtils.isEmpty(uri) && context != null) {
            return openUri(context, Uri.parse(uri), bundle);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        boolean result = true;
        if (uri != null && context != null) {
            String host = uri.getHost();
            if (HOST.equals(host)) {
                Intent intent = new Intent(context, StudyDataActivity.class);
                // An empty Bundle stands in for a missing one, so the started activity always
                // receives an extras bundle.
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
            } else if (CREATE.equals(host)) {
                Intent intent = new Intent(context, CreateActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
            } else if (SEARCH.equals(host)) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
            } else if (DETAIL.equals(host)) {
                Intent intent = new Intent(context, SingleDetailActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean result = false;
        // The uri must not be null here, since its scheme and host are read without a check.
        String schme = uri.getScheme();
        String host = uri.getHost();

        if (SCHME.equals(schme)) {
            //判断host
            for (String s : HOSTS) {
                if (s.equals(host)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}

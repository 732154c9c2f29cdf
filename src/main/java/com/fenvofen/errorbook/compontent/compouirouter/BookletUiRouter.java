/*
 * Routes booklet URIs to the error-book home screen through the component UI router. verifyUri
 * accepts a URI only when its scheme is SCHME and its host is in HOSTS. openUri checks only the
 * host, then starts ErrorbookHomeActivity with the given extras. A single shared instance is
 * exposed through getInstance.
 */
package com.fenvofen.errorbook.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.errorbook.ErrorbookHomeActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class BookletUiRouter implements IComponentRouter {
    private static BookletUiRouter instance = new BookletUiRouter();
    public static BookletUiRouter getInstance() {
        return instance;
    }
    private static final String SCHME = "booklet";
    private static final String  HOST = "home";
    private static String[] HOSTS = new String[]{HOST};

    @Override
    public boolean openUri(Context context, String uriStr, Bundle bundle) {
        // An empty string or a null context reports true without starting anything.
        if (TextUtils.isEmpty(uriStr) || context == null) return true;
        return openUri(context, Uri.parse(uriStr), bundle);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        boolean result = true;
        if (null == uri || null == context) return result;

        String host = uri.getHost();

        // Only the host is compared here; the scheme is checked only by verifyUri.
        if (HOST.equals(host)) {
           Intent intent = new Intent(context, ErrorbookHomeActivity.class);
            // A null bundle is replaced by an empty one before it is copied into the intent.
            intent.putExtras(null == bundle ? new Bundle() : bundle);
            context.startActivity(intent);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean isFind = false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme)) {
            for (String hst : HOSTS) {
                if (hst.equals(host)) {
                    isFind = true;
                    break;
                }
            }
        }

        return isFind;
    }
}

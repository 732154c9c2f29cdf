/*
 * Routes "phonemall" URIs to three screens by host: mall opens GoodsListActy, exchange opens
 * ExchangeActy and payresult opens ResultActy. verifyUri checks both the scheme and the host
 * against HOSTS, but openUri looks at the host only. One eager singleton is shared through
 * getInstance.
 */
package com.fenvofen.phonemall.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.phonemall.ui.ExchangeActy;
import com.fenvofen.phonemall.ui.GoodsListActy;
import com.fenvofen.phonemall.ui.ResultActy;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class PhoneMallUiRouter implements IComponentRouter {
    private static final String HOST = "mall";
    private static final String EXCHANGE = "exchange";
    private static final String PAYRESULT = "payresult";
    private static final String SCHME = "phonemall";
    private static PhoneMallUiRouter instance = new PhoneMallUiRouter();

    public static PhoneMallUiRouter getInstance() {
        return instance;
    }

    /**
     * This is the allow-list verifyUri uses; a new host needs an entry here and a matching branch
     * in openUri.
     */
    private static String[] HOSTS = {HOST, EXCHANGE, PAYRESULT};

    @Override
    public boolean openUri(Context context, String uri, Bundle bundle) {
        // A non-empty string is parsed and handled by the Uri overload. An empty string or a null
        // context returns true without opening anything.
        if (!TextUtils.isEmpty(uri) && null != context) {
            return openUri(context, Uri.parse(uri), bundle);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        // A null uri or context returns true, while an unknown host returns false.
        if (uri != null && null != context) {
            String host = uri.getHost();
            if (HOST.equals(host)) {
                Intent intent = new Intent(context, GoodsListActy.class);
                // Putting an empty Bundle when none is given means the started activity always
                // finds non-null extras.
                if (bundle == null) {
                    intent.putExtras(new Bundle());
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
                return true;
            } else if (EXCHANGE.equals(host)) {
                Intent intent = new Intent(context, ExchangeActy.class);
                if (bundle == null) {
                    intent.putExtras(new Bundle());
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
                return true;
            } else if (PAYRESULT.equals(host)) {
                Intent intent = new Intent(context, ResultActy.class);
                if (bundle == null) {
                    intent.putExtras(new Bundle());
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        String schme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(schme)) {
            for (String allowedHost : HOSTS) {
                if (allowedHost.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }
}

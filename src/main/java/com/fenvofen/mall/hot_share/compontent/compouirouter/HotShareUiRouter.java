package com.fenvofen.mall.hot_share.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.hot_share.create.CreateActivity;
import com.fenvofen.mall.hot_share.ui.HotShareActy;
import com.fenvofen.mall.hot_share.ui.HotShareDetailActy;
import com.fenvofen.mall.hot_share.ui.HotTalkDetailActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class HotShareUiRouter implements IComponentRouter {

    private static final String SCHME = "hotshare";
    private static final String HOST = "home";
    private static final String HOTTALKDETAIL = "hottalkdetail";
    private static final String HOTSHAREDETAIL = "hotShareDetail";
    private static final String CREATE = "create";

    private static HotShareUiRouter instance = new HotShareUiRouter();
    /**
     * verifyUri accepts exactly the hosts listed here, so a new screen needs both an entry here
     * and a branch in openUri, or the two methods disagree.
     */
    private static String[] HOSTS = {HOST, HOTTALKDETAIL, HOTSHAREDETAIL, CREATE};

    public static HotShareUiRouter getInstance(){
        return instance;
    }

    @Override
    public boolean openUri(Context context, String uriOri, Bundle bundle) {
        if (!TextUtils.isEmpty(uriOri) && context != null){
            return openUri(context, Uri.parse(uriOri), bundle);
        }
        // An empty string or null context returns true even though nothing was started.
        return  true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {

        // Starting at true means a null uri or context also reports true with no screen opened.
        boolean res = true;

        if (uri != null && context != null) {

            String host = uri.getHost();

            if (HOST.equals(host)){
                Intent intent = new Intent(context, HotShareActy.class);
                // A null bundle is swapped for an empty one, which adds no extras.
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                res = true;
            }
            else if (HOTTALKDETAIL.equals(host)){
                Intent intent = new Intent(context, HotTalkDetailActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                res = true;
            }
            else if (HOTSHAREDETAIL.equals(host)){
                Intent intent = new Intent(context,HotShareDetailActy.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                res = true;
            }
            else if (CREATE.equals(host)){
                Intent intent = new Intent(context, CreateActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                res = true;
            }
            else {
                // An unknown host is the only case that reports false.
                res = false;
            }
        }
        return  res;

    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean res = false;
        // uri is dereferenced without a null check, so callers must pass a non-null uri.
        String schmme = uri.getScheme();
        String host = uri.getHost();
        //check schmme is right
        if (SCHME.equals(schmme)){
            for (String s : HOSTS){
                if (s.equals(host)){
                    res = true;
                    break;
                }
            }
        }
        return res;
    }
}

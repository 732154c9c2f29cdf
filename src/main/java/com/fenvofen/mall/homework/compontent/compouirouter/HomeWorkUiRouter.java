/*
 * Routes homework URIs to Activities. verifyUri accepts a URI only when its scheme is "homework"
 * and its host is one of the four HOSTS entries. openUri picks the Activity by host alone,
 * attaches the caller's Bundle or an empty one, and starts it. The string overload parses the
 * string and delegates to the Uri overload. A single eager instance is shared through getInstance.
 */
package com.fenvofen.mall.homework.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.homework.ui.CreateNewStepOneActivity;
import com.fenvofen.mall.homework.ui.HomeActivity;
import com.fenvofen.mall.homework.ui.HomeIntentSingleHomeworkActivity;
import com.fenvofen.mall.homework.ui.SignListActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

/**
 * 组件路由器
 */

public class HomeWorkUiRouter implements IComponentRouter {

    private static HomeWorkUiRouter instance = new HomeWorkUiRouter();

    public static HomeWorkUiRouter getInstance() {
        return instance;
    }

    /**
     * Host
     */
    //首页
    private static final String HOST = "home";
    //详情
    private static final String DETAIL = "detail";
    //签单表
    private static final String NAME_LIST = "nameList";
    //创建作业
    private static final String CREATE = "create";

    //Scheme
    private static final String SCHME = "homework";

    /**
     * verifyUri loops over this array, so a new host constant must be added here as well as to
     * openUri.
     */
    private static String[] HOSTS = {HOST, DETAIL, NAME_LIST,CREATE};


    @Override
    public boolean openUri(Context context, String urlStr, Bundle extras) {
        // Returns true without starting anything when the string is empty or context is null.
        if (!TextUtils.isEmpty(urlStr) && context != null) {
             return openUri(context, Uri.parse(urlStr), extras);
        }

        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if (uri != null && context != null) {
            String host = uri.getHost();
            if (HOST.equals(host)) {
                //打开Activity
                Intent intent = new Intent(context, HomeActivity.class);
                // An empty Bundle is attached in place of null; the same pattern repeats in each
                // branch below.
                if (bundle == null) {
                    Bundle bundle1 = new Bundle();
                    intent.putExtras(bundle1);
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
                return true;
            } else if (DETAIL.equals(host)) {
                Intent intent = new Intent(context, HomeIntentSingleHomeworkActivity.class);

                if (bundle == null) {
                    Bundle bundle1 = new Bundle();
                    intent.putExtras(bundle1);
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);

                return true;
            } else if (NAME_LIST.equals(host)) {
                Intent intent = new Intent(context, SignListActivity.class);
                if (bundle == null) {
                    Bundle bundle1 = new Bundle();
                    intent.putExtras(bundle1);
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);

                return true;
            } else if (CREATE.equals(host)) {
                Intent intent = new Intent(context, CreateNewStepOneActivity.class);
                if (bundle == null) {
                    Bundle bundle1 = new Bundle();
                    intent.putExtras(bundle1);
                } else {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);

                return true;
            }

            //未知的host
            return false;
        }

        // A null uri or context falls through to true even though no Activity was started.
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();

        //验证scheme和host
        if (SCHME.equals(scheme)) {
            for (String item : HOSTS) {
                if (item.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }
}

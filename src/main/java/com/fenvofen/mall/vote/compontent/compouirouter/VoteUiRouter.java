/*
 * Routes vote URIs to activities. verifyUri accepts only the scheme "vote" with the host "home",
 * "create" or "votedetail". openUri starts VoteSignActivity, CreateActy or VoteDetailActy for
 * those hosts and passes the extras along. One shared instance is exposed through getInstance.
 */
package com.fenvofen.mall.vote.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.vote.newVote.CreateActy;
import com.fenvofen.mall.vote.newVote.VoteDetailActy;
import com.fenvofen.mall.vote.ui.VoteSignActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class VoteUiRouter implements IComponentRouter {

    private static final String HOST = "home";
    private static final String SCHME = "vote";

    private static final String CREATE = "create";
    private static final String DETAIL = "votedetail";

    private static VoteUiRouter instance = new VoteUiRouter();

    public static VoteUiRouter getInstance() {
        return instance;
    }

    /**
     * Hosts that verifyUri accepts; a host added here also needs a branch in openUri, or openUri
     * returns false for it.
     */
    private static String[] HOSTS = {HOST,CREATE,DETAIL};

    @Override
    public boolean openUri(Context context, String uriString, Bundle extras) {

        // An empty string or a null context skips parsing and reports true without starting
        // anything.
        return (!TextUtils.isEmpty(uriString) && context != null) ?
                openUri(context, Uri.parse(uriString), extras) : true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle extras) {

        boolean isSuccess = true;
        if (uri != null && context != null) {
            String host = uri.getHost();
            if (HOST.equals(host)) {
                Intent intent = new Intent(context, VoteSignActivity.class);
                intent.putExtras(extras == null ? new Bundle() : extras);
                context.startActivity(intent);
            }else if(CREATE.equals(host)){
                Intent intent = new Intent(context, CreateActy.class);
                intent.putExtras(extras == null ? new Bundle() : extras);
                context.startActivity(intent);
            }else if(DETAIL.equals(host)){
                Intent intent = new Intent(context, VoteDetailActy.class);
                intent.putExtras(extras == null ? new Bundle() : extras);
                context.startActivity(intent);
            } else {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    @Override
    public boolean verifyUri(Uri uri) {

        String schme = uri.getScheme();
        String host = uri.getHost();
        if(SCHME.equals(schme)){
            for (String actionHost : HOSTS) {
                if(actionHost.equals(host)){
                    return true;
                }
            }
        }
        return false;
    }
}

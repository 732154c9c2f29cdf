/*
 * Routes chat URIs to this module's activities by host. verifyUri decides whether a URI belongs
 * here by checking the scheme and the HOSTS table. openUri then starts the activity that matches
 * the host, passes along the caller's extras, and returns false for any host it has no branch for.
 * One shared instance is exposed through getInstance and registered with the component UIRouter.
 */
package com.fenvofen.jxm_content.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.jxm_content.community.CommunityJoinInfoActivity;
import com.fenvofen.jxm_content.community.CommunityManageActivity;
import com.fenvofen.jxm_content.community.CommunityManagerNewActy;
import com.fenvofen.jxm_content.community.CreateCommunityActivity;
import com.fenvofen.jxm_content.community.HomeSearchActivity;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;
import com.fenvofen.jxm_content.friend.ui.SearchFriendActivity;
import com.fenvofen.jxm_content.ui.MainActivity;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class ChatUiRouter implements IComponentRouter {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this instance.
     */
    private static ChatUiRouter instance = new ChatUiRouter();

    public static ChatUiRouter getInstance() {
        return instance;
    }

    //chat://center
    private static final String SCHME = "chat";
    private static final String HOST = "home";

    private static final String CreateCommunity = "CreateCommunity";
    private static final String SearchFriend = "SearchFriend";
    private static final String CommunityJoinInfo = "CommunityJoinInfo";
    private static final String OtherUserCenter = "OthersAccountCenter";
    private static final String PickMemberMultiple = "PickMemberMultiple";
    private static final String CommunityManage = "CommunityManage";
    private static final String CommnunitySearch = "CommnunitySearch";
    private static final String CNETERACT = "center";
    private static final String CommunityManageNew = "CommunityManageNew";

    /**
     * Lookup table for verifyUri. A new host needs an entry here and a branch in openUri;
     * otherwise verifyUri rejects it, or verifies it while openUri returns false.
     */
    private static String[] HOSTS = {HOST, CreateCommunity, SearchFriend, CommunityJoinInfo,
            OtherUserCenter, PickMemberMultiple, CommunityManage,CommnunitySearch,CNETERACT,CommunityManageNew};

    @Override
    public boolean openUri(Context context, String uriString, Bundle extras) {

        // An empty string or a null context is reported as handled (true) even though nothing is
        // started.
        boolean result = true;

        if (TextUtils.isEmpty(uriString) || null == context) {
            return result;
        }

        return openUri(context, Uri.parse(uriString), extras);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle extras) {

        boolean result = true;

        if (null == uri || null==context) {
            return result;
        }

        // Only the host is compared here and the scheme is not checked, so any URI whose host is
        // SearchFriend opens the same screen. The match uses String.equals, so it is
        // case-sensitive.
        String host = uri.getHost();

        if (HOST.equals(host)) {
            // 打开首页
            Intent mainIntent = new Intent(context, MainActivity.class);
            // A null extras is replaced with an empty Bundle so putExtras always gets an object;
            // every branch below does the same.
            mainIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(mainIntent);
        }

        // chat://CreateCommunity 启动创建社群页面
        else if (CreateCommunity.equals(host)) {
            Intent communityIntent = new Intent(context, CreateCommunityActivity.class);
            communityIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(communityIntent);
        } else if (CNETERACT.equals(host)) {
            Intent cetnerIntent = new Intent(context, OtherAccountCenterActy.class);
            cetnerIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(cetnerIntent);
        } else if (SearchFriend.equals(host)) {
            Intent searchIntent = new Intent(context, SearchFriendActivity.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        } else if (CommunityJoinInfo.equals(host)) {
            Intent searchIntent = new Intent(context, CommunityJoinInfoActivity.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        } else if (OtherUserCenter.equals(host)) {
            Intent searchIntent = new Intent(context, OtherAccountCenterActy.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        } else if (PickMemberMultiple.equals(host)) {
            Intent searchIntent = new Intent(context, PickMemberMultipleActivity.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        } else if (CommunityManage.equals(host)) {
            Intent searchIntent = new Intent(context, CommunityManageActivity.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        } else if(CommnunitySearch.equals(host)) {
            Intent searchIntent = new Intent(context, HomeSearchActivity.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        }
        else if(CommunityManageNew.equals(host)) {
            Intent searchIntent = new Intent(context, CommunityManagerNewActy.class);
            searchIntent.putExtras(null == extras ? new Bundle() : extras);
            context.startActivity(searchIntent);
        }
        else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean verifyUri(Uri uri) {

        // uri must be non-null, because getScheme is called on it without a check.
        String schme = uri.getScheme();

        String host = uri.getHost();

        if (SCHME.equals(schme)) {

            for (String tmpHost : HOSTS) {
                if (tmpHost.equals(host)) {
                    return true;
                }
            }
        }

        return false;
    }
}

package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.fenvofen.jxm_content.friend.ui.SearchFriendActivity;
import com.fenvofen.service.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** A logged-in user opens chat://SearchFriend and finds another user by nickname. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendTest extends ChatTestBase {

    @Test
    public void findsAUserByNickname() throws Exception {
        String other = newPhone();
        Session b = register(other);
        String me = newPhone();
        register(me);
        Activity home = loginToHome(me);

        RouterUtils.getInstance().intentSearchFriendActivity(home, null);
        final SearchFriendActivity search = (SearchFriendActivity) next("SearchFriendActivity");
        ((TextView) search.findViewById(R.id.et_content)).setText(other.substring(2));
        search.findViewById(R.id.tv_search_action).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.mFriendSearchAdapter.getCount() > 0;
            }
        });
        assertEquals(1, search.mFriendSearchAdapter.getCount());
        assertEquals(b.userId(), search.mFriendSearchAdapter.getItem(0).userId);
        assertEquals(other, search.mFriendSearchAdapter.getItem(0).nickName);
    }
}

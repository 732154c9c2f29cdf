package com.fenvofen.jxm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.fenvofen.appstore.ShopTestBase;
import com.fenvofen.mall.notify.ui.SendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's grid opens the module homes, its "+" popup the create screens and finding people. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest extends ShopTestBase {

    /** The screen each grid entry opens, in the grid's order; the error book (11) asks for the child first. */
    private static final String[] HOMES = {"notify.ui.MainActivity", "homework.ui.HomeActivity", "transcript.ui.HomeActivity",
            "HotShareActy", "VoteSignActivity", "StudyDataActivity", "ForumMainActy", "VoteSignActivity",
            "SmActivityMainActivity", "HomeManagerMainActy", "DevelopmentMainActivity", "ErrorbookHomeActivity",
            "LiveSecondActivityMainActivity", "appstore.ui.MainActivity"};

    @Test
    public void gridOpensEachModuleHome() throws Exception {
        String phone = newPhone();
        Session parent = register(phone);
        bind(parent.userId(), register(newPhone()).userId(), "小明");
        String second = register(newPhone()).userId();
        bind(parent.userId(), second, "小红");
        final Activity home = loginToHome(phone);
        RecyclerView grid = home.findViewById(R.id.rv_apps_grid_homepage);
        assertEquals(HOMES.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < HOMES.length; i++) {
            if (i == 13) {
                // the app store's own main screen, opened by no other test, is built too
                itemView(grid, i).performClick();
                next(HOMES[i]);
            } else if (i != 11) {
                itemView(grid, i).performClick();
                started(HOMES[i]);
            }
        }
        // two children: the child picker asks which one's error book
        itemView(grid, 11).performClick();
        waitFor(() -> home.getFragmentManager().findFragmentByTag("bindChild") != null);
        Dialog picker = ((DialogFragment) home.getFragmentManager().findFragmentByTag("bindChild")).getDialog();
        RecyclerView children = picker.findViewById(R.id.recyclerView);
        itemView(children, itemOf(children, "小红")).findViewById(R.id.choose_child).performClick();
        picker.findViewById(R.id.sure).performClick();
        assertEquals(second, started("ErrorbookHomeActivity").getStringExtra("id"));
    }

    @Test
    public void popupOpensCreateScreensAndFindingPeople() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        int[] items = {R.id.tv_popup_notify, R.id.tv_popup_share, R.id.tv_popup_vote, R.id.tv_popup_friend, R.id.tv_popup_search};
        String[] screens = {"notify.ui.CreateActivity", "hot_share.create.CreateActivity", "vote.newVote.CreateActy",
                "SearchFriendActivity", "HomeSearchActivity"};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(R.id.tv_home_add).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(items[i]).performClick();
            assertFalse(popup.isShowing());
            started(screens[i]);
        }
    }

    @Test
    public void noticesHomeReachesItsSentList() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        itemView((RecyclerView) home.findViewById(R.id.rv_apps_grid_homepage), 0).performClick();
        Activity notices = next("notify.ui.MainActivity");
        notices.findViewById(R.id.tv_notify_send).performClick();
        FragmentActivity sent = (FragmentActivity) next("notify.ui.MainActivity");
        idle();
        assertTrue(sent.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SendFragment);
    }

    private static Intent started(String classSuffix) {
        idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + classSuffix, i);
        assertTrue(i.getComponent().getClassName(), i.getComponent().getClassName().endsWith(classSuffix));
        return i;
    }
}

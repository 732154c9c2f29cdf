package com.fenvofen.mall.older.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.ui.CreateCommunityActivity;
import com.fenvofen.jxm_content.chat.OthersAccountCenter;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older create-community screen, opened by its intent; a name passes on to the live member picker, all digits do not. */
@RunWith(RobolectricTestRunner.class)
public class OlderChatTest extends PCenterTestBase {

    @Test
    public void olderCreateCommunityPassesTheNameToThePicker() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        Activity create = start(new Intent(home, CreateCommunityActivity.class));
        ((TextView) create.findViewById(R.id.edit_text)).setText("12345");
        create.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals(null, shadowOf(create).getNextStartedActivity());

        ((TextView) create.findViewById(R.id.edit_text)).setText("三年级家长群");
        create.findViewById(R.id.rb_public).performClick();
        create.findViewById(R.id.tv_save).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        assertEquals(PickMemberMultipleActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("三年级家长群", picker.getStringExtra("communityName"));
        assertEquals(1, picker.getIntExtra("isPublic", 0));
    }

    @Test
    public void theOlderSearchsPersonOpensTheirProfile() throws Exception {
        Session b = register(newPhone());
        String phone = newPhone();
        register(phone);
        Activity home = loginToHome(phone);
        // as the older search's person row opens it
        Activity profile = start(new Intent(home, OthersAccountCenter.class).putExtra("person_id_for_postuser", b.userId()));
        waitForText((TextView) profile.findViewById(R.id.center_title), "的个人中心");
        assertEquals("发消息", ((TextView) profile.findViewById(R.id.tv_have_a_chat)).getText().toString());
        profile.findViewById(R.id.tv_have_a_chat).performClick();
        next("ChatActivity");
    }
}

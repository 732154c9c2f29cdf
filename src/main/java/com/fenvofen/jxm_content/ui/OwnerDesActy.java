/*
 * Shows the current user's avatar as a circle under a title for choosing a new owner. The right
 * title button opens ChangeOwnerActy for a result and passes on the "emChatId" extra this screen
 * received. When that screen comes back with RESULT_OK, this one also reports RESULT_OK and
 * closes, so its caller learns the change went through.
 */
package com.fenvofen.jxm_content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.utils.UserUtils;

public class OwnerDesActy extends AbActivity{

    /**
     * Pairs the ChangeOwnerActy launch with its answer in onActivityResult; results under any
     * other code are ignored.
     */
    private static int REQUEST_CODE_NEW_OWNER = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_ownerdes);
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_owner_avatar);
        GlideUtils.getInstance(this).loadCircleImageView(UserUtils.getAvatar(), ivAvatar);
        // Final so the click listener can capture it; if the extra is absent the value is null and
        // is forwarded as null.
        final String emChatId = getIntent().getStringExtra("emChatId");
        WindowsUtil.initDisplayDefaultTitle(this, "设置新社长");
        WindowsUtil.setDefaultTextRightView(this, R.string.jxm_content_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent( OwnerDesActy.this, ChangeOwnerActy.class).putExtra("emChatId", emChatId), REQUEST_CODE_NEW_OWNER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result needs both checks to fail, so this screen stays open and
        // its own result is left unset.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NEW_OWNER) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Screen that lists activities posted by another person. It reads the person id from the launching
 * intent and shows an OtherActyFragment for that id in the content container.
 */
package com.fenvofen.mall.friend.model;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.friend.OtherActyFragment;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class OtherActyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_dir);
        WindowsUtil.initDisplayDefaultTitle(this, "TA发布的活动");
        // A missing extra yields null, which is passed on to the fragment.
        String personId = getIntent().getStringExtra("person_id_for_postuser");
        addFragment(personId);
    }

    /**
     * replace removes any fragment already in R.id.content, so a repeated call leaves only the
     * newest one.
     */
    public void addFragment(String personId) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                OtherActyFragment.newInstance(personId)).commit();
    }

}

/*
 * Shows the comment list for one product: it reads the goods id and a count from the launching
 * Intent and passes them to a comment list fragment shown in the content container.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.ui.GoodsCommentListFragment;

public class EBusinessComment extends BaseActivity {

    public static final String TAG = "Comment";

    private GoodsCommentListFragment goodsCommentListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ebusiniesscomemnt);
        String goodid = getIntent().getStringExtra("goodsid");
        // A missing "count" extra becomes 0, and a missing "goodsid" extra leaves goodid null,
        // which is passed on as is.
        int count = getIntent().getIntExtra("count",0);

        // A fragment already registered under the "Comment" tag is reused, so the Intent values
        // only reach a newly created fragment.
        if (getSupportFragmentManager().findFragmentByTag(TAG) != null)
            goodsCommentListFragment = (GoodsCommentListFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        else
            goodsCommentListFragment = GoodsCommentListFragment.getInstance(goodid,count);

        getSupportFragmentManager().beginTransaction().replace(R.id.content, goodsCommentListFragment, TAG).commit();

    }
}

/*
 * Lists the vote results passed in the intent extras under the VoteResultList key, using
 * StatisticAdapter in a vertical RecyclerView. initView must run before initData because initData
 * sets the adapter on rv1, which initView looks up and gives its layout manager. Without extras
 * the activity closes at once.
 */
package com.fenvofen.mall.vote.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.entiry.vote.VoteResult;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.adapter.MySection;
import com.fenvofen.mall.vote.adapter.StatisticAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatisticActivity extends BaseActivity {
    public static String VoteResultList = "VoteResultList";
    ArrayList<VoteResult> mVoteResultList;
    RecyclerView rv1;
    private List<List<MySection>> mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_statistic);
        initToolbar(R.id.toolbar, true);
        TextView center_title = mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            //没有传递进来不处理该Activity
            finish();
            return;
        }
        // If the key is absent, a null list is handed to the adapter.
        mVoteResultList = bundle.getParcelableArrayList(VoteResultList);
        StatisticAdapter adapter = new StatisticAdapter(mVoteResultList);
        rv1.setAdapter(adapter);
    }

    private void initView() {
        rv1 = getViewById(R.id.rv1);
        rv1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}

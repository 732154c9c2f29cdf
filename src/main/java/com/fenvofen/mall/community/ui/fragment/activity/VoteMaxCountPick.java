/*
 * Lets the user pick how many options a vote may allow and returns that choice to the caller.
 * onCreate reads "listSize" and "maxCount" from the intent and fills the list with that many fixed
 * labels. Each row's checkbox is checked only when mMaxCount equals its one-based position.
 * Tapping a row's label or checkbox sets mMaxCount and redraws the list. After 700 ms it returns
 * the label as "maxPick" and the count as "maxCount", then finishes.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.base.FLBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class VoteMaxCountPick extends BaseActivity {


    private int mListSize;
    /**
     * Fixed option labels: index i describes a limit of i + 1 choices, from 1 up to 10.
     */
    private List<String> mStrList = new ArrayList<>();
    /**
     * One-based option currently chosen; it starts from the "maxCount" extra and is -1 when that
     * extra is absent, so no row starts checked.
     */
    private int mMaxCount;

    @BindView(R.id.lv_vote_max_pick)
    ListView mLvVoteMaxPick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_vote_max_pick);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "投票类型");
        // initData has to run before the copy loop below, which reads mStrList by index.
        initData();
        // A missing "listSize" extra gives -1, which makes the copy loop run zero times and leaves
        // the list empty.
        mListSize = getIntent().getIntExtra("listSize", -1);
        mMaxCount = getIntent().getIntExtra("maxCount", -1);
        VoteMaxPickAdapter adapter = new VoteMaxPickAdapter(this);
        mLvVoteMaxPick.setAdapter(adapter);
        ArrayList<String> data = new ArrayList<>();
        // Copies the first mListSize labels; mListSize must not exceed the ten entries added by
        // initData, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < mListSize; i++) {
            data.add(mStrList.get(i));
        }
        adapter.reFreshItem(data);
    }

    private void initData() {
        mStrList.add("单项投票");
        mStrList.add("多项投票 最多选2项");
        mStrList.add("多项投票 最多选3项");
        mStrList.add("多项投票 最多选4项");
        mStrList.add("多项投票 最多选5项");
        mStrList.add("多项投票 最多选6项");
        mStrList.add("多项投票 最多选7项");
        mStrList.add("多项投票 最多选8项");
        mStrList.add("多项投票 最多选9项");
        mStrList.add("多项投票 最多选10项");
    }


    /**
     * Renders each label with a checkbox whose checked state is derived from mMaxCount on every
     * bind rather than stored in the row.
     */
    public class VoteMaxPickAdapter extends FLBaseAdapter<String> {

        public VoteMaxPickAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_max_pick_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep the previous row's checked state, so both branches set it
            // explicitly. With mMaxCount 3, only position 2 is checked.
            if (mMaxCount == (position + 1)) {
                holder.mCbVoteMaxPick.setChecked(true);
            } else {
                holder.mCbVoteMaxPick.setChecked(false);
            }
            holder.mTvVoteMaxPick.setText(getItem(position));
            // A label tap checks the box, records position + 1 and redraws every row. After 700 ms
            // it returns the label and count and closes, so position 2 returns "maxCount" 3.
            holder.mTvVoteMaxPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mCbVoteMaxPick.setChecked(true);
                    mMaxCount = position + 1;
                    mLvVoteMaxPick.invalidateViews();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra("maxPick", getItem(position)).putExtra("maxCount", position + 1));
                            finish();
                        }
                    }, 700);
                }
            });
            holder.mCbVoteMaxPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox toggles itself before this runs, so tapping an already checked
                    // box would uncheck it. Setting mMaxCount and invalidating re-runs getXView,
                    // which checks it again.
                    mMaxCount = position + 1;
                    mLvVoteMaxPick.invalidateViews();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra("maxPick", getItem(position)).putExtra("maxCount", position + 1));
                            finish();
                        }
                    }, 700);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's label and checkbox; ButterKnife.bind fills them from the ids in
         * vote_max_pick_item.
         */
        class ViewHolder {
            @BindView(R.id.tv_vote_max_pick)
            TextView mTvVoteMaxPick;
            @BindView(R.id.cb_vote_max_pick)
            CheckBox mCbVoteMaxPick;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

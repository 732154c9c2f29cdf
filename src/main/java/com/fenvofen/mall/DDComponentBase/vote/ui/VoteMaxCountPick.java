/*
 * Lets the user pick the largest number of options a vote may allow and hands that choice back to
 * the caller. onCreate builds a fixed label list, reads listSize and maxCount from the starting
 * intent and shows the first listSize labels. The check box is ticked on the row whose position
 * plus one equals maxCount. Tapping a row's label or its check box stores the new count in
 * mMaxCount, which every redraw of getXView reads, and redraws the list. After 700 ms it returns
 * the label under MAXPICK and the count under "maxCount" with RESULT_OK, then finishes.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class VoteMaxCountPick extends AbActivity {

    /**
     * Key of the chosen label in the result intent; callers read it together with the "maxCount"
     * extra.
     */
    public static String MAXPICK = "maxPick";

    @BindView(R.id.lv_vote_max_pick) ListView mLvVoteMaxPick;

    /**
     * The label at index k stands for a limit of k + 1 options, so index 0 is the single-choice
     * vote.
     */
    private List<String> mStrList = new ArrayList<>();

    /**
     * Both default to -1 when the extra is missing: a listSize of -1 shows an empty list, and a
     * maxCount of -1 ticks no row.
     */
    private int mListSize;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.vote_activity_vote_max_pick);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this,"投票类型");

        // Must run before the copy loop below, which indexes into mStrList.
        initData();

        mListSize = getIntent().getIntExtra("listSize",-1);
        mMaxCount = getIntent().getIntExtra("maxCount",-1);

        VoteMaxPickAdapter adapter = new VoteMaxPickAdapter(this);
        mLvVoteMaxPick.setAdapter(adapter);

        List<String> list = new ArrayList<>();
        // Copies the first mListSize labels, so listSize must be at most 10, the number that
        // initData adds.
        for (int k = 0; k < mListSize; k++) {
            list.add(mStrList.get(k));
        }
        adapter.reFreshItem(list);
    }

    private void initData() {
        mStrList.add("单项投票");
        mStrList.add("多项投票 最多2项");
        mStrList.add("多项投票 最多3项");
        mStrList.add("多项投票 最多4项");
        mStrList.add("多项投票 最多5项");
        mStrList.add("多项投票 最多6项");
        mStrList.add("多项投票 最多7项");
        mStrList.add("多项投票 最多8项");
        mStrList.add("多项投票 最多9项");
        mStrList.add("多项投票 最多10项");
    }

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

            // For example, maxCount 3 ticks the row at position 2. Both branches are needed
            // because recycled rows keep the checked state from their previous item.
            if (mMaxCount == position + 1){
                holder.mCbVoteMaxPick.setChecked(true);
            } else {
                holder.mCbVoteMaxPick.setChecked(false);
            }

            holder.mTvVoteMaxPick.setText((CharSequence) getItem(position));
            holder.mTvVoteMaxPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticks the tapped row at once. The redraw that follows unticks whichever row
                    // held the old count.
                    holder.mCbVoteMaxPick.setChecked(true);
                    mMaxCount = position + 1;
                    // invalidateViews runs getXView again for the visible rows, which re-derives
                    // every check box from the new mMaxCount.
                    mLvVoteMaxPick.invalidateViews();
                    // The 700 ms delay keeps the new tick visible before the screen closes. The
                    // result carries the tapped row's label and position + 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra(MAXPICK, (String) getItem(position))
                                    .putExtra("maxCount", position + 1));
                            finish();
                        }
                    },700);
                }
            });
            // A tap already toggles the box, possibly off. Setting mMaxCount and redrawing turns
            // it back on through getXView.
            holder.mCbVoteMaxPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaxCount = position + 1;
                    mLvVoteMaxPick.invalidateViews();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra(MAXPICK, (String) getItem(position))
                                    .putExtra("maxCount", position + 1));
                            finish();
                        }
                    },700);
                }
            });
            return convertView;
        }

        /**
         * Its fields are filled by the generated binding when the holder is built on a newly
         * inflated row.
         */
        class ViewHolder {
            @BindView(R.id.tv_vote_max_pick) TextView mTvVoteMaxPick;
            @BindView(R.id.cb_vote_max_pick) CheckBox mCbVoteMaxPick;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}

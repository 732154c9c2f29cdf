/*
 * Shows the results of a vote passed in as a serialized CommunityShareEntity. The header shows the
 * vote count, and each option row shows its tally, a percentage bar and a check when hasVoted is
 * 1. A footer grid shows all voters' avatars and names. onCreate builds the footer before setting
 * the list adapter, then fills the rows from the entity's mapList. VoteChoiceResultAdapter reads
 * the shared entity's voteType and voteMaxCount on every bind. GridAdapter renders any list of
 * users, both in the footer and in each row's voter grid when voteType is 0.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.base.FLBaseAdapter;

import java.util.List;

/**
 * 投票统计
 */
public class VoteStatisticActivity extends BaseActivity {
    @BindView(R.id.tv_vote_count)
    TextView mTvVoteCount;
    @BindView(R.id.lv_vote_choice)
    AbPullListView mLvVoteChoice;
    /**
     * Vote data for the whole screen; it is set once in onCreate from the "CommunityShareEntity"
     * extra and read by every row bind.
     */
    private CommunityShareEntity mCommunityShareEntity;
    private EaseExpandGridView mGridView;
    private VoteChoiceResultAdapter mChoiceAdapter;
    /**
     * Starts as the footer's adapter but is reassigned to each row's voter adapter when voteType
     * is 0; the footer grid keeps the adapter it got in onCreate.
     */
    private GridAdapter mGridAdapter;
    /**
     * The activity itself, used as the Context for row voter grids and avatar loading.
     */
    private AbActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_vote_statistic);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "投票统计");
        // The extra must be present, because every later step dereferences the entity without a
        // null check.
        mCommunityShareEntity = (CommunityShareEntity) getIntent().getSerializableExtra("CommunityShareEntity");
        View footerView = View.inflate(mContext, R.layout.vote_statistic_footer, null);
        mGridView = (EaseExpandGridView) footerView.findViewById(R.id.gv_ease);
        mGridAdapter = new GridAdapter(this, R.layout.vote_grid, mCommunityShareEntity.voteUsers);
        mGridView.setAdapter(mGridAdapter);
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers to appear.
        mLvVoteChoice.addFooterView(footerView); //   显示投票成员

        mChoiceAdapter = new VoteChoiceResultAdapter(this);
        mLvVoteChoice.setAdapter(mChoiceAdapter);
        // Rows come from mapList, which getXView also indexes directly by position.
        mChoiceAdapter.reFreshItem(mCommunityShareEntity.mapList);
        // Nothing here loads more data, so both pull gestures are turned off.
        mLvVoteChoice.setPullLoadEnable(false);
        mLvVoteChoice.setPullRefreshEnable(false);

        // voteType 0 selects the named-vote label and enables the per-option voter grids in
        // getXView. Any other value gets the anonymous label and no grids.
        if (mCommunityShareEntity.voteType == 0) {
            mTvVoteCount.setText("记名投票: " + mCommunityShareEntity.voteCount + " 人已投票");
        } else {
            mTvVoteCount.setText("不记名投票: " + mCommunityShareEntity.voteCount + " 人已投票");
        }
    }

    /**
     * Shows one avatar and nickname per user, inflating the layout id given to the constructor for
     * each new cell.
     */
    private class GridAdapter extends ArrayAdapter<CommunityShareEntity.User> {

        private int res;
        private List<CommunityShareEntity.User> objects;

        public GridAdapter(Context context, int textViewResourceId, List<CommunityShareEntity.User> objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
            this.res = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder = null;
            // Cells are reused. The holder caches the image and name views, but button_avatar is
            // looked up again on every call.
            if (convertView == null) {
                holder = new GridViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(res, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
            final CommunityShareEntity.User item = getItem(position);
            // Reused cells are forced visible before they are filled.
            convertView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            holder.textView.setText(item.nickName);

            // The user's avator is loaded as a circular image through GlideUtils.
            GlideUtils.getInstance(mContext).loadCircleImageView(item.avator, holder.imageView);
            return convertView;
        }

    }

    private class GridViewHolder {
        TextView textView;
        ImageView imageView;
    }

    /**
     * Holds one option row's views; ButterKnife.bind fills them through
     * VoteStatisticActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.cb_vote_result)
        CheckBox mCbVoteResult;
        @BindView(R.id.tv_vote_choice)
        TextView mTvVoteChoice;
        @BindView(R.id.tv_vote_result)
        TextView mTvVoteResult;
        @BindView(R.id.cb_vote_pick)
        CheckBox mCbVotePick;
        @BindView(R.id.pb_vote_percent)
        ProgressBar mPbVotePercent;
        @BindView(R.id.iv_vote_choice_arrow)
        ImageView mIvArrow;
        @BindView(R.id.ll_vote_choice_without_cb)
        LinearLayout mLlVoteChoice;
        @BindView(R.id.tv_show_voters)
        TextView mTvShowVoters;
        @BindView(R.id.tv_hide_voters)
        TextView mTvHideVoters;
        @BindView(R.id.gv_show_voters)
        EaseExpandGridView mGvShowVoters;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One row per VoteResult. Every view state is set again on each bind because rows are
     * recycled.
     */
    private class VoteChoiceResultAdapter extends FLBaseAdapter<CommunityShareEntity.VoteResult> {

        public VoteChoiceResultAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_detail_choice_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CommunityShareEntity.VoteResult item = getItem(position);

            // Reset here because the hasVoted check below only ever sets true, so a recycled row
            // cannot keep another option's check. The box is not clickable and only displays the
            // result.
            holder.mCbVoteResult.setChecked(false);
            holder.mCbVoteResult.setClickable(false);

            if (mCommunityShareEntity.voteType == 0) {
                holder.mTvShowVoters.setVisibility(View.VISIBLE);
                holder.mTvHideVoters.setVisibility(View.GONE);
                holder.mGvShowVoters.setVisibility(View.GONE);
                // Relies on the adapter's items being mapList, so position indexes the same
                // VoteResult as item.
                mGridAdapter = new GridAdapter(mContext, R.layout.vote_grid, mCommunityShareEntity.mapList.get(position).voteUsers);
                holder.mGvShowVoters.setAdapter(mGridAdapter);
                // Show/hide state lives only in view visibility and is reset to collapsed on each
                // bind, so a row scrolled away and back shows collapsed again.
                holder.mTvShowVoters.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mTvShowVoters.setVisibility(View.GONE);
                        holder.mTvHideVoters.setVisibility(View.VISIBLE);
                        holder.mGvShowVoters.setVisibility(View.VISIBLE);
                    }
                });

                holder.mTvHideVoters.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mTvShowVoters.setVisibility(View.VISIBLE);
                        holder.mTvHideVoters.setVisibility(View.GONE);
                        holder.mGvShowVoters.setVisibility(View.GONE);
                    }
                });
            } else {
                holder.mTvShowVoters.setVisibility(View.GONE);
                holder.mTvHideVoters.setVisibility(View.GONE);
                holder.mGvShowVoters.setVisibility(View.GONE);
            }

            // voteMaxCount 1 gives both boxes the single-choice drawable; any other value gives
            // the multi-choice drawable.
            if (mCommunityShareEntity.voteMaxCount == 1) {
                holder.mCbVotePick.setButtonDrawable(R.drawable.cb_single_pick);
                holder.mCbVoteResult.setButtonDrawable(R.drawable.cb_single_pick);
            } else {
                holder.mCbVotePick.setButtonDrawable(R.drawable.cb_multi_pick);
                holder.mCbVoteResult.setButtonDrawable(R.drawable.cb_multi_pick);
            }

            // The pick box stays hidden on this screen, while the result box, tally and bar are
            // shown.
            holder.mCbVotePick.setVisibility(View.GONE);
            holder.mTvVoteResult.setVisibility(View.VISIBLE);
            holder.mCbVoteResult.setVisibility(View.VISIBLE);
            holder.mPbVotePercent.setVisibility(View.VISIBLE);
            // Options are numbered from 1, so position 0 is labelled option 1.
            holder.mTvVoteChoice.setText("选项" + (position + 1) + ": " + item.voteItemStr);

            if (item.hasVoted == 1) {
                holder.mCbVoteResult.setChecked(true);
            }

            holder.mTvVoteResult.setText(item.voteItemCount + "票   " + item.voteItemPercent);
            // Drops the last character and parses the rest, so "45%" gives progress 45.
            // voteItemPercent must be an integer followed by exactly one character, or
            // Integer.valueOf throws NumberFormatException.
            holder.mPbVotePercent.setProgress(Integer.valueOf(item.voteItemPercent.substring(0, item.voteItemPercent.length() - 1)));
            return convertView;
        }
    }
}

/*
 * Shows the result of a vote from a CommunityShareEntity passed in the intent. onCreate puts a
 * footer grid of all voters under the list, fills the list from the entity's mapList with
 * pull-to-refresh and load-more switched off, and writes the vote count. The count's wording
 * depends on voteType. Each result row shows the option text, its count and percentage, a progress
 * bar set from that percentage, and a mark if hasVoted is 1. For voteType 0, each row also gets a
 * show/hide toggle that reveals a grid of that option's voters. GridAdapter draws each voter's
 * nickname and round avatar through GlideUtils.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.vote.entity.CommunityShareEntity;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

import java.util.List;

public class VoteStatisticActivity extends AbActivity {

    @BindView(R.id.tv_vote_count) TextView mTvVoteCount;
    @BindView(R.id.lv_vote_choice) AbPullListView mLvVoteChoice;

    /**
     * Equal to this; the row and grid adapters use it as their Context.
     */
    private AbActivity mContext;

    private CommunityShareEntity mCommunityShareEntity;

    private VoteChoiceResultAdapter mChoiceAdapter;

    /**
     * First holds the footer's adapter, but getXView replaces it with each row's adapter, so after
     * rows render it no longer refers to the footer grid.
     */
    private GridAdapter mGridAdapter; //用于显示参与投票的人员信息
    private EaseExpandGridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.vote_activity_vote_statistic);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this,"投票统计");

        // The extra is required, since every later step reads fields of this entity.
        mCommunityShareEntity = (CommunityShareEntity) getIntent().getSerializableExtra("CommunityShareEntity");

        //列表底部增加GridView，展示所有参与投票人员的头像信息
        View footerView = View.inflate(mContext, R.layout.vote_statistic_footer, null);
        mGridView = (EaseExpandGridView) footerView.findViewById(R.id.gv_ease);
        mGridAdapter = new GridAdapter(this,R.layout.vote_grid, mCommunityShareEntity.voteUsers);
        mGridView.setAdapter(mGridAdapter);
        mLvVoteChoice.addFooterView(footerView);
        //为AbPullListView设置适配器
        mChoiceAdapter = new VoteChoiceResultAdapter(this);
        mLvVoteChoice.setAdapter(mChoiceAdapter);

        // Each mapList element is a VoteResult that becomes one row. The same list is indexed
        // again by position in getXView.
        mChoiceAdapter.reFreshItem(mCommunityShareEntity.mapList);
        mLvVoteChoice.setPullLoadEnable(false);
        //禁用下拉刷新
        mLvVoteChoice.setPullRefreshEnable(false);

        if (mCommunityShareEntity.voteType == 0){ //0表示实名  1表示匿名
            mTvVoteCount.setText("记名投票: " + mCommunityShareEntity.voteCount + " 人已投票");
        } else {
            mTvVoteCount.setText("不记名投票: " + mCommunityShareEntity.voteCount + " 人已投票");
        }
    }

    /**
     * Builds each option's result row from a VoteResult and, for voteType 0, wires the voter
     * toggle.
     */
    private class VoteChoiceResultAdapter extends FLBaseAdapter<CommunityShareEntity.VoteResult> {

        public VoteChoiceResultAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_detail_choice_item, null); //投票选择子选项布局
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // This is the same element as mapList.get(position), which the named-vote branch reads
            // for its voter list.
            CommunityShareEntity.VoteResult voteResult = (CommunityShareEntity.VoteResult) getItem(position);

            // Resets the mark before the hasVoted check because recycled rows keep their old
            // state. The mark is display only, so clicks on it are disabled.
            holder.mCbVoteResult.setChecked(false);
            holder.mCbVoteResult.setClickable(false);

            if (mCommunityShareEntity.voteType == 0){
                // Every bind starts collapsed, so a recycled row never arrives with another
                // option's grid open.
                holder.mTvShowVoters.setVisibility(View.VISIBLE);
                holder.mTvHideVoters.setVisibility(View.GONE);
                holder.mGvShowVoters.setVisibility(View.GONE);

                //给每一个选项设置对应投票人数的信息，通过gridview
                mGridAdapter = new GridAdapter(mContext, R.layout.vote_grid, mCommunityShareEntity.mapList.get(position).voteUsers);
                // A new GridAdapter is built on every bind, so the grid always lists the current
                // option's voteUsers.
                holder.mGvShowVoters.setAdapter(mGridAdapter);

                // The two listeners capture this holder and swap which of the three views is
                // visible. Tapping show reveals the grid and the hide label.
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
                // Anonymous votes hide the whole toggle, so no voter names are shown.
                holder.mTvShowVoters.setVisibility(View.GONE);
                holder.mTvHideVoters.setVisibility(View.GONE);
                holder.mGvShowVoters.setVisibility(View.GONE);
            }
            // This screen only shows results, so the picking button is hidden and the result views
            // are shown.
            holder.mCbVotePick.setVisibility(View.GONE);
            holder.mTvVoteResult.setVisibility(View.VISIBLE);
            holder.mCbVoteResult.setVisibility(View.VISIBLE);
            holder.mPbVotePercent.setVisibility(View.VISIBLE);

            // Options are numbered from 1, so position 0 is shown as 选项1.
            holder.mTvVoteChoice.setText("选项" + (position + 1) + ": " +voteResult.voteItemStr);

            if (voteResult.hasVoted == 1){
                holder.mCbVoteResult.setChecked(true);
            }

            // For example, 5 votes and "25%" give "5票   25%". The progress bar below removes the
            // last character, so "25%" becomes 25. The percent text must be a whole number plus
            // one trailing sign, or Integer.valueOf throws.
            holder.mTvVoteResult.setText((voteResult.voteItemCount + "票   " + voteResult.voteItemPercent));

            //去掉末尾的百分号后作为进度值
            holder.mPbVotePercent.setProgress(Integer.valueOf(
                    voteResult.voteItemPercent.substring(0, voteResult.voteItemPercent.length() - 1)));

            return convertView;
        }

    }

    /**
     * Static holder whose fields the generated binding fills on a newly inflated result row.
     */
    static class ViewHolder {
        @BindView(R.id.cb_vote_pick) RadioButton mCbVotePick;
        @BindView(R.id.ll_vote_choice_without_cb) LinearLayout mLlVoteChoice;
        @BindView(R.id.tv_vote_choice) TextView mTvVoteChoice;
        @BindView(R.id.cb_vote_result) RadioButton mCbVoteResult;
        @BindView(R.id.tv_vote_result) TextView mTvVoteResult;
        @BindView(R.id.pb_vote_percent) ProgressBar mPbVotePercent;
        @BindView(R.id.iv_vote_choice_arrow) ImageView mIvArrow;
        @BindView(R.id.tv_show_voters) TextView mTvShowVoters;
        @BindView(R.id.tv_hide_voters) TextView mTvHideVoters;
        @BindView(R.id.gv_show_voters) EaseExpandGridView mGvShowVoters;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches the avatar and name views of one grid cell so that recycled cells skip findViewById.
     */
    private class GridViewHolder{
         ImageView imageView;
         TextView textView;
    }

    private class GridAdapter extends ArrayAdapter<CommunityShareEntity.User> {

        private int res;
        private List<CommunityShareEntity.User> objects;
        /**
         * res is the layout inflated for each cell in getView, not only a text view id.
         */
        public GridAdapter(Context context, int textViewResourceId,List<CommunityShareEntity.User> objectList) {
            super(context, textViewResourceId, objectList);
            this.objects = objectList;
            res = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder gridViewHolder = null;
            if (convertView == null){
                gridViewHolder = new GridViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(res,null);
                gridViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                gridViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(gridViewHolder);
            }else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }
            // Unlike the cached views, button_avatar is looked up again on every call.
            LinearLayout indeedView = (LinearLayout) convertView.findViewById(R.id.button_avatar);

            final CommunityShareEntity.User user = getItem(position);
            // Both views are forced visible on every bind, so a recycled cell is always shown.
            convertView.setVisibility(View.VISIBLE);
            indeedView.setVisibility(View.VISIBLE);
            // The nickname is set directly, and the avatar URL in user.avator is loaded as a
            // circle into the cached image view.
            gridViewHolder.textView.setText(user.nickName);
            //加载圆形头像
            GlideUtils.getInstance(mContext).loadCircleImageView(user.avator,gridViewHolder.imageView);

            return convertView;
        }
    }
}

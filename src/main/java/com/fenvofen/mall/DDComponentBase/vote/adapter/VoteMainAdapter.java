/*
 * Fills each vote row from a ResultBean: title, content, deadline, community and author names,
 * vote and comment counts, avatar, a state badge and a photo grid. Clicks on the two counts and on
 * the delete button are registered as child clicks and go to the adapter's item-child listener.
 * Taps inside the photo grid go to the optional OnNineGridViewClick. The delete button is shown
 * only on the user's own votes in the non-student app.
 */
package com.fenvofen.mall.DDComponentBase.vote.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.SPManager;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.mall.DDComponentBase.vote.common.Config;
import com.fenvofen.mall.DDComponentBase.vote.entity.ResultBean;
import com.fenvofen.mall.DDComponentBase.vote.listener.OnNineGridViewClick;
import com.fenvofen.mall.DDComponentBase.vote.utils.NineClickUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class VoteMainAdapter extends BaseQuickAdapter<ResultBean, BaseViewHolder> {


    /**
     * May be null, in which case grid taps are ignored. The field is read at tap time, so it can
     * be set before or after rows are bound.
     */
    private OnNineGridViewClick mOnNineGridViewClick;

    public VoteMainAdapter(@Nullable List<ResultBean> data) {
        super(R.layout.vote_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultBean item) {
        helper.setText(R.id.tv_vote_title, item.getTitle())
                .setText(R.id.tv_vote_content, item.getContent())
                .setText(R.id.tv_vote_time, "截止日期：" + item.getTime())
                .setText(R.id.tv_vote_username, item.getCommunityName() + "\t\t" + item.getNickName())
                .setText(R.id.tv_vote_count, String.valueOf(item.getVoteCount()))
                .setText(R.id.tv_vote_comment_count, String.valueOf(item.getPartIncotentCount()));
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getImageUrl(), (ImageView) helper.getView(R.id.iv_vote_avatar));
        TextView mTvVoteState = (TextView) helper.getView(R.id.tv_vote_state);
        // Only a flag of 0 counts as in progress. Any other value, not just 1, gets the ended
        // label and background.
        if (item.getVoteDeadFlag() == 0) {
            mTvVoteState.setText("进行中");
            mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_ing));
        } else {
            mTvVoteState.setText("已结束");
            mTvVoteState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vote_end));
        }

        // setGone shows the view when its second argument is true, so the button is visible only
        // when deleteGone returns false. For example, in the non-student app with a matching user
        // id, deleteGone gives false and the button shows.
        helper.setGone(R.id.tv_home_page_delete, !deleteGone(item.getUserId()));

        NineGridView nineGridView = (NineGridView) helper.getView(R.id.vote_gv_photo);
        NineClickUtils.getIns().setNineView(item, nineGridView);
        nineGridView.setOnItemClickListener(new NineGridView.OnItemClickListener() {
            @Override
            public void onClickItem(int position, List<MediaType> urls) {
                if (mOnNineGridViewClick != null) {
                    mOnNineGridViewClick.onNiGridClick(position, urls);
                }
            }
        });
        helper.addOnClickListener(R.id.tv_vote_count);
        helper.addOnClickListener(R.id.tv_vote_comment_count);
        helper.addOnClickListener(R.id.tv_home_page_delete);
    }

    public void setOnNineGridViewClick(OnNineGridViewClick onNineGridViewClick) {
        mOnNineGridViewClick = onNineGridViewClick;

    }

    /**
     * 学生端或者不是自己的投票 是否隐藏删除按钮
     */
    private boolean deleteGone(String userId) {
        // The student app always hides the button. Otherwise it is hidden unless the stored user
        // id equals userId, and a null userId never matches.
        return Config.AppForStudent || !(SPManager.getInstance().getUserId(mContext).equals(userId));
    }
}

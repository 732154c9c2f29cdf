/*
 * Binds a list of vote cards, choosing one of four registered layouts by item type, where types 1
 * and 3 share the same layout. convert takes the AppVoteDTO out of each item and passes it to a
 * per-type handler. Every handler first fills the common card through comCardView. The handlers
 * for types 1, 3 and 4 then set the vote button through setVoteText. Each handler registers the
 * child view ids whose clicks are reported to the hosting screen. VoteOverTime is the one value
 * that the card binding and the button binding both compare against.
 */
package com.fenvofen.mall.vote.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.common.Constant;
import com.fenvofen.mall.vote.entity.MultiVoteType;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiMainAdapter extends BaseMultiItemQuickAdapter<MultiVoteType, BaseViewHolder> {

    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    /**
     * The dead-flag value that marks a vote as ended; comCardView and setVoteText both test
     * against it, so changing it changes both the deadline line and the vote button.
     */
    private int VoteOverTime = 1;

    /**
     * Registers one layout per item type; types 1 and 3 point at the same layout, so only the
     * handler chosen in convert tells them apart.
     */
    public MultiMainAdapter(List<MultiVoteType> data) {
        super(data);
        addItemType(1, R.layout.vote_stu_item);
        addItemType(2, R.layout.vote_teacher_item);
        addItemType(3, R.layout.vote_stu_item);
        addItemType(4, R.layout.vote_manage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiVoteType item) {
        AppVoteDTO scoreSend = item.getResult();
        // Handlers 1 and 3 do the same work, 4 adds a delete click to it, and 2 reports statistics
        // and delete clicks instead of a vote button.
        switch (helper.getItemViewType()) {
            case 1:
                handleParentReceive(helper, scoreSend);
                break;
            case 2:
                handleTeacherSend(helper, scoreSend);
                break;
            case 3:
                handleStudentReceive(helper, scoreSend);
                break;
            case 4:
                handleManageReceive(helper, scoreSend);
                break;

        }
    }

    private void handleManageReceive(BaseViewHolder helper, AppVoteDTO item) {
        comCardView(helper, item);
        TextView vote_tv = helper.getView(R.id.vote_tv);
        ImageView vote_iv = helper.getView(R.id.vote_iv);
        setVoteText(item, vote_tv, vote_iv);
        // Only ids registered here are reported to the adapter's item-child click listener, so
        // removing a line silences that button.
        helper.addOnClickListener(R.id.vote_bt);
        helper.addOnClickListener(R.id.delete);
    }

    private void handleStudentReceive(BaseViewHolder helper, AppVoteDTO item) {
        comCardView(helper, item);
        TextView vote_tv = helper.getView(R.id.vote_tv);
        ImageView vote_iv = helper.getView(R.id.vote_iv);
        setVoteText(item, vote_tv, vote_iv);
        helper.addOnClickListener(R.id.vote_bt);
    }

    /**
     * Picks one of three states: ended shows statistics in blue, even when the user has voted;
     * open and not voted shows the green vote action; open and voted shows statistics in blue.
     */
    private void setVoteText(AppVoteDTO item, TextView vote_tv, ImageView vote_iv) {
        if (item.getVoteDeadFlag() == VoteOverTime) {
            vote_tv.setText("已结束 查看统计");
            vote_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.vote_statis), null, null, null);
            vote_tv.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
            // getView gives null when the inflated layout has no such view, so the icon is only
            // set where it exists.
            if (vote_iv != null)
                vote_iv.setImageResource(R.drawable.vote_statis);
        } else {
            // Only 0 counts as not voted; any other value takes the voted branch.
            if (item.getIsVoted() == 0) {
                vote_tv.setText("投票");
                vote_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.vote_vote), null, null, null);
                vote_tv.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                if (vote_iv != null)
                    vote_iv.setImageResource(R.drawable.vote_vote);
            } else {
                vote_tv.setText("已投票 查看统计");
                vote_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.vote_statis), null, null, null);
                vote_tv.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
                if (vote_iv != null)
                    vote_iv.setImageResource(R.drawable.vote_statis);
            }
        }
    }

    private void handleParentReceive(BaseViewHolder helper, AppVoteDTO item) {
        comCardView(helper, item);
        TextView vote_tv = helper.getView(R.id.vote_tv);
        ImageView vote_iv = helper.getView(R.id.vote_iv);
        setVoteText(item, vote_tv, vote_iv);
        helper.addOnClickListener(R.id.vote_bt);
    }


    /**
     * Teacher cards get no vote text or icon; only the statistics and delete children report
     * clicks.
     */
    private void handleTeacherSend(BaseViewHolder helper, AppVoteDTO item) {
        comCardView(helper, item);
        helper.addOnClickListener(R.id.statis);
        helper.addOnClickListener(R.id.delete);
    }

    /**
     * Fills the fields shared by all four layouts; every branch below sets each property the other
     * branch changes, because holders are recycled across items.
     */
    private void comCardView(BaseViewHolder helper, AppVoteDTO item) {
        ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), avatar);
        helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));
        IconFontUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubjectName());
        helper.setText(R.id.class_name, item.getGroupName());
        helper.setText(R.id.time, item.getSubmitTime());
        // setGone with true shows the view, so the label appears only when the visible permission
        // is 2 and the app is not the student build.
        helper.setGone(R.id.label, item.getVisiblePermission() == 2 && !Constant.AppForStudent);
        helper.setText(R.id.title, item.getTitle());
        if (item.getVoteDeadFlag() == VoteOverTime) {//投票是否超时
            TextView remind = helper.getView(R.id.remind);
            remind.setText("已经结束");
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon may not show.
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.vote_end);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            remind.setCompoundDrawables(drawable1, null, null, null);
            remind.setCompoundDrawablePadding(8);
            helper.setTextColor(R.id.remind, ContextCompat.getColor(mContext, R.color.vote_blue));
        } else {
            // Padding and the drawable are cleared here, so a reused holder that last showed an
            // ended vote loses its end icon and spacing.
            TextView remind = helper.getView(R.id.remind);
            remind.setCompoundDrawablePadding(0);
            helper.setText(R.id.remind, "截止时间：" + item.getDeadTime());
            remind.setCompoundDrawables(null, null, null, null);
            helper.setTextColor(R.id.remind, ContextCompat.getColor(mContext, R.color.cColorPrimary));
        }
        ExpanText expanText = helper.getView(R.id.expan_text);
        expanText.setText(item.getContent());
        // Each tap toggles the text: above 4 max lines it collapses to 3, otherwise it opens to
        // 1000000 lines, which works as unlimited; so 3 becomes 1000000 and back again.
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanText.getMaxLines() > 4) {
                    expanText.setMaxLines(3);
                } else {
                    expanText.setMaxLines(1000000);
                }
            }
        });
        //图片九宫格
        NineGridView nineGridView = helper.getView(R.id.ninegrid);
        // Rebuilt on every bind; each image URL serves as both the thumbnail and the large image.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : item.getImageList()) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // Glide loads each full bitmap only to read its size. The callback can arrive after
            // the grid adapter is set, so it writes the size into the same ImageInfo object and
            // calls requestLayout so the grid measures again.
            Glide.with(mContext)
                    .asBitmap()
                    .load(imageBean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            final int height = resource.getHeight();
                            // 400x1200 gives 3 and is skipped, while 400x1300 gives 3.25 and
                            // keeps its real size.
                            if ((float) height / width > 3) {
                                info.setImageViewWidth(width);
                                info.setImageViewHeight(height);
                                nineGridView.requestLayout();
                            }
                        }
                    });
            imageInfo.add(info);
        }
        // An empty image list hides the grid, so a recycled holder does not keep showing the
        // previous card's images.
        if (imageInfo.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            nineGridView.setVisibility(View.GONE);
        }

    }

}

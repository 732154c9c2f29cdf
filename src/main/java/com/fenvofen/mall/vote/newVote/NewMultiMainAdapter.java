/*
 * Binds vote list rows in two layouts: a receiving card with apply and vote actions, and a sending
 * card with result actions. convert picks a handler from the holder's view type. Each handler
 * first calls comCardView to fill the shared card content, then decides which action rows are
 * shown, which icon and color they get, and whether they take clicks, based on the item's type and
 * level (and, on the receiving side, isVote or isApply). Clicks are not handled here: handlers
 * register child view ids with addOnClickListener, so taps on those rows go to the adapter's item
 * child click listener.
 */
package com.fenvofen.mall.vote.newVote;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.vote.R;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each row is a MultiVoteType whose item type selects one of the two layouts registered in the
 * constructor. The VoteList.ListBean it carries supplies all displayed values.
 */
public class NewMultiMainAdapter extends BaseMultiItemQuickAdapter<MultiVoteType,BaseViewHolder> {

    public NewMultiMainAdapter(List<MultiVoteType> data) {
        super(data);
        // View type 1 uses the receiving layout and view type 2 the sending layout. convert
        // switches on these same two numbers, so the ids here and in the switch must match.
        addItemType(1, R.layout.vote_new_parent_recieve);
        addItemType(2, R.layout.vote_new_teacher_send);
    }

    /**
     * Any other view type matches no case and leaves the holder as inflated or as last bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiVoteType item) {
        // Holders are reused, so every branch below sets visibility, icon and color explicitly
        // instead of relying on the layout defaults. Child click listeners are cleared first and
        // then added again only where a branch needs them.
        VoteList.ListBean scoreSend = item.getResult();

        // getItemViewType on the holder returns the value registered for the row, so the handler
        // always matches the inflated layout and its view ids exist.
        switch (helper.getItemViewType()) {
            case 1:
                handleParentReceive(helper, scoreSend);
                break;
            case 2:
                handleTeacherSend(helper,scoreSend);
                break;
        }
    }

    //投票发起者（老师）
    private void handleTeacherSend(BaseViewHolder helper, VoteList.ListBean item) {
        // The shared card content is filled first so the action rows below only need to handle
        // buttons.
        comCardView(helper,item);
        int level = item.getLevel();
        int type = item.getType();
        TextView apply = helper.getView(R.id.apply_result);
        TextView vote = helper.getView(R.id.vote_result);
        // Listeners from a previous bind are removed before any branch re-registers them. Without
        // this, a reused holder could keep a clickable vote result row for an item whose level
        // does not allow it.
        clearChildClick(helper, R.id.ll_apply_result, R.id.ll_vote_result);
        // Type 1 has no apply phase, so the apply result row is hidden and only the vote result
        // row is styled.
        if (type == 1){
            helper.setGone(R.id.ll_apply_result,false);
            // The vote result stays gray and unclickable until level reaches 2. For example, level
            // 1 gives a gray icon with no listener, and level 2 gives the blue icon plus a click
            // registration.
            if (level == 0 || level == 1){
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_result);
            }else {
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_result_b);
                helper.addOnClickListener(R.id.ll_vote_result);
            }
        }else if (type == 2){
            // Type 2 shows both result rows. Apply results become clickable from level 1 on, vote
            // results from level 2 on.
            helper.setGone(R.id.ll_apply_result,true);
            if (level == 0){
                setDrawableLeft(apply,R.mipmap.vote_prove_result_g);
                apply.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
            }else {
                helper.addOnClickListener(R.id.ll_apply_result);
                apply.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                setDrawableLeft(apply,R.mipmap.vote_ic_prove_result);
            }

            // With an apply phase, the open vote result uses the gray-green check icon instead of
            // the blue one used for type 1.
            if (level == 0 || level == 1){
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_result);
            }else {
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                setDrawableLeft(vote,R.mipmap.vote_ic_checke_g);
                helper.addOnClickListener(R.id.ll_vote_result);
            }
        }
        // The delete row is registered for every item regardless of type or level.
        helper.addOnClickListener(R.id.ll_delete);
    }

    /**
     * Loads a drawable resource and puts it on the left of the text, with 12 pixels of padding
     * between icon and text.
     */
    private void setDrawableLeft(TextView textView , int drawable){
        Drawable drawable2 = ContextCompat.getDrawable(mContext, drawable);
        // setCompoundDrawables draws a drawable using its current bounds, so the bounds are set to
        // its minimum size first; with empty bounds the icon would not appear.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textView.setCompoundDrawables(drawable2, null, null, null);
        textView.setCompoundDrawablePadding(12);
    }

    /**
     * Takes any number of view ids. Each view loses its click listener and stops being clickable,
     * so only views that are re-registered afterwards respond to taps.
     */
    private void clearChildClick(BaseViewHolder helper, int... viewIds) {
        for (int viewId : viewIds) {
            View view = helper.getView(viewId);
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    /**
     * Four action rows share this layout: apply, vote, apply result and vote result. Each branch
     * picks which of them are visible and which take clicks from type, level and the user's isVote
     * or isApply value.
     */
    private void handleParentReceive(BaseViewHolder helper, VoteList.ListBean item) {
        comCardView(helper,item);
        TextView voteResult = helper.getView(R.id.vote_result);
        TextView applyResult = helper.getView(R.id.apply_result);
        TextView vote = helper.getView(R.id.vote);
        TextView apply = helper.getView(R.id.apply);

        int level = item.getLevel();
        int type = item.getType();
        // All four rows are reset before the branches run, because each branch only registers the
        // rows it makes clickable.
        clearChildClick(helper, R.id.ll_apply, R.id.ll_vote, R.id.ll_apply_result_parent, R.id.ll_vote_result);

        // The apply result icon and color are set once before branching, since every branch that
        // shows that row uses the same gray-green style.
        setDrawableLeft(applyResult,R.mipmap.vote_ic_prove_result);
        applyResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
        //level == 0 未开始 1 报名进行中  2 是进行中  3是已结束

        if (type == 1){//No apply
            // Type 1 handles levels 0, 2 and 3 only. With level 1 none of these branches runs, so
            // visibility is left as the holder last had it.
            if (level == 0){ //投票未开始
                helper.setGone(R.id.ll_apply,false);
                helper.setGone(R.id.ll_vote,true);
                helper.setGone(R.id.ll_apply_result_parent,false);
                helper.setGone(R.id.ll_vote_result,false);
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_g);
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
            }else if (level == 2){//投票进行中
                setDrawableLeft(vote,R.mipmap.vote_ic_vote);
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                helper.setGone(R.id.ll_apply,false);
                helper.setGone(R.id.ll_apply_result_parent,false);
                if (item.getIsVote() == 2){//已投票,蓝色
                    helper.setGone(R.id.ll_vote,false);
                    setDrawableLeft(voteResult,R.mipmap.vote_ic_vote_result_b);
                    voteResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
                    helper.setGone(R.id.ll_vote_result,true);
                    helper.addOnClickListener(R.id.ll_vote_result);
                }else if (item.getIsVote() == 1){
                    helper.addOnClickListener(R.id.ll_vote);
                    helper.setGone(R.id.ll_vote,true);
                    helper.setGone(R.id.ll_vote_result,false);
                } else if (item.getIsVote() == 0){
                    helper.setGone(R.id.ll_vote,true);
                    helper.setGone(R.id.ll_vote_result,false);
                }
            }else if (level == 3){//投票已结束
                helper.setGone(R.id.ll_apply,false);
                helper.setGone(R.id.ll_vote,false);
                helper.setGone(R.id.ll_apply_result_parent,false);
                helper.setGone(R.id.ll_vote_result,true);
                setDrawableLeft(voteResult,R.mipmap.vote_ic_vote_result_b);
                voteResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
                helper.addOnClickListener(R.id.ll_vote_result);
            }
        }else if (type == 2){//Have apply
            // Before anything opens, both the apply and vote rows are shown in gray with no
            // listeners, and both result rows are hidden.
            if (level == 0){ //报名  投票未开始
                setDrawableLeft(apply,R.mipmap.vote_prove_result_g);
                apply.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_g);
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
                // setGone with true makes the view visible and false makes it gone, so here both
                // action rows are shown.
                helper.setGone(R.id.ll_apply,true);
                helper.setGone(R.id.ll_vote,true);
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_g);
                helper.setGone(R.id.ll_apply_result_parent,false);
                helper.setGone(R.id.ll_vote_result,false);
            }else if (level == 1){//报名进行中 投票未开始 (灰色背景，不可点击)
                setDrawableLeft(vote,R.mipmap.vote_ic_vote_g);
                vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
                if(item.getIsApply() == 1){  //未报名 可以报名
                    setDrawableLeft(apply,R.mipmap.vote_ic_prove_result);
                    apply.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                    helper.addOnClickListener(R.id.ll_apply);
                    helper.setGone(R.id.ll_apply_result_parent,false);
                    helper.setGone(R.id.ll_apply,true);
                }else if (item.getIsApply() == 2){//已经报名
                    helper.addOnClickListener(R.id.ll_apply_result_parent);
                    helper.setGone(R.id.ll_apply_result_parent,true);
                    helper.setGone(R.id.ll_apply,false);
                }else if (item.getIsApply() == 0){
                    helper.setGone(R.id.ll_apply_result_parent,false);
                    helper.setGone(R.id.ll_apply,true);
                    helper.addOnClickListener(R.id.ll_apply);
                    setDrawableLeft(apply,R.mipmap.vote_ic_prove_result);
                    apply.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                }
                // Whatever isApply is, the vote row is visible and the vote result row is hidden
                // during the apply phase.
                helper.setGone(R.id.ll_vote,true);
                helper.setGone(R.id.ll_vote_result,false);
            }else if (level == 2){ //报名结束 投票进行中
                helper.addOnClickListener(R.id.ll_apply);
                helper.addOnClickListener(R.id.ll_apply_result_parent);
                setDrawableLeft(apply,R.mipmap.vote_ic_prove_result);
                apply.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                helper.setGone(R.id.ll_apply_result_parent,true);
                helper.setGone(R.id.ll_apply,false);
                if (item.getIsVote() == 2){ //已完成
                    helper.addOnClickListener(R.id.ll_vote_result);
                    helper.setGone(R.id.ll_vote,false);
                    helper.setGone(R.id.ll_vote_result,true);
                    setDrawableLeft(voteResult,R.mipmap.vote_ic_vote_result_b);
                    voteResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
                }else if(item.getIsVote() == 1){
                    helper.addOnClickListener(R.id.ll_vote);
                    setDrawableLeft(vote,R.mipmap.vote_ic_vote);
                    vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                    helper.setGone(R.id.ll_vote,true);
                    helper.setGone(R.id.ll_vote_result,false);
                }else if (item.getIsVote() == 0){
                    setDrawableLeft(voteResult,R.mipmap.vote_ic_vote_result);
                    voteResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray1));
                    helper.addOnClickListener(R.id.ll_vote_result);
                    helper.addOnClickListener(R.id.ll_vote);
                    setDrawableLeft(vote,R.mipmap.vote_ic_vote);
                    vote.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                    helper.setGone(R.id.ll_vote,true);
                    helper.setGone(R.id.ll_vote_result,false);
                }
            }else if (level == 3){ //都已经结束
                helper.setGone(R.id.ll_apply,false);
                helper.setGone(R.id.ll_vote,false);
                helper.setGone(R.id.ll_apply_result_parent,true);
                helper.setGone(R.id.ll_vote_result,true);
                helper.addOnClickListener(R.id.ll_vote_result);
                helper.addOnClickListener(R.id.ll_apply_result_parent);
                setDrawableLeft(applyResult,R.mipmap.vote_ic_prove_result);
                applyResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_gray_green));
                setDrawableLeft(voteResult,R.mipmap.vote_ic_vote_result_b);
                voteResult.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
            }
        }
    }

    /**
     * Sets the phase badges for apply and vote. Text and border color follow the same scheme: gray
     * for not started, green for in progress, orange for ended.
     */
    private void showVoteTime(BaseViewHolder helper, int type, int level) {
        TextView vote = helper.getView(R.id.vote_time);
        TextView apply = helper.getView(R.id.apply_time);
        // For type 1 only the vote badge is updated, and level 1 matches no branch, so its text
        // keeps its previous value.
        if (type == 1){
            if (level == 0){//未开始
                vote.setText("未开始");
                vote.setBackgroundResource(R.drawable.vote_gray_border);
            }else if (level == 2){//进行中
                vote.setText("进行中");
                vote.setBackgroundResource(R.drawable.vote_green_border);
            }else if (level == 3){//已结束
                vote.setText("已结束");
                vote.setBackgroundResource(R.drawable.vote_orange_border);
            }
        }else if (type == 2){ //有报名
            if (level == 0){//报名未开始
                apply.setText("未开始");
                vote.setText("未开始");
                apply.setBackgroundResource(R.drawable.vote_gray_border);
                vote.setBackgroundResource(R.drawable.vote_gray_border);
            }else if (level == 1){//报名进行中
                apply.setText("进行中");
                vote.setText("未开始");
                apply.setBackgroundResource(R.drawable.vote_green_border);
                vote.setBackgroundResource(R.drawable.vote_gray_border);
            }else if (level == 2){//报名已结束  投票进行中 ，
                apply.setText("已结束");
                vote.setText("进行中");
                apply.setBackgroundResource(R.drawable.vote_orange_border);
                vote.setBackgroundResource(R.drawable.vote_green_border);
            }else if (level == 3){//都完成
                apply.setText("已结束");
                vote.setText("已结束");
                apply.setBackgroundResource(R.drawable.vote_orange_border);
                vote.setBackgroundResource(R.drawable.vote_orange_border);
            }
        }
    }

    /**
     * Fills the content both layouts share, so every id used here must exist in both layouts.
     */
    private void comCardView(BaseViewHolder helper,VoteList.ListBean item) {
        int level = item.getLevel();
        int type = item.getType();
        // The badges are set before the rest of the card, and setActivityJoin below decides
        // whether the apply badge is visible at all.
        showVoteTime(helper,type,level);
        ImageView avatar = helper.getView(R.id.avatar);
        // The avatar goes through the shared Glide helper with a circular load into the holder's
        // image view.
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(),avatar);
        helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(),10));
        // If parsing fails the time text is cleared.
        try {
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
        helper.setText(R.id.class_name, item.getCommunityNames());
        helper.setText(R.id.title, item.getTitle());
        ExpanText expanText = helper.getView(R.id.expan_text);
        expanText.setText(item.getContent());
        // A new listener is set on every bind, replacing the one from the item this holder showed
        // before.
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap toggles between collapsed and expanded. For example, from 3 lines one
                // tap sets 1000000, which is larger than 4, so the next tap collapses back to 3.
                if( expanText.getMaxLines() > 4){
                    expanText.setMaxLines(3);
                }else{
                    expanText.setMaxLines(1000000);
                }
            }
        });
        // Start and end times are appended to their labels as strings, unformatted.
        helper.setText(R.id.vote_start_time,"投票时间：" + item.getVoteStartTime());
        helper.setText(R.id.vote_end_time,"截止时间：" + item.getVoteEndTime());

        // Any type other than 1 is treated as having an apply phase, so the apply badge and apply
        // dates are shown and filled.
        if (type == 1){
            setActivityJoin(helper,false);
        }else{
            setActivityJoin(helper,true);
            helper.setText(R.id.apply_start_time,"申请时间：" + item.getApplyStartTime());
            helper.setText(R.id.apply_end_time,"截止时间：" + item.getApplyEndTime());
        }

        //设置图片
        NineGridView nineGridView = helper.getView(R.id.ninegrid);
        // A fresh list is built on each bind, so images from an earlier item bound to this holder
        // do not remain.
        ArrayList<ImageInfo> imageInfo  = new ArrayList<>();
        // The same URL serves as both thumbnail and full image.
        for (ImageBean imageBean : item.getImageList()){
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // The bitmap load runs asynchronously, so the info object is already in the grid's
            // list when the size callback fires; the callback changes it in place.
            Glide.with(mContext)
                    .asBitmap()//强制Glide返回一个Bitmap对象
                    .load(imageBean.getUrl())
                    .into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //获取原图的宽高
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Only images more than three times taller than wide pass the check
                            // below. For example, 200x700 gives 3.5 and passes, while 200x600
                            // gives 3 and does not.
                            float i = (float) height/width;
                            if (i > 3){
                                info.setImageViewWidth(width);
                                info.setImageViewHeight(height);
                                // The grid is asked to lay out again so the stored width and
                                // height take effect once they arrive.
                                nineGridView.requestLayout();
                            }
                        }
                    });
            // The info is added right away, not after the load, so the grid keeps the order of
            // getImageList.
            imageInfo.add(info);
        }
        // The grid is shown only when there is at least one image. An empty list hides it, so no
        // gap is left on the card.
        if (imageInfo.size() > 0){
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext,imageInfo));
        }else {
            nineGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the apply badge and apply dates when the flag is true and hides all three when it is
     * false.
     */
    private void setActivityJoin(BaseViewHolder helper,boolean visiable) {
        helper.setGone(R.id.apply_time,visiable);
        helper.setGone(R.id.apply_start_time,visiable);
        helper.setGone(R.id.apply_end_time,visiable);
    }
}

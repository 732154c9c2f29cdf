/*
 * Binds a mixed RecyclerView list of notification cards through BaseMultiItemQuickAdapter. The
 * constructor maps each type code to a layout, and convert() sends each row to a handler chosen by
 * that code. Each handler fills the row from the item's HomeNotify. Vote and activity rows first
 * parse the JSON in getAllContent into AppVoteDTO or ActiviyEntity. Shared builders (comCardView,
 * comNewHomeCardView, comActiveCardView, comVoteCardView) fill the common parts: avatar, time,
 * title, text, image grid, video, voice and first attachment. Child ids passed to
 * addOnClickListener are left to the host's item-child click handling, while text expansion and
 * voice playback are handled here; openDoc shows a document file from local storage or downloads
 * it first.
 */
package com.fenvofen.mall.notify.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.entiry.join.ActiviyEntity;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.common.Constant;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mediaopration.DocActivity;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.NineGridViewCopy;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.NineGridViewClickCopyAdapter;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each MultiNotifyType supplies its own item type, which must be one of the codes registered in
 * the constructor for convert() to pick a handler.
 */
public class MultiMainAdapter extends BaseMultiItemQuickAdapter<MultiNotifyType ,BaseViewHolder> {

    /**
     * Keyed by int and holding booleans.
     */
    private SparseBooleanArray mSparseBooleanArray  = new SparseBooleanArray();
    /**
     * Compared with a vote's getVoteDeadFlag in setVoteText and comVoteCardView; a flag equal to 1
     * marks the vote as ended, and any other value is treated as still open.
     */
    private int VoteOverTime = 1 ;

    /**
     * Registers one layout per type code, 1 through 19. Several codes share a layout (4 and 5
     * share the tutorial layout, 6 to 8 the operative layout), so each handler for a shared layout
     * must only touch ids that layout contains.
     */
    public MultiMainAdapter(List<MultiNotifyType> data) {
        super(data);
        addItemType(1, R.layout.notify_parent_receive_item);
        addItemType(2, R.layout.notify_teacher_send_item);
        addItemType(3, R.layout.notify_student_receive_item);
        addItemType(4, R.layout.notify_tutorial_item);
        addItemType(5, R.layout.notify_tutorial_item);
        addItemType(6, R.layout.notify_operative_item);
        addItemType(7, R.layout.notify_operative_item);
        addItemType(8, R.layout.notify_operative_item);
        addItemType(9, R.layout.notify_hottalk_item);
        addItemType(10, R.layout.notify_vote_teacher_item);
        addItemType(11, R.layout.notify_vote_parent_item);
        addItemType(12, R.layout.notify_vote_manage_item);
        addItemType(13, R.layout.notify_aj_teacher_send_item);
        addItemType(14, R.layout.notify_aj_parent_receive_item);
        addItemType(15, R.layout.notify_aj_manage_receive_item);
        // Types 16 and 17 use different layouts but the same handler, handleNewHome, so both
        // layouts need every id it reads, such as notify_type, discuss, bt_read and
        // card_view_new_home.
        addItemType(16, R.layout.notify_new_home);
        addItemType(17, R.layout.notify_new_notify_home);
        addItemType(18, R.layout.notify_new_notify_user);
        addItemType(19, R.layout.notify_home_new_user_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiNotifyType item ) {
        // The same HomeNotify is handed to every handler; vote and activity handlers use it mainly
        // as the carrier of getAllContent, which they parse again on each bind.
        HomeNotify scoreSend = item.getResult();

        switch (helper.getItemViewType()) {
            case 1://家长收到通知
                handleParentReceive(helper, scoreSend);
                break;
            case 2://老师发送通知
                handleTeacherSend(helper, scoreSend);
                break;
            case 3://学生收到通知
                handleStudentReceive(helper, scoreSend);
                break;

            case 4://小助手教程
                handleTutorial(helper, scoreSend);
                break;

            case 5://小助手消息
                handleSystemMessage(helper, scoreSend);
                break;

            // Codes 6, 7 and 8 differ only in role, and all three go to handleOperative, where the
            // visible difference comes from isOwner rather than from the code.
            case 6://数据共享 老师
                handleOperative(helper, scoreSend);
                break;
            case 7://数据共享 家长
                handleOperative(helper, scoreSend);
                break;
            case 8://数据共享 管理
                handleOperative(helper, scoreSend);
                break;
            case 9://热点留言
                handleHottalk(helper, scoreSend);
                break;
            case 10://投票 老师
                handlePiaoTeacher(helper, scoreSend);
                break;
            case 11://投票 家长
                handlePiaoParent(helper, scoreSend);
                break;

            case 12://投票 管理(管理员)
                handlePiaoManage(helper, scoreSend);
                break;

           case 13://活动 教师
                handleTeacherActive(helper, scoreSend);
                break;

            case 14://活动 家长
                handleParentActive(helper, scoreSend);
                break;

            case 15: //活动 管理(管理员)
                handleManageActive(helper, scoreSend);
                break;

           // Which body is built for these two codes is decided inside handleNewHome by the item's
           // card type, not by the view type.
           case 16:
           case 17:
                handleNewHome(helper, scoreSend);
                break;

            case 18:
                handleNewUser(helper, scoreSend);
                break;

            case 19:
                handleEducation(helper, scoreSend);
                break;

        }

    }

    /**
     * Fills the type 19 card: avatar, name, readers, time, title, first image and the read button.
     * Everything sits inside a catch of Exception, so a null field or missing view is logged and
     * the row is left partly filled instead of crashing the list.
     */
    private void handleEducation(final BaseViewHolder helper, final HomeNotify item) {

        try {

            helper.addOnClickListener(R.id.cv_tutorial);
           final ImageView avatar = helper.getView(R.id.avatar);
            GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(),avatar);
            helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));
            helper.setText(R.id.to, "收阅人：" + item.getSubject());
            // On a ParseException the time view is cleared.
            try {
                helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                helper.setText(R.id.time, "");
            }

            helper.setText(R.id.title, item.getTitle());

            // Only the first image of the list is shown; with no images the pic view is not
            // touched.
            if (item.getImageList() != null && item.getImageList().size() > 0){
                final ImageView image = helper.getView(R.id.pic);
              GlideUtils.getInstance(mContext).loadImageView(item.getImageList().get(0).getUrl(),image);
            }

            helper.addOnClickListener(R.id.watch_notify_details);// 查看详情
            helper.addOnClickListener(R.id.bt_read);// 已阅
            helper.addOnClickListener(R.id.card_view_new_home);// card view
            // The read button background is white in both branches; only the text color and icon
            // follow isRead, where 1 means read and any other value shows the unread style.
            if (item.getIsRead() == 1) {
                helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_checked));
                helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
                helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_checked);
            } else {
                helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_unread));
                helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
                helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_uncheck);
            }

            // The count is appended only when positive, so a readCount of 3 gives "收到  3" and 0
            // gives the bare label.
            if (item.getReadCount() > 0) {
                helper.setText(R.id.tv_read, "收到  " + item.getReadCount());
            } else {
                helper.setText(R.id.tv_read, "收到");
            }

        }catch (Exception e){
          e.printStackTrace();
        }
    }


    //new user
    private void handleNewUser(BaseViewHolder helper, HomeNotify item) {

        try {
            ImageView notifyType = helper.getView(R.id.notify_type);
            notifyType.setImageResource(R.mipmap.notify_item_notify);

            comNewUserCardView(helper, item);
            // 小区
            helper.addOnClickListener(R.id.choose_community);
            helper.addOnClickListener(R.id.choose_community_tv);

            // card view
            helper.addOnClickListener(R.id.card_view_new_home);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name and avatar are fixed assistant values rather than the item's sender; only title,
     * content and time come from the item, and a time that fails to parse leaves the time view
     * empty.
     */
    private void comNewUserCardView(BaseViewHolder helper, HomeNotify item) {
        helper.setText(R.id.name, "家校美小助手");
        helper.setText(R.id.title, item.getTitle());
        helper.setImageDrawable(R.id.avatar, ContextCompat.getDrawable(mContext, R.drawable.notify_ic_jxm_assistant));
        helper.setText(R.id.expan_text, item.getContent());
        try {
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
    }

    /**
     * Fills codes 16 and 17 using the item's card type, which drives four choices in turn: the
     * type icon, which body builder runs, whether the discussion section shows and how the read
     * label reads. The read-state colors are set first and the owner branch then overrides them,
     * so that order must be kept.
     */
    private void handleNewHome(BaseViewHolder helper, HomeNotify item) {
        try {

            ImageView notifyType = helper.getView(R.id.notify_type);
            // Card types not listed here leave the icon as inflated. Only this icon lookup is
            // inside the try; the later steps are not wrapped.
            switch (item.getCardType()) {
                case 1:// 班级通知
                case 15://校园通知
                    notifyType.setImageResource(R.mipmap.notify_item_notify);
                    break;
                case 10:// 热点分享
                    notifyType.setImageResource(R.mipmap.notify_item_hotshare);
                    break;
                case 11:// 班级相册
                    notifyType.setImageResource(R.mipmap.notify_item_class);
                    break;
                case 8:// 成绩
                    notifyType.setImageResource(R.mipmap.notify_item_score);
                    break;
                case 9:// 作业
                    notifyType.setImageResource(R.mipmap.notify_item_homework);
                    break;
                case 7:// 投票
                    notifyType.setImageResource(R.mipmap.notify_item_vote);
                    break;
                case 12:// 教育数据
                    notifyType.setImageResource(R.mipmap.notify_item_data);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Card types 1 and 15 use the full notice body with expandable text and attachments; all
        // other card types use comNewHomeCardView and also get the details button as a click
        // target.
        if (item.getCardType() == 1 || item.getCardType() == 15) {
            comCardView(helper, item);
        } else {
            comNewHomeCardView(helper, item);
            // 查看详情
            helper.addOnClickListener(R.id.watch_notify_details);

        }

        // The discussion area is shown only for card types 1 and 15, with the count appended, for
        // example discussCount 5 gives "讨论 5"; for other types both the divider and the discussion
        // view are removed.
        if (item.getCardType() == 1 || item.getCardType() == 15) {// 班级通知 view

            helper.getView(R.id.view_center).setVisibility(View.VISIBLE);
            helper.getView(R.id.discuss).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_disscuss, "讨论 " + item.getDiscussCount());
            helper.addOnClickListener(R.id.discuss);
        } else {
            helper.getView(R.id.view_center).setVisibility(View.GONE);
            helper.getView(R.id.discuss).setVisibility(View.GONE);
        }

        // 已读状态
        if (item.getIsRead() == 1) {
            helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_checked));
            helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
            helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_checked);
        } else {
            helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_unread));
            helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
            helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_uncheck);
        }

        // 已读文字
        if (item.isOwner()) {//本人分享
            // 投票
            if (item.getCardType() == 7) {//投票
                helper.setText(R.id.tv_read, "统计");
                helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_blue));
                helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
                helper.setImageResource(R.id.iv_read, R.mipmap.notify_statis);
            } else if (item.getCardType() == 11 || item.getCardType() == 12//班级相册、教育数据、校园通知
                    || item.getCardType() == 10//热点分享
                    || item.getCardType() == 15) {

                if (item.getReadCount() > 0) {
                    helper.setText(R.id.tv_read, "收到  " + item.getReadCount());
                } else {
                    helper.setText(R.id.tv_read, "收到");
                }
                helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_unread));
                helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
                helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_uncheck);
            } else {
                // Owner of a card type such as 1, 8 or 9: readCount 4 and totalReadCount 30 give
                // "收到  4 / 30", always in the unread color and icon.
                helper.setText(R.id.tv_read, "收到  " + item.getReadCount() + " / " + item.getTotalReadCount());
                helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_unread));
                helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
                helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_uncheck);
            }
        } else {
            if (item.getReadCount() > 0) {
                helper.setText(R.id.tv_read, "收到  " + item.getReadCount());
            } else {
                helper.setText(R.id.tv_read, "收到");
            }
        }

        // Both targets are registered for every card type, including votes whose label reads as
        // statistics.
        helper.addOnClickListener(R.id.bt_read);// 已阅
        helper.addOnClickListener(R.id.card_view_new_home);// card view
    }

    /**
     * Fills the type 15 admin activity card from the ActiviyEntity parsed out of getAllContent,
     * then adds the sign-up count, a join toggle, delete and count-row click targets.
     */
    private void handleManageActive(BaseViewHolder helper, HomeNotify scoreSend) {
        ActiviyEntity activiyEntity = GsonUtil.parseJsonWithGson(scoreSend.getAllContent(), ActiviyEntity.class);

        comActiveCardView(helper, activiyEntity);
        //报名
        int total = activiyEntity.getTotalCount();
        int current = activiyEntity.getPartInCount();
        // Shows partInCount over totalCount, for example 12 joined of 40 gives "报名数  12/40".
        helper.setText(R.id.tv_join_count, new StringBuilder().append("报名数  ").append(current).append("/"+total));
        // Whether the viewer has joined is read from the HomeNotify's comment count, not from the
        // entity: a count above 0 counts as joined. setGone shows the view when its flag is true,
        // so the join icon appears only while not joined.
        helper.setGone(R.id.img_join, scoreSend.getCommentCount() <= 0);


        if (scoreSend.getCommentCount() > 0) {
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.black));
            helper.setText(R.id.tv_join, "取消报名");
        } else {
            helper.setText(R.id.tv_join, "报名");
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.notify_aj_join));
        }
        helper.addOnClickListener(R.id.join);
        helper.addOnClickListener(R.id.delete_activity);
        helper.addOnClickListener(R.id.rl_join_count);

        // 是否显示label
        if (activiyEntity.getVisiblePermission() != 2 || Constant.AppForStudent) {
            helper.setGone(R.id.label, false);
        } else {
            helper.setGone(R.id.label, true);
        }
        // Runs after comActiveCardView has set the time from getTime, so the submit time is what
        // stays on screen; moving this above the builder call would bring back getTime.
        helper.setText(R.id.time,activiyEntity.getSubmitTime());
    }

    /**
     * Fills the type 13 teacher activity card: the sign-up count as current/total plus delete and
     * count-row targets, with no join button.
     */
    private void handleTeacherActive(BaseViewHolder helper, HomeNotify scoreSend) {
        ActiviyEntity activiyEntity = GsonUtil.parseJsonWithGson(scoreSend.getAllContent(), ActiviyEntity.class);

        comActiveCardView(helper, activiyEntity);
        //报名
        int total = activiyEntity.getTotalCount();
        int current = activiyEntity.getPartInCount();
        helper.setText(R.id.tv_join_count, new StringBuilder().append("报名数  ").append(current).append("/"+total));
        helper.addOnClickListener(R.id.delete_activity);
        helper.addOnClickListener(R.id.rl_join_count);

        // 是否显示label
        if (activiyEntity.getVisiblePermission() == 2 && !Constant.AppForStudent) {
            helper.setGone(R.id.label, true);
        } else {
            helper.setGone(R.id.label, false);
        }
        helper.setText(R.id.time,activiyEntity.getSubmitTime());
    }

    /**
     * Fills the type 14 parent activity card: only the join button, whose text, background and
     * text color all switch on the comment count (above 0 means already joined).
     */
    private void handleParentActive(BaseViewHolder helper, HomeNotify scoreSend) {
        ActiviyEntity activiyEntity = GsonUtil.parseJsonWithGson(scoreSend.getAllContent(), ActiviyEntity.class);

        comActiveCardView(helper, activiyEntity);
        // 报名
        helper.addOnClickListener(R.id.join);
        helper.setGone(R.id.img_join, scoreSend.getCommentCount() <= 0);
        if (scoreSend.getCommentCount() > 0) {
            helper.setText(R.id.tv_join, "取消报名");
            helper.setBackgroundColor(R.id.join, mContext.getResources().getColor(R.color.notify_aj_text_title2));
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.notify_aj_text_title1));
        } else {
            helper.setText(R.id.tv_join, "报名");
            helper.setBackgroundColor(R.id.join, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.notify_aj_join));
        }

        // 是否显示label
        if (activiyEntity.getVisiblePermission() != 2 || Constant.AppForStudent) {
            helper.setGone(R.id.label, false);
        } else {
            helper.setGone(R.id.label, true);
        }
        helper.setText(R.id.time,activiyEntity.getSubmitTime());

    }


    // new card view
    private void comActiveCardView(BaseViewHolder helper, ActiviyEntity item) {


        final ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(),avatar);

        helper.setText(R.id.come, item.getGroupName());
        helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));
        IconFontUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubject());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.title, item.getTitle());

        // expanText
        final ExpanText expanText = helper.getView(R.id.expan_text);
        expanText.setText(item.getContent());
        // The click toggles by current height: more than 4 max lines counts as expanded and
        // collapses to 3, otherwise it expands to 1000000 lines. Starting at 3, one click gives
        // 1000000 and the next gives 3 again.
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(expanText.getMaxLines() > 4){
            		expanText.setMaxLines(3);
            	}else{
            		expanText.setMaxLines(1000000);
            	}
                
            }
        });

        // image
        // 图片区域 // ninegrid
        NineGridView nineGridView = helper.getView(R.id.nine_gride);

        // Thumbnail and full image use the same URL. Each ImageInfo is added to the list and the
        // grid adapter is built right away, while Glide loads the bitmap asynchronously only to
        // measure it, so any size set in the callback changes an object the adapter already holds.
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : item.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Only images more than three times taller than wide are marked. For
                    // example, 100x300 gives 3 and is skipped, while 100x350 gives 3.5 and is marked.
                    if ((float) height/width > 3){//图片长宽比大约 > 3

                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);

                    }
                }
            });
            imageInfo.add(info);
        }

        // An empty image list hides the grid, so no adapter is set for it.
        if (imageInfo.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            nineGridView.setVisibility(View.GONE);
        }


        // Only the first video is used, with its preview image and video URL set separately.
        VideoItem videoItem = helper.getView(R.id.video_item);
        if(!item.getVideoList().isEmpty()){
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setPreviewUrl(item.getVideoList().get(0).getImageUrl());
            videoItem.setVideoUrl(item.getVideoList().get(0).getVideoUrl());
        }else{
            videoItem.setVisibility(View.GONE);
        }




    }

    /**
     * Fills the type 12 admin vote card: the shared vote body, the vote button state from
     * setVoteText, and vote and delete click targets.
     */
    private void handlePiaoManage(BaseViewHolder helper, HomeNotify scoreSend) {
        AppVoteDTO appVoteDTO = GsonUtil.parseJsonWithGson(scoreSend.getAllContent(), AppVoteDTO.class);

        comVoteCardView(helper, appVoteDTO);
        setVoteText(scoreSend, appVoteDTO, (TextView) helper.getView(R.id.vote_tv), (ImageView) helper.getView(R.id.vote_iv));
        helper.addOnClickListener(R.id.vote_bt);
        helper.addOnClickListener(R.id.delete_vote);
    }

    /**
     * Chooses one of three button states. An ended vote (flag equal to VoteOverTime) shows ended
     * plus statistics whatever isRead is. An open vote with isRead 0 shows the green vote action.
     * Any other isRead shows voted plus statistics, so isRead stands for having voted. vote_iv may
     * be null, so it is only set when given.
     */
    private void setVoteText(HomeNotify scoreSend, AppVoteDTO item, TextView vote_tv, ImageView vote_iv) {
        if (item.getVoteDeadFlag() == VoteOverTime) {
            vote_tv.setText("已结束 查看统计");
            vote_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.notify_statis), null, null, null);
            vote_tv.setTextColor(ContextCompat.getColor(mContext, R.color.notify_blue));
            if (vote_iv != null) {
                vote_iv.setImageResource(R.drawable.notify_statis);
            }
        } else {
            if (scoreSend.getIsRead() == 0) {
                vote_tv.setText("投票");
                vote_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.notify_vote), null, null, null);
                vote_tv.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                if (vote_iv != null) {
                    vote_iv.setImageResource(R.drawable.notify_vote);
                }
            } else {
                vote_tv.setText("已投票 查看统计");
                vote_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.notify_statis), null, null, null);
                vote_tv.setTextColor(ContextCompat.getColor(mContext, R.color.notify_blue));
                if (vote_iv != null) {
                    vote_iv.setImageResource(R.drawable.notify_statis);
                }
            }
        }
    }

    /**
     * Fills the type 10 teacher vote card: no vote button state, just statistics and delete
     * targets.
     */
    private void handlePiaoTeacher(BaseViewHolder helper, HomeNotify scoreSend) {
        AppVoteDTO appVoteDTO = GsonUtil.parseJsonWithGson(scoreSend.getAllContent(), AppVoteDTO.class);

        comVoteCardView(helper, appVoteDTO);
        helper.addOnClickListener(R.id.statis);// 统计
        helper.addOnClickListener(R.id.delete_vote);
    }

    /**
     * Fills the type 11 parent vote card: the shared body, the vote button state and its click
     * target; there is no delete target.
     */
    private void handlePiaoParent(BaseViewHolder helper, HomeNotify scoreSend) {
        AppVoteDTO appVoteDTO = GsonUtil.parseJsonWithGson(scoreSend.getAllContent(), AppVoteDTO.class);

        comVoteCardView(helper, appVoteDTO);

        setVoteText(scoreSend, appVoteDTO, (TextView) helper.getView(R.id.vote_tv), (ImageView) helper.getView(R.id.vote_iv));

        helper.addOnClickListener(R.id.vote_bt);

    }

    // vote card view
    private void comVoteCardView(BaseViewHolder helper, AppVoteDTO item) {
        final ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(),avatar);
        helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));

        IconFontUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubjectName());
        helper.setText(R.id.class_name, item.getGroupName());
        helper.setText(R.id.time, item.getSubmitTime());

        // label
        if (item.getVisiblePermission() == 2 && !Constant.AppForStudent) {
            helper.setGone(R.id.label, true);
        } else {
            helper.setGone(R.id.label, false);
        }
        helper.setText(R.id.title, item.getTitle());


        // An ended vote gets the end icon before the text. setCompoundDrawables draws nothing
        // without bounds, hence the explicit setBounds to the drawable's minimum size.
        if (item.getVoteDeadFlag() == VoteOverTime) {
            TextView remind = helper.getView(R.id.remind);
            remind.setText("已经结束");
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.notify_end);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            remind.setCompoundDrawables(drawable1, null, null, null);
            remind.setCompoundDrawablePadding(8);
            helper.setTextColor(R.id.remind, ContextCompat.getColor(mContext, R.color.notify_blue));

        } else {
            // The open branch resets the padding and drawables that the ended branch sets, so a
            // recycled row that last showed an ended vote loses that icon and shows the deadline
            // instead.
            TextView remind = helper.getView(R.id.remind);
            remind.setCompoundDrawablePadding(0);
            helper.setText(R.id.remind, "截止时间：" + item.getDeadTime());
            remind.setCompoundDrawables(null, null, null, null);
            helper.setTextColor(R.id.remind, ContextCompat.getColor(mContext, R.color.cColorPrimary));
        }


        // expanText
        final ExpanText expanText = helper.getView(R.id.expan_text);
        expanText.setText(item.getContent());
        // Same toggle as on activity cards: more than 4 lines collapses to 3, otherwise it expands
        // to 1000000.
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(expanText.getMaxLines() > 4){
            		expanText.setMaxLines(3);
            	}else{
            		expanText.setMaxLines(1000000);
            	}
            }
        });

        // image
        // 图片区域 // ninegrid
        NineGridView nineGridView = helper.getView(R.id.ninegrid);
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : item.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());

            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // A size is marked only when height is more than three times the width.
                    if ((float) height/width > 3){//图片长宽比大约 > 3

                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);

                    }
                }
            });

            imageInfo.add(info);
        }

        if (imageInfo.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            nineGridView.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the type 9 hot-message card: sender, title, the article it belongs to, avatar and
     * time, with the view button as click target.
     */
    private void handleHottalk(BaseViewHolder helper, HomeNotify scoreSend) {

        helper.setText(R.id.name, UserUtils.subStringStr(scoreSend.getUserName(), 10));
        helper.setText(R.id.title, scoreSend.getTitle());
        helper.setText(R.id.content, "留言文章：" + scoreSend.getSubject());
        GlideUtils.getInstance(mContext).loadCircleImageView(scoreSend.getAvatar(),(ImageView)helper.getView(R.id.avatar));
        try {
            helper.setText(R.id.time, TimeUtils.getTimeFormat(scoreSend.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
        helper.addOnClickListener(R.id.watch_details);// 查看
    }

    /**
     * Type 4 shares its layout with type 5, so both set the pic view's visibility explicitly: here
     * it is shown and clickable, and the texts come from string resources, not from the item.
     */
    private void handleTutorial(BaseViewHolder helper, HomeNotify scoreSend) {
        helper.setText(R.id.name, R.string.notify_jxm_assistant);
        helper.setText(R.id.title, R.string.notify_jxm_tutorial_title);
        helper.setImageDrawable(R.id.avatar, ContextCompat.getDrawable(mContext, R.drawable.notify_ic_jxm_assistant));
        helper.setText(R.id.content, R.string.notify_jxm_tutorial_content);
        helper.addOnClickListener(R.id.pic);// 查看
        helper.getView(R.id.pic).setVisibility(View.VISIBLE);

    }
    /**
     * Type 5 shows the item's own title and content under the fixed assistant name and avatar, and
     * hides the pic view that type 4 shows.
     */
    private void handleSystemMessage(BaseViewHolder helper, HomeNotify scoreSend) {
        helper.setText(R.id.name, R.string.notify_jxm_assistant);
        helper.setImageDrawable(R.id.avatar, ContextCompat.getDrawable(mContext, R.drawable.notify_ic_jxm_assistant));
        helper.setText(R.id.content, scoreSend.getContent());
        helper.setText(R.id.title, scoreSend.getTitle());
        helper.getView(R.id.pic).setVisibility(View.GONE);
        try {

            helper.setText(R.id.time, TimeUtils.getTimeFormat(scoreSend.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }

    }

    /**
     * Fills the shared-data card for codes 6 to 8. The owner sees the read-count row with delete
     * and read-count targets and no view button; anyone else sees the view button and no read row.
     */
    private void handleOperative(BaseViewHolder helper, HomeNotify scoreSend) {

        helper.addOnClickListener(R.id.cv_tutorial);

        if (scoreSend.isOwner()) {
            helper.getView(R.id.watch_doc).setVisibility(View.GONE);
            helper.getView(R.id.read_tr).setVisibility(View.VISIBLE);
            helper.setText(R.id.read_num, "阅读数：" + scoreSend.getReadCount());
            helper.addOnClickListener(R.id.delete);// 删除
            helper.addOnClickListener(R.id.read_num);// 阅读数
        } else {
            helper.getView(R.id.watch_doc).setVisibility(View.VISIBLE);
            helper.getView(R.id.read_tr).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.watch_doc_tv);// 查看
        }

        final ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(scoreSend.getAvatar(),avatar);
        helper.setText(R.id.name, UserUtils.subStringStr(scoreSend.getUserName(), 10));
        helper.setText(R.id.from, scoreSend.getGroupName());
        helper.setText(R.id.to, "收阅人：" + scoreSend.getSubject());
        try {

            helper.setText(R.id.time, TimeUtils.getTimeFormat(scoreSend.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }

        helper.setText(R.id.title, scoreSend.getTitle());
        // As in handleEducation, only the first image is loaded, and only when the list is
        // non-empty.
        if (scoreSend.getImageList() != null && scoreSend.getImageList().size() > 0){
            final ImageView image = helper.getView(R.id.pic);
            GlideUtils.getInstance(mContext).loadImageView(scoreSend.getImageList().get(0).getUrl(),image);
        }

    }

    /**
     * Students get the common notice body only, with no read button or read count.
     */
    private void handleStudentReceive(BaseViewHolder helper, HomeNotify scoreSend) {
        comCardView(helper, scoreSend);

    }


    /**
     * Adds the parent's read button to the common body: the isRead colors and icon, then the read
     * count, which is appended only when above 0.
     */
    private void handleParentReceive(BaseViewHolder helper, HomeNotify item) {
        comCardView(helper, item);

        if (item.getIsRead() == 1) {
            helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_checked));
            helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
            helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_checked);
        } else {
            helper.setTextColor(R.id.tv_read, ContextCompat.getColor(mContext, R.color.notify_new_unread));
            helper.setBackgroundColor(R.id.bt_read, ContextCompat.getColor(mContext, R.color.white));
            helper.setImageResource(R.id.iv_read, R.mipmap.notify_ic_lasted_uncheck);
        }
        if (item.getReadCount() > 0) {
            helper.setText(R.id.tv_read, "收到  " + item.getReadCount());
        } else {
            helper.setText(R.id.tv_read, "收到");
        }

        helper.addOnClickListener(R.id.bt_read);// 已阅
    }


    /**
     * Without a school name the label shows read over all recipients, so 12 read and 8 unread give
     * "收到 12/20"; with a school name it shows only the read count.
     */
    private void handleTeacherSend(BaseViewHolder helper, HomeNotify item) {
        comCardView(helper, item);
        if (TextUtils.isEmpty(item.getSchoolName())) {
            helper.setText(R.id.card_bottom_right, "收到 " + item.getReadCount() + "/" + (item.getReadCount() + item.getUnReadCount()));
        } else {
            helper.setText(R.id.card_bottom_right, "收到 " + item.getReadCount());
        }

        helper.addOnClickListener(R.id.delete);// 删除
        helper.addOnClickListener(R.id.preview);// 预览
    }

    // com card view
    private void comCardView(BaseViewHolder helper, HomeNotify item) {

        final ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(),avatar);
        helper.setText(R.id.come, item.getGroupName());
        if (!StringUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));
        }
        IconFontUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubject());
        try {
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }

        // A trimmed title longer than 16 characters is cut to its first 16 plus "...", so 20
        // characters show as 16 plus the dots; newlines are stripped only from titles of 16
        // characters or fewer.
        if (item.getTitle().trim().length() > 16) {
            helper.setText(R.id.title, item.getTitle().trim().substring(0, 16) + "...");
        } else {
            helper.setText(R.id.title, item.getTitle().trim().replaceAll("\n", ""));
        }


        // expanText
        final ExpanText expanText = helper.getView(R.id.expan_text);
        // Resetting max and default lines to 4 on each bind makes a recycled view that was
        // expanded start collapsed again.
        expanText.setMaxLines(4);
        expanText.setDefaultLines(4);
        expanText.setText(item.getContent().trim().replaceAll("\n", ""));
        // Thresholds differ from the vote and activity cards: more than 5 lines collapses to 4,
        // otherwise it expands to 1000000.
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(expanText.getMaxLines() > 5){
            		expanText.setMaxLines(4);
            	}else{
            		expanText.setMaxLines(1000000);
            	}
            }
        });

        // Visibility is decided on the untrimmed content, after the trimmed text has already been
        // set.
        if (!TextUtils.isEmpty(item.getContent())) {
            expanText.setVisibility(View.VISIBLE);
        } else {
            expanText.setVisibility(View.GONE);
        }

        // 图片区域 // ninegrid
        NineGridViewCopy nineGridView = helper.getView(R.id.nine_gride);
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : item.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // For example, 100x300 gives 3 and is not marked, while 100x350 gives 3.5.
                    if ((float) height/width > 3){//图片长宽比大约 > 3

                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);

                    }
                }
            });
            imageInfo.add(info);
        }

        // The grid adapter is set only when images exist; an image attachment further down can
        // still reveal the grid.
        if (imageInfo.size() == 0) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
        }


        // video
        VideoItem videoItem = helper.getView(R.id.video_item);
        // Uses setItem with the first video's preview and URL, unlike the activity card, which
        // sets them separately.
        if(!item.getVideoList().isEmpty()){
            videoItem.setVisibility(View.VISIBLE);
            VideoBean videoBean = item.getVideoList().get(0);
            videoItem.setItem(videoBean.getImageUrl(), videoBean.getVideoUrl());

        }else{
            videoItem.setVisibility(View.GONE);
        }

        // voice
        if(!item.getVoiceList().isEmpty()){

            helper.getView(R.id.iv_voice).setTag(item.getVoiceList().get(0).getUrl());
            helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener((ImageView) helper.getView(R.id.iv_voice), (Activity) mContext));

        }

        // The voice icon shows only when a voice exists. This runs before the attachment switch,
        // because a voice attachment (case 3) shows it again afterwards.
        helper.setGone(R.id.iv_voice, !item.getVoiceList().isEmpty());

        // attachements
        if(item.getAttachements().isEmpty()){
            helper.getView(R.id.iv_doc).setVisibility(View.GONE);
            helper.getView(R.id.tv_doc_name).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.iv_doc).setVisibility(View.VISIBLE);
            // 显示附件名称
            if (!TextUtils.isEmpty(item.getAttachements().get(0).getFlnm())) {
                helper.getView(R.id.tv_doc_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_doc_name, item.getAttachements().get(0).getFlnm());
            }else{
                helper.getView(R.id.tv_doc_name).setVisibility(View.GONE);
            }

            // 按附件类型显示
            switch (FileUtils.getInstance().getType(item.getAttachements().get(0).getUrl())) {
                // An image attachment is appended to the same list the grid shows, then the
                // adapter is rebuilt, so two images plus an image attachment give a grid of three,
                // and an attachment alone reveals the grid.
                case 1:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    // 图片
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(item.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(item.getAttachements().get(0).getUrl());
                    imageInfo.add(info);
                    nineGridView.setVisibility(View.VISIBLE);
                    nineGridView.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
                    break;
                // A video attachment replaces the video set above, using its URL as both the video
                // and the preview.
                case 2:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    // 视频

                    videoItem.setVisibility(View.VISIBLE);
                    videoItem.setVideoUrl(item.getAttachements().get(0).getUrl());
                    videoItem.setPreviewUrl(item.getAttachements().get(0).getUrl());

                    break;
                // A voice attachment replaces any voice tag and listener set above.
                case 3:
                    // 语音

                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    helper.getView(R.id.iv_voice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_voice).setTag(item.getAttachements().get(0).getUrl());
                    helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener((ImageView) helper.getView(R.id.iv_voice), (Activity) mContext));

                    break;
                // Codes 4 to 8 keep the document icon and only choose its picture; any other code
                // gets the unknown-type picture.
                case 4:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_ppt);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_exl);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_doc);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_pdf);
                    break;
                case 8:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_txt);
                    break;
                default:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_uk);
                    break;
            }
            // Registered for any non-empty attachment list, even when the icon was hidden for an
            // image, video or voice.
            helper.addOnClickListener(R.id.iv_doc);// 附件

        }

    }


    /**
     * Builds the body for card types other than 1 and 15. It differs from comCardView in that an
     * empty group name hides the group view while keeping its space, class-album cards (type 11)
     * show the subject as plain text limited by subStringStr with 8, and content goes into a plain
     * TextView with newlines removed and no expand toggle.
     */
    private void comNewHomeCardView(BaseViewHolder helper, HomeNotify item) {

        final ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(),avatar);

        if (TextUtils.isEmpty(item.getGroupName())) {
            helper.setVisible(R.id.come, false);
        } else {
            helper.setText(R.id.come, item.getGroupName());
            helper.setVisible(R.id.come, true);
        }
        if (!StringUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));
        }
        if (item.getCardType() == 11) {//班级相册
            helper.setText(R.id.subject, UserUtils.subStringStr(item.getSubject(), 8));
        } else {
            IconFontUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubject());
        }
        try {
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }

        if (item.getTitle().trim().length() > 16) {
            helper.setText(R.id.title, item.getTitle().trim().substring(0, 16) + "...");
        } else {
            helper.setText(R.id.title, item.getTitle().trim().replaceAll("\n", ""));
        }
        final TextView expan_text = helper.getView(R.id.expan_text);
        // Text is set only when content is non-empty; otherwise the view is hidden and keeps its
        // old text.
        if (!TextUtils.isEmpty(item.getContent())) {
            expan_text.setText(item.getContent().trim().replaceAll("\n", ""));
            expan_text.setVisibility(View.VISIBLE);
        } else {
            expan_text.setVisibility(View.GONE);
        }


        // 图片区域 // ninegrid
        NineGridViewCopy nineGridView = helper.getView(R.id.nine_gride);
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : item.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Only images more than three times taller than wide are marked.
                    if ((float) height/width > 3){//图片长宽比大约 > 3

                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);

                    }
                }
            });
            imageInfo.add(info);
        }

        // Same grid, video, voice and attachment steps as comCardView, in the same order, which
        // the voice and image attachment cases rely on.
        if (imageInfo.size() == 0) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
        }

        // video
        VideoItem videoItem = helper.getView(R.id.video_item);
        if(!item.getVideoList().isEmpty()){
            videoItem.setVisibility(View.VISIBLE);

            VideoBean videoBean = item.getVideoList().get(0);
            videoItem.setItem(videoBean.getImageUrl(), videoBean.getVideoUrl());

        }else{
            videoItem.setVisibility(View.GONE);
        }

        // voice
        if(!item.getVoiceList().isEmpty()){

            helper.getView(R.id.iv_voice).setTag(item.getVoiceList().get(0).getUrl());
            helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener((ImageView) helper.getView(R.id.iv_voice), (Activity) mContext));

        }

        helper.setGone(R.id.iv_voice, !item.getVoiceList().isEmpty());

        // attachements
        if (item.getAttachements().isEmpty()) {
            helper.getView(R.id.iv_doc).setVisibility(View.GONE);
            helper.getView(R.id.tv_doc_name).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.iv_doc).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getAttachements().get(0).getFlnm())) {
                helper.getView(R.id.tv_doc_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_doc_name, item.getAttachements().get(0).getFlnm());
            }else{
                helper.getView(R.id.tv_doc_name).setVisibility(View.GONE);
            }

            // 按附件类型显示
            switch (FileUtils.getInstance().getType(item.getAttachements().get(0).getUrl())) {
                case 1:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    // 图片
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(item.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(item.getAttachements().get(0).getUrl());
                    imageInfo.add(info);
                    nineGridView.setVisibility(View.VISIBLE);
                    nineGridView.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
                    break;
                case 2:
                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    // 视频

                    videoItem.setVisibility(View.VISIBLE);
                    videoItem.setVideoUrl(item.getAttachements().get(0).getUrl());
                    videoItem.setPreviewUrl(item.getAttachements().get(0).getUrl());

                    break;
                case 3:
                    // 语音

                    helper.getView(R.id.iv_doc).setVisibility(View.GONE);
                    helper.getView(R.id.iv_voice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_voice).setTag(item.getAttachements().get(0).getUrl());
                    helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener((ImageView) helper.getView(R.id.iv_voice), (Activity) mContext));

                    break;
                case 4:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_ppt);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_exl);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_doc);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_pdf);
                    break;
                case 8:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_txt);
                    break;
                default:
                    helper.setImageResource(R.id.iv_doc, R.drawable.notify_uk);
                    break;
            }
            helper.addOnClickListener(R.id.iv_doc);// 附件

        }

    }

    /**
     * Shows a document in DocActivity by its absolute path. The local file name is taken from the
     * URL, so two URLs ending in the same name resolve to the same file and the second is never
     * downloaded.
     */
    private void openDoc(String url) {
        AbRequestParams params = new AbRequestParams();
        String cookie = SPManager.getInstance().getUserCookie();
        // The stored user cookie is sent as a Cookie header only when present, and only the
        // download request uses it.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String fileNameFromUrl = AbFileUtil.getFileNameFromUrl(url);
        Log.d(TAG, "fileNameFromUrl：" + fileNameFromUrl);
        // The file is looked for under external storage plus the library's download folder; a hit
        // opens it at once with no network request.
        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileNameFromUrl);
        if (file.exists()) {
            Log.d(TAG, "filePath：" + file.getAbsolutePath());

            Intent intent = new Intent(mContext, DocActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            mContext.startActivity(intent);
        } else {

            Log.d(TAG, "文件没有下载过！！");
            // The download is sent as a POST. A toast shows while it starts; on success the
            // received file's path is sent to DocActivity, and on failure only a toast is shown
            // and nothing is opened.
            AbHttpUtil.getInstance(mContext).post(url, params,
                    new AbFileHttpResponseListener() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Toast.makeText(mContext, "附件正在加载...", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(int statusCode, File file) {
                            super.onSuccess(statusCode, file);
                            Log.d(TAG, "file name:" + file.getAbsolutePath());
                            Intent intent = new Intent(mContext, DocActivity.class);
                            intent.putExtra("path", file.getAbsolutePath());
                            mContext.startActivity(intent);

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            super.onFailure(statusCode, content, error);
                            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                        }


                    });
        }

    }






}

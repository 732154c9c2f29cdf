/*
 * Renders a feed of activity posts in three row layouts chosen by MultiNotifyType: own, chief and
 * common. convert takes the ActiviyEntity from each item and calls the handler for its type. Each
 * handler first calls comCardView to fill the shared card: avatar, group, name, subject, time,
 * title, collapsible text, image grid and first video. It then adds its own parts, such as the
 * sign-up count, join state, click targets and label. Clicks are registered with
 * addOnClickListener, so the adapter's child-click listener receives them.
 */
package com.fenvofen.activity_join.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.bean.ActiviyEntity;
import com.fenvofen.activity_join.bean.MultiNotifyType;
import com.fenvofen.activity_join.common.Constant;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MultiMainAdapter extends BaseMultiItemQuickAdapter<MultiNotifyType, BaseViewHolder> {
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();


    /**
     * Each item's type is looked up in these mappings to choose the layout it is inflated from.
     */
    public MultiMainAdapter(List<MultiNotifyType> data) {
        super(data);
        addItemType(MultiNotifyType.IS_OWN, R.layout.aj_parent_receive_item);
        addItemType(MultiNotifyType.IS_CHIEF, R.layout.aj_teacher_send_item);
        addItemType(MultiNotifyType.IS_COMMON, R.layout.aj_student_receive_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiNotifyType item) {
        ActiviyEntity scoreSend = item.getResult();
        // Types other than the three registered ones bind nothing.
        switch (helper.getItemViewType()) {
            case MultiNotifyType.IS_OWN:
                handleParentReceive(helper, scoreSend);
                break;

            case MultiNotifyType.IS_CHIEF:
                handleTeacherSend(helper, scoreSend);
                break;

            case MultiNotifyType.IS_COMMON:
                handleStudentReceive(helper, scoreSend);
                break;


            default:
                break;
        }
    }

    /**
     * 学生端接收
     */
    private void handleStudentReceive(BaseViewHolder helper, ActiviyEntity item) {
        // Common-type rows get the shared card plus a join button, but no sign-up count and no
        // delete target.
        comCardView(helper, item);
        helper.addOnClickListener(R.id.join);

        boolean isPartIn = item.isPartIn();
        // setGone takes a visible flag, so the join icon shows only while the user has not signed
        // up.
        helper.setGone(R.id.img_join, !item.isPartIn());

        // Both branches set text, background and colour, so a recycled row never keeps the other
        // state.
        if (isPartIn) {
            helper.setText(R.id.tv_join, "取消报名");
            helper.setBackgroundColor(R.id.join, mContext.getResources().getColor(R.color.aj_text_title2));
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.aj_text_title1));
        } else {
            helper.setText(R.id.tv_join, "报名");
            helper.setBackgroundColor(R.id.join, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.aj_join));

        }

        // The label is visible only when visiblePermission is 2 and Constant.AppForStudent is
        // false.
        helper.setGone(R.id.label, item.getVisiblePermission() == 2 && !Constant.AppForStudent);
        // This overwrites the formatted time that comCardView just wrote to R.id.time with the raw
        // submit time.
        helper.setText(R.id.time, item.getSubmitTime());


    }

    /**
     * 家长端接收
     */
    private void handleParentReceive(BaseViewHolder helper, ActiviyEntity item) {

        comCardView(helper, item);
        int total = item.getTotalCount();
        // For example, 3 sign-ups out of 20 display as 报名数  3/20.
        int current = item.getPartInCount();
        helper.setText(R.id.tv_join_count, "报名数  " + current + "/" + total);
        // Own-type rows offer delete and the count area as click targets, but no join button.
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_join_count);
        helper.setGone(R.id.label, item.getVisiblePermission() == 2 && !Constant.AppForStudent);
        helper.setText(R.id.time, item.getSubmitTime());


    }

    /**
     * 老师发送
     */

    private void handleTeacherSend(BaseViewHolder helper, ActiviyEntity item) {

        comCardView(helper, item);

        int total = item.getTotalCount();
        int current = item.getPartInCount();
        helper.setText(R.id.tv_join_count, "报名数  " + current + "/" + total);

        // Unlike the common row, only the text colour changes here; the join background keeps
        // whatever the layout gives it.
        boolean isPartIn = item.isPartIn();
        helper.setGone(R.id.img_join, !item.isPartIn());
        if (isPartIn) {
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.black));
            helper.setText(R.id.tv_join, "取消报名");

        } else {
            helper.setText(R.id.tv_join, "报名");
            helper.setTextColor(R.id.tv_join, mContext.getResources().getColor(R.color.aj_join));

        }

        // Chief-type rows register all three click targets: join, delete and the count area.
        helper.addOnClickListener(R.id.join);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_join_count);

        helper.setGone(R.id.label, item.getVisiblePermission() == 2 && !Constant.AppForStudent);
        helper.setText(R.id.time, item.getSubmitTime());


    }

    /**
     * Fills the views all three layouts share, so every layout must contain each id used here.
     */
    private void comCardView(BaseViewHolder helper, ActiviyEntity item) {
        ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), avatar);

        helper.setText(R.id.come, item.getGroupName());
        helper.setText(R.id.name, UserUtils.subStringStr(item.getUserName(), 10));
        IconFontUtils.getIns().setSubject(mContext, helper.<TextView>getView(R.id.subject), item.getSubject());
        try {
            // If parsing fails, R.id.time is cleared, so a recycled row never shows another
            // item's time.
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }

        helper.setText(R.id.title, item.getTitle());

        final ExpanText expanText = helper.getView(R.id.expan_text);
        expanText.setText((item.getContent()));
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles the text. Above 4 max lines it collapses to 3; otherwise it
                // expands to 1000000, which is effectively unlimited. A 3-line text therefore
                // expands on the first tap and collapses on the next.
                if (expanText.getMaxLines() > 4) {
                    expanText.setMaxLines(3);
                } else {
                    expanText.setMaxLines(1000000);
                }
            }
        });

        //九宫格
        NineGridView nineGridView = helper.getView(R.id.nine_gride);
        // Builds one ImageInfo per image, using the same URL for both thumbnail and full size.
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean : item.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // The bitmap loads asynchronously, so width and height may be set on info after
            // imageInfo has already been handed to the grid adapter.
            Glide.with(mContext)
                    .asBitmap()
                    .load(imageBean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            final int width = resource.getWidth();
                            final int height = resource.getHeight();
                            // For example, 1000x3500 gives 3.5 and passes, while 1000x3000 gives 3
                            // and does not.
                            if ((float) height / width > 3) {
                                info.setImageViewWidth(width);
                                info.setImageViewHeight(height);
                            }
                        }
                    });


            imageInfo.add(info);
        }

        // An empty image list hides the grid, so a recycled row does not keep another item's
        // images.
        if (imageInfo.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

        } else {
            nineGridView.setVisibility(View.GONE);
        }

        //视频展示
        final VideoItem videoItem = helper.getView(R.id.video_item);
        // Only the first video is shown; its preview image and video URL come from the same entry.
        if (!item.getVideoList().isEmpty()) {
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setPreviewUrl(item.getVideoList().get(0).getImageUrl());
            videoItem.setVideoUrl(item.getVideoList().get(0).getVideoUrl());
        } else {
            videoItem.setVisibility(View.GONE);
        }


    }
}

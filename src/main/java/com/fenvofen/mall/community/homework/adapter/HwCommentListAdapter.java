/*
 * Renders each homework comment as a row with avatar, name, text, a relative time, at most one
 * media block chosen by data.type, nested replies and a reply button. getXView reuses recycled
 * rows through a ViewHolder kept in the view's tag. It hides every media container before showing
 * the one that matches the type: 1 image, 2 video, 3 voice. Tapping a nested reply or the reply
 * button opens HwCommentActivity with the same bundle: the comment itself, its contactId and id,
 * and the role passed to the constructor.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.homework.HwCommentActivity;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 作业评论列表适配器
 */

public class HwCommentListAdapter extends FLBaseAdapter<HwCommentDataBean.HwCommentData> {

    /**
     * Serves as the Glide context, the activity that starts the image browser, video player and
     * comment screens, and the source of the font asset.
     */
    private final AbActivity mContext;
    /**
     * Never read here except to forward unchanged as "comment_role" when a comment screen is
     * opened.
     */
    private int mCommentRole;
    /**
     * Reassigned on every bind of an image or video row, so it refers only to the most recently
     * built grid adapter; each row's grid keeps its own through setAdapter.
     */
    private ChildWeiboImageNineGridViewAdapter mNineGridViewAdapter;
    /**
     * Likewise replaced on each bind of a row that has replies; each nested list keeps its own
     * adapter.
     */
    private HwSubCommentAdapter mSubCommentAdapter;

    public HwCommentListAdapter(AbActivity context, int commentRole) {
        super(context);
        mContext = context;
        mCommentRole = commentRole;
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when nothing is recycled; otherwise the holder comes back from
        // the tag set here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hw_comment_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final because the click listeners below capture this item, so a tap always
        // refers to the comment bound at that moment.
        final HwCommentDataBean.HwCommentData data = getItem(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(data.userUrl, holder.mIvAvatar);
        holder.mTvName.setText(data.userName);
        holder.mTvContent.setText(data.description);
        holder.mTvStatus.setTextColor(Color.parseColor("#bcbcbc"));

        // dateTime must match "yyyy-MM-dd HH:mm:ss". On a ParseException the error is logged
        // and mTvStatus is cleared.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = sdf.parse(data.dateTime);
            String resultStr = TimeDateUtils.format(date);
            holder.mTvStatus.setText(resultStr);
        } catch (ParseException e) {
            holder.mTvStatus.setText("");
            e.printStackTrace();
            Logger.e("commit list item, format date EX : " + e.getMessage());
        }

        // A recycled row may still show another type's media, so everything is hidden first. For
        // example, reusing an image row for a voice comment would otherwise leave the old photo
        // grid visible. mLlFileItem is only ever hidden here.
        holder.mLlGvPhoto.setVisibility(View.GONE);
        holder.mGvPhoto.setVisibility(View.GONE);
        holder.mIvVoice.setVisibility(View.GONE);
        holder.mLlFileItem.setVisibility(View.GONE);

        // 图片或者视频类型作业
        if (data.type == 1 || data.type == 2) {
            holder.mLlGvPhoto.setVisibility(View.VISIBLE);
            holder.mGvPhoto.setVisibility(View.VISIBLE);
            List<WeiboFileEntity> mediaList = new ArrayList<>();
            // 图片类型
            if (data.type == 1) {
                WeiboFileEntity item = new WeiboFileEntity();
                item.imageUrl = data.fileUrl;
                mediaList.add(item);
            }
            // 视频类型
            else if (data.type == 2) {
                WeiboFileEntity item = new WeiboFileEntity();
                // The video entry gets type 1 and uses the cover as its image; in onItemClick,
                // case 1 is the branch that opens the video player.
                item.type = 1;
                item.sourceUrl = data.fileUrl;
                item.imageUrl = data.cover;
                mediaList.add(item);
            }
            // A fresh grid adapter is created on every bind, so a recycled row never keeps the
            // previous item's media list.
            mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);
            holder.mGvPhoto.setAdapter(mNineGridViewAdapter);
            holder.mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index, int type) {
                    switch (type) {
                        case 0: {
                            // The browser receives a single-URL array, so it only ever shows this
                            // comment's one image.
                            ImageUtils.imageBrower(mContext, index, new String[]{data.fileUrl});
                            break;
                        }
                        case 1: {
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            // The player gets the video URL, not the cover shown in the grid.
                            intent.putExtra("videoUrl", data.fileUrl);
                            mContext.startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
        // 音频类型
        if (data.type == 3) {
            holder.mLlGvPhoto.setVisibility(View.VISIBLE);
            holder.mIvVoice.setVisibility(View.VISIBLE);
            //语音
            holder.mIvVoice.setTag(data.fileUrl);
            holder.mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(holder.mIvVoice, mContext));
        }
        // 子评论列表
        if (data.alist.size() > 0) {
            holder.mSubDividerLine.setVisibility(View.VISIBLE);
            mSubCommentAdapter = new HwSubCommentAdapter(getContext());
            mSubCommentAdapter.reFreshItem(data.alist);
            holder.mNslvSubComment.setAdapter(mSubCommentAdapter);
            holder.mNslvSubComment.setVisibility(View.VISIBLE);
            // The tapped position is ignored; any nested reply opens the thread of this top-level
            // comment.
            holder.mNslvSubComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hw_comment_data", data);
                    bundle.putString("hw_id", data.contactId);
                    bundle.putString("first_comment_id", data.id);
                    bundle.putInt("comment_role", mCommentRole);
                    mContext.startActivity(new Intent(mContext, HwCommentActivity.class).putExtras(bundle));
                }
            });
        } else {
            holder.mNslvSubComment.setVisibility(View.GONE);
            holder.mSubDividerLine.setVisibility(View.GONE);
        }

        //  回复功能处理
        holder.mTvReply.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont.ttf"));
        // This bundle is identical to the one built for nested-reply taps, so both paths open the
        // same comment screen.
        holder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("hw_comment_data", data);
                bundle.putString("hw_id", data.contactId);
                bundle.putString("first_comment_id", data.id);
                bundle.putInt("comment_role", mCommentRole);
                mContext.startActivity(new Intent(mContext, HwCommentActivity.class).putExtras(bundle));
            }
        });
        return convertView;
    }

    /**
     * ButterKnife's generated binding class fills these fields. The Unbinder is discarded, so the
     * views stay referenced for as long as the holder lives in the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.iv_avatar_commit_list_item)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name_commit_list_item)
        TextView mTvName;
        @BindView(R.id.tv_content_commit_list_item)
        TextView mTvContent;
        @BindView(R.id.tv_status_commit_list_item)
        TextView mTvStatus;
        @BindView(R.id.gv_photo_commit_list_item)
        BoxCommonImageLayout mGvPhoto;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.iv_file_type)
        ImageView mIvFileType;
        @BindView(R.id.tv_file_title)
        TextView mTvFileTitle;
        @BindView(R.id.ll_file_item)
        LinearLayout mLlFileItem;
        @BindView(R.id.ll_gv_photo_commit_list_item)
        LinearLayout mLlGvPhoto;
        @BindView(R.id.nslv_sub_comment)
        NoScrollListView mNslvSubComment;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.view_divider_sub_reply)
        View mSubDividerLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

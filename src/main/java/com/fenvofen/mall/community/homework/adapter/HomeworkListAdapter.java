/*
 * Feeds a RecyclerView with homework cards built from a list of HwListDataBean.HwDetailData items.
 * Every row inflates the same card layout. onBindViewHolder then fills in the text, picks an
 * action-bar layout from the adapter's type constant and the item's type, shows images or a video,
 * a voice button and a file row, and attaches click handlers. These handlers open the detail,
 * edit, sign, quiz or commit screens. Because holders are recycled, each bind first hides the
 * media views and removes the action-row listeners it does not set.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.homework.HomeworkFragment;
import com.fenvofen.mall.community.homework.HwCommitActivity;
import com.fenvofen.mall.community.homework.HwCreateActivity;
import com.fenvofen.mall.community.homework.HwDetailActivity;
import com.fenvofen.mall.community.homework.HwQuizActivity;
import com.fenvofen.mall.community.homework.HwSignListActivity;
import com.fenvofen.mall.community.homework.model.HwCreatePostDto;
import com.fenvofen.mall.community.homework.model.HwListDataBean;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 作业列表页面的适配器
 */

public class HomeworkListAdapter extends RecyclerView.Adapter<HomeworkListAdapter.ViewHolder> {

    /**
     * Values for mType. TYPE_ADULT shows counts and clickable actions for items whose type is 1;
     * any other value takes the reduced child layout in onBindViewHolder.
     */
    public static final int TYPE_ADULT = 1;
    public static final int TYPE_CHILD = 2;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly, so the caller must notify the adapter after changing it.
     */
    private final List<HwListDataBean.HwDetailData> mDataList;
    private AbActivity mContext;
    private final int mType;
    /**
     * Replaced on each bind that has images or a video, so it refers only to the grid adapter of
     * the most recently bound media row.
     */
    private ChildWeiboImageNineGridViewAdapter mNineGridViewAdapter;
    /**
     * Set only by the four-argument constructor. When present, the edit screen is started through
     * it, so the fragment rather than the activity receives the REQUEST_CODE_MODIFY_HW result.
     */
    private HomeworkFragment mFragment;



    /**
     * Leaves mFragment null, so edit results go to the hosting activity.
     */
    public HomeworkListAdapter(AbActivity context, List<HwListDataBean.HwDetailData> mDataList, int type) {
        this.mContext = context;
        this.mDataList = mDataList;
    	this.mType = type;
    }
    
    public HomeworkListAdapter(AbActivity context, List<HwListDataBean.HwDetailData> mDataList, int type, HomeworkFragment f) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mType = type;
        this.mFragment = f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row uses the same card layout; it is inflated without
        // attaching to parent, as RecyclerView requires.
        return new ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_homework_list_new_design_send, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final HwListDataBean.HwDetailData data = mDataList.get(position);

        //管理员图像
        GlideUtils.getInstance(mContext).loadCircleImageView(data.adminUrl, holder.mIvAvatar);
        // Item type 1 labels the recipient with a send-to prefix; any other type labels it as the
        // source.
        if (data.type == 1) {
            holder.mTvSendTo.setText("发送到：" + data.recipientName);
        } else {
            holder.mTvSendTo.setText("来源：" + data.recipientName);
        }

        holder.mTvCommitTime.setText("提交时间：" + data.loadTime);
        holder.mTvTeacherName.setText(data.adminName);
        holder.mTvTitle.setText(data.title);
        holder.mTvContent.setText(data.description);

        // Looks up an icon-font glyph for the subject and puts it in front of the subject name. An
        // unknown subject yields null, which is replaced by an empty string, so only the name
        // shows.
        String iconFontSubject= getIconFont(data.getSubject());

        holder.mTvSubject.setText((iconFontSubject != null ? iconFontSubject : "")+data.getSubject());

        // This font from assets is applied to the subject line and to the action icons, so the
        // glyph characters taken from the string resources render as icons.
        Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "iconfont.ttf");

        // 作业类型
        holder.mTvSubject.setTypeface(iconFont);

        // 作业状态
        if (data.status == 0) {
            // Status 0 shows the creation time in grey, reformatted by TimeDateUtils after parsing
            // with the pattern yyyy-MM-dd HH:mm:ss. A string not in that shape raises
            // ParseException, which the catch handles by emptying the label and logging the
            // message. Any other status shows the teal unpublished label.
            holder.mTvStatus.setTextColor(Color.parseColor("#bcbcbc"));
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(data.createTime);
                String resultStr = TimeDateUtils.format(date);
                holder.mTvStatus.setText(resultStr);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.mTvStatus.setText("");
                Logger.e("hw list item, format date EX : " + e.getMessage());
            }
        } else {
            holder.mTvStatus.setTextColor(Color.parseColor("#54b4b1"));
            holder.mTvStatus.setText("未发布");
        }

        // Adult lists always fill the comment count; whether the bottom action bar appears depends
        // on the item type.
        if (mType == TYPE_ADULT) {
            holder.mTvCommentCount.setText(String.valueOf(data.talkNumber));
            holder.mTvIconFontComment.setTypeface(iconFont);
            if (data.type == 1) {
                // For type 1 the commit and sign entries are shown and the comment and quiz
                // entries hidden, with only the second divider visible. The quiz count is still
                // filled even though its entry is hidden.
                holder.mLlCommit.setVisibility(View.VISIBLE);
                holder.mLlQuiz.setVisibility(View.GONE);
                holder.mLlComment.setVisibility(View.GONE);
                holder.mLlSign.setVisibility(View.VISIBLE);
                holder.mViewDivider1.setVisibility(View.GONE);
                holder.mViewDivider2.setVisibility(View.VISIBLE);
                holder.mViewDivider3.setVisibility(View.GONE);
                holder.mLlBottomAction.setVisibility(View.VISIBLE);
                holder.mViewBottomDivider.setVisibility(View.VISIBLE);
                // The count follows a label: writeNumber 3 gives " 签字 3". The commit count is
                // built the same way from loadNumber.
                holder.mTvSignCount.setText(" 签字 " + String.valueOf(data.writeNumber));
                holder.mTvQuizCount.setText(String.valueOf(data.questionNumber));
                holder.mTvCommitCount.setText(" 提交 " + String.valueOf(data.loadNumber));
                holder.mTvIconFontSign.setTypeface(iconFont);
                holder.mTvIconFontQuiz.setTypeface(iconFont);
                holder.mTvIconFontCommit.setTypeface(iconFont);
            } else {
                // Items of any other type lose the whole action bar and the divider above it.
                holder.mLlBottomAction.setVisibility(View.GONE);
                holder.mViewBottomDivider.setVisibility(View.GONE);
            }
        } else {
            // Child lists hide the comment and sign entries, the first two dividers, and the quiz
            // and commit counts. The bar itself and the third divider keep the visibility set in
            // the layout.
            holder.mLlComment.setVisibility(View.GONE);
            holder.mLlSign.setVisibility(View.GONE);
            holder.mViewDivider1.setVisibility(View.GONE);
            holder.mViewDivider2.setVisibility(View.GONE);
            holder.mTvQuizCount.setVisibility(View.GONE);
            holder.mTvCommitCount.setVisibility(View.GONE);
            holder.mTvIconFontQuiz.setTypeface(iconFont);
            holder.mTvIconFontCommit.setTypeface(iconFont);
        }

        //媒体文件 start
        holder.mLlGvPhoto.setVisibility(View.GONE);
        // All media views start hidden on each bind so that a recycled card shows no media left
        // over from another item; the blocks below reopen only what this item has.
        holder.mGvPhoto.setVisibility(View.GONE);
        holder.mIvVoice.setVisibility(View.GONE);
        holder.mLlFileItem.setVisibility(View.GONE);
        if(data.videoList.size()>0 || data.imageList.size()>0){
            //  图像或者视频存在
            holder.mLlGvPhoto.setVisibility(View.VISIBLE);
            // The media container and grid are shown when there is at least one image or video.
            holder.mGvPhoto.setVisibility(View.VISIBLE);

            List<WeiboFileEntity> mediaList = new ArrayList<>();
            // Images win: when any image exists, every image becomes a grid entry and videos are
            // not shown. Otherwise only the first video is added, marked with type 1 and carrying
            // its cover image and source URL. For two images and one video, the grid gets two
            // image entries.
            if(data.imageList.size()>0){
                for(HwCreatePostDto.Attachment it: data.imageList){
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.imageUrl = it.url;
                    mediaList.add(item);
                }
            }else if(data.videoList.size()>0 && data.videoList.size()>0){
                // 视频
                HwCreatePostDto.VideoDTO videoData = data.videoList.get(0);

                WeiboFileEntity item = new WeiboFileEntity();
                item.type = 1;
                item.sourceUrl = videoData.videoUrl;
                item.imageUrl = videoData.imageUrl;
                mediaList.add(item);
            }


            // A new grid adapter is built on every bind from the list just assembled.
            mNineGridViewAdapter =new ChildWeiboImageNineGridViewAdapter(mContext,mediaList);
            holder.mGvPhoto.setAdapter(mNineGridViewAdapter);

            holder.mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // type tells which kind of entry was tapped. 0 opens the image browser at the
                    // tapped position over the item's image URLs; 1 plays the first video's URL in
                    // the video player activity; other values do nothing.
                    switch (type) {
                        case 0:
                            ImageUtils.imageBrower(mContext, position, data.getImageUrlList());
                            break;
                        case 1: {
                            // 视频播放
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", data.videoList.get(0).videoUrl);
                            mContext.startActivity(intent);
                        }
                        break;
                    }


                }
            });


        }

        if(data.voiceList.size()>0){
            //语音
            holder.mLlGvPhoto.setVisibility(View.VISIBLE);
            // Only the first voice clip is used. Its URL is stored as the view's tag, and the
            // click listener is given that same view.
            holder.mIvVoice.setVisibility(View.VISIBLE);


            holder.mIvVoice.setTag(data.voiceList.get(0).url);
            holder.mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(holder.mIvVoice,mContext));

        }


        if(data.attachements.size()>0){
            // 文件item
            holder.mLlGvPhoto.setVisibility(View.VISIBLE);
            // Only the first attachment is shown, titled by its file name.
            holder.mLlFileItem.setVisibility(View.VISIBLE);
            final HwCreatePostDto.Attachment fileData = data.attachements.get(0);
            holder.mTvFileTitle.setText(fileData.flnm);

            // The suffix, taken from the file name, picks the icon. .png and .jpg, and likewise
            // .mp4 and .flv, must match exactly, while the office checks use contains. So .pptx,
            // .xlsx and .docx get the same icons as .ppt, .xls and .doc, and anything else gets
            // the generic icon. A null suffix sets no icon here.
            final  String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(fileData.flnm);
            if(suffixFromNetUrl!=null){
                if(suffixFromNetUrl.equals(".png") || suffixFromNetUrl.equals(".jpg"))
                    holder.mIvFileType.setImageResource(R.drawable.imgicon);
                else if(suffixFromNetUrl.equals(".mp4") || suffixFromNetUrl.equals(".flv"))
                    holder.mIvFileType.setImageResource(R.drawable.videofileicon);
                else if(suffixFromNetUrl.contains(".ppt"))
                    holder.mIvFileType.setImageResource(R.drawable.ppticon);
                else if(suffixFromNetUrl.contains(".xls"))
                    holder.mIvFileType.setImageResource(R.drawable.excelicon);
                else if(suffixFromNetUrl.contains(".doc") || suffixFromNetUrl.contains(".dot"))
                    holder.mIvFileType.setImageResource(R.drawable.wordicon);
                else
                    holder.mIvFileType.setImageResource(R.drawable.othericon);
            }
            holder.mLlFileItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row downloads the attachment from its URL, passing along the
                    // suffix computed above and the shared HTTP helper.
                    DocumentReadUtils.downloadAttach( fileData.url, suffixFromNetUrl, mContext,AbHttpUtil.getInstance(mContext));

                }
            });
        }
        //媒体文件 end

        if (mType == TYPE_ADULT && data.type == 1) {
            // Only adult lists with type 1 items get a card click. Status 0 logs an event and
            // opens the detail screen with the homework id; any other status opens the create
            // screen in modify mode with the whole item serialized into the extras.
            holder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.status == 0) {
                        MobclickAgent.onEvent(mContext,"hw_click_card_view_to_detail");
                        Bundle bundle = new Bundle();
                        bundle.putString("hw_id", data.id);
                        if (mType == TYPE_CHILD) {
                            bundle.putBoolean("is_child", true);
                        }
                        mContext.openActivity(HwDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("homework_data", data);
                        Intent intent = new Intent(mContext, HwCreateActivity.class).putExtra("isModifyHw",
                                true).putExtras(bundle);
                        // With a fragment, the result is delivered to the fragment's
                        // onActivityResult under REQUEST_CODE_MODIFY_HW; without one, it goes to
                        // the activity with the same request code.
                        if (mFragment != null)
                            mFragment.startActivityForResult(intent, HomeworkFragment.REQUEST_CODE_MODIFY_HW);
                        else
                            mContext.startActivityForResult(intent, HomeworkFragment.REQUEST_CODE_MODIFY_HW);
                    }
                }
            });
        } else {
            // Other rows turn off click handling on the card instead of replacing its listener.
            holder.mCardView.setClickable(false);
        }

        // The action entries navigate only for a status 0, type 1 item in an adult list. Each logs
        // an analytics event first and passes the homework id under hw_id.
        if (data.status == 0 && mType == TYPE_ADULT && data.type == 1) {
            holder.mLlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"hw_click_card_view_comment");
                    Bundle bundle = new Bundle();
                    bundle.putString("hw_id", data.id);
                    mContext.openActivity(HwDetailActivity.class, bundle);
                }
            });

            holder.mLlSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"hw_click_card_view_sign");
                    mContext.startActivity(new Intent(mContext, HwSignListActivity.class).putExtra("hw_id", data.id));
                }
            });

            holder.mLlQuiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"hw_click_card_view_quiz");
                    mContext.startActivity(new Intent(mContext, HwQuizActivity.class).putExtra("hw_id",
                            data.id));
                }
            });

            holder.mLlCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"hw_click_card_view_commit");
                    mContext.startActivity(new Intent(mContext, HwCommitActivity.class).putExtra("hw_id",
                            data.id));
                }
            });
        } else {
            // Clearing the listeners keeps a recycled holder from reusing click handlers bound to
            // an earlier item.
            holder.mLlComment.setOnClickListener(null);
            holder.mLlSign.setOnClickListener(null);
            holder.mLlQuiz.setOnClickListener(null);
            holder.mLlCommit.setOnClickListener(null);
        }
    }

    /**
     * Maps the twelve subject names in the switch to their icon-font string resources and returns
     * null for any other name. sub must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getIconFont(String sub){
        String text = null;
        switch(sub){
            case "语文":
                text  =mContext.getResources().getString(R.string.icon_font_subject_chinese);
                break;
            case "英语":
                text = mContext.getResources().getString(R.string.icon_font_subject_english);
                break;
            case "体育":
                text = mContext.getResources().getString(R.string.icon_font_subject_pe);
                break;
            case "数学":
                text = mContext.getResources().getString(R.string.icon_font_subject_math);
                break;
            case "物理":
                text = mContext.getResources().getString(R.string.icon_font_subject_physics);
                break;
            case "化学":
                text = mContext.getResources().getString(R.string.icon_font_subject_chemistry);
                break;
            case "生物":
                text = mContext.getResources().getString(R.string.icon_font_subject_biology);
                break;
            case "历史":
                text = mContext.getResources().getString(R.string.icon_font_subject_history);
                break;
            case "政治":
                text = mContext.getResources().getString(R.string.icon_font_subject_politics);
                break;
            case "地理":
                text = mContext.getResources().getString(R.string.icon_font_subject_geography);
                break;
            case "艺术":
                text = mContext.getResources().getString(R.string.icon_font_subject_art);
                break;
            case "其他":
                text = mContext.getResources().getString(R.string.icon_font_subject_other);
                break;
        }


        return text;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds the card's views, filled by ButterKnife from the BindView ids; a missing id in the
     * item layout makes binding throw.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar_hw_list_item)
        ImageView mIvAvatar;
        @BindView(R.id.tv_teacher_name_hw_list_item)
        TextView mTvTeacherName;
        @BindView(R.id.tv_subject_hw_list_item)
        TextView mTvSubject;
        @BindView(R.id.ll_avatar_hw_list_item)
        LinearLayout mLlAvatar;
        @BindView(R.id.tv_send_to_hw_list_item)
        TextView mTvSendTo;
        @BindView(R.id.tv_commit_time_hw_list_item)
        TextView mTvCommitTime;
        @BindView(R.id.tv_title_hw_list_item)
        TextView mTvTitle;
        @BindView(R.id.tv_content_hw_list_item)
        TextView mTvContent;
        @BindView(R.id.tv_status_hw_list_item)
        TextView mTvStatus;
        @BindView(R.id.gv_photo_hw_list_item)
        BoxCommonImageLayout mGvPhoto;
        @BindView(R.id.ll_gv_photo_hw_list_item)
        LinearLayout mLlGvPhoto;
        @BindView(R.id.ll_comment_hw_list_item)
        LinearLayout mLlComment;
        @BindView(R.id.ll_sign_hw_list_item)
        LinearLayout mLlSign;
        @BindView(R.id.ll_quiz_hw_list_item)
        LinearLayout mLlQuiz;
        @BindView(R.id.ll_commit_hw_list_item)
        LinearLayout mLlCommit;
        @BindView(R.id.tv_comment_count_hw_list_item)
        TextView mTvCommentCount;
        @BindView(R.id.tv_sign_count_hw_list_item)
        TextView mTvSignCount;
        @BindView(R.id.tv_quiz_count_hw_list_item)
        TextView mTvQuizCount;
        @BindView(R.id.tv_commit_count_hw_list_item)
        TextView mTvCommitCount;

        @BindView(R.id.cv_hw_list_item)
        CardView mCardView;
        @BindView(R.id.iv_file_type)
        ImageView mIvFileType;
        @BindView(R.id.tv_file_title)
        TextView mTvFileTitle;
        @BindView(R.id.ll_file_item)
        LinearLayout mLlFileItem;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;

        @BindView(R.id.view_divider_1)
        View mViewDivider1;
        @BindView(R.id.view_divider_2)
        View mViewDivider2;
        @BindView(R.id.view_divider_3)
        View mViewDivider3;
        @BindView(R.id.tv_icon_font_comment)
        TextView mTvIconFontComment;
        @BindView(R.id.tv_icon_font_sign)
        TextView mTvIconFontSign;
        @BindView(R.id.tv_icon_font_quiz)
        TextView mTvIconFontQuiz;
        @BindView(R.id.tv_icon_font_commit)
        TextView mTvIconFontCommit;

        @BindView(R.id.ll_bottom_action)
        LinearLayout mLlBottomAction;
        @BindView(R.id.view_divider_up_bottom_bar)
        View mViewBottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder keeps the id lookups out of onBindViewHolder; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}

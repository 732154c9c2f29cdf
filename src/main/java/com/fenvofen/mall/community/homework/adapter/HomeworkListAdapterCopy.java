/*
 * Binds homework items into a list that uses one of three card layouts, picked by each item's view
 * type. For each row, convert first calls initView to load that row's views into the shared view
 * fields. It then fills the header, status, bottom action bar, media section and click handlers,
 * in that order. The view fields only point at the row being bound, so the click listeners capture
 * local values instead. The constructor's type decides the behaviour: adults get sign and commit
 * counts or a parent sign button, while children can only open the detail page. A
 * SparseBooleanArray keeps each position's description expand state, and PrepareRefreshData resets
 * it.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.TimeUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.homework.HomeworkFragment;
import com.fenvofen.mall.community.homework.HwCommitActivity;
import com.fenvofen.mall.community.homework.HwCreateActivity;
import com.fenvofen.mall.community.homework.HwDetailActivity;
import com.fenvofen.mall.community.homework.HwSignListActivity;
import com.fenvofen.mall.community.homework.model.HwCreatePostDto;
import com.fenvofen.mall.community.homework.model.HwListDataBean;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HomeworkListAdapterCopy extends BaseMultiItemQuickAdapter<HwListDataBean.HwDetailData, BaseViewHolder> {

    /**
     * Values for mType, set by the constructors. TYPE_ADULT enables the bottom action bar and
     * editing, TYPE_CHILD makes each card open a read-only detail page, and any other value leaves
     * the card with no content or action taps.
     */
    public static final int TYPE_ADULT = 1;
    public static final int TYPE_CHILD = 2;

    private AbActivity mContext;
    private int mType;

    /**
     * Views of the row currently being bound. initView reassigns them at the start of every
     * convert call, and all rows share them, so they mean nothing outside convert.
     */
    ImageView mIvAvatar;
    TextView mTvTeacherName;
    TextView mTvSubject;
    LinearLayout mLlAvatar;

    /**
     * Collapsed state of each row's expandable description, keyed by adapter position.
     */
    private SparseBooleanArray mSparseBooleanArray;
    /**
     * Receives the sign, modify and delete callbacks. Only the four-argument constructor sets it,
     * so with the other constructor it stays null.
     */
    private HomeworkFragment mFragment;

    /**
     * Item view types, matched against each item's type as reported to BaseMultiItemQuickAdapter.
     * Both constructors register one card layout for each of the three values.
     */
    private static final int TYPE_SEND = 22;
    private static final int TYPE_RECEIVE = 27;
    private static final int TYPE_FUCKING_ALWAYS_CHANGED = 777;
    TextView mTvSendTo;
    TextView mTvTitle;
    ExpandableTextView mTvContent;
    TextView mTvStatus;
    BoxCommonImageLayout mGvPhoto;
    LinearLayout mLlGvPhoto;
    LinearLayout mLlSign;
    LinearLayout mLlCommit;
    LinearLayout mLlDelete;
    TextView mTvSignCount;
    TextView mTvCommitCount;
    CardView mCardView;
    RelativeLayout mRlContent;
    RelativeLayout mRlContent11;
    ImageView mIvFileType;
    TextView mTvFileTitle;
    LinearLayout mLlFileItem;
    ImageView mIvVoice;

    TextView mTvIconFontSign;
    TextView mTvIconFontCommit;
    LinearLayout mLlBottomAction;
    LinearLayout mLlParentSign;
    View mViewBottomDivider;

    View mViewDivider1;
    View mViewDivider2;

    TextView mTvSignParent;
    TextView mTvIconFontSignParent;

    ImageView mIvTodayLabel;
    /**
     * Rebuilt for every bound row that has images or a video, so each grid shows only its own
     * row's media.
     */
    private ChildWeiboImageNineGridViewAdapter mNineGridViewAdapter;

    /**
     * Builds the adapter without a fragment. The modify path then starts its activity from
     * mContext, and no delete listener is attached.
     */
    public HomeworkListAdapterCopy(AbActivity context, List<HwListDataBean.HwDetailData> data, int type) {
        super(data);
        mContext = context;
        addItemType(TYPE_SEND, R.layout.item_homework_list_new_design_send);
        addItemType(TYPE_RECEIVE, R.layout.item_homework_list_new_design_receive);
        addItemType(TYPE_FUCKING_ALWAYS_CHANGED, R.layout.item_homework_list_new_design_mix);
        mType = type;
        mSparseBooleanArray = new SparseBooleanArray();
    }

    /**
     * Same layout registration as the other constructor, plus the fragment that handles signing,
     * result routing and deletion.
     */
    public HomeworkListAdapterCopy(AbActivity context, List<HwListDataBean.HwDetailData> data, int type, HomeworkFragment homeworkFragment) {
        super(data);
        mContext = context;
        addItemType(TYPE_SEND, R.layout.item_homework_list_new_design_send);
        addItemType(TYPE_RECEIVE, R.layout.item_homework_list_new_design_receive);
        addItemType(TYPE_FUCKING_ALWAYS_CHANGED, R.layout.item_homework_list_new_design_mix);
        mType = type;
        mFragment = homeworkFragment;
        mSparseBooleanArray = new SparseBooleanArray();
    }

    /**
     * Drops every stored expand state. Call this before replacing the list, or a new item at
     * position 3 would open expanded just because the old item at position 3 was.
     */
    public void PrepareRefreshData() {
        mSparseBooleanArray = new SparseBooleanArray();
    }

    /**
     * Called for each row being bound. Every section below sets visibility, selection and
     * listeners explicitly because rows are recycled and still carry the previous item's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, HwListDataBean.HwDetailData data) {
        initView(holder);

        GlideUtils.getInstance(mContext).loadCircleImageView(data.adminUrl, mIvAvatar);
        if (data.type == 1) {
            mTvSendTo.setText(data.recipientName);
        } else {
            mTvSendTo.setText(data.recipientName);
        }
        mTvTeacherName.setText(data.adminName);

        mTvTitle.setText(data.title);

        // Passing the position lets ExpandableTextView read and store this row's collapsed state
        // in mSparseBooleanArray, so the state survives scrolling.
        mTvContent.setText(data.description, mSparseBooleanArray, holder.getAdapterPosition());

        // getIconFont returns null for an unknown subject, and the empty-string fallback then
        // shows only the name. For example, "数学" gives the math glyph followed by "数学", while an
        // unlisted subject shows just its text.
        String iconFontSubject = getIconFont(data.getSubject());
        mTvSubject.setText((iconFontSubject != null ? iconFontSubject : "") + data.getSubject());
        // This typeface turns the glyph strings into icons. The bottom-bar icon views below reuse
        // it.
        Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "iconfont.ttf");
        mTvSubject.setTypeface(iconFont);

        // Status 0 is a published item, which shows its creation date and a "today" label. Any
        // other status is shown as unpublished. If the date fails to parse, the error is logged
        // and the status text is cleared.
        if (data.status == 0) {
            mTvStatus.setTextColor(Color.parseColor("#bcbcbc"));
            try {
                // createTime is parsed twice, once for the today label and once for the displayed
                // date. Either call can throw the ParseException handled below.
                if (TimeUtils.isToday(data.createTime)) {
                    mIvTodayLabel.setVisibility(View.VISIBLE);
                } else {
                    mIvTodayLabel.setVisibility(View.GONE);
                }

                String resultStr = TimeUtils.getDataString(data.createTime);
                mTvStatus.setText(resultStr);
            } catch (ParseException e) {
                e.printStackTrace();
                mTvStatus.setText("");
                Logger.e("hw list item, format date EX : " + e.getMessage());
            }
        } else {
            mTvStatus.setTextColor(Color.parseColor("#54b4b1"));
            mIvTodayLabel.setVisibility(View.GONE);
            mTvStatus.setText("未发布");
        }

        // bottom bar
        if (mType == TYPE_ADULT) {
            // An adult viewing an item of type 1 sees done/total counts. For example, writeNumber
            // 3 and allWriterNumber 10 give " 签字数 3/10", and loadNumber and allLoadNumber fill the
            // commit count the same way.
            if (data.type == 1) {
                mLlCommit.setVisibility(View.VISIBLE);
                mLlSign.setVisibility(View.VISIBLE);
                mLlParentSign.setVisibility(View.GONE);

                mLlBottomAction.setVisibility(View.VISIBLE);

                mTvSignCount.setText(" 签字数 " + String.valueOf(data.writeNumber) + "/" + String.valueOf(data.allWriterNumber));
                mTvCommitCount.setText(" 提交数 " + String.valueOf(data.loadNumber) + "/" + String.valueOf(data.allLoadNumber));

                mTvIconFontSign.setTypeface(iconFont);
                mTvIconFontCommit.setTypeface(iconFont);

            } else {
                // In adult mode, any other item type replaces the action bar with a single parent
                // sign button.
                mLlBottomAction.setVisibility(View.GONE);


                mLlParentSign.setVisibility(View.VISIBLE);
                mTvIconFontSignParent.setTypeface(iconFont);

                // isLoad 1 is the unsigned state. The selected flag is cleared on the container,
                // icon and label together so their selector states stay in step.
                if (data.isLoad == 1) {

                    mLlParentSign.setSelected(false);
                    mTvIconFontSignParent.setSelected(false);
                    mTvSignParent.setSelected(false);
                    mTvSignParent.setText(R.string.has_not_sign);

                    mLlParentSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the tap happens, not at bind time, so it
                            // stays correct if rows were inserted or removed in between.
                            mFragment.signHomework(data.id, holder.getAdapterPosition());
                        }
                    });
                } else {
                    // Already signed: all three views are selected, the label says signed, and the
                    // button stops taking clicks.
                    mLlParentSign.setSelected(true);
                    mTvIconFontSignParent.setSelected(true);
                    mTvSignParent.setSelected(true);
                    mTvSignParent.setText(R.string.signed);
                    mLlParentSign.setClickable(false);
                }
            }
        } else {
            // Child mode, and any mode other than adult, hides the whole bottom bar together with
            // its divider.
            mViewBottomDivider.setVisibility(View.GONE);
            mLlBottomAction.setVisibility(View.GONE);
            mLlParentSign.setVisibility(View.GONE);
        }

        // content, default hide
        mLlGvPhoto.setVisibility(View.GONE);
        // All media views start hidden so a recycled row never shows the previous item's media.
        // Each section below makes visible only what this item actually has.
        mGvPhoto.setVisibility(View.GONE);
        mIvVoice.setVisibility(View.GONE);
        mLlFileItem.setVisibility(View.GONE);
        if (data.videoList.size() > 0 || data.imageList.size() > 0) {
            mLlGvPhoto.setVisibility(View.VISIBLE);
            mGvPhoto.setVisibility(View.VISIBLE);

            List<WeiboFileEntity> mediaList = new ArrayList<>();
            // Images take priority. When any image exists, every image is shown and the video list
            // is ignored. Otherwise only the first video is shown, marked with type 1 and given
            // its cover image URL.
            if (data.imageList.size() > 0) {
                for (HwCreatePostDto.Attachment attachment : data.imageList) {
                    WeiboFileEntity item = new WeiboFileEntity();
                    item.imageUrl = attachment.url;
                    mediaList.add(item);
                }
            } else if (data.videoList.size() > 0 && data.videoList.size() > 0) {
                HwCreatePostDto.VideoDTO videoData = data.videoList.get(0);
                WeiboFileEntity item = new WeiboFileEntity();
                item.type = 1;
                item.sourceUrl = videoData.videoUrl;
                item.imageUrl = videoData.imageUrl;
                mediaList.add(item);
            }
            mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);

            mGvPhoto.setAdapter(mNineGridViewAdapter);
            mGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // The click type follows the entity type. Type 0 opens the image browser at
                    // the tapped position over all image URLs, and type 1 plays the first video's
                    // URL.
                    switch (type) {
                        case 0:
                            ImageUtils.imageBrower(mContext, position, data.getImageUrlList());
                            break;
                        case 1:
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", data.videoList.get(0).videoUrl);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
        }
        // Only the first voice clip is used. Its URL is stored as the view's tag, and the listener
        // receives that view together with the activity.
        if (data.voiceList.size() > 0) {
            mLlGvPhoto.setVisibility(View.VISIBLE);

            mIvVoice.setVisibility(View.VISIBLE);
            mIvVoice.setTag(data.voiceList.get(0).url);
            mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice, mContext));
        }

        // Only the first attachment is shown. Its name serves both as the displayed title and as
        // the source of the suffix that picks the icon.
        if (data.attachements.size() > 0) {
            mLlGvPhoto.setVisibility(View.VISIBLE);

            mLlFileItem.setVisibility(View.VISIBLE);
            HwCreatePostDto.Attachment fileData = data.attachements.get(0);
            mTvFileTitle.setText(fileData.flnm);
            final String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(fileData.flnm);

            if (suffixFromNetUrl != null) {
                // Images and videos need an exact suffix match. The later checks use contains, so
                // a suffix such as ".docx" or ".pptx" still matches its ".doc" or ".ppt" family.
                // When the suffix is null, no icon is set and the view keeps its previous image.
                if (suffixFromNetUrl.equals(".png") || suffixFromNetUrl.equals(".jpg")) {
                    mIvFileType.setImageResource(R.drawable.imgicon);
                } else if (suffixFromNetUrl.equals(".mp4") || suffixFromNetUrl.equals(".flv")) {
                    mIvFileType.setImageResource(R.drawable.videofileicon);
                } else {
                    if (suffixFromNetUrl.contains(".ppt")) {
                        mIvFileType.setImageResource(R.drawable.ppticon);
                    } else if (suffixFromNetUrl.contains(".xls")) {
                        mIvFileType.setImageResource(R.drawable.excelicon);
                    } else if (suffixFromNetUrl.contains(".doc") || suffixFromNetUrl.contains(".dot")) {
                        mIvFileType.setImageResource(R.drawable.wordicon);
                    } else {
                        mIvFileType.setImageResource(R.drawable.othericon);
                    }
                }
            }

            mLlFileItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attachment URL and the same suffix used for the icon are handed to
                    // DocumentReadUtils together with the shared HTTP client instance.
                    DocumentReadUtils.downloadAttach(fileData.url, suffixFromNetUrl, mContext,
                            AbHttpUtil.getInstance(mContext));
                }
            });
        }

        // An adult's own homework (type 1) opens for editing while unpublished, else its detail.
        if (mType == TYPE_ADULT && data.type == 1) {
            // A status other than 0 opens HwCreateActivity in modify mode with the whole item
            // serialized. Starting it from the fragment, when one exists, sends the
            // REQUEST_CODE_MODIFY_HW result to that fragment; otherwise the result goes to the
            // activity. Status 0 opens the detail page by id.
            mRlContent11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未发布
                    if ( data.status != 0 ) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("homework_data", data);
                        Intent intent = new Intent(mContext, HwCreateActivity.class).putExtra("isModifyHw", true).putExtras(bundle);
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, HomeworkFragment.REQUEST_CODE_MODIFY_HW);
                        } else {
                            mContext.startActivityForResult(intent, HomeworkFragment.REQUEST_CODE_MODIFY_HW);
                        }
                    } else {
                        // 已发布：打开详情
                        Bundle bundle = new Bundle();
                        bundle.putString("hw_id", data.id);
                        mContext.openActivity(HwDetailActivity.class, bundle);
                    }
                }
            });
        } else if (mType == TYPE_CHILD) { // just scan

            // Children always get the detail page for the item id, flagged with is_child.
            mRlContent11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hw_id", data.id);
                    bundle.putBoolean("is_child", true);
                    mContext.openActivity(HwDetailActivity.class, bundle);
                }
            });
        } else {
            // Adult mode with an item type other than 1, or any unknown mode: the content area
            // takes no taps.
            mRlContent11.setClickable(false);
        }

        // Sign list, commit list and delete are active only for a published item of type 1 in
        // adult mode. Each tap logs its analytics event before the list screen opens.
        if (data.status == 0 && mType == TYPE_ADULT && data.type == 1) {

            mLlSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "hw_click_card_view_sign");
                    mContext.startActivity(new Intent(mContext, HwSignListActivity.class).putExtra("hw_id", data.id));
                }
            });
            mLlCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "hw_click_card_view_commit");

                    mContext.startActivity(new Intent(mContext, HwCommitActivity.class).putExtra("hw_id", data.id));
                }
            });
            //提示dialog
            if (mFragment != null) {
                // The confirm dialog is built on every bind but shown only when delete is tapped.
                // Confirming passes this adapter, the position at that moment and the item id to
                // the fragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提醒").setMessage("确认撤回并删除这条作业？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                mFragment.deleteHw(HomeworkListAdapterCopy.this, holder.getAdapterPosition(), data.id);
                            }
                        }).setNegativeButton(R.string.cancel, null);

                mLlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.show();
                    }
                });
            }
        } else {
            // In every other case the three action rows are made unclickable.
            mLlSign.setClickable(false);
            mLlCommit.setClickable(false);
            mLlDelete.setClickable(false);
        }
    }

    /**
     * Looks up the same view ids whichever of the three layouts the holder was inflated from. It
     * must run before anything in convert touches the shared view fields.
     */
    private void initView(BaseViewHolder holder) {
        mIvAvatar = holder.getView(R.id.iv_avatar_hw_list_item);
        mTvTeacherName = holder.getView(R.id.tv_teacher_name_hw_list_item);
        mTvSubject = holder.getView(R.id.tv_subject_hw_list_item);
        mLlAvatar = holder.getView(R.id.ll_avatar_hw_list_item);
        mTvSendTo = holder.getView(R.id.tv_send_to_hw_list_item);
        mTvTitle = holder.getView(R.id.tv_title_hw_list_item);
        mTvContent = holder.getView(R.id.tv_content_hw_list_item);
        mTvStatus = holder.getView(R.id.tv_status_hw_list_item);
        mGvPhoto = holder.getView(R.id.gv_photo_hw_list_item);
        mLlGvPhoto = holder.getView(R.id.ll_gv_photo_hw_list_item);
        mLlSign = holder.getView(R.id.ll_sign_hw_list_item);
        mLlCommit = holder.getView(R.id.ll_commit_hw_list_item);
        mLlDelete = holder.getView(R.id.ll_delete_hw_list_item);
        mTvSignCount = holder.getView(R.id.tv_sign_count_hw_list_item);
        mTvCommitCount = holder.getView(R.id.tv_commit_count_hw_list_item);
        mCardView = holder.getView(R.id.cv_hw_list_item);
        mRlContent = holder.getView(R.id.content);
        mRlContent11 = holder.getView(R.id.content11);
        mIvFileType = holder.getView(R.id.iv_file_type);
        mTvFileTitle = holder.getView(R.id.tv_file_title);
        mLlFileItem = holder.getView(R.id.ll_file_item);
        mIvVoice = holder.getView(R.id.iv_voice);

        mViewDivider1 = holder.getView(R.id.view_divider_1);
        mViewDivider2 = holder.getView(R.id.view_divider_2);

        mTvIconFontSign = holder.getView(R.id.tv_icon_font_sign);
        mTvSignParent = holder.getView(R.id.tv_sign_parent);
        mTvIconFontSignParent = holder.getView(R.id.tv_icon_font_sign_parent);
        mTvIconFontCommit = holder.getView(R.id.tv_icon_font_commit);
        mLlBottomAction = holder.getView(R.id.ll_bottom_action);
        mLlParentSign = holder.getView(R.id.ll_parent_sign);
        mViewBottomDivider = holder.getView(R.id.view_divider_up_bottom_bar);

        mIvTodayLabel = holder.getView(R.id.iv_today_label);
    }

    /**
     * Maps twelve subject names to glyph strings from resources. Any other name returns null,
     * which convert replaces with an empty prefix.
     */
    private String getIconFont(String subject) {
        String item = null;
        switch (subject) {
            case "语文":
                item = mContext.getResources().getString(R.string.icon_font_subject_chinese);
                break;
            case "数学":
                item = mContext.getResources().getString(R.string.icon_font_subject_math);
                break;
            case "英语":
                item = mContext.getResources().getString(R.string.icon_font_subject_english);
                break;
            case "物理":
                item = mContext.getResources().getString(R.string.icon_font_subject_physics);
                break;
            case "化学":
                item = mContext.getResources().getString(R.string.icon_font_subject_chemistry);
                break;
            case "生物":
                item = mContext.getResources().getString(R.string.icon_font_subject_biology);
                break;
            case "政治":
                item = mContext.getResources().getString(R.string.icon_font_subject_politics);
                break;
            case "历史":
                item = mContext.getResources().getString(R.string.icon_font_subject_history);
                break;
            case "地理":
                item = mContext.getResources().getString(R.string.icon_font_subject_geography);
                break;
            case "其他":
                item = mContext.getResources().getString(R.string.icon_font_subject_other);
                break;
            case "艺术":
                item = mContext.getResources().getString(R.string.icon_font_subject_art);
                break;
            case "体育":
                item = mContext.getResources().getString(R.string.icon_font_subject_pe);
                break;
        }
        return item;
    }

}

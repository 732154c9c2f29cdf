/*
 * Renders a mixed home feed in which each entry's view type selects one of four layouts: a
 * tutorial card, a community hint, a notice or a homework card. convert fills each bound row by
 * its type with text, a parsed time, an avatar, media grids and click handlers that open other
 * screens. On a received notice, a tap on an unread row sends a read request, then the callback
 * updates the item, refreshes the row and asks the owning fragment to clear its red dot. For that
 * reason the adapter must be built with a HomepageFragment. Homework rows use getIconFont to put
 * an icon-font glyph before the subject name.
 */
package com.fenvofen.mall.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.Type;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.ui.ReadListActivity;
import com.fenvofen.mall.notify.utils.ComUtils;
import com.fenvofen.mall.notify.utils.NineClickUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.homework.HwDetailActivity;
import com.fenvofen.mall.community.homework.model.HwCreatePostDto;
import com.fenvofen.mall.community.model.HomepageListDataBean;
import com.fenvofen.mall.community.ui.TutorialActivity;
import com.fenvofen.mall.community.ui.fragment.HomepageFragment;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HomepageMultiAdapter extends BaseMultiItemQuickAdapter<HomepageListDataBean.HomepageData, BaseViewHolder> {

    /**
     * These values must equal the item type each HomepageData reports, since
     * BaseMultiItemQuickAdapter picks the layout registered for that value in the constructor.
     */
    public static final int ITEM_TYPE_NOTIFY = 1;
    public static final int ITEM_TYPE_HOMEWORK = 2;
    public static final int ITEM_TYPE_COMMUNITY_HINT = 27;
    public static final int ITEM_TYPE_TUTORIAL = 233;

    /**
     * 作业ninegridviewAdapter:
     */
    private ChildWeiboImageNineGridViewAdapter mNineGridViewAdapter;

    /**
     * Used only to clear the red dot after a notice is marked read.
     */
    private final HomepageFragment mHomepageFragment;


    /**
     * The context argument must really be a HomepageFragment; the cast below throws
     * ClassCastException for any other Fragment.
     */
    public HomepageMultiAdapter(@Nullable List<HomepageListDataBean.HomepageData> data, Fragment context) {
        super(data);

        //教程
        addItemType(ITEM_TYPE_TUTORIAL,R.layout.item_tutorial_homepage);
        //社区提示
        addItemType(ITEM_TYPE_COMMUNITY_HINT, R.layout.item_community_hint_homepage);
        //公告
        addItemType(ITEM_TYPE_NOTIFY, R.layout.notify_receive_item_homepage);
        //作业
        addItemType(ITEM_TYPE_HOMEWORK, R.layout.item_homework_list_homepage);

        mHomepageFragment = (HomepageFragment) context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomepageListDataBean.HomepageData item) {

        // A view type with no case here gets no data or listeners bound.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_COMMUNITY_HINT:

                //内容
                helper.setText(R.id.tv_content, item.getContent());

                //标题
                helper.setText(R.id.tv_title, item.getTitle());

                // If the time cannot be parsed, the stack trace is printed and the time view is
                // cleared.
                try {
                    //时间
                    helper.setText(R.id.time, TimeUtils.getDataString(item.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    helper.setText(R.id.time, "");
                }
                break;

            case ITEM_TYPE_NOTIFY:

                helper.getView(R.id.view1).setVisibility(View.VISIBLE);
                ImageView avatar = helper.getView(R.id.avatar);
                GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), avatar);

                // The owner sees the read count over the total, e.g. readCount 3 and unReadCount 7
                // show "3/10", and a tap opens the read list.
                if (item.isOwner) {
                    //老师发-阅读人数
                    helper.setText(R.id.card_bottom_right, item.readCount + "/" + (item.readCount + item.unReadCount));
                    helper.setBackgroundColor(R.id.card_right, ContextCompat.getColor(mContext, R.color.transparent));
                    helper.getView(R.id.card_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            Notify notify = new Notify();
                            notify.setId(item.id);
                            notify.setReadCount(item.readCount);
                            notify.setUnReadCount(item.unReadCount);
                            // Only the id and the two counts, copied from the item, reach the read
                            // list screen.
                            ReadListActivity.goReadListActivity(mContext, notify.getId(), notify.getReadCount(), notify.getUnReadCount());

                        }
                    });
                } else {//学生接到的
                    // Only 1 counts as read; any other value gets the unread text and colour.
                    if (item.isRead == 1) {
                        helper.setText(R.id.card_bottom_right, "已阅");
                        helper.setBackgroundColor(R.id.card_right, ContextCompat.getColor(mContext, R.color.notify_read));
                    } else {
                        //未阅读
                        helper.setText(R.id.card_bottom_right, "未阅");
                        helper.setBackgroundColor(R.id.card_right, ContextCompat.getColor(mContext, R.color.notify_unread));

                    }

                    helper.getView(R.id.card_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Only an item whose flag is 0 sends a request, so tapping a read
                            // notice does nothing.
                            if (item.isRead == 0) {
                                HttpManager.get("appNotice/pushRead")
                                        .params("id", item.id)
                                        .execute(new CustomCallBack<String>() {
                                            @Override
                                            public void onError(ApiException e) {

                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                // Updating the local flag lets the rebind show the
                                                // read style and stops further taps from sending
                                                // requests.
                                                item.isRead = 1;
                                                // The position is read when the response arrives, so
                                                // it follows the row if the list has shifted since
                                                // the tap.
                                                notifyItemChanged(helper.getAdapterPosition());

                                                mHomepageFragment.cleanRedDot(0);

                                            }
                                        });
                            }
                        }
                    });

                }

                //组
                helper.setText(R.id.come, item.getGroupName());

                //发送人
                helper.setText(R.id.name, item.getUserName());

                //科目
                TextView tvSubject1 = helper.getView(R.id.subject);
                ComUtils.getIns().setSubject(mContext, tvSubject1, item.getSubject());

                try {
                    //时间
                    helper.setText(R.id.time, TimeUtils.getDataString(item.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    helper.setText(R.id.time, "");
                }
                //标题
                helper.setText(R.id.title, item.getTitle());

                //详情
                final ExpandableTextView expTv1 = helper.getView(R.id.detail);

                expTv1.setText(item.getContent());

                // Images are added first and videos after them, e.g. two images and one video give
                // three entries with the video at index 2; the click position indexes this same
                // list.
                NineGridView nineGridView = helper.getView(R.id.nine_gride);
                List<MediaType> urlList = new ArrayList<>();
                for (HwCreatePostDto.Attachment it : item.getImageList()) {
                    urlList.add(new MediaType(it.url));
                }
                // A video entry carries both its thumbnail and its video URL, marked as
                // Type.VIDEO.
                for (HwCreatePostDto.VideoDTO videoBean : item.getVideoList()) {
                    urlList.add(new MediaType(videoBean.imageUrl, videoBean.videoUrl, Type.VIDEO));
                }

                nineGridView.setMediaTypes(urlList);

                nineGridView.setOnItemClickListener(new NineGridView.OnItemClickListener() {
                    @Override
                    public void onClickItem(int position, List<MediaType> mediaTypes) {
                        // Assumes mContext is an Activity; any other context throws
                        // ClassCastException here.
                        NineClickUtils.getIns((Activity) mContext).
                                DefaultNineClick(position, mediaTypes);
                    }
                });
                break;

            case ITEM_TYPE_HOMEWORK:

                // The commit time is hidden on every homework row in this feed.
                helper.getView(R.id.tv_commit_time_hw_list_item).setVisibility(View.GONE);
                //头像
                GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar_hw_list_item));
                //发送对象
                helper.setText(R.id.tv_send_to_hw_list_item, item.getGroupName());

                try {
                    //时间
                    helper.setText(R.id.tv_status_hw_list_item, TimeUtils.getDataString(item.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    helper.setText(R.id.tv_status_hw_list_item, "");
                }


                //老师名
                helper.setText(R.id.tv_teacher_name_hw_list_item, item.getUserName());
                //标题
                helper.setText(R.id.tv_title_hw_list_item, item.getTitle());
                //内容
                helper.setText(R.id.tv_content_hw_list_item, item.getContent());

                //科目
                String iconFontSubject = getIconFont(item.getSubject());
                TextView tvSubject = helper.getView(R.id.tv_subject_hw_list_item);
                tvSubject.setText(iconFontSubject + item.getSubject());

                // The font is read from assets on every bind of a homework row and is shared by
                // the subject, comment count and enter views.
                Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "iconfont.ttf");

                tvSubject.setTypeface(iconFont);

                //评论数
                TextView tvCommentCount = helper.getView(R.id.tv_comment_count_hw_list_item);
                // The comment-count text is the comment glyph followed by the number, e.g. the
                // glyph then "5".
                tvCommentCount.setText(mContext.getString(R.string.icon_font_hw_comment) + String.valueOf(item.getCommentCount()));
                ((TextView) helper.getView(R.id.tv_enter_in)).setTypeface(iconFont);
                tvCommentCount.setTypeface(iconFont);


                //视频或者图片
                helper.getView(R.id.ll_gv_photo_hw_list_item).setVisibility(View.GONE);
                helper.getView(R.id.gv_photo_hw_list_item).setVisibility(View.GONE);
                helper.getView(R.id.iv_voice).setVisibility(View.GONE);
                //附件
                helper.getView(R.id.ll_file_item).setVisibility(View.GONE);


                if (item.getVideoList().size() > 0 || item.getImageList().size() > 0) {

                    helper.getView(R.id.ll_gv_photo_hw_list_item).setVisibility(View.VISIBLE);
                    helper.getView(R.id.gv_photo_hw_list_item).setVisibility(View.VISIBLE);

                    List<WeiboFileEntity> mediaList = new ArrayList<>();

                    // Images take priority: if there is any image, videos are left out of this
                    // grid, otherwise only the first video is added.
                    if (item.getImageList().size() > 0) {
                        for (HwCreatePostDto.Attachment it : item.getImageList()) {
                            WeiboFileEntity entity = new WeiboFileEntity();
                            entity.imageUrl = it.url;
                            mediaList.add(entity);
                        }
                    } else if (item.getVideoList().size() > 0) {
                        HwCreatePostDto.VideoDTO videoData = item.getVideoList().get(0);
                        WeiboFileEntity entity = new WeiboFileEntity();
                        // The entry is marked type 1, and the click handler's case 1 likewise
                        // plays the first video.
                        entity.type = 1;
                        entity.sourceUrl = videoData.videoUrl;
                        entity.imageUrl = videoData.imageUrl;
                        mediaList.add(entity);
                    }

                    mNineGridViewAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, mediaList);
                    BoxCommonImageLayout boxCommonImageLayout = helper.getView(R.id.gv_photo_hw_list_item);
                    boxCommonImageLayout.setAdapter(mNineGridViewAdapter);
                    boxCommonImageLayout.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, int type) {
                            switch (type) {
                                case 0:
                                    // The image browser opens at the tapped position over the
                                    // item's full image URL list.
                                    ImageUtils.imageBrower(mContext, position, item.getImageUrlList());
                                    break;
                                case 1:
                                    Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                                    // Always plays the first video, whatever position was tapped.
                                    intent.putExtra("videoUrl", item.getVideoList().get(0).videoUrl);
                                    mContext.startActivity(intent);
                                    break;
                            }
                        }
                    });

                }
                // Only the first voice entry is used; the container is shown even with no images
                // or video so the voice icon is visible.
                if (item.getVoiceList().size() > 0) {
                    helper.getView(R.id.ll_gv_photo_hw_list_item).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_voice).setVisibility(View.VISIBLE);
                    // The voice URL is kept in the view's tag; the listener is given only the view
                    // and the activity, not the URL.
                    helper.getView(R.id.iv_voice).setTag(item.getVoiceList().get(0).url);

                    //语音是第一个
                    helper.getView(R.id.iv_voice).setOnClickListener(new WorkVoicePlayClickListener(((ImageView) helper.getView(R.id.iv_voice)), (Activity) mContext));
                }
                //跳到详情
                helper.getView(R.id.cv_hw_list_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole card opens the homework detail screen, passing the item id as
                        // "hw_id".
                        mContext.startActivity(new Intent(mContext, HwDetailActivity.class).putExtra("hw_id", item.getId()));
                    }
                });
                break;
            case ITEM_TYPE_TUTORIAL:

                // Tutorial rows bind no data; the card only opens the tutorial screen.
                helper.getView(R.id.cv_tutorial).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, TutorialActivity.class));
                    }
                });
                break;
        }
    }

    //转化为公告bean，主要用于转化图片和视频bean
    private Notify transformToNotifyBean(HomepageListDataBean.HomepageData item) {
        // Copies the display fields into a Notify, with images and videos taken from the item's
        // Notify-specific getters.
        Notify notify = new Notify();

        notify.setAvatar(item.getAvatar());
        notify.setGroupName(item.getGroupName());
        notify.setUserName(item.getUserName());
        notify.setTime(item.getTime());
        notify.setTitle(item.getTitle());
        notify.setContent(item.getContent());
        notify.setImageList(item.getImageListByNotifyImageBean());
        notify.setVideoList(item.getVideoListByNotifyVideoBean());
        notify.setCommentCount(item.getCommentCount());
        notify.setId(item.getId());
        notify.setSubject(item.getSubject());


        return notify;
    }


    /**
     * Only delegates to BaseQuickAdapter, so behaviour is unchanged.
     */
    @Override
    public void setLoadMoreView(LoadMoreView loadingView) {
        super.setLoadMoreView(loadingView);
    }

    /**
     * Only delegates to BaseQuickAdapter, so behaviour is unchanged.
     */
    @Override
    public void setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    /**
     * 返回对应的科目Fonticon
     */
    private String getIconFont(String str) {

        // Matches the exact Chinese subject name, e.g. "数学" returns the math glyph that convert
        // then puts before "数学"; a null subject throws NullPointerException, as any switch on a
        // null String does.
        switch (str) {
            case "语文":
                str = mContext.getResources().getString(R.string.icon_font_subject_chinese);
                break;
            case "数学":
                str = mContext.getResources().getString(R.string.icon_font_subject_math);
                break;
            case "英语":
                str = mContext.getResources().getString(R.string.icon_font_subject_english);
                break;
            case "物理":
                str = mContext.getResources().getString(R.string.icon_font_subject_physics);
                break;
            case "化学":
                str = mContext.getResources().getString(R.string.icon_font_subject_chemistry);
                break;
            case "生物":
                str = mContext.getResources().getString(R.string.icon_font_subject_biology);
                break;
            case "政治":
                str = mContext.getResources().getString(R.string.icon_font_subject_politics);
                break;
            case "历史":
                str = mContext.getResources().getString(R.string.icon_font_subject_history);
                break;
            case "地理":
                str = mContext.getResources().getString(R.string.icon_font_subject_geography);
                break;
            case "其他":
                str = mContext.getResources().getString(R.string.icon_font_subject_other);
                break;
            case "艺术":
                str = mContext.getResources().getString(R.string.icon_font_subject_art);
                break;
            case "体育":
                str = mContext.getResources().getString(R.string.icon_font_subject_pe);
                break;
            default:
                //未知科目没有图标
                str = "";
                break;
        }
        return str;

    }

}

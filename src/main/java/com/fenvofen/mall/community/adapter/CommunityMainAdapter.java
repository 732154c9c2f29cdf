/*
 * Drives a community home-page list where each row is one module (notice, activity, hot share,
 * study data, homework, study material or vote) that previews the newest entry of that module. The
 * caller passes two parallel lists to refresh(): a key per row, which getItemViewType() maps to
 * one of the MESSAGE_TYPE_* values, and that row's entries. getView() inflates the layout for the
 * row's type once, caches its widgets in a ViewHolder and then hands the row to the matching
 * handle*Message method. Each handler binds the first entry, toggles between the content and the
 * empty placeholder, and reports taps through CommunityOnClickListener. cleanRedDot() and
 * joinActivity() change entry state after binding; a network reply updates both an entry and a
 * button.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.notify.ui.NotifyHomeActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.DiscoverData;
import com.fenvofen.mall.community.model.DiscoverEntity;
import com.fenvofen.mall.community.model.PartInContentDto;
import com.fenvofen.mall.ebussness.ui.MallMainActy;
import com.fenvofen.jxm_content.friend.ui.FindFriendActy;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.train.FindTrainActivity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.mall.view.activity.CompetionMainActy;
import com.fenvofen.mall.forum.ui.ForumMainActy;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseAdapter whose row count comes from the entry lists, while the row type comes from the
 * parallel key list at the same index.
 */
public class CommunityMainAdapter extends BaseAdapter {
    /**
     * These values double as ListView view-type ids, so they must stay within 0 to
     * getViewTypeCount() - 1, which returns 8, covering exactly 0..7.
     */
    public static final int MESSAGE_TYPE_NOTIFY = 0;
    public static final int MESSAGE_TYPE_ACTY = 1;
    public static final int MESSAGE_TYPE_SHARE_HOT = 2;
    public static final int MESSAGE_TYPE_STUDY_DATA = 3;
    public static final int MESSAGE_TYPE_HOMEWORK = 4;
    public static final int MESSAGE_TYPE_STUDY_STUFF = 5;
    public static final int MESSAGE_TYPE_DISCOVER = 6;
    public static final int MESSAGE_TYPE_VOTE = 7;
    private static final String TAG = "CommunityMainAdapter";
    /**
     * Reassigned on every image-row bind and then attached to that row's image layout, so after a
     * pass it only refers to the adapter of the most recently bound row.
     */
    ChildWeiboImageNineGridViewAdapter mImageNineAdapter;
    /**
     * One entry list per row; handlers read index 0 as the newest entry and show only that one,
     * with the notice and homework rows also reading its unread count.
     */
    private final List<List<CommunityShareEntity>> message = new ArrayList<>();
    /**
     * Row keys such as "announcement" or "vote", indexed by the same position as message; it must
     * hold at least as many keys as message has lists, or getItemViewType() runs past its end.
     */
    private final List<String> type = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Optional; every click handler checks it for null, so module taps do nothing until
     * setmCommunityOnClickListener() is called.
     */
    private CommunityOnClickListener mCommunityOnClickListener;

    /**
     * The context drives inflation, image loading, activity starts and toasts; joinActivity's
     * study-data download path also casts it to AbActivity.
     */
    public CommunityMainAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Copies both lists into the adapter's own lists instead of keeping the caller's references,
     * so later edits to the passed lists are not seen until refresh() runs again.
     */
    public void refresh(List<String> type, List<List<CommunityShareEntity>> message) {
        this.type.clear();
        this.type.addAll(type);
        this.message.clear();
        this.message.addAll(message);
        // Required so the ListView re-queries counts and types and rebinds every visible row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count is taken from the entry lists, not from the key list.
        return message.size();
    }

    @Override
    public List<CommunityShareEntity> getItem(int position) {
        // Returns the whole entry list for a module row, not a single entry.
        return message.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Picks the row layout for a view type; each layout must contain the shared ids and the ids
     * getView() looks up for that type.
     */
    private View createViewByMessage(int messageType) {
        View view;
        switch (messageType) {
            case MESSAGE_TYPE_NOTIFY:
                // Inflating with a null parent means the root layout params in the XML are not
                // applied; the ListView supplies its own.
                view = inflater.inflate(R.layout.community_notify_convertrview, null);
                break;
            case MESSAGE_TYPE_ACTY:
                view = inflater.inflate(R.layout.community_acty_convertrview, null);
                break;
            case MESSAGE_TYPE_STUDY_DATA:
                view = inflater.inflate(R.layout.community_studydata_convertrview, null);
                break;
            case MESSAGE_TYPE_HOMEWORK:
                view = inflater.inflate(R.layout.community_homework_convertrview, null);
                break;
            case MESSAGE_TYPE_SHARE_HOT:
                view = inflater.inflate(R.layout.community_hotshare_convertrview, null);
                break;
            case MESSAGE_TYPE_STUDY_STUFF:
                view = inflater.inflate(R.layout.community_studystuff_convertrview, null);
                break;
            case MESSAGE_TYPE_VOTE:
                view = inflater.inflate(R.layout.community_vote_convertrview, null);
                break;
            // Any other value, MESSAGE_TYPE_DISCOVER included, gets the notice layout.
            default:
                view = inflater.inflate(R.layout.community_notify_convertrview, null);
        }
        return view;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both the layout and which handler binds the row; the holder fields
        // filled below match that type.
        final int itemViewType = getItemViewType(position);
        final ViewHolder holder;
        // A fresh row: inflate and look up its widgets once, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createViewByMessage(itemViewType);

            /*公用控件*/
            // 公用标题控件
            holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
            // Shared widgets are looked up for every type; findViewById returns null if a layout
            // lacks an id, so each layout is expected to include them.
            holder.tv_model_time = (TextView) convertView.findViewById(R.id.tv_model_time);
            holder.tv_watch_more = (TextView) convertView.findViewById(R.id.tv_watch_more);
            holder.ll_model_item = (LinearLayout) convertView.findViewById(R.id.ll_model_item);
            holder.ll_nothing_view = (LinearLayout) convertView.findViewById(R.id.ll_nothing_homepage);

            /*通知栏控件*/
            if (itemViewType == MESSAGE_TYPE_NOTIFY) {
                // Only the fields for the current type are filled; the rest of the holder stays
                // null and must not be touched by another type's handler.
                holder.lv_notify = (NoScrollListView) convertView.findViewById(R.id.lv_notify);

                /*活动通知控件*/
            } else if (itemViewType == MESSAGE_TYPE_ACTY) {
                holder.activity_userName = (TextView) convertView.findViewById(R.id.activity_userName);
                holder.activity_title = (TextView) convertView.findViewById(R.id.activity_title);
                holder.activity_content = (TextView) convertView.findViewById(R.id.activity_content);
                holder.rl_activity_content = (RelativeLayout) convertView.findViewById(R.id.rl_activity_content);
                holder.activity_gv_photo = (BoxCommonImageLayout) convertView.findViewById(R.id.activity_gv_photo);

                /*热点通知控件*/
            } else if (itemViewType == MESSAGE_TYPE_SHARE_HOT) {
                holder.hot_share_userName = (TextView) convertView.findViewById(R.id.tv_username_hot_share_item_homepage);
                holder.hot_share_title = (TextView) convertView.findViewById(R.id.hot_share_title);
                holder.hot_share_content = (TextView) convertView.findViewById(R.id.hotshare_content);
                holder.hot_share_gv_photo = (BoxCommonImageLayout) convertView.findViewById(R.id.hotshare_gv_photo);
                holder.rl_hot_share = (RelativeLayout) convertView.findViewById(R.id.rl_hot_share_item_homepage);
                /*学习资料控件*/
            } else if (itemViewType == MESSAGE_TYPE_STUDY_DATA) {
                holder.study_data_listview = (NoScrollListView) convertView.findViewById(R.id.studydata_listview);
                /*学习资料摘要控件*/
            } else if (itemViewType == MESSAGE_TYPE_STUDY_STUFF) {
                holder.study_stuff_username = (TextView) convertView.findViewById(R.id.study_stuff_userName);
                holder.study_stuff_title = (TextView) convertView.findViewById(R.id.study_stuff_title);
                holder.study_stuff_content = (TextView) convertView.findViewById(R.id.study_stuff_content);
                holder.study_stuff_gv_photo = (BoxCommonImageLayout) convertView.findViewById(R.id.study_stuff_gv_photo);
                holder.study_stuff_item_username = (TextView) convertView.findViewById(R.id.studystuffitem_username);
                holder.study_stuff_item_time = (TextView) convertView.findViewById(R.id.studystuffitem_time);
                holder.iv_study_stuff_item = (ImageView) convertView.findViewById(R.id.studystuff_item_imageview);
                holder.study_stuff_item_title = (TextView) convertView.findViewById(R.id.studystuff_itemtitle);
                holder.tv_only_url = (TextView) convertView.findViewById(R.id.tv_study_stuff_item_only_url);
                holder.ll_study_stuff_content = (LinearLayout) convertView.findViewById(R.id.ll_studffcontent);
                holder.ll_study_stuff_share = (LinearLayout) convertView.findViewById(R.id.ll_study_stuff_share);
                /*投票控件*/
            } else if (itemViewType == MESSAGE_TYPE_VOTE) {

                holder.ll_vote_all = (LinearLayout) convertView.findViewById(R.id.ll_vote_all);
                holder.tv_vote_username = (TextView) convertView.findViewById(R.id.tv_vote_username_homepage);
                holder.tv_vote_title = (TextView) convertView.findViewById(R.id.tv_vote_title_homepage);
                holder.tv_vote_content = (TextView) convertView.findViewById(R.id.tv_vote_content_homepage);
                holder.tv_vote_count = (TextView) convertView.findViewById(R.id.tv_vote_count_homepage);
                holder.tv_vote_comment_count = (TextView) convertView.findViewById(R.id.tv_vote_comment_count_homepage);
                holder.vote_gv_photo = (BoxCommonImageLayout) convertView.findViewById(R.id.vote_gv_photo);
                holder.vote_state = (TextView) convertView.findViewById(R.id.tv_vote_state);
                /*作业控件*/
            } else if (itemViewType == MESSAGE_TYPE_HOMEWORK) {
                holder.lv_homework = (NoScrollListView) convertView.findViewById(R.id.homework_listview);
            }
            // The holder rides on the view so a recycled row can get it back without another
            // lookup.
            convertView.setTag(holder);
        } else {
            // Because getViewTypeCount() and getItemViewType() are overridden, the ListView only
            // passes back a view created for the same type, so this holder has the expected
            // fields.
            holder = (ViewHolder) convertView.getTag();
        }
        // The module's entry list; it may be empty, and each handler then shows the placeholder.
        List<CommunityShareEntity> item = getItem(position);
        switch (itemViewType) {
            case MESSAGE_TYPE_NOTIFY:
                handleNotifyMessage(item, holder, position, convertView);
                break;
            case MESSAGE_TYPE_ACTY:
                // The handlers declare ParseException but catch it internally around time
                // formatting, so these outer catches only satisfy the compiler.
                try {
                    handleActivityMessage(item, holder, position);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case MESSAGE_TYPE_SHARE_HOT:
                try {
                    handleHotShareMessage(item, holder, position, convertView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case MESSAGE_TYPE_STUDY_DATA:
                handleDataMessage(item, holder, position, convertView);
                break;
            case MESSAGE_TYPE_HOMEWORK:
                handleHomeworkMessage(item, holder, position, convertView);
                break;
            case MESSAGE_TYPE_STUDY_STUFF:
                try {
                    handleStudyStuffMessage(item, holder, position, convertView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case MESSAGE_TYPE_VOTE:
                try {
                    handleVoteMessage(item, holder, position, convertView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // A discover row is returned as inflated, with nothing bound.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Binds the study-material row: the first entry's author, title, body and up to three images,
     * plus a preview of that entry's first participation link when partList is not empty.
     */
    private void handleStudyStuffMessage(final List<CommunityShareEntity> item, ViewHolder holder, int position, View convertView) throws ParseException {
        if (null != item && item.size() != 0) {
            final CommunityShareEntity communityShareEntity = item.get(0);

            try {
                // The row time shown is the first entry's formatted time.
                holder.tv_model_time.setText(item.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                // Clearing on failure keeps a recycled row from showing the time of a previously
                // bound module.
                holder.tv_model_time.setText("");
            }
            // Only the first participation item is previewed; with a null or empty list the whole
            // share block is hidden.
            List<PartInContentDto> partList = communityShareEntity.partList;
            if (partList != null && partList.size() > 0) {
                PartInContentDto partInContentDto = partList.get(0);
                holder.study_stuff_item_time.setText(partInContentDto.getTimeFormat());
                holder.study_stuff_item_username.setText(partInContentDto.nickName);

                // With no share image, the image and title are hidden and the raw share URL is
                // shown as text instead; otherwise the title and image are shown and the URL text
                // is hidden.
                if (TextUtils.isEmpty(partInContentDto.shareImage)) {
                    holder.iv_study_stuff_item.setVisibility(View.GONE);
                    holder.study_stuff_item_title.setVisibility(View.GONE);
                    holder.tv_only_url.setVisibility(View.VISIBLE);
                    holder.tv_only_url.setText(partInContentDto.shareUrl);
                } else {
                    holder.tv_only_url.setVisibility(View.GONE);
                    holder.iv_study_stuff_item.setVisibility(View.VISIBLE);
                    holder.study_stuff_item_title.setVisibility(View.VISIBLE);
                    holder.study_stuff_item_title.setText(partInContentDto.shareTitle);
                    GlideUtils.getInstance(mContext).loadImageView(partInContentDto.shareImage, holder.iv_study_stuff_item);
                }
                holder.study_stuff_item_title.setText(partInContentDto.shareTitle);
                GlideUtils.getInstance(mContext).loadImageView(partInContentDto.shareImage, holder.iv_study_stuff_item);
                // Every view that is toggled here is set in both branches, because a recycled row
                // may still carry the other state.
                holder.ll_study_stuff_share.setVisibility(View.VISIBLE);
            } else {
                holder.ll_study_stuff_share.setVisibility(View.GONE);
            }

            holder.study_stuff_username.setText(communityShareEntity.nickName);
            holder.study_stuff_title.setText(communityShareEntity.title);
            holder.study_stuff_content.setText(communityShareEntity.content);

            List<CommunityFileEntity> images = communityShareEntity.images;
            List<WeiboFileEntity> strings = new ArrayList<WeiboFileEntity>();

            // Caps the grid at three pictures; for example an entry with 5 images yields 3 grid
            // cells and one with 2 yields 2.
            getPicMax3(images, strings);
            // A new grid adapter is built on every bind, so the grid always reflects the current
            // entry.
            mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, strings);
            holder.study_stuff_gv_photo.setAdapter(mImageNineAdapter);
            holder.study_stuff_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion, int videoFlag) {

                    // The browser gets every image URL, not the capped three, and opens at the
                    // tapped index, so with 5 images tapping the third cell opens image 3 of 5.
                    List<CommunityFileEntity> images = communityShareEntity.images;
                    List<String> strings = new ArrayList<String>();

                    for (CommunityFileEntity image : images) {
                        strings.add(image.url);
                    }
                    ImageUtils.imageBrower(mContext, postion, strings);

                }
            });
            // The content block and the "more" link are visible only while there is an entry to
            // show.
            holder.ll_study_stuff_content.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_study_stuff_content.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
        }
        // Both the module header and the content block report MESSAGE_TYPE_STUDY_STUFF; they are
        // set on every bind, including the empty case, so the header stays tappable.
        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_STUDY_STUFF);
                }
            }
        });
        holder.ll_study_stuff_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_STUDY_STUFF);
                }
            }
        });
    }

    /**
     * Binds the hot-share row from the first entry: title, body, author and an image grid that can
     * also carry a video.
     */
    private void handleHotShareMessage(final List<CommunityShareEntity> item, ViewHolder holder, int position, View convertView) throws ParseException {
        if (null != item && item.size() != 0) {
            final CommunityShareEntity communityShareEntity = item.get(0);

            try {
                holder.tv_model_time.setText(item.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tv_model_time.setText("");
            }
            //图片的展示
            List<CommunityFileEntity> images = communityShareEntity.images;
            // Entries with images show up to three of them; entries with none use the entity's own
            // file list instead, which the click handler below treats as holding a video.
            if (images.size() > 0) {
                List<WeiboFileEntity> strings = new ArrayList<>();
                getPicMax3(images, strings);
                mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, strings);

            } else {
                // Fallback source for the grid when the entry has no images; getBoxFileEntities()
                // decides what it contains.
                mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, communityShareEntity.getBoxFileEntities());

            }

            holder.hot_share_gv_photo.setAdapter(mImageNineAdapter);
            holder.hot_share_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int videoFlag) {

                    // A videoFlag of 0 opens the image browser over the full image list at the
                    // tapped position, and 1 plays the entry's video; any other flag is ignored.
                    switch (videoFlag) {
                        case 0:
                            ImageUtils.imageBrower(mContext, position, communityShareEntity.getAllImageList());

                            break;
                        case 1:

                            // The video source URL is passed to the player under the "videoUrl"
                            // extra.
                            WeiboFileEntity item = communityShareEntity.getVideoAsWeiBoEntity();

                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", item.sourceUrl);
                            mContext.startActivity(intent);

                            break;
                    }
                }
            });

            holder.hot_share_title.setText(communityShareEntity.title);
            holder.hot_share_content.setText(communityShareEntity.content);
            holder.hot_share_userName.setText(communityShareEntity.nickName);

            // Tapping the share content reports MESSAGE_TYPE_SHARE_HOT; this listener is only
            // installed when an entry exists, while the header listener below is set in both
            // cases.
            holder.rl_hot_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommunityOnClickListener != null) {
                        mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_SHARE_HOT);
                    }
                }
            });
            holder.rl_hot_share.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);
        } else {
            // With no entries the content is hidden, and the placeholder replaces it.
            holder.rl_hot_share.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
        }
        // The header reports the same type as the content, so both lead to the module's full list.
        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_SHARE_HOT);
                }
            }
        });
    }

    /**
     * Binds the activity row from the first entry, using the same image-or-video grid logic as the
     * hot-share row.
     */
    private void handleActivityMessage(final List<CommunityShareEntity> item, ViewHolder holder, int position) throws ParseException {
        if (null != item && item.size() != 0) {
            final CommunityShareEntity communityShareEntity = item.get(0);

            try {
                holder.tv_model_time.setText(item.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tv_model_time.setText("");
            }

            holder.activity_content.setText(communityShareEntity.content);
            holder.activity_title.setText(communityShareEntity.title);
            holder.activity_userName.setText(communityShareEntity.nickName);

            List<CommunityFileEntity> images = communityShareEntity.images;
            // Same split as the hot-share row: up to three images when present, otherwise the
            // entity's own file list.
            if (images.size() > 0) {
                List<WeiboFileEntity> strings = new ArrayList<>();
                getPicMax3(images, strings);
                mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, strings);

            } else {
                mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, communityShareEntity.getBoxFileEntities());

            }

            holder.activity_gv_photo.setAdapter(mImageNineAdapter);
            holder.activity_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int videoFlag) {

                    // A flag of 0 browses all images and 1 starts the video player with the
                    // entry's video URL.
                    switch (videoFlag) {
                        case 0:
                            ImageUtils.imageBrower(mContext, position, communityShareEntity.getAllImageList());

                            break;
                        case 1:

                            WeiboFileEntity item = communityShareEntity.getVideoAsWeiBoEntity();

                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", item.sourceUrl);
                            mContext.startActivity(intent);

                            break;
                    }
                }
            });
            holder.rl_activity_content.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);
        } else {
            holder.rl_activity_content.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
        }
        // The content listener is set even when the block is hidden for an empty list; a hidden
        // view cannot be tapped, so it has no effect then.
        holder.rl_activity_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_ACTY);
                }
            }
        });
        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_ACTY);
                }
            }
        });


    }

    /**
     * Binds the notice row: a one-item list with the newest notice plus an unread badge driven by
     * that notice's count.
     */
    private void handleNotifyMessage(final List<CommunityShareEntity> datas, ViewHolder holder, int position, View convertView) {

        if (null != datas && datas.size() != 0) {

            //只需要第一条数据
            List<CommunityShareEntity> notifyItemList = new ArrayList<>();
            // Only the first notice is passed to the inner list, whatever the size of the module's
            // list.
            notifyItemList.add(datas.get(0));

            try {
                holder.tv_model_time.setText(datas.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tv_model_time.setText("");
            }
            // A fresh inner adapter per bind, so a recycled row does not keep another row's notice
            // list.
            NotifyTitleListItemAdapter notifyTitleListItemAdapter = new NotifyTitleListItemAdapter(mContext);
            notifyTitleListItemAdapter.reFreshItem(notifyItemList);
            holder.lv_notify.setAdapter(notifyTitleListItemAdapter);
            // The badge is driven by the first notice's unReadCount, which cleanRedDot() can later
            // overwrite.
            setUnreadCount(datas, holder);
            holder.lv_notify.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);
        } else {
            holder.lv_notify.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
            // With an empty list this hides the badge as well, so a recycled row does not keep an
            // old badge.
            setUnreadCount(datas, holder);
        }
        //列表的选中
        holder.lv_notify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tapped notice opens the notice home screen; the tapped position is not used.
                Intent intent = new Intent(mContext, NotifyHomeActivity.class);
                mContext.startActivity(intent);
            }
        });
        //模块的选中
        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Module header taps report MESSAGE_TYPE_NOTIFY so the owner can open the full
                // notice module.
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_NOTIFY);
                }
            }
        });

    }

    /**
     * Binds the study-data row: from the newest entry only, it shows that entry's first file in
     * the inner list with the poster's nickname, and tapping it downloads and opens the file.
     */
    public void handleDataMessage(final List<CommunityShareEntity> datas, ViewHolder holder, int position, View convertView) {
        List<CommunityFileEntity> fileList = new ArrayList<>();
        final List<String> fileUserList = new ArrayList<>();
        if (null != datas && datas.size() != 0) {
            //只取最新的一条
            List<CommunityShareEntity> itemData = new ArrayList<>();
            // Only the newest entry is used, so the loop below runs once and adds one nickname.
            itemData.add(datas.get(0));
            try {
                holder.tv_model_time.setText(datas.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tv_model_time.setText("");
            }
            //整合数据，作为列表显示的数据
            for (CommunityShareEntity communityShareEntity : itemData) {
                //发送用户帖子
                fileList.addAll(communityShareEntity.getAllFileEntity());
                //发帖人
                fileUserList.add(communityShareEntity.nickName);
            }
            //学习资料的数据显示只显示最新一条
            final StudyDataListItemAdapterHomepage stuffListItemAdapter = new StudyDataListItemAdapterHomepage(mContext);
            // The nickname list is handed over before the files; with one entry it holds one name,
            // which lines up with the single file kept below.
            stuffListItemAdapter.setFileUserList(fileUserList);
            // Keeps only the first file: an entry with files A, B and C ends up listing just A.
            // The newest entry needs at least one file for get(0) to succeed.
            CommunityFileEntity communityFileEntity = fileList.get(0);
            fileList.clear();
            fileList.add(communityFileEntity);
            stuffListItemAdapter.reFreshItem(fileList);

            holder.study_data_listview.setAdapter(stuffListItemAdapter);
            //点击列表项下载并打开附件
            holder.study_data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the file from the adapter that was built for this bind; its name is
                    // the suffix AbFileUtil takes from the URL.
                    CommunityFileEntity item = (CommunityFileEntity) stuffListItemAdapter.getItem(position);
                    String url = item.url;
                    String fileName = AbFileUtil.getSuffixFromNetUrl(url);

                    // The download needs mContext to be an AbActivity; any other context fails
                    // this cast at tap time.
                    DocumentReadUtils.downloadAttach(item.url, fileName, (AbActivity) mContext, AbHttpUtil.getInstance(mContext));
                }
            });
            // Visibility of the list, placeholder and "more" link is set in both branches because
            // rows are recycled.
            holder.study_data_listview.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);
        } else {
            holder.study_data_listview.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
        }

        // The header reports MESSAGE_TYPE_STUDY_DATA whether or not there is data.
        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_STUDY_DATA);
                }
            }
        });
    }

    /**
     * Binds the vote row from the first entry: title, body, author, vote count, comment count and
     * up to three images.
     */
    private void handleVoteMessage(final List<CommunityShareEntity> item, final ViewHolder holder, int position, View convertView) throws ParseException {
        if (null != item && item.size() != 0) {
            final CommunityShareEntity communityShareEntity = item.get(0);

            try {
                holder.tv_model_time.setText(item.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //图片的展示
            List<CommunityFileEntity> images = communityShareEntity.images;
            List<WeiboFileEntity> strings = new ArrayList<WeiboFileEntity>();

            // Up to three images go into the grid, as in the other rows; there is no fallback file
            // list here.
            getPicMax3(images, strings);
            mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(mContext, strings);

            holder.vote_gv_photo.setAdapter(mImageNineAdapter);
            holder.vote_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int videoFlag) {

                    // As in the study-material row, the browser receives every image URL and
                    // starts at the tapped index.
                    List<CommunityFileEntity> images = communityShareEntity.images;
                    List<String> strings = new ArrayList<String>();

                    for (CommunityFileEntity image : images) {
                        strings.add(image.url);
                    }
                    ImageUtils.imageBrower(mContext, position, strings);

                }
            });


            holder.tv_vote_title.setText(communityShareEntity.title);
            holder.tv_vote_content.setText(communityShareEntity.content);
            holder.tv_vote_username.setText(communityShareEntity.nickName);
            // Both counts are numbers and are converted to text before display.
            holder.tv_vote_count.setText(String.valueOf(communityShareEntity.voteCount));
            holder.tv_vote_comment_count.setText(String.valueOf(communityShareEntity.partIncotentCount));

            // Tapping the vote body and the header both report MESSAGE_TYPE_VOTE; the body
            // listener is only set when an entry exists.
            holder.ll_vote_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommunityOnClickListener != null) {
                        mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_VOTE);
                    }
                }
            });
            holder.ll_vote_all.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);

        } else {
            holder.ll_vote_all.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
        }

        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_VOTE);
                }
            }
        });
    }

    /**
     * Binds the homework row: a one-item list with the newest homework and the unread badge of
     * that entry.
     */
    private void handleHomeworkMessage(final List<CommunityShareEntity> item, ViewHolder holder, final int position, View convertView) {

        if (null != item && item.size() != 0) {
            try {
                holder.tv_model_time.setText(item.get(0).getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<CommunityShareEntity> homeworkItemList = new ArrayList<>();
            HomeworkTitleListItemAdapter mHomeworkTitleListItemAdapter = new HomeworkTitleListItemAdapter(mContext);
            //只显示第一条数据
            homeworkItemList.add(item.get(0));
            // The badge reflects the first homework's unReadCount; cleanRedDot() rewrites that
            // value for the row at position 1.
            setUnreadCount(item, holder);
            mHomeworkTitleListItemAdapter.reFreshItem(homeworkItemList);
            holder.lv_homework.setAdapter(mHomeworkTitleListItemAdapter);
            // Tapping the listed homework reports MESSAGE_TYPE_HOMEWORK through the callback
            // rather than opening a screen itself.
            holder.lv_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mCommunityOnClickListener != null) {
                        mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_HOMEWORK);
                    }
                }
            });
            // List, placeholder and "more" link are toggled together so a recycled row does not
            // keep another row's state.
            holder.lv_homework.setVisibility(View.VISIBLE);
            holder.ll_nothing_view.setVisibility(View.GONE);
            holder.tv_watch_more.setVisibility(View.VISIBLE);
        } else {
            holder.lv_homework.setVisibility(View.GONE);
            holder.ll_nothing_view.setVisibility(View.VISIBLE);
            holder.tv_watch_more.setVisibility(View.GONE);
            setUnreadCount(item, holder);
        }
        // The header reports the same type as the list item.
        holder.ll_model_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityOnClickListener != null) {
                    mCommunityOnClickListener.onCommunityType(MESSAGE_TYPE_HOMEWORK);
                }
            }
        });
    }

    /**
     * Fills the grid from DiscoverData.getData() and starts a screen chosen by the tapped item's
     * id; the entry list passed in is not read.
     */
    private void handleDiscoverMessage(final List<CommunityShareEntity> item, ViewHolder holder, int position, View convertView) {

        final DiscoverAdatper adapter = new DiscoverAdatper(mContext);

        holder.gv_todo.setAdapter(adapter);

        adapter.reFreshItem(DiscoverData.getData());

        holder.gv_todo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DiscoverEntity item = (DiscoverEntity) adapter.getItem(position);

                // Ids "5" and "4" only open their screens when AccountCore reports a logged-in
                // user; otherwise the tap does nothing.
                if (item.id.equals("5") && AccountCore.getInstance(mContext).isLogin()) {

                    Intent intent = new Intent(mContext, FindTrainActivity.class);
                    mContext.startActivity(intent);
                }

                if (item.id.equals("4") && AccountCore.getInstance(mContext).isLogin()) {

                    Intent intent = new Intent(mContext, FindFriendActy.class);
                    mContext.startActivity(intent);
                }

                // Ids "1", "2" and "3" open their screens without a login check; any other id is
                // ignored.
                if (item.id.equals("1")) {
                    Intent intent = new Intent(mContext, MallMainActy.class);
                    mContext.startActivity(intent);
                }

                if (item.id.equals("2")) {
                    Intent intent = new Intent(mContext, CompetionMainActy.class);
                    mContext.startActivity(intent);
                }

                if (item.id.equals("3")) {
                    Intent intent = new Intent(mContext, ForumMainActy.class);
                    mContext.startActivity(intent);
                }

            }
        });
    }


    /**
     * Appends to strings one WeiboFileEntity per image, carrying only the image URL, for at most
     * the first three images; 5 images yield 3 and 2 images yield 2.
     */
    private void getPicMax3(List<CommunityFileEntity> images, List<WeiboFileEntity> strings) {
        // The two branches differ only in the loop bound, min(3, size); an empty list appends
        // nothing.
        if (images.size() > 3) {

            Log.d(TAG, "handleHotShareMessage: images.size()>3" + images.size());
            for (int i = 0; i < 3; i++) {
                WeiboFileEntity info = new WeiboFileEntity();
                //获取图片
                CommunityFileEntity mediaItemEntity = images.get(i);
                info.imageUrl = mediaItemEntity.url;
                strings.add(info);
            }
        } else {
            Log.d(TAG, "handleHotShareMessage: images.size()<3" + images.size());
            for (int i = 0; i < images.size(); i++) {
                WeiboFileEntity info = new WeiboFileEntity();
                //获取图片
                CommunityFileEntity mediaItemEntity = images.get(i);
                info.imageUrl = mediaItemEntity.url;
                strings.add(info);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the highest type id returned by getItemViewType(), which is 7.
        return 8;
    }


    @Override
    public int getItemViewType(int position) {
        // Maps a row key to a view type; the key must not be null, since equals is called on it.
        String messageType = type.get(position);
        // An unrecognised key falls back to BaseAdapter's default of 0, so it is drawn as a notice
        // row.
        return messageType.equals("announcement") ? MESSAGE_TYPE_NOTIFY
                : messageType.equals("activity") ? MESSAGE_TYPE_ACTY
                : messageType.equals("share") ? MESSAGE_TYPE_SHARE_HOT
                : messageType.equals("vote") ? MESSAGE_TYPE_VOTE
                : messageType.equals("means") ? MESSAGE_TYPE_STUDY_DATA
                : messageType.equals("homework") ? MESSAGE_TYPE_HOMEWORK
                : messageType.equals("materials") ? MESSAGE_TYPE_STUDY_STUFF
                : messageType.equals("discover") ? MESSAGE_TYPE_DISCOVER : super.getItemViewType(position);
    }

    /**
     * Shows the badge only when the first entry's unReadCount is above zero; an empty list hides
     * it.
     */
    private void setUnreadCount(List<CommunityShareEntity> item, ViewHolder holder) {
        if (item.size() == 0) {
            holder.tv_unread.setVisibility(View.GONE);
        } else {
            // Zero or negative counts both hide the badge.
            int unreadCount = item.get(0).unReadCount;
            if (unreadCount > 0) {
                holder.tv_unread.setVisibility(View.VISIBLE);
            } else if (unreadCount <= 0) {
                holder.tv_unread.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Overwrites the first entry's unread count for the notice or homework module and rebinds;
     * other types are ignored, as is an empty module list.
     */
    public void cleanRedDot(int itemViewType, int count) {

        switch (itemViewType) {
            case MESSAGE_TYPE_NOTIFY:
                // Assumes the notice module is the row at position 0.
                List<CommunityShareEntity> notifyItem = getItem(0);
                if (notifyItem.size() > 0) {
                    notifyItem.get(0).unReadCount = count;
                    notifyDataSetChanged();
                }

                break;
            case MESSAGE_TYPE_HOMEWORK:
                // Assumes the homework module is the row at position 1; both positions must exist
                // in the current data.
                List<CommunityShareEntity> homeworkItem = getItem(1);
                if (homeworkItem.size() > 0) {
                    homeworkItem.get(0).unReadCount = count;
                    notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Installs the single receiver for every module and item tap; passing null silences them.
     */
    public void setmCommunityOnClickListener(CommunityOnClickListener mCommunityOnClickListener) {
        this.mCommunityOnClickListener = mCommunityOnClickListener;
    }

    /**
     * Sends a join (1) or leave (0) request for an entry asynchronously and, on a "200" reply,
     * updates the given button label and the entry's participant list with the current user's id.
     */
    public void joinActivity(final CommunityShareEntity communityDetailId, final Button activity_bt_join, final int join) {
        MainService service = DataResource.createService(MainService.class);
        // Sends the entry's community id, its own id, the join flag and an empty string.
        Call<HttpStateModels> httpStateModelsCall = service.enterCommunityDetail(communityDetailId.communityId, communityDetailId.id, join, "");


        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (null != response && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        // A join that succeeds changes the label to the cancel-registration text
                        // and records the current user as a participant.
                        if ("200".equals(body.code) && join == 1) {
                            //按钮显示为取消报名
                            activity_bt_join.setText("取消报名");

                            // The id is added without checking for a duplicate, so a repeated join
                            // can record the user twice.
                            communityDetailId.partInList.add(UserInfoDetail.getOwnUserId());
                        } else if ("200".equals(body.code) && join == 0) {
                            //按钮显示为报名
                            activity_bt_join.setText("报名");
                            // A leave that succeeds changes the label back to the register text
                            // and removes the current user if present; remove takes out only one
                            // occurrence.
                            if (communityDetailId.partInList.contains(UserInfoDetail.getOwnUserId())) {
                                communityDetailId.partInList.remove(UserInfoDetail.getOwnUserId());
                            }

                        }

                        // Any successful HTTP reply shows the server's message, even when the code
                        // is not "200" and nothing else changed.
                        Toast.makeText(mContext, "" + body.message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, such as a null body, is printed and
                    // the button is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Transport failures only show a failure toast; the button and entry stay
                // unchanged.
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //回调
    public interface CommunityOnClickListener {
        /**
         * Receives one of the MESSAGE_TYPE_* values naming the module that was tapped.
         */
        void onCommunityType(int type);

    }

    /**
     * Widget cache for one row; only the fields that getView() looks up for that row's type are
     * filled, the rest stay null.
     */
    public static class ViewHolder {
        TextView tv_vote_comment_count;
        RelativeLayout ll_notify_title;//通知
        NoScrollListView lv_notify;//通知

        //活动
        RelativeLayout ll_activity_title;
        TextView activity_title;
        TextView activity_content;
        TextView activity_userName;
        BoxCommonImageLayout activity_gv_photo;
        RelativeLayout rl_activity_content;

        //热分享
        RelativeLayout ll_hot_share_title;
        TextView hot_share_title;
        ImageView hot_share_avatar;
        ImageView iv_vote_avatar;
        TextView hot_share_userName;
        TextView hot_share_time;
        TextView hot_share_content;
        BoxCommonImageLayout hot_share_gv_photo;
        RelativeLayout rl_hot_share;

        //学习资料
        RelativeLayout ll_study_data_title;
        NoScrollListView study_data_listview;

        //作业
        RelativeLayout ll_homework_title;
        NoScrollListView lv_homework;

        //学习资料摘要
        RelativeLayout ll_study_stuff_title;
        TextView study_stuff_title;
        TextView study_stuff_content;
        TextView study_stuff_username;
        BoxCommonImageLayout study_stuff_gv_photo;
        TextView study_stuff_item_username;
        TextView study_stuff_item_time;
        ImageView iv_study_stuff_item;
        TextView study_stuff_item_title;
        //专门显示只有url的地址
        TextView tv_only_url;
        //整个学习资料摘要的内容
        LinearLayout ll_study_stuff_content;

        //发现
        NoScrollGridView gv_todo;
        //投票
        RelativeLayout ll_vote_title;
        TextView tv_vote_title;
        TextView tv_vote_username;
        TextView tv_vote_time;
        TextView tv_vote_content;
        TextView tv_vote_count;

        BoxCommonImageLayout vote_gv_photo;
        TextView vote_state;
        //学习资料摘要的分享内容
        LinearLayout ll_study_stuff_share;
        /**
         * Root of the vote content, hidden together with its children when the module is empty.
         */
        LinearLayout ll_vote_all;
        //小红点
        TextView tv_unread;
        //外部模块的部分
        LinearLayout ll_model_item;
        /**
         * Placeholder shown instead of the content whenever a module's entry list is empty.
         */
        LinearLayout ll_nothing_view;

        //更多的控件
        TextView tv_watch_more;
        //时间控件
        TextView tv_model_time;
    }
}

/*
 * Renders the community feed, turning each NewCommunityShareEntity into one studystuff_new_item
 * row. A row shows the poster's avatar, name, title and time, the source community, the text
 * content, an image grid and, when the entity has parts, a boxed preview of the first shared part.
 * Rows are recycled through a ViewHolder stored as the view's tag, so every bind resets each view
 * an earlier bind may have changed. A delete action appears for managers or users with delete
 * authority. Confirming it sends deleteNewItem through the Retrofit service built in the
 * constructor, and a valid response removes the entity and calls
 * Constant.postCommunityMessageUpdate.
 */
package com.fenvofen.mall.community.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.NewCommunityFileEntity;
import com.fenvofen.mall.community.model.NewCommunityShareEntity;
import com.fenvofen.mall.community.ui.fragment.activity.BaseComnutyActy;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 信息流
 */

public class StudyStuffListItemAdapter extends FLBaseAdapter<NewCommunityShareEntity> {

    private static final String TAG = "StudyStuffListitemAdapt";
    private final MainService mService;
/**
 * Must be a BaseComnutyActy at bind time, since getXView casts it to read isManager; it also
 * supplies the dialogs and toasts of the delete flow.
 */
private AbActivity mContext;

    /**
     * @param context 上下文
     */
    public StudyStuffListItemAdapter(AbActivity context) {
        super(context);
        mContext = context;
        mService = DataResource.createService(MainService.class);
    }

    /**
     * Lets the anonymous Retrofit callback reach this adapter's getCount, getItem and removeList.
     */
    private final StudyStuffListItemAdapter mAdapter = this;

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when no view is offered for reuse; otherwise the holder saved
        // in the tag is taken back, and its views still show the previous item's values until they
        // are overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.studystuff_new_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewCommunityShareEntity communityShareEntity = getItem(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(communityShareEntity.getImageUrl(), holder.mStudyStuffAvatar);
        holder.mStudyStuffUserName.setText(communityShareEntity.getNickName());
        holder.mStudyStuffTitle.setText(communityShareEntity.getTitle());
        // A null or empty time clears the time view. A parse failure is only logged.
        holder.mStudyStuffTime.setText("");
        if (communityShareEntity.getTime() != null && communityShareEntity.getTime().length() > 0) {
            try {
                holder.mStudyStuffTime.setText(TimeDateUtils.getForumTime(communityShareEntity.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        holder.mForum_name.setText("来源于："+communityShareEntity.getCommunityName());
        holder.tv_ss_content.setText(""+ communityShareEntity.getContent());


        final List<NewCommunityShareEntity.PartListBean> partList = communityShareEntity.getPartList();
        // Only the first part is shown; a null or empty part list hides the whole share box.
        if(partList !=null && partList.size()>0){
            NewCommunityShareEntity.PartListBean item = partList.get(0);
            // Cleared first so a recycled row never keeps an earlier item's time when this part
            // has none or its time fails to parse.
            holder.tv_ssi_time.setText("");
            try {
                String time = item.getTime();
                if (time != null  && time.length() >0)
                holder.tv_ssi_time.setText(TimeDateUtils.getForumTime(item.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_ssi_username.setText(item.getNickName());

            // Without a share image the box shows only the URL as text; with one it shows the
            // image and title instead. Both branches set all three visibilities because the row
            // may be recycled from the other case.
            if(TextUtils.isEmpty(item.getShareImage())){
                holder.iv_ssi.setVisibility(View.GONE);
                holder.tv_ssi_title.setVisibility(View.GONE);
                holder.tv_only_url.setVisibility(View.VISIBLE);
                holder.tv_only_url.setText(item.getShareUrl());

            }else{
                holder.tv_only_url.setVisibility(View.GONE);
                holder.iv_ssi.setVisibility(View.VISIBLE);
                holder.tv_ssi_title.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getShareImage(),holder.iv_ssi);
                holder.tv_ssi_title.setText(item.getShareTitle());
            }

            holder.tv_ssi_title.setText(item.getShareTitle());
            ImageLoader.getInstance().displayImage(item.getShareImage(),holder.iv_ssi);
            holder.ll_share_goods.setVisibility(View.VISIBLE);

        }else{
            holder.ll_share_goods.setVisibility(View.GONE);
        }

        // The grid adapter takes WeiboFileEntity objects, so each image URL is copied into one;
        // getImages must not return null, since the for-each would throw.
        List<WeiboFileEntity> strings = new ArrayList<>();
        for (NewCommunityFileEntity image : communityShareEntity.getImages()) {
            WeiboFileEntity info = new WeiboFileEntity();
            info.imageUrl = image.url;
            strings.add(info);
        }
        // A fresh grid adapter is built on every bind, replacing the one left by the recycled row.
        final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(),
                strings);
        holder.mBoxCommonImageLayout.setAdapter(mImageNineAdapter);

        holder.mBoxCommonImageLayout.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
            // Here position is the tapped cell in the grid, shadowing the row position, and it
            // becomes the browser's starting index. For example, tapping the third cell opens the
            // browser at index 2 of the URL list rebuilt from the entity at click time.
            @Override
            public void onItemClick(View view, int position, int type) {
                List<NewCommunityFileEntity> images = communityShareEntity.getImages();
                List<String> strings = new ArrayList<>();
                for (NewCommunityFileEntity image : images) {
                    strings.add(image.url);
                }
                ImageUtils.imageBrower(getContext(), position, strings);
            }
        });

        // Hidden by default and shown only when the activity reports a manager or the account may
        // delete this poster's content, so a recycled row does not keep a visible delete button.
        holder.tvDelete.setVisibility(View.GONE);
        if (((BaseComnutyActy) mContext).isManager() || AccountCore.checkDeleteAuthority(
                communityShareEntity.getUserId())) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        }


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new confirmation dialog; only the positive button starts the
                // request.
                AlertDialog.Builder builder
                        = new AlertDialog.Builder(mContext);
                View view = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);
                builder.setTitle(R.string.friend_delete_title).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both onResponse and onFailure remove this progress dialog, so every
                        // finished request closes it.
                        mContext.showProgressDialog("请稍候");
                        final Call<HttpResponse<String>> call = mService.deleteNewItem(communityShareEntity.getId());
                        call.enqueue(new Callback<HttpResponse<String>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<String>> call,
                                                   Response<HttpResponse<String>> response) {
                                if (mContext == null || mAdapter == null) {
                                    return;
                                }
                                mContext.removeProgressDialog();
                                // A non-2xx HTTP status, an empty body or a body whose isValid is
                                // false all count as failure; each shows the same toast and leaves
                                // the list unchanged.
                                if (!response.isSuccessful() || response.body() == null || !response.body().isValid()) {
                                    mContext.showToast("删除失败");
                                    return;
                                }
                                mContext.showToast("删除成功");

                                // The row index is looked up again from the entity, since the list
                                // may have changed while the request was pending.
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    // Compared by reference, so only this exact entity object is
                                    // removed; if it is no longer in the list, nothing is removed.
                                    if (mAdapter.getItem(i) == communityShareEntity) {
                                        mAdapter.removeList(i);
                                        break;
                                    }
                                }
                                // Reached only after a valid delete response and the row removal.
                                Constant.postCommunityMessageUpdate();

                            }

                            @Override
                            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                if (mContext == null) {
                                    return;
                                }
                                mContext.removeProgressDialog();
                                mContext.showToast("网络异常,删除失败");
                            }
                        });
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel needs no action, since the dialog closes by itself when any of its
                    // buttons is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.study_stuff_avatar)
        ImageView mStudyStuffAvatar;
        @BindView(R.id.study_stuff_userName)
        TextView mStudyStuffUserName;
        @BindView(R.id.study_stuff_time)
        TextView mStudyStuffTime;
        @BindView(R.id.study_stuff_title)
        TextView mStudyStuffTitle;
        @BindView(R.id.study_stuff_gv_photo)
        BoxCommonImageLayout mBoxCommonImageLayout;
        @BindView(R.id.tv_home_page_delete)
        TextView tvDelete;
        @BindView(R.id.study_stuff_forum_name)
        TextView mForum_name;
        @BindView(R.id.tv_study_stuff_content)
        TextView tv_ss_content;//内容
        @BindView(R.id.tv_study_stuff_item_username)
        TextView tv_ssi_username;//信息内部框的姓名
        @BindView(R.id.tv_study_stuff_item_time)
        TextView tv_ssi_time;//信息框内部时间

        @BindView(R.id.iv_study_stuff_item)
        ImageView iv_ssi;//信息框内部图片
        @BindView(R.id.tv_study_stuff_item_title)
        TextView tv_ssi_title;//信息框内部文字

        @BindView(R.id.tv_study_stuff_item_only_url)
        TextView tv_only_url;

        @BindView(R.id.ll_share_goods)
         LinearLayout ll_share_goods;//这里是商品转发信息框

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

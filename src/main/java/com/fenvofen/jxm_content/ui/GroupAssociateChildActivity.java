/*
 * Lets the user choose which children are linked to one group, shown as a four-column grid of
 * avatars with selection marks. onCreate reads the group from the intent and calls getChildren,
 * which fills mData from the server. Each bean's isBindCommunity flag doubles as its selection
 * state: row taps and the select-all button change it, and the adapter redraws from it. The
 * title-bar OK button runs BindChildrenToGroup, which sends every selected userId and closes the
 * screen once the server accepts.
 */
package com.fenvofen.jxm_content.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.model.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GroupAssociateChildActivity extends AbActivity {

    private RecyclerView mRv;

    private TextView mTvPickAll;

    /**
     * Recomputed on every select-all tap and not read anywhere else.
     */
    private boolean mIsAllPick = false;

    /**
     * Taken from the "groupData" serializable extra. Its id is used by both the fetch and the bind
     * request.
     */
    private CommunityEntity mGroupData;

    private MainService mService;

    /**
     * Shared by the activity and the adapter. Any nonzero isBindCommunity means selected, and that
     * flag is sent as-is in BindChildrenToGroup.
     */
    private List<ChildInfoBean> mData = new ArrayList<>();

    private AssociateChildrenAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_activity_group_associate_child);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mTvPickAll = (TextView) findViewById(R.id.tv_pick_all);
        WindowsUtil.initDisplayDefaultTitle(this, "关联小孩");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BindChildrenToGroup();
            }
        });
        mService = DataResource.createService(MainService.class);
        mGroupData = (CommunityEntity) getIntent().getSerializableExtra("groupData");
        Logger.d("get groupData : " + mGroupData);

        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new AssociateChildrenAdapter();
        mRv.setAdapter(mAdapter);

        // 已全选则全部取消，否则全部选中
        mTvPickAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: flags 1, 1, 0 give false, so every flag becomes 1. A second tap finds
                // all set, gives true, and clears every flag to 0. With an empty list it stays
                // true and nothing changes.
                mIsAllPick  = true;
                for(ChildInfoBean it : mData){
                    if(it.getIsBindCommunity() == 0){
                        mIsAllPick = false;
                        break;
                    }
                }
                for(ChildInfoBean it : mData){
                    it.setIsBindCommunity(mIsAllPick ? 0 : 1);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        getChildren();
    }

    /**
     * Joins the userIds of selected beans with commas. Example: ids a and b selected give "a,b,"
     * and then "a,b" once the trailing comma is dropped. With none selected, an empty string is
     * sent, so the request still goes out.
     */
    private void BindChildrenToGroup() {
        showProgressDialog("请稍候...");
        StringBuilder sb = new StringBuilder();
        for (ChildInfoBean it : mData) {
            if (it.getIsBindCommunity() != 0) {
                sb.append(it.getUserId()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // The progress dialog stays up until a reply arrives, and only the failure branches remove
        // it.
        mService.bindChildrenToGroup(sb.toString(), mGroupData.id)
                .enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        if (mContext != null) {
                            if (response.body() != null && response.body().isValid()) {
                                showToast(response.body().message);
                                // The screen closes only on a valid response. Otherwise the
                                // progress dialog is dropped, a message shown and the user can retry.
                                finish();
                            } else {
                                Logger.d("bind children to group code 500 : " + response.body());
                                removeProgressDialog();
                                showToast("操作失败,请稍后重试...");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("bind children to group fail t.message : " + t.getMessage());
                        removeProgressDialog();
                        if (mContext != null) showToast("操作失败,请稍后重试...");
                    }
                });
    }

    /**
     * Replaces mData with the group's full list, linked and unlinked children alike. The server's
     * flags set the initial selection.
     */
    private void getChildren() {
        showProgressDialog("获取小孩数据...");
        mService.getGroupBindChildrenList(mGroupData.id)
                .enqueue(new retrofit2.Callback<HttpResponse<List<ChildInfoBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                        Logger.d("response body :" + response.body());
                        if (mContext != null) {
                            if (response.body() != null && (response.body()).isValid()) {
                                mData.clear();
                                mData.addAll(response.body().message);
                                mAdapter.notifyDataSetChanged();
                                removeProgressDialog();
                            } else {
                                Logger.d("get group bind children code 500 : " + response.body());
                                removeProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                        Logger.d("get group bind children fail t.message : " + t.getMessage());
                        removeProgressDialog();
                    }
                });
    }


    // Adapter构建
    private class AssociateChildrenAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(
                    getLayoutInflater().inflate(R.layout.jxm_content_item_associate_child, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ChildInfoBean data = mData.get(position);
            // Any nonzero flag shows as selected, matching the != 0 test used when sending.
            holder.cb.setSelected(data.getIsBindCommunity() == 0 ? false : true);
            GlideUtils.getInstance(mContext).loadCircleImageView(data.getAvatar(), holder.avatar);
            holder.name.setText(data.getNickName());
            // A tap toggles the captured bean's flag between 0 and 1 and redraws the whole grid.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getIsBindCommunity() == 0) {
                        data.setIsBindCommunity(1);
                    } else {
                        data.setIsBindCommunity(0);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Caches the row views. The selection mark is an ImageView whose selected state is driven by
     * the bean's flag.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;
        private ImageView cb;
        private RelativeLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            cb = (ImageView) itemView.findViewById(R.id.iv_cb);
            item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

}

/*
 * Shows the announcements of one chat group as a paged, pull-to-refresh list. onCreate reads the
 * group id and the manager list from the intent, wires refresh and load-more to fetchData, and
 * sends the first request. fetchData calls the group announcement endpoint through Retrofit and
 * either replaces or extends the adapter's rows, depending on isloadMore. The page, total and
 * isloadMore fields are shared between the list listener and the response callback, so each caller
 * sets isloadMore before fetching. Managers also get an add button, and an OK result from that
 * screen reloads page one.
 */
package com.fenvofen.mall.easemob.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.easemob.model.GroupAnnouncement;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.mall.utils.view.ExpandableTextView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupNotifyActivity extends BaseActivity {
            private static final String TAG = "CommulityNotifyActy";
            @BindView(R.id.mListView)
            AbPullListView mListView;
            @BindView(R.id.progressLayout)
            ProgressLayout progressLayout;
            CommunityEntity mCommunityEntity = new CommunityEntity();

            /**
             * 1-based index of the last requested page; it is reset to 1 on refresh and moved back
             * by one when a later page fails.
             */
            public int page = 1;

            public int pageSize = 10;

            /**
             * Announcement count from the last good response; load-more compares it with
             * page*pageSize. It stays 0 until then, so a load-more before the first reply finds 10
             * < 0 false and stops at once.
             */
            public int total = 0;
            /**
             * Tells the response callback to append (true) or replace (false) the rows; it is read
             * when the reply arrives, not when the call is made.
             */
            public boolean isloadMore = false;

            /**
             * Group chat id from the "emChatId" extra; it is sent with every fetch and passed on
             * to the add screen.
             */
            private String mEmChatId;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                            super.onCreate(savedInstanceState);
                            setAbContentView(R.layout.activity_comty_notify);
                            ButterKnife.bind(this);

                            mEmChatId = getIntent().getStringExtra("emChatId");
                            ArrayList<String> managerList = getIntent().getStringArrayListExtra("managerList");

                            WindowsUtil.initDisplayDefaultTitle(this, "社群通知");
                            // The add button appears only when the "_id" value stored in
                            // FLApplication.dbsp is one of the entries in the "managerList" extra.
                            if (managerList.contains(FLApplication.dbsp.getString("_id"))){
                                        WindowsUtil.setDefaultDrableRightView(GroupNotifyActivity.this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                                Intent intent = new Intent(GroupNotifyActivity.this, GroupAddNotifyActivity.class);

                                                                intent.putExtra("emChatId", mEmChatId);

                                                                startActivityForResult(intent, REQUEST_CODE);
                                                    }
                                        });
                            }

                            progressLayout.showLoading();
                            // Created before setAdapter and before the first fetchData, because
                            // the response callbacks write to it.
                            mCommunityNotifyAdapter = new CommunityNotifyAdapter(this);

                            mListView.setAdapter(mCommunityNotifyAdapter);
                            mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
                                        @Override
                                        public void onRefresh() {
                                                    page = 1;
                                                    isloadMore = false;
                                                    fetchData(mEmChatId, page, pageSize);

                                        }

                                        @Override
                                        public void onLoadMore() {
                                                    isloadMore = true;
                                                    // Another page exists only while the pages already
                                                    // loaded cover fewer than total items: with total
                                                    // 25, page 2 gives 20 < 25, so page 3 is requested;
                                                    // at page 3, 30 is not below 25, and the footer just
                                                    // stops.
                                                    if (page * pageSize < total) {
                                                                page++;
                                                                fetchData(mEmChatId, page, pageSize);
                                                    } else {
                                                                mListView.stopLoadMore();

                                                    }
                                        }
                            });
                            fetchData(mEmChatId, page, pageSize);

                }

    public static final int REQUEST_CODE = 1024;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // After an OK result from the add screen, the list restarts at page 1 and replaces
                // its rows.
                if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                            try {
                                        page = 1;
                                        isloadMore = false;
                                        fetchData(mEmChatId, page, pageSize);
                            } catch (Exception e) {
                                        e.printStackTrace();
                            }
                }
    }

    /**
     * Requests one page asynchronously. The page and pageSize parameters shadow the fields, so the
     * callback can compare the requested page with the field's current value. Retrofit delivers
     * the callbacks on Android's main thread, which is why they touch views directly.
     */
    public void fetchData(String emChatId, final int page, final int pageSize) {
                EbusinessService service =
                                DataResource.createService(EbusinessService.class);
                Call<GroupAnnouncement> announcementCall = service.getGroupAnnouncement(emChatId, page, pageSize);
                announcementCall.enqueue(new Callback<GroupAnnouncement>() {
                            @Override
                            public void onResponse(Call<GroupAnnouncement> call, Response<GroupAnnouncement> response) {
                                        if (Constant.DEBUG) Log.d(TAG, "onResponse: ");
                                        try {
                                                    // A non-successful response, or a code other than
                                                    // "200", leaves the list untouched and ends the
                                                    // progress state below.
                                                    if (response != null && response.isSuccessful()) {
                                                                // Any exception from here on, such as from a null
                                                                // body or message, is caught and then handled like a
                                                                // non-200 reply.
                                                                GroupAnnouncement body = response.body();
                                                                if (Constant.DEBUG) Log.d(TAG, "onResponse: " + body);
                                                                if (body.code.equals("200")) {
                                                                            GroupAnnouncement.MessageBean message = body.message;
                                                                            total = message.totalCount;
                                                                            // false replaces all rows with this page; true adds
                                                                            // this page after the rows already shown.
                                                                            if (!isloadMore)
                                                                                        mCommunityNotifyAdapter.reFreshItem(message.result);
                                                                            else
                                                                                        mCommunityNotifyAdapter.appendList(message.result);
                                                                            // Decided from the adapter's whole count, so an
                                                                            // empty later page still shows content when earlier
                                                                            // pages exist.
                                                                            if (mCommunityNotifyAdapter.getCount() > 0) {
                                                                                        progressLayout.showContent();
                                                                            } else {
                                                                                        progressLayout.showEmpty();
                                                                            }
                                                                            mListView.stopLoadMore();
                                                                            mListView.stopRefresh();
                                                                            setResult(Activity.RESULT_OK);
                                                                            return;
                                                                }

                                                    }
                                        } catch (Exception e) {
                                                    e.printStackTrace();
                                        }
                                        // Rolls back a failed later page only if no newer request
                                        // has moved the field since. For example, load-more raises
                                        // page to 3, the reply fails, and page returns to 2, so
                                        // the next load-more asks for page 3 again; page 1 is
                                        // never moved.
                                        if (GroupNotifyActivity.this.page == page && page > 1) {
                                                    GroupNotifyActivity.this.page = page - 1;
                                        }
                                        // Skipped when progressLayout is null; otherwise rows
                                        // already shown stay visible, and the error view with a
                                        // retry appears only when the list is empty.
                                        if (progressLayout != null) {
                                                    mListView.stopLoadMore();
                                                    mListView.stopRefresh();
                                                    if (mCommunityNotifyAdapter.getCount() > 0) {
                                                                progressLayout.showContent();
                                                    } else {
                                                                progressLayout.showError(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                        // Retry repeats the same request: page here is the
                                                                                        // parameter captured for this call, not the field.
                                                                                        fetchData(mEmChatId, page, pageSize);
                                                                            }
                                                                });
                                                    }
                                        }

                            }

                            @Override
                            public void onFailure(Call<GroupAnnouncement> call, Throwable t) {
                                        if (progressLayout != null) {
                                                    mListView.stopLoadMore();
                                                    mListView.stopRefresh();
                                                    progressLayout.showError(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                            fetchData(mEmChatId, page, pageSize);
                                                                }
                                                    });
                                        }
                            }
                });
    }

    CommunityNotifyAdapter mCommunityNotifyAdapter;

    /**
     * List adapter over CommunityShareEntity rows; mInflater, getItem, getContext, reFreshItem and
     * appendList are inherited from FLBaseAdapter.
     */
    private class CommunityNotifyAdapter extends FLBaseAdapter<CommunityShareEntity> {
                //设置收起展开的条目
                private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

                public CommunityNotifyAdapter(Context context) {
                            super(context);
                }


                @Override
                public View getXView(final int position, View convertView, ViewGroup parent) {
                            ViewHolder holder;
                            // Rows are recycled: a row is inflated and its ViewHolder stored as
                            // the tag only when convertView is null. Otherwise the holder is read
                            // back from the tag, and every view below is overwritten for the new
                            // item.
                            if (convertView == null) {
                                        convertView = mInflater.inflate(R.layout.commnuty_notifylistitem, null);
                                        holder = new ViewHolder(convertView);
                                        convertView.setTag(holder);
                            } else {
                                        holder = (ViewHolder) convertView.getTag();
                            }
                            CommunityShareEntity item = (CommunityShareEntity) getItem(position);
                            ImageLoader.getInstance().displayImage(item.imageUrl, holder.notifyAvtar, FLApplication.imageOptions);
                            holder.notifyUserName.setText(item.nickName);
                            try {
                                        // A ParseException from getTimeFormat leaves the time
                                        // blank instead of failing the row.
                                        holder.notifyTime.setText(item.getTimeFormat());
                            } catch (ParseException e) {
                                        holder.notifyTime.setText("");
                                        e.printStackTrace();
                            }
                            holder.notifyTitle.setText(item.title);
                            holder.expandableTextView.setText(item.content, mCollapsedStatus, position);
                            // The image list is rebuilt on each bind, copying only each file's url
                            // into a new WeiboFileEntity, the element type the nine-grid adapter
                            // takes.
                            List<WeiboFileEntity> strings = new ArrayList<>();
                            for (CommunityFileEntity file : item.images) {
                                        WeiboFileEntity info = new WeiboFileEntity();
                                        info.imageUrl = file.url;
                                        strings.add(info);
                            }
                            // A fresh adapter is made on each bind, and the click listener
                            // captures this instance, so a recycled row opens the images of the
                            // item it now shows.
                            final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), strings);
                            holder.boxNinePhoto.setAdapter(mImageNineAdapter);

                            holder.boxNinePhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position, int type) {
                                                    ImageUtils.imageBrower(getContext(), position, mImageNineAdapter.getImageStrings());

                                        }
                            });
                            return convertView;
                }


    }

    /**
     * Holds one row's views and is stored as the row's tag; the constructor fills the fields
     * through ButterKnife.bind, which throws if the row layout lacks any of the six ids.
     */
    static class ViewHolder {
                @BindView(R.id.notify_avtar)
                ImageView notifyAvtar;
                @BindView(R.id.notify_userName)
                TextView notifyUserName;
                @BindView(R.id.notify_time)
                TextView notifyTime;
                @BindView(R.id.notify_title)
                TextView notifyTitle;
                @BindView(R.id.expandable_text_view)
               ExpandableTextView expandableTextView;
                @BindView(R.id.boxNinePhoto)
                BoxCommonImageLayout boxNinePhoto;

                ViewHolder(View view) {
                            ButterKnife.bind(this, view);
                }


    }

}

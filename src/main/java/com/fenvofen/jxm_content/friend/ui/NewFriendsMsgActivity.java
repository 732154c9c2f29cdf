/*
 * Shows incoming friend requests and lets the user accept or refuse each one. onCreate takes a
 * NewFriendsListBean from the intent extra "new_friends_list" and hands its list to AppAdapter.
 * Each row shows an avatar, a name and a message, plus agree and refuse buttons while the request
 * is pending. A click sends acceptFriend or refuseFriend through the shared mService. On success
 * the item's accepted flag is updated, and the row is redrawn only if it still shows that item.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.EaseBaseActivity;
import com.fenvofen.jxm_content.contact.NewFriendsListBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新朋友列表-Activity
 */
public class NewFriendsMsgActivity extends EaseBaseActivity {

    private List<NewFriendsListBean.NewFriendsItem> mList;
    private ListView mListView;
    private NewFriendsListBean mNewFriendsListBean;
    private Context mContext;
    private AppAdapter mAdapter;
    private MainService mService;

    /**
     * The service is created in the constructor, before onCreate, so every click handler can use
     * it.
     */
    public NewFriendsMsgActivity() {
        mService = DataResource.createService(MainService.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_em_activity_new_friends_msg);

        mContext = this;
        mListView = (ListView) findViewById(R.id.sm_lv);
        Intent intent = getIntent();
        // The caller must put a NewFriendsListBean under this key, because its list is read on the
        // next line without a null check.
        NewFriendsListBean newFriendsListBean = (NewFriendsListBean) intent.getSerializableExtra("new_friends_list");
        mList = newFriendsListBean.list;
        mAdapter = new AppAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // mList is kept in the activity as well as in the adapter, and the refuse handler reads
        // ids from it by row position.
        mAdapter.reFreshItem(mList);

    }

    private void getNewFriendsList() {
        // Requests the list with argument 0 and only stores the body in mNewFriendsListBean,
        // leaving the adapter as it is.
        Call<NewFriendsListBean> newFriendsListCall = DataResource.createService(MainService.class).getNewFriendsList(0);
        newFriendsListCall.enqueue(new Callback<NewFriendsListBean>() {
            @Override
            public void onResponse(Call<NewFriendsListBean> call, Response<NewFriendsListBean> response) {
                if (response.isSuccessful()) {
                    try {
                        mNewFriendsListBean = response.body();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<NewFriendsListBean> call, Throwable t) {
                // Failures are logged only when Constant.DEBUG is set, and nothing else happens.
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== newFriendsList fail: " + t.getMessage());

            }
        });
    }

    @Override
    public void back(View view) {
        // Bound to a view click, so it closes the screen without returning any result.
        finish();
    }

    /**
     * Outcomes of accept and refuse are recorded in the item's accepted (1 agreed, 2 refused), so a
     * rebind shows them again; a pending item (0) shows both buttons.
     */
    class AppAdapter extends FLBaseAdapter<NewFriendsListBean.NewFriendsItem> {

        public AppAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view. The ViewHolder
            // constructor stores itself as the row's tag, which is read back on the next line for
            // both new and reused rows.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.jxm_content_item_list_app, null);
                new ViewHolder(convertView);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final NewFriendsListBean.NewFriendsItem item = (NewFriendsListBean.NewFriendsItem) getItem(position);
            GlideUtils.getInstance(mContext).loadImageView(item.avatar, holder.iv_icon);
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to userName.
            if (!TextUtils.isEmpty(item.nickName)) {
                holder.tv_name.setText(item.nickName);
            } else {
                holder.tv_name.setText(item.userName);
            }
            holder.tv_content.setText(item.content);
            //显示按钮
            holder.btn_agree.setVisibility(item.accepted == 0 ? View.VISIBLE : View.GONE);
            holder.btn_refuse.setVisibility(item.accepted == 0 ? View.VISIBLE : View.GONE);
            if (item.accepted == 1) {
                holder.tv_content.setText("您已经同意该好友请求.");
            } else if (item.accepted == 2) {
                holder.tv_content.setText("您已经拒绝该好友请求.");
            }
            // The item is stored as the agree button's tag so the async callbacks can tell, by
            // reference, whether this recycled holder still shows the same item.
            holder.btn_agree.setTag(item);
            // The listener captures this bind's item and holder, so the request carries item.id
            // and the result updates this holder while it still shows that item.
            holder.btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request uses item.id from this bind, not the row position.
                    Call<HttpStateModels> httpStateModelsCall = mService.acceptFriend(item.id);
                    httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
                        @Override
                        public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                            if (response.isSuccessful()) {
                                 if (Constant.DEBUG)
                                    Log.d(getClass().getSimpleName(), "===== acceptFriend success: " + response.body().message);
                                // isSuccessful() accepts any 2xx code, but only 200 marks the
                                // request agreed. For example, a 204 response logs but leaves
                                // accepted at 0 and the buttons visible.
                                if (response.code() == 200) {
                                    item.accepted = 1;
                                    // If the row has been recycled to show another item, only
                                    // item.accepted changes. The next bind of this item then shows
                                    // the agreed state from that flag.
                                    if (holder.btn_agree.getTag() == item) {
                                        holder.btn_agree.setVisibility(View.GONE);
                                        holder.btn_refuse.setVisibility(View.GONE);
                                        holder.tv_content.setText("您已经同意该好友请求.");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpStateModels> call, Throwable t) {
                             if (Constant.DEBUG)
                                Log.d(getClass().getSimpleName(), "===== acceptFriend fail: " + t.getMessage());
                            // On failure the item is left pending, so both buttons stay and the
                            // user can retry.
                            Toast.makeText(mContext, "网络异常,请稍后重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            holder.btn_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from mList at the position captured when this row was bound,
                    // not from item.
                    Call<HttpStateModels> httpStateModelsCall = mService.refuseFriend(mList.get(position).id);
                    httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
                        @Override
                        public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                            if (response.isSuccessful()) {
                                 if (Constant.DEBUG)
                                    Log.d(getClass().getSimpleName(), "===== refuseFriend success: " + response.body().message);
                                // Any 2xx response marks the request refused, with no extra check
                                // on the exact code.
                                item.accepted = 2;
                                // The agree button's tag is checked here too, because only that
                                // button carries the bound item.
                                if (holder.btn_agree.getTag() == item) {
                                    holder.btn_agree.setVisibility(View.GONE);
                                    holder.btn_refuse.setVisibility(View.GONE);
                                    holder.tv_content.setText("您已经拒绝该好友请求.");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpStateModels> call, Throwable t) {
                             if (Constant.DEBUG)
                                Log.d(getClass().getSimpleName(), "===== refuseFriend fail: " + t.getMessage());
                            // The toast uses the activity as its context, and the item stays
                            // pending.
                            Toast.makeText(NewFriendsMsgActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
            return convertView;
        }


        /**
         * Caches the row's five child views so that a reused row skips findViewById. Its
         * constructor attaches the holder to the row as the tag.
         */
        class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_content;
            Button btn_agree;
            Button btn_refuse;

            public ViewHolder(View view) {
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                btn_agree = (Button) view.findViewById(R.id.btn_agree);
                btn_refuse = (Button) view.findViewById(R.id.btn_refuse);
                view.setTag(this);
            }
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. For example, 10 dp
     * at density 1.5 gives 15, and 3 dp at 1.5 gives 4.5, which becomes 4.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

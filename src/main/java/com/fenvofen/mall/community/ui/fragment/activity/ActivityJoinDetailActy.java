/*
 * Shows one community activity post with its sign-up list and lets the user join, cancel or like
 * it. onCreate reads the post from the Intent, puts a manually inflated header above the list, and
 * starts two independent requests: the detail request refills the header, picks the join or cancel
 * controls and wires the like toggle, and the joined-users request fills the adapter. Joining or
 * cancelling posts to the server and then reruns both requests, so the screen follows the server's
 * state. mCommunityShareEntity is the shared current copy of the post, replaced by every valid
 * detail response and read by click handlers when they fire.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.LoginUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.JoinUser;
import com.fenvofen.mall.community.model.JoinUserResponse;
import com.fenvofen.mall.community.model.NewCommunityShareEntity;
import com.fenvofen.mall.community.model.NewShareDetailResponse;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * showToast and closeKeyBorad, used by the callbacks below, come from the BaseActivity hierarchy.
 */
public class ActivityJoinDetailActy extends BaseActivity {
    /**
     * Intent传值用的
     */
    public static final String ActyJoinDETAIL = "joindetail";

    /**
     * Set to this in onCreate; used as the Context inside callbacks and listeners.
     */
    private AbActivity mContext;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.editText_joinmsg)
    EditText editTextJoinmsg;
    @BindView(R.id.bt_joinacty)
    Button btJoinacty;
    JoinActylistAdater joinActylistAdater;
    private static final String TAG = "ActivityJoinDetailActy";
    /**
     * Assigned once in onCreate; getActyDetailActyById, joinActy and performClickZan read this
     * field, so none of them may run before onCreate sets it.
     */
    MainService service;
    /**
     * The empty instance is replaced by the Intent extra in onCreate and again by each valid
     * detail response.
     */
    NewCommunityShareEntity mCommunityShareEntity = new NewCommunityShareEntity();

    // 活动
    ImageView actity_avtar;
    TextView actity_userName;
    TextView actity_time;
    TextView actity_title;
    TextView actity_content;
    //gridview
    BoxCommonImageLayout acty_gv_photo;
    /**
     * btJoinactyCancle and ll_join are always shown opposite each other, switched only through
     * showJoin and hiddenJoin.
     */
    @BindView(R.id.bt_joinacty_cancle)
    Button btJoinactyCancle;
    @BindView(R.id.ll_join)
    LinearLayout ll_join;
    /**
     * Header views below are found on the inflated header in onCreate, not by the binding class,
     * because they are not part of the content view.
     */
    TextView tv_join_count_hint;
    private TextView tv_star_count;
    private ImageView iv_star;
    private LinearLayout ll_star;
    private TextView tv_forumname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_joinactydetail);
        // Binding must follow setAbContentView, since the bound ids are looked up in the content
        // view just set.
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "活动报名详情");
        // The caller must put a NewCommunityShareEntity under ActyJoinDETAIL; without it this is
        // null and reading the community name below throws.
        mCommunityShareEntity = (NewCommunityShareEntity) getIntent().getSerializableExtra(ActyJoinDETAIL);
        service = DataResource.createService(MainService.class);
        // Inflated with no parent, so its views are found on headview itself rather than on the
        // activity.
        View headview = View.inflate(this, R.layout.acty_join_headview, null);

        actity_avtar = (ImageView) headview.findViewById(R.id.actity_avtar);
        actity_userName = (TextView) headview.findViewById(R.id.actity_userName);
        actity_time = (TextView) headview.findViewById(R.id.actity_time);
        actity_title = (TextView) headview.findViewById(R.id.actity_title);
        actity_content = (TextView) headview.findViewById(R.id.actity_content);
        acty_gv_photo = (BoxCommonImageLayout) headview.findViewById(R.id.acty_gv_photo);
        tv_join_count_hint = (TextView) headview.findViewById(R.id.tv_join_count_hint);
        tv_star_count = (TextView) headview.findViewById(R.id.tv_star_count);
        iv_star = (ImageView) headview.findViewById(R.id.iv_star);
        ll_star = (LinearLayout)headview.findViewById(R.id.ll_star);
        tv_forumname = (TextView)headview.findViewById(R.id.tv_forumname);

        // The community name comes only from the Intent copy; later detail responses do not update
        // this label.
        String name = mCommunityShareEntity.getCommunityName();
        tv_forumname.setText(name);

        getActyDetailActyById(mCommunityShareEntity.getId());

        joinActylistAdater = new JoinActylistAdater(this);
        mListView.setAdapter(joinActylistAdater);
        mListView.addHeaderView(headview);
        // Pull-to-refresh and load-more are both off, so the list changes only when
        // fetchUserjoinData delivers data.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        fetchUserjoinData(mCommunityShareEntity.getId());
        // Cancelling sends join=0 with an empty message; a click while logged out does nothing.
        btJoinactyCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountCore.getInstance(ActivityJoinDetailActy.this).isLogin()) {
                    joinActy(mCommunityShareEntity, 0, "");
                }

            }
        });
        // Joining sends join=1 with the trimmed input, which may be empty.
        btJoinacty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountCore.getInstance(ActivityJoinDetailActy.this).isLogin()) {
                    String s = editTextJoinmsg.getText().toString().trim();
                    joinActy(mCommunityShareEntity, 1, s + "");
                }

            }
        });


    }

    /**
     * 未参加报名 提示用户去报名
     */
    private void showJoin() {
        btJoinactyCancle.setVisibility(View.GONE);
        ll_join.setVisibility(View.VISIBLE);
    }

    /**
     * 参加了报名 提示用户取消报名
     */
    private void hiddenJoin() {
        btJoinactyCancle.setVisibility(View.VISIBLE);
        ll_join.setVisibility(View.GONE);
    }

    /**
     * Builds "共有" + colortext + "人参与了活动" and colors only colortext. The span starts at 2 because
     * the prefix has two chars, e.g. colortext "15" gives span [2, 4). SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps the suffix appended afterwards out of the color.
     */
    private void setcolortext(TextView tv_join_count_hint, String colortext) {
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        styledText.append("共有");
        styledText.append(colortext);
        ForegroundColorSpan style = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        styledText.setSpan(style, 2, colortext.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.append("人参与了活动");
        tv_join_count_hint.setText(styledText);
    }

    /**
     * Creates its own service instead of the field. A valid body hands the joined users to the
     * adapter; an invalid body is treated as a lost session and logs the user out. Non-success
     * responses and network failures change nothing, and exceptions in the callback, for example
     * from a null body, are only printed.
     */
    public void fetchUserjoinData(String comId) {
        MainService service = DataResource.createService(MainService.class);
        Call<JoinUserResponse> partinContentResponseCall = service.joinActivitySheet(comId);
        partinContentResponseCall.enqueue(new Callback<JoinUserResponse>() {
            @Override
            public void onResponse(Call<JoinUserResponse> call, Response<JoinUserResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        JoinUserResponse body = response.body();
                        // Debug logging runs only when Constant.DEBUG is set.
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: " + body);
                        if (Constant.DEBUG) Log.d(TAG, "onResponse:isValid " + body.isValid());
                        if (body.isValid()) {
                            List<JoinUser> message = body.message;
                            joinActylistAdater.reFreshItem(message);
                        } else {
                            LoginUtil.loginOutByOther(ActivityJoinDetailActy.this);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JoinUserResponse> call, Throwable t) {

            }
        });

    }

    /**
     * 参加活动
     */
    public void joinActy(final NewCommunityShareEntity communityDetailId, final int join, String joinmsg) {
        DataResource.createService(MainService.class);
        // join is 1 to sign up and 0 to cancel; communityDetailId is the post copy captured at
        // click time, edited locally so it agrees with the server until the refresh below replaces
        // mCommunityShareEntity.
        Call<HttpStateModels> httpStateModelsCall = service.enterCommunityDetail(communityDetailId.getCommunityId(), communityDetailId.getId(), join, joinmsg);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        // The code is compared as a string. On a successful sign-up, the cancel
                        // control is shown, the message box is cleared, and the user's own id is
                        // appended to the local participant list.
                        if ("200".equals(body.code) && join == 1) {
                            hiddenJoin();
                            editTextJoinmsg.setText("");
                            communityDetailId.getPartInList();
                            communityDetailId.getPartInList().add(UserInfoDetail.getOwnUserId());
                            Log.d("======1", communityDetailId + "");
                        } else if ("200".equals(body.code) && join == 0) {
                            showJoin();
                            if (communityDetailId.getPartInList().contains(UserInfoDetail.getOwnUserId())) {
                                communityDetailId.getPartInList().remove(UserInfoDetail.getOwnUserId());
                            }
                        } else if ("501".equals(body.code)) {
                            LoginUtil.loginOutByOther(mContext);
                        }
                        // These run for every successful HTTP response whatever the code, so the
                        // header count, the join state and the list are reloaded from the server,
                        // and the server's message is always toasted.
                        getActyDetailActyById(mCommunityShareEntity.getId());
                        fetchUserjoinData(mCommunityShareEntity.getId());

                        showToast(body.message + "");
                        closeKeyBorad(editTextJoinmsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Only a transport failure shows this fixed message; server-side refusals arrive
                // through onResponse.
                showToast("操作失败");
            }
        });

    }

    /**
     * Renders each JoinUser as avatar, name and optional message, reusing row views through the
     * ViewHolder kept in each row's tag.
     */
    private class JoinActylistAdater extends FLBaseAdapter<JoinUser> {

        public JoinActylistAdater(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View converView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row is inflated and gets its holder once; recycled rows reuse the tagged
            // holder, so every field below must be set on every call.
            if (converView == null) {
                converView = mInflater.inflate(R.layout.actyjoin_use_listitem, null);
                holder = new ViewHolder(converView);
                converView.setTag(holder);
            } else {
                holder = (ViewHolder) converView.getTag();
            }
            JoinUser item = getItem(position);
            // Loads the avatar asynchronously with the app-wide image options.
            ImageLoader.getInstance().displayImage(item.img, holder.user_avtar, FLApplication.imageOptions);
            // Null or empty content hides the message line; the else branch must set VISIBLE again
            // because a recycled row may have been hidden before.
            if (TextUtils.isEmpty(item.content)) {
                holder.join_content.setVisibility(View.GONE);
            } else {
                holder.join_content.setVisibility(View.VISIBLE);
                holder.join_content.setText(item.content);
            }
            holder.joined__userName.setText(item.name);
            return converView;
        }
    }


    /**
     * Static so it holds no activity reference; its fields are filled through ButterKnife in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.user_avtar)
        ImageView user_avtar;
        @BindView(R.id.joined__userName)
        TextView joined__userName;
        @BindView(R.id.join_content)
        TextView join_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 通过活动主键id 获取活动信息 (最新)
     *
     * @param id
     */
    public void getActyDetailActyById(String id) {
        // Uses the service field. Only a valid body has an effect: it replaces
        // mCommunityShareEntity and rebuilds the header from it; invalid bodies, failures and
        // callback exceptions leave the header as it was.
        Call<NewShareDetailResponse> shareDetailResponseCall = service.newmessageDetail(id);
        shareDetailResponseCall.enqueue(new Callback<NewShareDetailResponse>() {
            @Override
            public void onResponse(Call<NewShareDetailResponse> call, Response<NewShareDetailResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        NewShareDetailResponse body = response.body();
                        if (body.isValid()) {
                            // From here on, the join, cancel and like handlers act on this new
                            // object.
                            mCommunityShareEntity = body.message;


                            // A new adapter is built per response; it is final so the click
                            // listener can read video items from it.
                            final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(ActivityJoinDetailActy.this, mCommunityShareEntity.getBoxFileEntities());
                            acty_gv_photo.setAdapter(mImageNineAdapter);
                            acty_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, int type) {
                                    // Type 0 opens the image browser over all images at the
                                    // clicked position, type 1 plays the item's sourceUrl in the
                                    // video player, and other types are ignored.
                                    switch (type) {
                                        case 0:
                                            ImageUtils.imageBrower(mContext, position, mCommunityShareEntity.getAllImageList());
                                            break;
                                        case 1:
                                            //video
                                            WeiboFileEntity item = mImageNineAdapter.getItem(position);
                                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                                            intent.putExtra("videoUrl", item.sourceUrl);
                                            mContext.startActivity(intent);
                                            break;
                                        default:

                                            break;
                                    }
                                }
                            });
                            ImageLoader.getInstance().displayImage(mCommunityShareEntity.getImageUrl(), actity_avtar, FLApplication.imageOptions);
                            actity_title.setText(mCommunityShareEntity.getTitle());
                            actity_userName.setText(mCommunityShareEntity.getNickName());
                            actity_content.setText(mCommunityShareEntity.getContent());
                            actity_time.setText(mCommunityShareEntity.getTimeFormat());
                            // The count goes in as text, e.g. 3 shows "共有3人参与了活动".
                            setcolortext(tv_join_count_hint, mCommunityShareEntity.getPartInCount() + "");

                            /**
                             * 是否参加了某活动 已经登陆的前体下
                             */
                            String id = UserInfoDetail.getOwnUserId();
                            Log.d("===1", "是否登陆" + id);
                            Log.d("===1", mCommunityShareEntity.getPartInList() + "");
                            // The cancel control shows only when the server list contains the own
                            // id and the user is logged in; otherwise the join controls show, even
                            // to logged-out users whose clicks do nothing.
                            if (mCommunityShareEntity.getPartInList().contains(UserInfoDetail.getOwnUserId())
                                    && AccountCore.getInstance(ActivityJoinDetailActy.this).isLogin()
                                    ) {
                                hiddenJoin();
                            } else {
                                showJoin();
                            }


                            //刷新zan
                            if (mCommunityShareEntity.getIsZan() == 1) {
                                    iv_star.setImageResource(R.drawable.zaned_small);
                                } else {
                                    iv_star.setImageResource(R.drawable.small_zan);
                                }
                            // The count shown here is the one performClickZan later adjusts
                            // locally.
                            tv_star_count.setText(String.valueOf(mCommunityShareEntity.getZanCount()));


                            // The listener is reset on each response and reads the field at click
                            // time, so it likes or unlikes the latest copy; clicks while logged
                            // out are ignored.
                            ll_star.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AccountCore.getInstance(mContext).isLogin()) {
                                        performClickZan(mCommunityShareEntity);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NewShareDetailResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Toggles the like: isZan 0 sends 1 and any other value sends 0. Only a successful HTTP
     * response with a valid body updates the item, the icon and the count, so a refused request
     * leaves the screen unchanged without a message.
     */
    public void performClickZan(final NewCommunityShareEntity item) {

        if (item.getIsZan()==0) {
            service.updateCommnunityZan(item.getId(), 1).enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isValid()) {
                            item.setIsZan(1);
                            int count = item.getZanCount();
                            // Pre-increment makes count the new value used for both the item and
                            // the label, e.g. 5 becomes 6.
                            item.setZanCount(++count);
                            tv_star_count.setText(String.valueOf(count));
                            iv_star.setImageResource(R.drawable.zaned_small);
                            // A global flag, set true after a like and false after an unlike.
                            Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                        }

                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    showToast("网络异常,请稍候重试...");
                }
            });
        } else {
            service.updateCommnunityZan(item.getId(), 0).enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isValid()) {
                            item.setIsZan(0);

                            int count = item.getZanCount();
                            // Pre-decrement, e.g. 6 becomes 5, shown and stored as the same value.
                            item.setZanCount(--count);
                            tv_star_count.setText(String.valueOf(count));
                            iv_star.setImageResource(R.drawable.small_zan);
                            Constant.NEED_FRESH_LIST_FOR_ZAN = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    showToast("网络异常,请稍候重试...");
                }
            });
        }

    }


}

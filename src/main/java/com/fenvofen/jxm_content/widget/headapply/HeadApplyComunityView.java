/*
 * Shows a banner that starts hidden and reports either the newest unread community dynamic or, for
 * managers, the newest join request. fetchGroupDynamics creates the service and asks for the
 * latest dynamic. An unread dynamic fills the text and records its type and id; otherwise, when
 * the manager flag is set, it calls fetchApplyGroupData with mEmChatId. fetchApplyGroupData shows
 * the applicant's name or hides the banner. A tap is refused until content has arrived, and in the
 * join-request state it opens NewMsgActy.
 */
package com.fenvofen.jxm_content.widget.headapply;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.R2;
import com.fenvofen.jxm_content.contact.NewMsgActy;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 圈子通知栏
 */
public class HeadApplyComunityView extends FrameLayout {

    private static final String TAG = "HeadApplyComunityView";
    /**
     * Assigned only in fetchGroupDynamics, so fetchApplyGroupData and pushReadDynamics must run
     * after it.
     */
    private MainService mService;


    /**
     * Community id used for the join-request fallback; if it is empty when the fallback runs, no
     * request is made.
     */
    public String mEmChatId;
    /**
     * Only when this is true does a missing or already-read dynamic fall back to fetching join
     * requests.
     */
    public boolean mIsManagerFlag;
    /**
     * Set once a dynamic is shown; taps then take the dynamics branch instead of opening
     * NewMsgActy.
     */
    private boolean mIsGroupDynamics;
    /**
     * Type code of the shown dynamic. It stays 0 until a dynamic arrives, and together with a null
     * message that makes a tap show the wait toast.
     */
    private int mDynamicsType;
    private CommunityEntity mCommunityEntity = new CommunityEntity();
    private String mCommunityDetailId;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_to_make_sure)
    TextView tvToMakeSure;
    /**
     * Id of the shown dynamic; pushReadDynamics sends it to mark that dynamic as read.
     */
    private String mReadId;
    /**
     * Join request from fetchApplyGroupData; null until that reply arrives.
     */
    private ApplyComtyEntity message;

    /**
     * Skips inflation and binding, so only the three-argument constructor sets up the text views
     * that the fetch callbacks write to.
     */
    public HeadApplyComunityView(Context context) {
        super(context);
    }


    public HeadApplyComunityView(final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View v = inflate(context, R.layout.jxm_content_apply_group_top_layout, this);
        // v is this view, because inflate attached the layout to it, so tvUserName and
        // tvToMakeSure are bound before the listener below uses them.
        ButterKnife.bind(v);
        // Stays hidden until a fetch callback has something to display.
        setVisibility(GONE);
        //点击事件，跳转到相关界面
        tvToMakeSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: right after construction, message is null and mDynamicsType is 0, so a
                // tap only shows the wait toast.
                if (message == null && mDynamicsType == 0) {
                    Toast.makeText(getContext(), R.string.jxm_content_wait, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Taps on a shown dynamic never reach NewMsgActy; that screen opens only in the
                // join-request state.
                if (mIsGroupDynamics) {
                    if (mDynamicsType == 1) {
                        //notice

                    }
                } else {
                    Intent intent = new Intent(getContext(), NewMsgActy.class);
                    getContext().startActivity(intent);


                }

            }
        });
    }


    /**
     * Reports mReadId as read. The result is only logged and does not change what the view shows.
     */
    private void pushReadDynamics() {
        mService.setGroupDynamicsRead(mReadId)
                .enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        if (response.isSuccessful()) {
                            Logger.d(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("pushReadDynamics failure: " + t.getMessage());
                    }
                });
    }

    /**
     * 拉取最新群动态；没有未读动态时，管理员改为拉取入群申请
     */
    public void fetchGroupDynamics(String communityId) {
        // Creates the service on every call; the fallback to fetchApplyGroupData depends on this
        // having run first.
        mService = DataResource.createService(MainService.class);
        // An empty id skips the request and leaves the view as it was.
        if (!TextUtils.isEmpty(communityId)) {
            Call<HttpResponse<LatestGroupDynamicsDTO>> group = mService
                    .getLatestGroupDynamics(communityId);
            group
                    .enqueue(new Callback<HttpResponse<LatestGroupDynamicsDTO>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<LatestGroupDynamicsDTO>> call,
                                               Response<HttpResponse<LatestGroupDynamicsDTO>> response) {
                            if (response.isSuccessful()) {
                                HttpResponse<LatestGroupDynamicsDTO> body = response.body();
                                // An invalid body falls back to join requests for managers, while
                                // non-managers keep the view unchanged.
                                if (body.isValid()) {
                                    LatestGroupDynamicsDTO message = body.message;
                                    // A readed value of 0 counts as unread. Example: type 5 and
                                    // nickName A give the banner text "A" followed by the homework
                                    // phrase.
                                    if (message.readed == 0 ) {

                                        setVisibility(VISIBLE);
                                        // getText returns null for types other than 1 and 5, so in
                                        // that case the layout's default texts stay while the view
                                        // is visible.
                                        if (!TextUtils.isEmpty(message.getText())){
                                            tvUserName.setText(message.getText());
                                            tvToMakeSure.setText("查看详情>");
                                        }

                                        mIsGroupDynamics = true;
                                        mDynamicsType = message.type;
                                        mCommunityEntity.id = message.communityId;
                                        mCommunityDetailId = message.communityDetailId;
                                        mReadId = message.id;

                                    } else if (mIsManagerFlag) {
                                        // Uses the mEmChatId field, not the communityId argument,
                                        // for the join-request lookup.
                                        fetchApplyGroupData(mEmChatId);
                                    }
                                } else if (mIsManagerFlag) {
                                    fetchApplyGroupData(mEmChatId);
                                }

                            }

                        }

                        // A network failure leaves visibility and state untouched, unlike
                        // fetchApplyGroupData, which hides the view.
                        @Override
                        public void onFailure(Call<HttpResponse<LatestGroupDynamicsDTO>> call, Throwable t) {


                        }
                    });
        }

    }

    /**
     * Fetches the newest join request for the community and shows the applicant's name; an invalid
     * body, a failure or an exception hides the view.
     */
    public void fetchApplyGroupData(String communityId) {
        if (!TextUtils.isEmpty(communityId)) {
            Call<HttpResponse<ApplyComtyEntity>> validateinfos = mService
                    .getNewValidateInfo(communityId);
            validateinfos.enqueue(new Callback<HttpResponse<ApplyComtyEntity>>() {
                @Override
                public void onResponse(Call<HttpResponse<ApplyComtyEntity>> call, Response<HttpResponse<ApplyComtyEntity>> response) {
                    try {
                        // A response that is not successful returns without hiding, so an earlier
                        // visible state stays.
                        if (response == null || !response.isSuccessful()) return;
                        HttpResponse<ApplyComtyEntity> body = response.body();
                        if (body.isValid()) {

                            setVisibility(VISIBLE);
                            // Storing message lets later taps pass the wait check and open
                            // NewMsgActy.
                            message = body.message;
                            // The string resource formats userName into the banner text.
                            String format = getContext().getString(R.string.jxm_content_apply_username, message.userName);
                            tvUserName.setText(format);

                            Log.d(TAG, "onResponse: " + message.userName);
                            Log.d(TAG, "onResponse: " + format);

                        } else {
                            setVisibility(GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setVisibility(GONE);
                    }

                }

                @Override
                public void onFailure(Call<HttpResponse<ApplyComtyEntity>> call, Throwable t) {
                    setVisibility(GONE);
                }
            });
        }

    }


}

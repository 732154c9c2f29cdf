/*
 * Shows recent conversations as forwarding targets, plus a send_ll row that opens
 * ForwardContactActivity so a friend can be picked instead. Tapping a one-to-one chat asks for
 * confirmation and opens ChatActivity with the forward message id. Tapping any other conversation
 * first fetches its discussion group info and stores its bindCommunity and bigSchool values. It
 * then asks the server about the group by its emChatId: a positive score is shown, a positive mute
 * time blocks forwarding, and otherwise the same confirmation opens ChatActivity with those group
 * values. Each confirmed forward finishes the host activity, and so does a RESULT_OK from the
 * friend picker.
 */
package com.fenvofen.jxm_content.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.adapter.EaseConversationAdapter;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.entity.ForbidEntity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.widget.toast.SingleToast;
import com.hyphenate.chat.EMConversation;
import com.zhouyou.http.exception.ApiException;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForwardConversationFragment extends EaseConversationListFragment {

    /**
     * Request code for the friend picker; onActivityResult compares against it before finishing
     * this screen.
     */
    private int ForwardContactRequest = 1114;
    /**
     * Overwritten by each successful group lookup and read when the user confirms; -1 is also the
     * value sent for one-to-one chats.
     */
    private boolean isBindCommunity = false;
    private int isBigSchool = -1;

    public static ForwardConversationFragment newInstance(String forward_msg_id){
        ForwardConversationFragment forwardConversationFragment = new ForwardConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("forward_msg_id", forward_msg_id);
        forwardConversationFragment.setArguments(bundle);
        return forwardConversationFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides this fragment's own title bar and reveals the send_ll row that starts the friend
        // picker.
        getView().findViewById(R.id.title_bar).setVisibility(View.GONE);
        getView().findViewById(R.id.send_ll).setVisibility(View.VISIBLE);
        // Declared final so the click listeners below can capture it; when it is empty, no
        // confirmation dialog is ever shown.
        final String forward_msg_id = getArguments().getString("forward_msg_id");
        getView().findViewById(R.id.send_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() , ForwardContactActivity.class);
                intent.putExtra("forward_msg_id", forward_msg_id);
                // Started for a result, so that a RESULT_OK returned from the picker also closes
                // this screen.
                startActivityForResult(intent , ForwardContactRequest);
            }
        });

        // The list is filled before init, so the list view is bound to the loaded conversations.
        conversationList.addAll(loadConversationList());
        // 绑定会话列表
        conversationListView.init(conversationList);

        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = conversationListView.getAdapter();
                if (adapter instanceof EaseConversationAdapter) {
                    final EaseConversationAdapter conversationAdapter = (EaseConversationAdapter) adapter;
                    final EMConversation conversation = conversationAdapter.getItem(position);
                    // The row is rebound through getView with the clicked view as convertView,
                    // only to read the displayed name from R.id.name for the dialog text.
                    View inflatView = conversationAdapter.getView(position, view, parent);
                    final TextView nameView = (TextView) inflatView.findViewById(R.id.name);
                    final String name = nameView.getText().toString();
                    // The conversation id is sent to ChatActivity as userId and, for types other
                    // than Chat, is also the argument of the group info request.
                    final String userId = conversation.conversationId();
                    EMConversation.EMConversationType type =  conversation.getType();
                    // Only EMConversationType.Chat skips the server checks; every other type goes
                    // through the two requests below.
                    if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                        final Intent intent = new Intent(getActivity(), ChatActivity.class);
                        if (!TextUtils.isEmpty(forward_msg_id)) {
                            final FragmentActivity activity = getActivity();
                            if (activity instanceof AbActivity){
                                ((AbActivity)activity).showDialog("提示", "确定要转发给 " + name + " 吗？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (conversation.isGroup()) {
                                            intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                                            intent.putExtra("special_name_in_group", conversationListView.getSepcialName(userId));
                                        }
                                        intent.putExtra("userId", userId);
                                        intent.putExtra("forward_msg_id", forward_msg_id);
                                        // One-to-one chats carry the defaults false and -1.
                                        intent.putExtra("sc_forward" , false);
                                        intent.putExtra("bigschool" , -1);
                                        startActivity(intent);
                                        activity.finish();
                                    }
                                });
                            }

                        }
                    } else {
                        // A non-successful or empty group info response does nothing visible; only
                        // a transport failure shows the retry toast.
                        MainService mService = DataResource.createService(MainService.class);
                        Call<DiscussGroupInfo> discussGroupInfo = mService.getDiscussGroupInfoNew(userId);
                        discussGroupInfo.enqueue(new Callback<DiscussGroupInfo>() {
                            @Override
                            public void onResponse(Call<DiscussGroupInfo> call, Response<DiscussGroupInfo> response) {
                                if (response.isSuccessful() && response.body()!= null && response.body().message !=null) {
                                    // Stored in fields so that the confirmation handler, which
                                    // runs later, can send them.
                                    isBindCommunity = response.body().message.bindCommunity;
                                    isBigSchool = response.body().message.bigSchool;
                                    // The second request is keyed by the emChatId from the group
                                    // info, not by the conversation id.
                                    HttpManager.get("group/booleanIntegralGroup.do?")
                                            .params("emChatId" , response.body().message.emChatId)
                                            .execute(new CustomCallBack<ForbidEntity>() {
                                                @Override
                                                public void onError(ApiException e) {
                                                    SingleToast.shortToast("转发失败，请重试！");
                                                }

                                                @Override
                                                public void onSuccess(ForbidEntity forward) {
                                                    // A positive score is shown whether or not
                                                    // forwarding is then blocked.
                                                    if (forward.getScore()>0){
                                                        SingleToast.showScoreAdd(getActivity() , String.valueOf(forward.getScore()));
                                                    }
                                                    // A time above zero shows the mute message and opens
                                                    // no dialog; a time of zero or less continues to the
                                                    // confirmation.
                                                    if (forward.getTime()>0){
                                                        SingleToast.shortToast("您已被该群禁言，期间无法转发内容到该群");
                                                    }else {
                                                        // The fragment can be detached while the two
                                                        // requests run; without this check, the Intent
                                                        // constructor would receive a null context.
                                                        if (getActivity() == null) {
                                                            return;
                                                        }
                                                        final Intent intent = new Intent(getActivity(), ChatActivity.class);
                                                        if (!TextUtils.isEmpty(forward_msg_id)) {
                                                            final FragmentActivity activity = getActivity();
                                                            if (activity instanceof AbActivity){
                                                                ((AbActivity)activity).showDialog("提示", "确定要转发给 " + name + " 吗？", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        if (conversation.isGroup()) {
                                                                            intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                                                                            intent.putExtra("special_name_in_group", conversationListView.getSepcialName(userId));
                                                                        }
                                                                        intent.putExtra("userId", userId);
                                                                        intent.putExtra("forward_msg_id", forward_msg_id);
                                                                        // Unlike the one-to-one path, these carry the stored
                                                                        // lookup values; for example, bindCommunity true and
                                                                        // bigSchool 1 are sent as sc_forward true and
                                                                        // bigschool 1.
                                                                        intent.putExtra("sc_forward" , isBindCommunity);
                                                                        intent.putExtra("bigschool" , isBigSchool);
                                                                        startActivity(intent);
                                                                        activity.finish();
                                                                    }
                                                                });
                                                            }

                                                        }
                                                    }
                                                }
                                            });

                                }
                            }
                            @Override
                            public void onFailure(Call<DiscussGroupInfo> call, Throwable t) {
                                if (Constant.DEBUG)
                                    Log.d(getClass().getSimpleName(), "===== refreshGroupInfo fail: " + t.getMessage());
                                SingleToast.shortToast("转发失败，请重试！");
                            }
                        });

                    }
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ForwardContactRequest) {
            // Throws NullPointerException here when the fragment is detached, before finish() is
            // reached.
            Objects.requireNonNull(getActivity());
            // Any other result, such as the user backing out of the picker, leaves this screen
            // open.
            if (resultCode== Activity.RESULT_OK){
                getActivity().finish();
            }
        }
    }
}

/*
 * Chat screen built on EaseChatFragment that adds @-mentions, community gift sending with SVGA
 * animations, message recall over CMD messages, a long-press context menu, server-driven mute
 * status and navigation from shared card messages. setUpView wires the input listeners, the gift
 * button and a connectivity receiver. onResume checks the group on the server, fetches the gift
 * list, plays animations for unread gifts and mutes the message sound, and onPause turns the sound
 * back on. Gift animations come from local send events, incoming messages and unread history, and
 * each path ends in openWindow, which reuses one dialog while it is showing. The flags isForbid
 * and isNetConnected gate the menus and extend items, and the EventBus registration in
 * onCreateView is paired with the unregistration in onDestroy.
 */
package com.fenvofen.jxm_content.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.NetworkUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.db.InviteMessgeDao;
import com.fenvofen.jxm_content.chat.entity.ForbidEntity;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;
import com.fenvofen.jxm_content.chat.entity.RobotUser;
import com.fenvofen.jxm_content.chat.eventbus.SendMsgEvent;
import com.fenvofen.jxm_content.chat.utils.ChatMessageHelpImpl;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.jxm_content.chat.utils.DemoModel;
import com.fenvofen.jxm_content.chat.utils.EaseAtMessageHelper;
import com.fenvofen.jxm_content.chat.utils.EaseSendGiftAtMsgHelper;
import com.fenvofen.jxm_content.chat.widget.ContextMenuDialog;
import com.fenvofen.jxm_content.chat.widget.chatrow.EaseChatRow;
import com.fenvofen.jxm_content.chat.widget.chatrow.EaseCustomChatRowProvider;
import com.fenvofen.jxm_content.chat.widget.svga.SvgaBean;
import com.fenvofen.jxm_content.chat.widget.svga.SvgaView;
import com.fenvofen.jxm_content.group.GroupDetailsActivity;
import com.fenvofen.jxm_content.group.GroupPickContactsActivityCopy;
import com.fenvofen.jxm_content.remake.RemarkNameHelpImpl;
import com.fenvofen.jxm_content.ui.ImageGridActivity;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, SvgaView.SvgaCallBack {

    /**
     * Request codes passed to startActivityForResult; REQUEST_CODE_SELECT_VIDEO also serves as the
     * extend-menu item id, so the same value is matched in onExtendMenuItemClick and in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    private static final int REQUEST_CODE_SINGLE_DETAIL = 16;
    /**
     * Item ids 11 and 12 have the same values as REQUEST_CODE_SELECT_VIDEO and
     * REQUEST_CODE_SELECT_FILE.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;

    /**
     * Row type values returned by CustomChatRowProvider.getCustomChatRowType; 0 is returned for
     * every other message.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    /**
     * 0x11 is 17, so it does not collide with the request codes 11 to 16 above.
     */
    public static final int REQUEST_CODE_SEND_GIFT = 0x11;
    /**
     * Set only in setUpView, for a single chat whose id is a key of the robot map.
     */
    private boolean isRobot;
    /**
     * Created in setUpView; forbidenSound and allowSound dereference it, so they need setUpView to
     * have run first.
     */
    private DemoModel demoModel = null;
    /**
     * Gift animation dialog and its SvgaView; openWindow builds a new pair only when no dialog is
     * showing, otherwise it feeds the existing view.
     */
    private AlertDialog mDialog;
    private SvgaView mGiftView;
    /**
     * Created only for community groups in setUpView, so it stays null in other chats and
     * getGiftList checks for that.
     */
    private GiftDialogFragment mGiftDialogFragment;//赠送礼物弹窗
    private GiftListBean mGiftBean;//礼物列表对象
    /**
     * Registered in setUpView and unregistered in onDestroy; it updates isNetConnected.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the @Subscribe method onMessageEvent receive SendMsgEvent; onDestroy undoes this
        // registration.
        EventUtil.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Handler bound to the looper of the thread that builds the fragment; onMessageReceived posts
     * its gift list here so openWindow and its dialog run on that thread, whatever thread delivers
     * the messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is always the ArrayList built in onMessageReceived, possibly empty;
            // openWindow returns at once on an empty list.
            ArrayList<SvgaBean> svgaBeans =(ArrayList<SvgaBean>) msg.obj;
            openWindow(svgaBeans);
        }
    };

    /**
     * Turns the message sound setting off while this chat is in front; onPause calls allowSound,
     * which sets it to true whatever it was before.
     */
    public void forbidenSound(){
        demoModel.setSettingMsgSound(false);
        if(Constant.DEBUG) {
            Log.d("EaseChatFragment", "forbidenSound: ");
        }
    }

    public void allowSound(){
        demoModel.setSettingMsgSound(true);
        if(Constant.DEBUG) {
            Log.d("EaseChatFragment", "allowSound: ");
        }
    }
    @Override
    public void onResume() {
        // Both network calls start before super.onResume; refreshList runs after it and returns
        // early if the conversation or list view is still null.
        checkGroupExist();
        getGiftList();
        super.onResume();
        refreshList();
        forbidenSound();
    }

    @Override
    public void onPause() {
        super.onPause();
        allowSound();
    }
    @Override
    protected void setUpView() {
        // The model must exist before onResume calls forbidenSound.
        demoModel=new DemoModel(getActivity());
        // Registers this fragment as the helper so the base class calls the overrides below, such
        // as onSetMessageAttributes, the avatar and bubble callbacks, and onExtendMenuItemClick.
        setChatFragmentListener(this);
        if(chatType == Constant.CHATTYPE_SINGLE){
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if(robotMap!=null && robotMap.containsKey(mUserId)){
                isRobot = true;
            }
        }
        super.setUpView();
        titleBar.setLeftImageResource(R.drawable.jxm_content_ic_back_white);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
        Log.d("EaseChatFragment", "setUpView: mUserId"+mUserId);
        // Restores and tracks the unsent draft of this conversation, keyed by mUserId.
        ChatMessageHelpImpl.getInstance().bindViewDraft(inputMenu.getPrimaryMenu().getEditText(),mUserId);
        if (chatType == Constant.CHATTYPE_GROUP) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 means exactly one character was inserted at index start, so
                    // typing a single "@" opens the member picker, while pasting "@ab" (count 3)
                    // does not; the choice comes back through REQUEST_CODE_SELECT_AT_USER.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        startActivityForResult(
                                new Intent(getActivity(), GroupPickContactsActivityCopy.class)
                                        .putExtra("groupId", mUserId)
                                        .putExtra(Constant.TYPE_GROUP_PICK, Constant.TYPE_AT_FUNCTION)
                                , REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            //注册社群赠送礼物功能
            if (chatType == Constant.CHATTYPE_GROUP && "community".equals(mGroupStyle)) {
                // May start the same request as onResume; the isGettingGiftInfo flag drops the
                // second call while the first is still in flight.
                getGiftList();
                mBtn_gift.setVisibility(View.VISIBLE);
                // The arguments set here are replaced by getGiftList's onSuccess once the server
                // list arrives.
                mGiftDialogFragment = new GiftDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupId", mUserId);
                bundle.putSerializable("GiftBean", mGiftBean);
                mGiftDialogFragment.setArguments(bundle);
                mBtn_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks connectivity on each click, not isNetConnected, before showing
                        // the gift dialog.
                        if (!NetworkUtils.isConnected(getActivity())) {
                            SingleToast.shortToast("网络未连接");
                        } else {
                            mGiftDialogFragment.show(getActivity().getSupportFragmentManager(), "gift");
                        }
                    }
                });
            }
        }
        // Both helpers are shared singletons, so their mention maps are emptied and this chat
        // starts with no selected @-users or gift receivers.
        EaseAtMessageHelper.get().getMembers().clear();
        EaseSendGiftAtMsgHelper.get().getAtGiftmembers().clear();

        if (getActivity() != null) {
            // Listens for connectivity broadcasts; the receiver re-runs checkGroupExist when the
            // device comes back online.
            intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkChangeReceiver = new NetworkChangeReceiver();
            getActivity().registerReceiver(networkChangeReceiver, intentFilter);
            // Seeds isNetConnected so that onExtendMenuItemClick works before the first broadcast
            // arrives.
            if (NetworkUtils.isConnected(getContext())) {
                isNetConnected = true;
            } else {
                isNetConnected = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the in-flight guard so a recreated fragment can fetch the gift list again.
        isGettingGiftInfo = false;
        EventUtil.unregister(this);
        // Unregisters only when setUpView actually registered the receiver, because it is created
        // only when an activity was present.
        if (getActivity() != null && networkChangeReceiver != null) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // Adds a video item whose id equals REQUEST_CODE_SELECT_VIDEO; onExtendMenuItemClick
        // switches on that id.
        inputMenu.registerExtendMenuItem(R.string.jxm_content_attach_video, R.drawable.jxm_content_extend_menu_take_video_icon, REQUEST_CODE_SELECT_VIDEO, extendMenuItemClickListener);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContextMenuDialog reports the chosen action through its result code, so this branch runs
        // whatever the code is, separately from the RESULT_OK switch below.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case ContextMenuDialog.RESULT_CODE_COPY: // 复制消息
                    // Casts the body of contextMenuMessage to a text body and copies its text to
                    // the clipboard.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case ContextMenuDialog.RESULT_CODE_DELETE: // 删除消息
                    // Removes the message from the local conversation only; nothing is sent to the
                    // other side.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;

                case ContextMenuDialog.RESULT_CODE_FORWARD: // 转发消息
                    // Passes only the message id; the forward screen looks the message up itself.
                    Intent intent = new Intent(getActivity(), ForwardMessageActy.class);
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);
                    break;
                case ContextMenuDialog.RESULT_CODE_RECALL: // 撤回消息
                    doRecallMsg();
                    break;

                default:
                    break;
            }
        }
        // A second, independent switch handles the pickers and screens that return RESULT_OK;
        // isCreateGroup is read here but no case below uses it.
        if (resultCode == Activity.RESULT_OK) {
            boolean isCreateGroup = false;
            if (data != null) {
                isCreateGroup = data.getBooleanExtra("isCreateGroup", false);
            }
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: //发送本地视频
                    if (data != null) {
                        // "dur" and "path" are the extras returned by ImageGridActivity for the
                        // chosen video.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail file name is "thvideo" plus the current time in
                        // milliseconds, so each send gets a new file in the image directory.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            // If createVideoThumbnail returns null, compress throws; the catch
                            // then shows the send-failed toast and no message is sent.
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            // Nulling the stream after close keeps the finally block from closing
                            // it a second time.
                            fos = null;
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("视频发送失败");
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }

                    }
                    break;

                case REQUEST_CODE_SELECT_FILE: //发送选中的文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;

                case REQUEST_CODE_SINGLE_DETAIL:
                    // Redraws the list after the single-chat detail screen returns.
                    messageList.refresh();
                    break;

                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        String nickName = data.getStringExtra("nickName");
                        inputAtUsername(username,nickName, false);
                        // Keeps the soft keyboard open after the mention is inserted.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Recalls contextMenuMessage by sending a CMD message with action REVOKE_FLAG that carries the
     * original msgId and this user's profile; receivers handle it in onCmdMessageReceived. The
     * local copy is then marked with cmd = 1 and a recallBody text, and the change is saved.
     */
    private void doRecallMsg() {
        Logger.d("开始执行设置CMD撤回消息并发送, msgId: " + contextMenuMessage.getMsgId() + ",and chatType: " + chatType);
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setAttribute("cmd", 1);
        // Without this the CMD message keeps its default single-chat type.
        if (chatType == Constant.CHATTYPE_GROUP) {
            cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        }
        //透传所需Body
        String action = "REVOKE_FLAG";//action可以自定义，在广播接收时可以收到
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        //透传Message，需Body和TO组成，Body和普通消息中一致
        cmdMsg.addBody(cmdBody);
        cmdMsg.setTo(mUserId);
        cmdMsg.setAttribute("msgId", contextMenuMessage.getMsgId());
        cmdMsg.setAttribute("userId", UserUtils.getOwnUserId());
        cmdMsg.setAttribute("avatar", UserUtils.getAvatar());
        // mSpecialName, when set, replaces the account nickname in the outgoing attributes.
        if (TextUtils.isEmpty(mSpecialName)) {
            cmdMsg.setAttribute("nickName", UserUtils.getNickName());
        } else {
            cmdMsg.setAttribute("nickName", mSpecialName);
        }
        // groupStyle rules: single chat gets ""; a group not bound to a community gets
        // "discussgroup"; a bound group gets "community", and also groupStyle_V "bigschool" when
        // isBigSchool is 1. For example, a bound group with isBigSchool 0 sends only "community".
        if (!(chatType == Constant.CHATTYPE_SINGLE) && isBindCommunity && !(isBigSchool == 1)) {
            cmdMsg.setAttribute("groupStyle", "community");
        }
        if (!(chatType == Constant.CHATTYPE_SINGLE) && isBindCommunity && isBigSchool == 1) {
            cmdMsg.setAttribute("groupStyle", "community");
            cmdMsg.setAttribute("groupStyle_V", "bigschool");
        }
        if (!(chatType == Constant.CHATTYPE_SINGLE) && !isBindCommunity) {
            cmdMsg.setAttribute("groupStyle", "discussgroup");
        }
        if (chatType == Constant.CHATTYPE_SINGLE) {
            cmdMsg.setAttribute("groupStyle", "");
        }
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        //本地message修改
        EMMessage localMessage = conversation.getMessage(contextMenuMessage.getMsgId(), true);//本地的消息
        localMessage.setAttribute("cmd", 1);
        localMessage.setAttribute("recallBody", "你撤回了一条消息");
        // Saving through the chat manager keeps the recall marker after the conversation is
        // reloaded.
        EMClient.getInstance().chatManager().updateMessage(localMessage);
        messageList.refresh();
    }

    /**
     * Hook called on outgoing messages before sending, including the gift and thanks messages
     * built in this class.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (isRobot) {
            //设置消息扩展属性
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        // Group chats open group details and single chats open the single-chat detail screen; only
        // REQUEST_CODE_SINGLE_DETAIL has a handler in onActivityResult.
        if (chatType == Constant.CHATTYPE_GROUP) {
            startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class)
                    .putExtra("groupId", mUserId), REQUEST_CODE_GROUP_DETAIL);
        } else if (chatType == Constant.CHATTYPE_SINGLE) {
            startActivityForResult(new Intent(getActivity(), SingleDetailActivity.class)
                    .putExtra("userId", mUserId), REQUEST_CODE_SINGLE_DETAIL);
        }
    }

    @Override
    public void onAvatarClick(String username) {
        //跳转到个人资料页面
        goToOthersAccountCenter(getActivity(), username);
    }


    /**
     * Static so other screens can call it without this fragment; it does nothing for the user's
     * own id, needs a non-null userId because equals is called on it, and passes groupId, which
     * must be a static field of the base class.
     */
    public static void goToOthersAccountCenter(Context context, String userId) {
        if (!userId.equals(UserUtils.getOwnUserId())) {
            Intent intent = new Intent(context, OtherAccountCenterActy.class);
            intent.putExtra("person_id_for_postuser", userId);
            intent.putExtra("group_id_for_postuser", groupId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onAvatarLongClick(final String username, final EMMessage message) {

        // Long-pressing another user's avatar inserts an @-mention of that user, unless this user
        // is muted.
        if (!isForbid && !username.equals(UserUtils.getOwnUserId())
                && getActivity() != null) {
            try {
                // The remark name is looked up on the io scheduler and delivered on the main
                // thread; an empty result falls back to the nickName attribute of the long-pressed
                // message.
                RemarkNameHelpImpl.getInstance()
                    .getNameAsyns(username)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {//如果有替换备注直接替换成备注姓名，否则显示原始姓名
                            @Override
                            public void accept(String s) throws Exception {
                                if (TextUtils.isEmpty(s)) {
                                    String nickname = message.getStringAttribute("nickName");
                                    inputAtUsername(username, nickname, true);
                                } else {
                                    inputAtUsername(username, s, true);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the context menu only when the user is not muted, the message is neither a gift nor a
     * thanks message, and its status is SUCCESS.
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 已经发送或者接收的消息长按，弹出菜单
        if (!isForbid && (message == null || !message.getBooleanAttribute("message_gift", false)) &&
                (message == null || !message.getBooleanAttribute("message_thanks", false)) &&
                message.status() == EMMessage.Status.SUCCESS) {
            // The direct and msgTime extras go to ContextMenuDialog along with the message; the
            // chosen action comes back to onActivityResult under REQUEST_CODE_CONTEXT_MENU.
            startActivityForResult(new Intent(getActivity(), ContextMenuDialog.class)
                            .putExtra("message", message)
                            .putExtra("direct", message.direct() == EMMessage.Direct.SEND)
                            .putExtra("msgTime", message.getMsgTime()),
                    REQUEST_CODE_CONTEXT_MENU);
        }

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Extend items work only when the user is not muted and the network is up; otherwise the
        // no-network toast is shown and true is returned.
        if (!isForbid && isNetConnected) {
            switch (itemId) {
                case REQUEST_CODE_SELECT_VIDEO: //选择视频
                    // Asks for storage read and write access on every tap; the picker opens only
                    // when both are granted.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);

                                    } else {
                                        Toast.makeText(getActivity(), "文件权限已被禁止，请开启", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    break;
                case REQUEST_CODE_SELECT_FILE:
                    selectFileFromLocal();
                    break;
                default:
                    break;
            }
        } else {
            SingleToast.shortToast(R.string.jxm_content_no_net);
            return true;
        }

        //keep exist extend menu
        return false;
    }

    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 any file type is picked through GET_CONTENT; from 19 on the picker shows
        // external images only. Both results return through REQUEST_CODE_SELECT_FILE and end in
        // sendFileByUri.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    //实现ChatFragmentHelper中的方法
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    /**
     * Each message is cast to a CMD body, so the list is expected to hold CMD messages only; those
     * with action REVOKE_FLAG are handled here and super still processes the whole list
     * afterwards.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            if (cmdMsgBody.action().equals("REVOKE_FLAG")) {
                try {
                    // getStringAttribute without a default throws HyphenateException when the key
                    // is missing; the catch below then skips that message only.
                    String msgId = message.getStringAttribute("msgId");
                    message.getStringAttribute("userId");
                    message.getStringAttribute("avatar");
                    String nickName = message.getStringAttribute("nickName");
                    String id;
                    // The conversation id is the recipient for group messages and the sender
                    // otherwise; here it is used only for the log line.
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        id = message.getTo();
                    } else {
                        id = message.getFrom();
                    }
                    EMConversation conversationCmd = EMClient.getInstance().chatManager().getConversation(id);//之前的会话
                    EMMessage message1 = EMClient.getInstance().chatManager().getMessage(msgId);//本地的消息
                    // The recall is applied only if the CMD sender is the same user who sent the
                    // original, so one member cannot mark another member's message as recalled.
                    if (message1 != null && message.getFrom() != null
                            && message.getFrom().equals(message1.getFrom())) {
                        message1.setAttribute("cmd", 1);
                        // The recall text starts with the recaller's nickname, for example a
                        // nickName of "Li" gives "Li" followed by the fixed recall text.
                        message1.setAttribute("recallBody", nickName + " 撤回了一条消息");
                        EMClient.getInstance().chatManager().updateMessage(message1);
                        messageList.refresh();
                    }
                    Logger.d("onCmdMessageReceived\nmessage.getFrom(): " + message.getFrom()
                            + "\nconversation: " + conversation
                            + "\nconversationCmd: " + conversationCmd
                            + "\nmessage1: " + message1
                            + "\nmsgId: " + msgId);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCmdMessageReceived(messages);
    }


    /**
     * Asks the server about this group on each resume and when the network returns; single chats
     * skip the request.
     */
    private void checkGroupExist() {
        if (chatType == Constant.CHATTYPE_GROUP) {

            GetRequest request = HttpManager.get("group/booleanNewIntegralGroup.do?")
                    .params("emChatId", mUserId);
            request.execute(new CustomCallBack<ForbidEntity>() {
                @Override
                public void onError(ApiException e) {
                    Log.d("asd", "获取失败");
                }

                @Override
                public void onSuccess(ForbidEntity forbidEntity) {
                    // When the server reports that the group is gone, the conversation, its invite
                    // messages and its group database row are removed and the chat activity is
                    // closed.
                    if (!forbidEntity.isGroup()) {
                        //代表当前账号已经无法访问该群
                        SingleToast.shortToast("该社群已被创建者解散");
                        // Cleanup runs only if the static ChatActivity instance is still set.
                        ChatActivity instance = ChatActivity.activityInstance;
                        if (instance != null) {
                            //1.删除群会话和邀请消息
                            try {
                                EMClient.getInstance().chatManager().deleteConversation(mUserId, true);
                                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                                inviteMessgeDao.deleteMessage(mUserId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //2.移除db表
                            GroupInfoDao mGroupInfoDao = GroupInfoDao.getInstance(instance);
                            mGroupInfoDao.deleteItem(mUserId);
                            //3.关闭当前页
                            instance.finish();

                        }
                    }
                    // A positive time means this user is personally muted: input is replaced by
                    // the muted notice and sending is hidden.
                    if (forbidEntity.getTime() > 0) {
                        isForbid = true;
                        setForbidView(0, inputMenu.getHeight(), forbidEntity.getTime());
                        inputMenu.setTextViewVisible("  由于不当言论，您已被禁言7天", 0, false);
                        inputMenu.setforbidNormalView();
                        inputMenu.setSendVisible(false);
                    } else {
                        // communitySpeakType 1 mutes every parent in the community and sets
                        // isAllStopTalk as well as isForbid.
                        if (forbidEntity.getCommunitySpeakType() == 1) {
                            isForbid = true;
                            isAllStopTalk = true;
                            setForbidView(0, inputMenu.getHeight(), forbidEntity.getTime());
                            inputMenu.setTextViewVisible("  社长未开放家长发言权限", 0, false);
                            inputMenu.setforbidNormalView();
                            inputMenu.setSendVisible(false);
                        } else {
                            // Otherwise both flags are cleared and the normal input is restored,
                            // which also lifts an earlier mute.
                            inputMenu.setSendVisible(true);

                            isForbid = false;
                            isAllStopTalk = false;
                            setForbidView(View.GONE, 0, 0L);
                            inputMenu.setTextViewVisible("", View.GONE, true);
                        }
                    }
                    //显示积分
                    if (forbidEntity.getScore() > 0) {
                        SingleToast.showScoreAdd(getActivity(), String.valueOf(forbidEntity.getScore()));
                    }
                }
            });
        }
    }


    /**
     * Runs on the main thread for each SendMsgEvent and sends one gift message to this group. The
     * text body is fallback text for clients that cannot show gifts; the real data lives in the
     * attributes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendMsgEvent event) {

        GiftListBean.GiftItemBean itemBean = event.getItemBean();
        String userId = event.getUserId();
        String userName = event.getUserName();
        Gson gson = new Gson();
        // The gift item is kept as JSON in message_gift_info and parsed back with Gson on receipt
        // and when the bubble is tapped.
        String jsonInfo = gson.toJson(itemBean);
        EMMessage message = EMMessage.createTxtSendMessage("当前版本不支持该消息查看，请下载最新版本", mUserId);
        if (!TextUtils.isEmpty(mSpecialName)) {
            message.setAttribute("nickName", mSpecialName);
        } else {
            message.setAttribute("nickName", UserUtils.getNickName());
        }

        message.setAttribute("avatar", UserUtils.getAvatar());
        message.setAttribute("userId", UserUtils.getOwnUserId());
        message.setAttribute("groupStyle", "community");
        if (isBigSchool == 1) {
            message.setAttribute("groupStyle_V", "bigschool");
        }
        message.setChatType(EMMessage.ChatType.GroupChat);
        //添加被赠送的
        EaseSendGiftAtMsgHelper.get().addAtUser(userId);
        // Registers the receiver in the shared gift-mention helper so atListToJsonArray can build
        // the at_send_gift_message array for this user name.
        EaseSendGiftAtMsgHelper.get().getAtGiftmembers().put(userId, userName);
        message.setAttribute("at_send_gift_message", EaseSendGiftAtMsgHelper.get().
                atListToJsonArray(EaseSendGiftAtMsgHelper.get().getAtMessageUsernames(userName)));
        //礼物消息扩展
        message.setAttribute("message_gift", true);
        message.setAttribute("message_gift_receiver_id", userId);
        message.setAttribute("message_gift_receiver_name", userName);
        // Starts unthanked; onMessageBubbleViewClick flips it to true exactly once.
        message.setAttribute("message_gift_thanks", false);
        message.setAttribute("message_gift_info", jsonInfo);

        if (chatFragmentHelper != null) {
            //设置自定义attribute
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshes the list and selects the newest row so the sent gift is visible.
        messageList.refreshSelectLast();

        //播放礼物动画
        if (itemBean != null && itemBean.getType() == 1) {
            ArrayList<SvgaBean> svgaBeans = new ArrayList<>();
            SvgaBean svgaBean = new SvgaBean();
            svgaBean.setFilename(itemBean.getFileName());
            svgaBean.setUrl(itemBean.getUrl());
            svgaBeans.add(svgaBean);
            openWindow(svgaBeans);
        }

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);
        ArrayList<SvgaBean> svgaBeans = new ArrayList<>();
        // For group and chat-room messages the conversation id is the recipient, for others the
        // sender; only gifts for the open conversation that are not yet thanked are queued.
        for (EMMessage emMessage : messages) {
            String username = null;
            // 群组消息
            if (emMessage.getChatType() == EMMessage.ChatType.GroupChat || emMessage.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = emMessage.getTo();
            } else {
                username = emMessage.getFrom();
            }
            // 接收到的是当前会话的礼物消息
            if (username.equals(mUserId) && emMessage.getBooleanAttribute("message_gift", false) &&
                    !emMessage.getBooleanAttribute("message_gift_thanks", false)) {
                //播放礼物动画
                String mJsonInfo = emMessage.getStringAttribute("message_gift_info", "");
                Gson gson = new Gson();
                // Gson returns null for the empty default string, so messages without gift info
                // are skipped by the null check.
                GiftListBean.GiftItemBean mGiftItemBean = gson.fromJson(mJsonInfo, GiftListBean.GiftItemBean.class);
                if (mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                    SvgaBean svgaBean = new SvgaBean();
                    svgaBean.setFilename(mGiftItemBean.getFileName());
                    svgaBean.setUrl(mGiftItemBean.getUrl());
                    svgaBeans.add(svgaBean);
                }
            }
        }
        // The list is posted even when empty; the handler passes it to openWindow, which ignores
        // empty lists.
        Message msg = Message.obtain();
        msg.obj = svgaBeans;
        mHandler.sendMessage(msg);
        // Marking everything read keeps refreshList and onConversationInit from playing these
        // gifts a second time, since they play unread gift messages.
        conversation.markAllMessagesAsRead();
    }

    @Override
    public void onMessageBubbleViewClick(int viewId, EMMessage message) {
        // Thanking works once per gift: the flag is saved on the message before the thanks message
        // goes out, so later taps do nothing.
        if (viewId == R.id.tv_thanks) {
            if (!message.getBooleanAttribute("message_gift_thanks", false)) {
                //更改自定义属性
                message.setAttribute("message_gift_thanks", true);
                EMClient.getInstance().chatManager().updateMessage(message);
                //发送自定义消息
                sendThanksMsg(message);
            }
        } else if (viewId == R.id.fl_gift_logo) {
            //播放礼物动画
            String mJsonInfo = message.getStringAttribute("message_gift_info", "");
            Gson gson = new Gson();
            GiftListBean.GiftItemBean mGiftItemBean = gson.fromJson(mJsonInfo, GiftListBean.GiftItemBean.class);
            SvgaBean bean = new SvgaBean();
            bean.setFilename(mGiftItemBean.getFileName());
            bean.setUrl(mGiftItemBean.getUrl());
            ArrayList<SvgaBean> svgaBeans = new ArrayList<>();
            svgaBeans.add(bean);
            openWindow(svgaBeans);
        } else if (viewId == R.id.scan) {
            // Card messages carry resultType and resultId; the type picks the detail screen the
            // router opens.
            int type = message.getIntAttribute("resultType", 0);
            String id = message.getStringAttribute("resultId", "");
            message.getStringAttribute("sendName", "");
            switch (type) {
                case 1://作业即家考试
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    // The sender of a homework card opens it as the teacher.
                    bundle.putBoolean("isTeacher", message.direct() == EMMessage.Direct.SEND);
                    RouterUtils.getInstance().intentHomeworkDetail(getActivity(), bundle);
                    break;
                case 2://公文
                    bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putBoolean("isExpaned", true);
                    RouterUtils.getInstance().intentNotifyDetailActivity(getActivity(), bundle);
                    break;
                case 3://热点
                    bundle = new Bundle();
                    bundle.putString("detail_id", id);
                    String sendCommunityId = message.getStringAttribute("sendCommunityId", "");
                    String sendCommunityName = message.getStringAttribute("sendCommunityName", "");
                    bundle.putString("Commnunity_id", sendCommunityId);
                    bundle.putString("forum_name", sendCommunityName);
                    RouterUtils.getInstance().intentHotshareDetail(getActivity(), bundle);
                    break;
                case 4://资料id
                    bundle = new Bundle();
                    bundle.putString("", "");
                    String url = message.getStringAttribute("sendUrl", "");
                    String fileName = message.getStringAttribute("sendUrlName", "");
                    List<FileBean> fileBeanList = new ArrayList<>();
                    FileBean fileBean = new FileBean();
                    fileBean.setUrl(url);
                    fileBean.setFlnm(fileName);
                    fileBeanList.add(fileBean);
                    bundle.putSerializable("file", (Serializable) fileBeanList);
                    RouterUtils.getInstance().intentDataDetailActivity(getActivity(), bundle);
                    break;
                case 5://投票
                    bundle = new Bundle();
                    bundle.putString("id", id);
                    RouterUtils.getInstance().getVoteDetailActivity(getContext(), bundle);
                    break;
                // For transcripts the sender opens the detail screen and the receiver opens the
                // transcript home screen, both with status 2.
                case 6://成绩单

                    bundle = new Bundle();
                    bundle.putBoolean("person_per", message.direct() == EMMessage.Direct.SEND);
                    bundle.putString("groupexamdetalid", id);
                    bundle.putInt("status", 2);
                    bundle.putBoolean("ishome",false);
                    if (message.direct() == EMMessage.Direct.SEND) {
                        RouterUtils.getInstance().getTranscriptDetailActivity(getContext(), bundle);
                    } else {
                        RouterUtils.getInstance().intentTranscriptHomeActivity(getContext(), bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the reply to a gift: its receiver id is copied from the gift, and its receiver name
     * is the gift message's nickName attribute. The sender profile and group style are filled in
     * the same way as in onMessageEvent.
     */
    private void sendThanksMsg(EMMessage message) {
        String userId = message.getStringAttribute("message_gift_receiver_id", "");
        message.getStringAttribute("message_gift_receiver_name", "");
        //发送文字
        String nickName = message.getStringAttribute("nickName", "");
        EMMessage thanksMsg = EMMessage.createTxtSendMessage("当前版本不支持该消息查看，请下载最新版本", mUserId);
        if (!TextUtils.isEmpty(mSpecialName)) {
            thanksMsg.setAttribute("nickName", mSpecialName);
        } else {
            thanksMsg.setAttribute("nickName", UserUtils.getNickName());
        }
        thanksMsg.setAttribute("avatar", UserUtils.getAvatar());
        thanksMsg.setAttribute("userId", UserUtils.getOwnUserId());
        thanksMsg.setAttribute("groupStyle", "community");
        if (isBigSchool == 1) {
            thanksMsg.setAttribute("groupStyle_V", "bigschool");
        }
        thanksMsg.setChatType(EMMessage.ChatType.GroupChat);
        //发送消息扩展属性
        thanksMsg.setAttribute("message_thanks", true);
        thanksMsg.setAttribute("message_gift_receiver_id", userId);
        thanksMsg.setAttribute("message_gift_receiver_name", nickName);
        if (chatFragmentHelper != null) {
            //设置自定义attribute
            chatFragmentHelper.onSetMessageAttributes(thanksMsg);
        }
        EMClient.getInstance().chatManager().sendMessage(thanksMsg);
        messageList.refreshSelectLast();
    }

    /**
     * Maps voice and video call text messages to the custom row types 1 to 4 and reports 8 custom
     * types in all.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 8;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    // For example, a received text message with is_voice_call true gives 2, and a
                    // sent one gives 1.
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }
            //default
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // getCustomChatRow returns null for every message, whatever its row type.
            if (message.getType() == EMMessage.Type.TXT) {
            }
            //default
            return null;
        }

    }

    /**
     * Shows gift animations in a full-screen dialog. A new dialog and SvgaView are built when none
     * is showing or the view is missing; otherwise the list goes to the existing view.
     */
    private void openWindow(ArrayList<SvgaBean> data) {
        if (data==null|| data.size()==0) {
            return;
        }
        if (mDialog == null || !mDialog.isShowing() || mGiftView == null) {
            mDialog = new AlertDialog.Builder(getActivity(), R.style.jxm_content_svga_dialog).create();
            mDialog.show();
            Window window = mDialog.getWindow();
            // The content view is set after show(), and the layout params then stretch the window
            // to the full screen.
            window.setContentView(R.layout.jxm_content_svga_view);
            window.setGravity(Gravity.CENTER);
            mGiftView = (SvgaView) window.findViewById(R.id.gift);
            //加载礼物动画
            mGiftView.setGiftQuenen(data);
            // Close and finish callbacks come back to clickClose and showFinish, which dismiss the
            // dialog.
            mGiftView.setClickCloseListener(this);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        } else {
            mGiftView.setGiftQuenen(data);
        }
    }


    @Override
    protected void onConversationInit() {
        super.onConversationInit();
        // Opening a conversation plays every unread, unthanked message that carries type 1 gift
        // info, then marks the whole conversation read so the same gifts don't play again.
        ArrayList<SvgaBean> svgaBeans = new ArrayList<>();
        List<EMMessage> msgs = conversation.getAllMessages();
        for (EMMessage emMessage : msgs) {
            if (!emMessage.getBooleanAttribute("message_gift_thanks", false) && emMessage.isUnread()) {
                String mJsonInfo = emMessage.getStringAttribute("message_gift_info", "");
                Gson gson = new Gson();
                GiftListBean.GiftItemBean mGiftItemBean = gson.fromJson(mJsonInfo, GiftListBean.GiftItemBean.class);
                if (mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                    SvgaBean svgaBean = new SvgaBean();
                    svgaBean.setFilename(mGiftItemBean.getFileName());
                    svgaBean.setUrl(mGiftItemBean.getUrl());
                    svgaBeans.add(svgaBean);
                }
            }

        }
        //将会话中的消息全部设置为已读
        conversation.markAllMessagesAsRead();
        openWindow(svgaBeans);
    }

    /**
     * After dismissal isShowing is false, so the next openWindow call builds a fresh dialog.
     */
    @Override
    public void clickClose() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void showFinish() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Guards against overlapping gift-list requests from setUpView and onResume; it is cleared on
     * success, on error and in onDestroy.
     */
    private boolean isGettingGiftInfo = false;

    //获取礼物列表数据
    private void getGiftList() {
        if (isGettingGiftInfo) {
            return;
        }
        // Gift lists are fetched only for community group chats.
        if (chatType == Constant.CHATTYPE_SINGLE) {
            return;
        }
        if (!"community".equals(mGroupStyle)) {
            return;
        }
        isGettingGiftInfo = true;
        GetRequest request = HttpManager
                .get("integral/getIntegralGiftList.do");
        request.execute(new CustomCallBack<GiftListBean>() {
            @Override
            public void onError(ApiException e) {
                isGettingGiftInfo = false;
            }

            @Override
            public void onSuccess(GiftListBean giftListBean) {
                isGettingGiftInfo = false;
                // Replaces the gift dialog's arguments with the fetched list; when no dialog
                // exists, as outside community groups, the result is dropped.
                if (giftListBean != null && mGiftDialogFragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", mUserId);
                    bundle.putSerializable("GiftBean", giftListBean);
                    mGiftDialogFragment.setArguments(bundle);

                }

            }
        });
    }


    /**
     * Tracks connectivity for the extend menu and re-runs checkGroupExist only when the device
     * goes from offline to online, so repeated broadcasts while connected do not trigger new
     * requests.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isConnected(getContext())) {
                if (!isNetConnected) {
                    checkGroupExist();
                }
                isNetConnected = true;
            } else {
                isNetConnected = false;
            }
        }
    }


    /**
     * Called from onResume: plays unread gift animations the same way as onConversationInit, marks
     * the conversation read, then scrolls to the last message.
     */
    private void refreshList() {
        if (conversation == null || listView == null) {
            return;
        }
        ArrayList<SvgaBean> svgaBeans = new ArrayList<>();

        List<EMMessage> msgs = conversation.getAllMessages();
        for (EMMessage emMessage : msgs) {
            if (!emMessage.getBooleanAttribute("message_gift_thanks", false) && emMessage.isUnread()) {
                String mJsonInfo = emMessage.getStringAttribute("message_gift_info", "");
                Gson gson = new Gson();
                GiftListBean.GiftItemBean mGiftItemBean = gson.fromJson(mJsonInfo, GiftListBean.GiftItemBean.class);
                if (mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                    SvgaBean svgaBean = new SvgaBean();
                    svgaBean.setFilename(mGiftItemBean.getFileName());
                    svgaBean.setUrl(mGiftItemBean.getUrl());
                    svgaBeans.add(svgaBean);
                }
            }
        }
        conversation.markAllMessagesAsRead();
        openWindow(svgaBeans);
        if (msgs.size() > 0) {
            // The last position is size minus one; for example, 20 loaded messages select position
            // 19.
            listView.setSelection(msgs.size() - 1);
        }
    }
}

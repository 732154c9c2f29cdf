package com.fenvofen.jxm_content.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.video.VideoPlayActivity;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.utils.EaseAtMessageHelper;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.chat.widget.EaseTitleBar;
import com.fenvofen.jxm_content.chat.widget.chatrow.EaseChatGiftRow;
import com.fenvofen.jxm_content.chat.widget.chatrow.EaseChatRow;
import com.fenvofen.jxm_content.chat.widget.chatrow.EaseCustomChatRowProvider;
import com.fenvofen.jxm_content.chat.widget.chatrow.EaseStudyDataRowText;
import com.fenvofen.jxm_content.group.GroupModel;
import com.fenvofen.jxm_content.model.ImgBodyBean;
import com.fenvofen.utils.UserUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页：标题栏、消息列表、输入栏。参数 chatType（1 单聊，2 群聊）、userId（对方或群的 id）、
 * groupStyle / groupStyle_V（社群、大学校）、special_name_in_group（我在群里的名字）、
 * forward_msg_id（要转发到本会话的消息）
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    public static String mSpecialName;
    protected static String groupId;
    /** 本会话的“我在群里的名字”：别的会话来过前台、改过静态的 mSpecialName 时用它换回 */
    private String mOwnSpecialName;
    /** 扩展菜单里“图片”的 id，与 ChatFragment 的 REQUEST_CODE_SELECT_FILE 相同 */
    protected static final int ITEM_PICTURE = 12;

    protected EaseTitleBar titleBar;
    protected InputMenu inputMenu;
    protected MessageList messageList;
    protected ListView listView;
    protected View mBtn_gift;
    protected ClipboardManager clipboard;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected InputMenu.ExtendMenuItemClickListener extendMenuItemClickListener;

    protected int chatType;
    protected String mUserId;
    protected String mGroupStyle;
    protected boolean isBindCommunity;
    protected int isBigSchool;
    protected boolean isForbid;
    protected boolean isAllStopTalk;
    protected boolean isNetConnected;
    private TextView forbidView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jxm_content_ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt("chatType", Constant.CHATTYPE_SINGLE);
        mUserId = args.getString("userId");
        // 转发打开的会话带的是 sc_forward（是否社群）和 bigschool
        mGroupStyle = args.getString("groupStyle", args.getBoolean("sc_forward") ? "community" : "");
        isBindCommunity = "community".equals(mGroupStyle);
        isBigSchool = "bigschool".equals(args.getString("groupStyle_V")) || args.getInt("bigschool") == 1 ? 1 : 0;
        mSpecialName = mOwnSpecialName = args.getString("special_name_in_group");
        View view = getView();
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        listView = (ListView) view.findViewById(R.id.list);
        forbidView = (TextView) view.findViewById(R.id.tv_forbid);
        mBtn_gift = view.findViewById(R.id.btn_gift);
        inputMenu = new InputMenu(view.findViewById(R.id.input_menu));
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        extendMenuItemClickListener = new InputMenu.ExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onExtendMenuItemClick(itemId, v);
                }
            }
        };
        setUpView();
        if (savedInstanceState == null && args.getString("forward_msg_id") != null) {
            forwardMessage(args.getString("forward_msg_id"));
        }
    }

    protected void setUpView() {
        if (chatType == Constant.CHATTYPE_SINGLE) {
            // 本地没有对方资料时取 user/userInfo 并存下（标题栏不显示头像）
            EaseUserUtils.setNameAndAvatar(getActivity(), mUserId, new ImageView(getActivity()), titleBar.getTitleView());
        } else {
            GroupInfo info = GroupInfoDao.getInstance(getActivity()).getItemById(mUserId);
            titleBar.setTitle(info == null || TextUtils.isEmpty(info.getName()) ? mUserId : info.getName());
            if (info == null || TextUtils.isEmpty(info.getName())) {
                // 别人建的群、班级群：本地没有群资料，取来存下再显示群名
                new GroupModel().getGroupInfo(getActivity(), mUserId, new GroupModel.CallBack() {
                    @Override
                    public void success(DiscussGroupInfo.MessageBean bean) {
                        titleBar.setTitle(bean.name);
                    }

                    @Override
                    public void error(String errorMsg) {
                    }
                });
            }
        }
        titleBar.setRightImageResource(R.drawable.jxm_content_em_mm_title_act_btn);
        titleBar.setRightLayoutClickListener(v -> {
            if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
        });
        onConversationInit();
        messageList = new MessageList();
        listView.setAdapter(messageList);
        registerExtendMenuItem();
        inputMenu.sendButton.setOnClickListener(v -> {
            String content = inputMenu.editText.getText().toString();
            sendTextMessage(content);
        });
    }

    protected void onConversationInit() {
        conversation = EMClient.getInstance().chatManager().getConversation(mUserId,
                chatType == Constant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
    }

    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem(R.string.jxm_content_attach_picture, R.drawable.jxm_content_extend_menu_picture_icon, ITEM_PICTURE, extendMenuItemClickListener);
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * 禁言提示条：visibility、高度和剩余禁言时长
     */
    protected void setForbidView(int visibility, int height, long time) {
        forbidView.setVisibility(visibility);
        if (visibility == View.VISIBLE && height > 0) {
            forbidView.setMinHeight(height);
        }
    }

    /**
     * 在输入框里 @ 一个群成员
     */
    protected void inputAtUsername(String username, String nickName, boolean autoAddAtSymbol) {
        if (EMClient.getInstance().getCurrentUser().equals(username) || chatType != Constant.CHATTYPE_GROUP) {
            return;
        }
        EaseAtMessageHelper.get().addAtUser(username);
        EaseAtMessageHelper.get().getMembers().put(username, nickName);
        inputMenu.editText.append((autoAddAtSymbol ? "@" : "") + nickName + " ");
    }

    /**
     * 空白内容不发送
     */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, mUserId);
        if (chatType == Constant.CHATTYPE_GROUP && EaseAtMessageHelper.get().containsAtUsername(content)) {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(
                    EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
        sendMessage(message);
        inputMenu.editText.setText("");
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, mUserId));
    }

    /**
     * 相册给的是 content:// Uri：把它指的图片存成本地文件再发
     */
    protected void sendFileByUri(Uri uri) {
        String path = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            File file = new File(PathUtil.getInstance().getImagePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();
                return;
            }
            path = file.getAbsolutePath();
        }
        sendMessage(EMMessage.createImageSendMessage(path, false, mUserId));
    }

    /**
     * 把一条消息的副本发到本会话：文字照发，图片发原图（原图不在时发缩略图），其余类型不转发
     */
    protected void forwardMessage(String forwardMsgId) {
        EMMessage forward = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        switch (forward.getType()) {
            case TXT:
                sendTextMessage(((EMTextMessageBody) forward.getBody()).getMessage());
                break;
            case IMAGE:
                EMImageMessageBody body = (EMImageMessageBody) forward.getBody();
                String path = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.thumbnailLocalPath();
                sendMessage(EMMessage.createImageSendMessage(path, true, mUserId));
                break;
            default:
                break;
        }
    }

    protected void sendMessage(EMMessage message) {
        message.setAttribute("nickName", TextUtils.isEmpty(mSpecialName) ? UserUtils.getNickName() : mSpecialName);
        message.setAttribute("avatar", UserUtils.getAvatar());
        message.setAttribute("userId", UserUtils.getOwnUserId());
        if (chatType == Constant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("groupStyle", isBindCommunity ? "community" : "discussgroup");
            if (isBindCommunity && isBigSchool == 1) message.setAttribute("groupStyle_V", "bigschool");
        } else {
            message.setAttribute("groupStyle", "");
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    @Override
    public void onResume() {
        super.onResume();
        String frontGroupId = chatType == Constant.CHATTYPE_GROUP ? mUserId : null;
        // 我在群里的名字：groupId 不是本会话的，说明别的会话来过前台，换回本会话的；
        // 否则留着静态的（群资料页改名就写在那里）
        if (TextUtils.equals(groupId, frontGroupId)) {
            mOwnSpecialName = mSpecialName;
        } else {
            mSpecialName = mOwnSpecialName;
        }
        // 个人资料页读的群 id：每次回到本会话都设成本会话的
        groupId = frontGroupId;
        if (messageList != null) messageList.refresh();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (getActivity() != null) getActivity().runOnUiThread(() -> {
            messageList.refreshSelectLast();
            conversation.markAllMessagesAsRead();
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * 输入栏：输入框、发送、礼物按钮和扩展菜单
     */
    public static class InputMenu {
        final View root;
        final EditText editText;
        final Button sendButton;
        final TextView hintView;
        final LinearLayout extendMenu;

        InputMenu(View root) {
            this.root = root;
            editText = (EditText) root.findViewById(R.id.et_sendmessage);
            sendButton = (Button) root.findViewById(R.id.btn_send);
            hintView = (TextView) root.findViewById(R.id.tv_input_hint);
            extendMenu = (LinearLayout) root.findViewById(R.id.extend_menu);
            root.findViewById(R.id.btn_more).setOnClickListener(v -> extendMenu.setVisibility(
                    extendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        }

        public InputMenu getPrimaryMenu() {
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        public int getHeight() {
            return root.getHeight();
        }

        public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final ExtendMenuItemClickListener listener) {
            TextView item = new TextView(root.getContext());
            item.setText(nameRes);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(v -> listener.onClick(itemId, v));
            extendMenu.addView(item);
        }

        public void setTextViewVisible(String text, int visibility, boolean editable) {
            hintView.setText(text);
            hintView.setVisibility(visibility);
            editText.setEnabled(editable);
        }

        public void setforbidNormalView() {
            editText.setText("");
            extendMenu.setVisibility(View.GONE);
        }

        public void setSendVisible(boolean visible) {
            sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public interface ExtendMenuItemClickListener {
            void onClick(int itemId, View view);
        }
    }

    /**
     * 消息列表的数据：当前会话的全部消息。礼物/感谢、发布卡片、图片/视频用各自的行，其余用文字行
     */
    public class MessageList extends BaseAdapter implements EaseChatRow.MessageListItemClickListener {
        private List<EMMessage> messages = new ArrayList<>();

        public void refresh() {
            // 清空聊天记录删掉了会话时，之后的消息在新的会话里：每次取当前的会话
            conversation = EMClient.getInstance().chatManager().getConversation(mUserId, conversation.getType(), true);
            messages = new ArrayList<>(conversation.getAllMessages());
            notifyDataSetChanged();
        }

        public void refreshSelectLast() {
            refresh();
            if (!messages.isEmpty()) listView.setSelection(messages.size() - 1);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (message.getBooleanAttribute("message_gift", false) || message.getBooleanAttribute("message_thanks", false)) {
                EaseChatRow row = new EaseChatGiftRow(getActivity(), message, position, this);
                row.setUpView(message, position, this);
                return row;
            }
            if (message.getIntAttribute("resultType", 0) > 0) {
                EaseChatRow row = new EaseStudyDataRowText(getActivity(), message, position, this);
                row.setUpView(message, position, this);
                return row;
            }
            String recall = message.getStringAttribute("recallBody", null);
            boolean recalled = message.getIntAttribute("cmd", 0) == 1 && recall != null;
            boolean picture = !recalled && (message.getBody() instanceof EMImageMessageBody || message.getBody() instanceof EMVideoMessageBody);
            View view = LayoutInflater.from(getActivity()).inflate(picture ? R.layout.jxm_content_ease_row_picture : R.layout.jxm_content_ease_row_text, parent, false);
            TextView name = (TextView) view.findViewById(R.id.tv_userid);
            View content = view.findViewById(picture ? R.id.iv_picture : R.id.tv_chatcontent);
            name.setText(message.getStringAttribute("nickName", message.getFrom()));
            if (recalled) {
                ((TextView) content).setText(recall);
            } else if (message.getBody() instanceof EMTextMessageBody) {
                ((TextView) content).setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else if (picture) {
                showPicture(message, (ImageView) content, view.findViewById(R.id.tv_video));
            }
            ((LinearLayout) view).setGravity(message.direct() == EMMessage.Direct.SEND ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
            content.setOnLongClickListener(v -> {
                onBubbleLongClick(message);
                return true;
            });
            name.setOnClickListener(v -> {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(message.getFrom());
            });
            return view;
        }

        /**
         * 图片行：发送方显示本地原图，接收方显示缩略图，本地都没有时加载远程图；点开看大图。
         * 视频行：显示缩略图，点开用作业视频的播放器播放（本地有文件放本地的，否则放远程的）
         */
        private void showPicture(final EMMessage message, ImageView image, View videoMark) {
            String local;
            String remote;
            if (message.getBody() instanceof EMImageMessageBody) {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                local = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.thumbnailLocalPath();
                remote = body.getRemoteUrl();
            } else {
                EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                local = body.getLocalThumb();
                remote = body.getThumbnailUrl();
                videoMark.setVisibility(View.VISIBLE);
            }
            Bitmap bitmap = local != null && new File(local).exists() ? ImageUtils.decodeScaleImage(local, 240, 240) : null;
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                GlideUtils.getInstance(getActivity()).loadImageView(remote, image);
            }
            image.setOnClickListener(v -> {
                if (!onBubbleClick(message)) {
                    openPicture(message);
                }
            });
        }

        private void openPicture(EMMessage message) {
            if (message.getBody() instanceof EMVideoMessageBody) {
                EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                String path = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.getRemoteUrl();
                startActivity(new Intent(getActivity(), VideoPlayActivity.class).putExtra("videoPath", path));
                return;
            }
            ArrayList<ImgBodyBean> pictures = new ArrayList<>();
            for (EMMessage m : messages) {
                // 没发出去的图片没有远程地址，大图页按远程地址找页
                if (m.getBody() instanceof EMImageMessageBody && ((EMImageMessageBody) m.getBody()).getRemoteUrl() != null) {
                    pictures.add(new ImgBodyBean(m.getMsgId(), (EMImageMessageBody) m.getBody()));
                }
            }
            startActivity(new Intent(getActivity(), EaseShowBigImagePagerActivity.class)
                    .putParcelableArrayListExtra(EaseShowBigImagePagerActivity.EXTRA_IMAGE_MSG_BODY, pictures)
                    .putExtra(EaseShowBigImagePagerActivity.EXTRA_CURRENT_IMAGE_MSG_BODY, (EMImageMessageBody) message.getBody()));
        }

        @Override
        public boolean onBubbleClick(EMMessage message) {
            return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
        }

        @Override
        public void onBubbleLongClick(EMMessage message) {
            contextMenuMessage = message;
            if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message);
        }

        @Override
        public void onItemViewClick(int viewId, EMMessage message) {
            if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleViewClick(viewId, message);
        }
    }

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username, EMMessage message);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        void onMessageBubbleViewClick(int viewId, EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}

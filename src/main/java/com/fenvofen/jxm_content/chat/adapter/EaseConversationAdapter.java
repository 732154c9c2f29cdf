package com.fenvofen.jxm_content.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.group.GroupModel;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表的一行：头像、名字、最后一条消息、时间、未读数
 */
public class EaseConversationAdapter extends ArrayAdapter<EMConversation> {
    private final int resource;
    private final EaseConversationList.EaseConversationListHelper helper;

    public EaseConversationAdapter(Context context, int resource, List<EMConversation> objects,
                                   EaseConversationList.EaseConversationListHelper helper) {
        super(context, resource, objects);
        this.resource = resource;
        this.helper = helper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EMConversation conversation = getItem(position);
        final TextView name = (TextView) view.findViewById(R.id.name);
        TextView message = (TextView) view.findViewById(R.id.message);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView unread = (TextView) view.findViewById(R.id.unread_msg_number);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        final String id = conversation.conversationId();
        name.setTag(id);
        if (conversation.isGroup()) {
            GroupInfo info = GroupInfoDao.getInstance(getContext()).getItemById(id);
            name.setText(info == null || TextUtils.isEmpty(info.getName()) ? id : info.getName());
            if (info == null || TextUtils.isEmpty(info.getName())) {
                // 别人建的群、班级群：本地没有群资料，取来存下，行还是这个群时显示群名
                new GroupModel().getGroupInfo(getContext(), id, new GroupModel.CallBack() {
                    @Override
                    public void success(DiscussGroupInfo.MessageBean bean) {
                        if (id.equals(name.getTag())) name.setText(bean.name);
                    }

                    @Override
                    public void error(String errorMsg) {
                    }
                });
            }
        } else {
            EaseUserUtils.setNameAndAvatar(getContext(), id, avatar, name);
        }
        int count = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        EMMessage last = conversation.getLastMessage();
        if (last == null) {
            message.setText("");
            time.setText("");
        } else {
            CharSequence secondary = helper == null ? null : helper.onSetItemSecondaryText(last, conversation);
            message.setText(secondary != null ? secondary : digest(last));
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
        }
        return view;
    }

    private static String digest(EMMessage message) {
        // 撤回的消息和聊天行一样显示 recallBody（你撤回了一条消息 / xx 撤回了一条消息）
        String recall = message.getStringAttribute("recallBody", null);
        if (message.getIntAttribute("cmd", 0) == 1 && recall != null) {
            return recall;
        }
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        if (message.getBody() instanceof EMImageMessageBody) {
            return "[图片]";
        }
        if (message.getBody() instanceof EMVideoMessageBody) {
            return "[视频]";
        }
        return "";
    }
}

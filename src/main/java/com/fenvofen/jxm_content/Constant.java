/*
 * Shared keys and codes for the chat module: Intent extra names, message attribute keys, chat and
 * operation type codes, preference file names and broadcast actions. It also holds a few mutable
 * static flags and a base address.
 */
package com.fenvofen.jxm_content;

import com.fenvofen.constant.ComConstant;

/**
 * <br/> ClassName: Constant <br/>
 */
public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    /**
     * Chat type codes with distinct values 1 to 3, so code must compare against these constants
     * rather than literal numbers.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    public static final String GROUPSTYLE = "groupStyle";

    /**
     * 群特权v身份的key
     */
    public static final String GROUPSTYLE_V = "groupStyle_V";

    /**
     * String keys for custom message attributes; a sender and a reader must use the same key to
     * find a value.
     */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_GIFT = "message_gift";
    public static final String MESSAGE_THANKS = "message_thanks";
    public static final String MESSAGE_GIFT_THANKS = "message_gift_thanks";
    public static final String MESSAGE_GIFT_RECEIVER_NAME = "message_gift_receiver_name";
    public static final String MESSAGE_GIFT_RECEIVER_ID = "message_gift_receiver_id";
    public static final String MESSAGE_GIFT_INFO = "message_gift_info";
    public static final String MESSAGE_ATTR_AT_SEND_MSG = "at_send_gift_message";

    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_SET_ROLE = "set_group_role";
    public static final String EXTRA_GROUP_SPECIAL_NAME = "special_name_in_group";
    public static final String EXTRA_UNJOIN_IDS = "un_joined_ids";// 要拉入群的人的环信id
    public static final String EXTRA_DELETE_IDS = "delete_ids";// 要删除的人
    public static final String EXTRA_CREATE_DISCUSS = "create_discuss";

    /**
     * 群管理list的key
     */
    public static final String EXTRA_MANAGER_LIST = "manager_list";

    /**
     * 群发消息中表情的key
     */
    public final static String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    /**
     * 群发消息大表情的key
     */
    public final static String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    /**
     * Copied from ComConstant.DEBUG when this class is initialised. Because the field is not
     * final, later changes to either field are not reflected in the other.
     */
    public static boolean DEBUG = ComConstant.DEBUG;

    /**
     * Operation type codes with distinct values 0 to 6, so they can serve as switch cases.
     */
    public static final int TYPE_ADD_MEMBER = 0;
    public static final int TYPE_DEL_MEMBER = 1;
    public static final int TYPE_CREATE_DISCUSS = 2;
    public static final int TYPE_SET_ROLE = 3;
    public static final int TYPE_CHANGE_TO_GROUP = 4;
    public static final int TYPE_CREATE_COMMUNITY = 5;
    public static final int TYPE_AT_FUNCTION = 6;

    /**
     * 用户id的key
     */
    public static final String EXTRA_USER_ID = "userId";

    /**
     * These two keys are not final, so any code can reassign them, and readers see whatever value
     * was last set.
     */
    public static String TYPE_GROUP_PICK = "group_pick_type";
    public static String TYPE_PICK_MEMBERS = "pick_members";

    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_AVATAR = "userAvatar";

    /**
     * Broadcast action names; senders and receivers must use the identical string for delivery to
     * match.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String ACTION_NEW_MSG = "action_new_msg";

    /**
     * 设置缓存的时间
     **/
    public static final Integer CACHE_EXPIRES_TIME = 1000 * 60 * 24 * 25;
    /**
     * Preference file names, suitable as the name argument of BaseSpManager's constructor.
     */
    public static final String SP_BIGSCHOOL = "sp_bigschool";
    public static final String SP_SCHOOL = "sp_school";
    public static final String SP_TEMP_CHAT = "sp_temp_chat";

    /**
     * Not final, so the base address can be reassigned at run time.
     */
    public static String SERVER_ADDRESS_K6KT_APP = "http://app.edu-platform.example/";

    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * A plain, non-volatile static flag; a write on one thread is not guaranteed to be visible to
     * another thread.
     */
    public static boolean IS_QR = false;

    public static boolean NEED_REFRESH_HOMEPAGE = false;
    /**
     * Only raises the flag, and nothing in this class clears it, so it stays true until some
     * reader resets it.
     */
    public static void postCommunityUpdate() {
        NEED_REFRESH_HOMEPAGE = true;
    }
}

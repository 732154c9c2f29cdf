/*
 * Shows the user's chat conversations in a list and filters it by display name as the user types.
 * loadConversationList builds the base list from every conversation that has messages, newest
 * first, with pinned ones moved to the front. onResume reloads that list and fills mChatGroupName
 * from stored contacts, group records, background reads or network requests. The text watcher
 * rebuilds conversationNewList, the list the view is bound to, from conversationList and
 * mChatGroupName, so a name that arrives later is matched only on a later text change. Tapping a
 * row opens ChatActivity, or NewMsgActy when the last message carries joinPrivate "YES".
 */
package com.fenvofen.jxm_content.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.fulanwidget.utils.ColorUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.fenvofen.jxm_content.chat.utils.ChatMessageHelpImpl;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.contact.NewMsgActy;
import com.fenvofen.jxm_content.group.PreferenceTopGroupUtils;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.UserUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public class SearchCommunityActivity extends BaseActivity {

    /**
     * List widget bound to conversationNewList by init, so that list is changed in place and never
     * reassigned.
     */
    private EaseConversationList conversationListView;
    private EditText searchText;
    private View loadingView;
    /**
     * Full ordered result of loadConversationList; the filter reads from it and never changes it.
     */
    private List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Rows currently shown: either a copy of conversationList or the subset whose names match the
     * search text.
     */
    private List<EMConversation> conversationNewList = new ArrayList<>();
    private GroupInfoDao groupInfoDao;
    /**
     * Conversation id to display name, used only for matching search text; entries are added in
     * onResume and in async callbacks and are never removed.
     */
    private Map<String, String> mChatGroupName = new HashMap<>();
    /**
     * Replaced with a new service instance for every unknown group met in onResume.
     */
    private MainService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_search_community);
        initToolbar(R.id.toolbar, true);
        searchText = (EditText) findViewById(R.id.search_text);
        loadingView = findViewById(R.id.loading_view);
        groupInfoDao = GroupInfoDao.getInstance(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, and rebuilds the shown list from scratch against the full
            // list each time.
            @Override
            public void afterTextChanged(Editable s) {

                conversationNewList.clear();
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    conversationNewList.addAll(conversationList);
                    conversationListView.getAdapter().notifyDataSetChanged();
                } else {
                    for (EMConversation conversation : conversationList) {
                        // Matching is a case-sensitive substring test, so the name "Hiking Club"
                        // matches "Club" but not "club"; conversations with no name in the map yet
                        // never match a non-empty query.
                        if (mChatGroupName.get(conversation.conversationId()) != null && mChatGroupName.get(conversation.conversationId()).contains(searchText.getText().toString())) {
                            conversationNewList.add(conversation);
                        }
                    }
                    conversationListView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // The watcher above uses conversationListView, which is only looked up below; this works
        // because the watcher runs only when the text changes, after onCreate. mChatGroupName is
        // still empty here and is first filled in onResume.
        conversationList.addAll(loadConversationList());
        conversationNewList.addAll(conversationList);
        conversationListView = findViewById(R.id.list);
        // The adapter reads conversationNewList directly, which is why every filter step ends with
        // notifyDataSetChanged.
        conversationListView.init(conversationNewList, new EaseConversationList.EaseConversationListHelper() {
            @Override
            public Spannable onSetItemSecondaryText(EMMessage lastMessage, EMConversation conversation) {
                // A saved draft for the conversation replaces the secondary text with the draft,
                // prefixed by a red "[草稿]" label; with no draft, null is returned.
                String draftSyse = ChatMessageHelpImpl.getInstance().getDraftSyse(conversation.conversationId());
                if (Constant.DEBUG) {
                    Log.d(TAG, "onSetItemSecondaryText: draftSyse" + draftSyse);
                }
                if (TextUtils.isEmpty(draftSyse)) {
                    return null;
                }
                return ColorUtils.getSpannableStringBuilder("[草稿]", draftSyse, mContext.getResources().getColor(R.color.red));
            }
        });

        conversationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The progress dialog and loading view are hidden once the first row is visible.
                if (firstVisibleItem == 0) {
                    removeProgressDialog();
                    loadingView.setVisibility(View.GONE);
                }
            }
        });

        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter count are ignored.
                if (position < conversationListView.getAdapter().getCount()) {

                    EMConversation conversation = conversationListView.getItem(position);
                    String userId = conversation.conversationId();
                    if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(mContext, R.string.jxm_content_Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                    } else {
                        // getLastMessage is non-null for loaded rows, because loadConversationList
                        // drops conversations with no messages.
                        String joinPrivate = conversation.getLastMessage().getStringAttribute("joinPrivate", "");
                        if ("YES".equals(joinPrivate)) {
                            // Marks this conversation read and opens NewMsgActy without passing
                            // the conversation id.
                            conversation.markAllMessagesAsRead();
                            Intent intent = new Intent(mContext, NewMsgActy.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            // it's group chat
                            if (conversation.isGroup()) {
                                // Only group chats get the chat type, the special-name and
                                // groupStyle extras; single chats pass userId alone.
                                intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                                intent.putExtra("special_name_in_group", conversationListView.getSepcialName (userId));
                                intent.putExtra("groupStyle", "community");
                            }
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * get conversation list
     *
     * @return conversations sorted by last message time, pinned groups first
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each last-message time is captured here, inside the synchronized block, so sorting later
        // uses stable keys.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    // 过滤掉已退出讨论组遗留的会话
                    String exitGroupId = SPUtils.getString(BaseApplication.getIns().getApplicationContext(), "exitGroupId");
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== in loadConversationList() exitGroupId from db: " + exitGroupId);
                    }
                    if (!TextUtils.isEmpty(exitGroupId) && conversation.conversationId().equals(exitGroupId)) {
                        //从数据库清除该值
                        SPUtils.setString(mContext, "exitGroupId", "");
                        //删除该项会话
                        EMClient.getInstance().chatManager().deleteConversation(exitGroupId, true);
                    } else {
                        // Conversations from the loop end up here unless they were deleted as the
                        // exited group.
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }
        // If sorting throws, the list keeps the order of getAllConversations and loading still
        // goes on.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        if (UserUtils.isLogin()) {//如果当前用户登录了
            // The current preference binding is dropped before an instance is fetched for the
            // logged-in user's id.
            PreferenceTopGroupUtils.unbindSp();
            if (mContext != null) {
                PreferenceTopGroupUtils sp = PreferenceTopGroupUtils.getInstance(mContext, UserUtils.getOwnUserId());
                // i counts pinned conversations placed so far; each one is inserted at index i.
                // Sorted A, B(pinned), C, D(pinned) gives [A], then [B,A], then [B,A,C], then
                // [B,D,A,C], so pinned rows stay newest first at the top.
                int i = 0;
                for (Pair<Long, EMConversation> sortItem : sortList) {
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== after sort sp.getIsGroupTop(sortItem.second.getUserName(): " + sp.getIsGroupTop(sortItem.second.conversationId()));
                    }
                    if (sp.getIsGroupTop(sortItem.second.conversationId())) {
                        list.add(i, sortItem.second);
                        i = i + 1;
                    } else {
                        list.add(sortItem.second);
                    }
                }
            } else {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== when getContext() is null : ");
                }
                // With no context or no login, pinned state is ignored and the order is by time
                // alone.
                for (Pair<Long, EMConversation> sortItem : sortList) {
                    list.add(sortItem.second);
                }
            }
        } else {
            for (Pair<Long, EMConversation> sortItem : sortList) {
                list.add(sortItem.second);
            }
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList pairs of last message time and conversation, sorted newest first
     */

    @SuppressWarnings("unchecked")
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in place, descending by time: compare(5, 9) returns 1, so the pair with time 9
        // comes before the one with time 5; equal times return 0.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so new messages and deleted conversations show up after returning
        // from a chat.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        // Fill mChatGroupName for conversations that have no name yet. Single chats use the
        // contact nickname, asked for off the main thread when it is not stored. Known groups use
        // the in-memory entry, or else an async database read. Unknown groups are asked for over
        // the network.
        for (EMConversation conversation : conversationList) {
            final String conversationId = conversation.conversationId();
            // A name already cached is never fetched again, so a name that changes on the server
            // is not picked up while the activity lives.
            if (mChatGroupName.containsKey(conversationId)) {
                continue;
            }
            if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                if (ChatInfoDao.getInstance(mContext).checkExistById(conversationId)) {
                    // A stored contact's nickname is read right away on the main thread.
                    mChatGroupName.put(conversationId, EaseUserUtils.getNickById(mContext, conversationId));
                } else {
                    requestNickName(conversationId);
                }
            } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                if (groupInfoDao.checkExistById(conversationId)) {
                    // The in-memory record is tried first; the database is read only on a miss.
                    GroupInfo groupInfo = groupInfoDao.getItemByIdFromMemory(conversationId);
                    if (groupInfo != null) {
                        mChatGroupName.put(conversationId, groupInfo.getName());
                    } else {
                        // The name lands after this loop has finished and does not re-run the
                        // filter, so it only counts from the next text change.
                        groupInfoDao.getItemByIdAsyc(conversationId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GroupInfo>() {
                                    @Override
                                    public void accept(@NonNull GroupInfo groupInfo) throws Exception {
                                        mChatGroupName.put(conversationId, groupInfo.getName());
                                    }
                                });
                    }
                } else {
                    // Groups with no local record are fetched from the server; on failure no name
                    // is stored, so the next onResume asks again.
                    mService = DataResource.createService(MainService.class);
                    requestGroupInfo(conversationId, mService.getDiscussGroupInfoNew(conversationId));
                }
            }
        }
        // The shown list is reset only when the search box is empty. With text entered, it keeps
        // the rows from the last filter until the text changes again.
        if (TextUtils.isEmpty(searchText.getText().toString())) {
            conversationNewList.clear();
            conversationNewList.addAll(conversationList);
        }
        conversationListView.getAdapter().notifyDataSetChanged();

    }

    /**
     * getNickById waits for the server when the contact is not stored, so it runs on an io
     * thread here.
     */
    private void requestNickName(final String conversationId) {
        // On error the trace is printed and no entry is stored, so the id stays missing and is
        // requested again on the next onResume.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return EaseUserUtils.getNickById(mContext, conversationId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String nickName) throws Exception {
                        mChatGroupName.put(conversationId, nickName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**群信息获取的请求**/
    public void requestGroupInfo(final String groupId, Call<DiscussGroupInfo> groupInfoCall){
        // Runs asynchronously; the group name appears in mChatGroupName only after the response,
        // and searches typed before that skip this group.
        groupInfoCall.enqueue(new retrofit2.Callback<DiscussGroupInfo>() {
            @Override
            public void onResponse(Call<DiscussGroupInfo> call, Response<DiscussGroupInfo> response) {
                // Only a successful HTTP response with a body and a message is used; anything else
                // is ignored without a log.
                if (response.isSuccessful() && response.body() != null && response.body().message != null) {
                    DiscussGroupInfo body = response.body();
                    // The server's own code field must be the string "200" as well; other codes
                    // only write a debug log.
                    if (body.code.equals("200")) {
                        // 200 是正常返回标志位
                        try {
                            DiscussGroupInfo.MessageBean message = body.message;
                            // Stores the group name under the conversation id so the search text
                            // can match the group.
                            mChatGroupName.put(groupId, message.name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== EaseConversationAdapter 网络异常(500),获取群信息失败: ");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DiscussGroupInfo> call, Throwable t) {
                // A network failure is only logged in debug builds; no name is stored, so a later
                // onResume tries again.
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== in EaseConversationAdapter getGroupInfo fail: " + t.getMessage());
                }
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== EaseConversationAdapter 网络异常(404),获取群信息失败: ");
                }

            }
        });
    }

}

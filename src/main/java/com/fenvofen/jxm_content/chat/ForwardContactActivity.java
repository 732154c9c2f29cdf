/*
 * Lets the user pick contacts from a friend list and forwards one chat message, named by the id in
 * the launching intent, to each picked contact through the Hyphenate chat SDK. onCreate binds
 * views, then initRecycleView builds a horizontal strip of picked contacts and a vertical, indexed
 * friend list, and getData loads friends over Retrofit, keeps only role 0, sorts them, and only
 * then attaches the search watcher. Picking flows through the IPickedListActivity callbacks, which
 * keep the picked strip, the friend list's check marks and the confirm button in step. save asks
 * for confirmation, then sendForwardMessage rebuilds a text, expression or image message per
 * contact, and sendMessage stamps sender attributes and counts status callbacks until every
 * recipient is handled, then finishes.
 */
package com.fenvofen.jxm_content.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.add.ChooseCommunityActivity;
import com.fenvofen.jxm_content.chat.utils.EaseAtMessageHelper;
import com.fenvofen.jxm_content.chat.utils.EaseCommonUtils;
import com.fenvofen.jxm_content.friend.IPickedListActivity;
import com.fenvofen.jxm_content.friend.adapter.FriendListRvAdapter;
import com.fenvofen.jxm_content.friend.adapter.PickedRvAdapter;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FlContactUserListBean;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.jxm_content.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.UserUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 转发消息给多个联系人的Activity
 */
public class ForwardContactActivity extends AbActivity implements IPickedListActivity {

    /**
     * Request code matched in onActivityResult; an OK result for it carries a
     * FlContactUserListBean that replaces the picked list and re-checks the friend list.
     */
    private static final int REQUEST_CODE_PICK_MEMBER = 27;
    /**
     * Request code for ChooseCommunityActivity; any OK result for it simply finishes this screen.
     */
    private static final int REQUEST_CODE_CHOOSE_COMMUNITY = 233;

    /**
     * Adapter for the horizontal strip of picked contacts; its data decides who receives the
     * message and is the count sendMessage waits for.
     */
    private PickedRvAdapter mPickedRvAdapter;
    private AbActivity mContext;
    @BindView(R.id.rv_picked_member)
    RecyclerView mRvPickedMember;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.btn_confirm_with_num)
    Button mBtnConfirmWithNum;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.ll_choose_a_community)
    RelativeLayout mLlChooseACommunity;


    private int mType = -1;
    public static List<FlContactUser> mGroupAllMemberList;
    private FriendListRvAdapter mFriendListRvAdapter;
    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    private LinearLayoutManager mLinearLayoutManager;
    private TitleItemDecoration mDecoration;
    /**
     * Starts as the empty list handed to TitleItemDecoration; getData replaces it with the
     * filtered, sorted friends and passes the new list to the index bar and decoration.
     */
    private List<FlContactUser> mData;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;

    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//disPlay the first char for select

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//The index bar in the right
    /**
     * Id of the message to forward, read from the "forward_msg_id" extra; sendForwardMessage looks
     * the message up by it once per recipient.
     */
    private String forward_msg_id;
    /**
     * Counts send callbacks, successes and errors alike; sendMessage compares it with the
     * picked-list size to know when every recipient has answered.
     */
    private int sendSuccessNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_pick_member_multiple);
        ButterKnife.bind(this);
        mContext = this;
        // Without an intent a toast is shown and setup stops, so no list is built and nothing is
        // loaded.
        if (getIntent() == null) {
            showToast("获取信息失败，请重试！");
            return;
        }
        // The confirm button starts grey and unclickable; refreshConfirmNum enables it once at
        // least one contact is picked.
        mBtnConfirmWithNum.setText("完成");
        mBtnConfirmWithNum.setTextColor(Color.GRAY);
        mBtnConfirmWithNum.setClickable(false);
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        mType = 5;
        mTvTitleBar.setText("转发通讯录");
        // The community entry is hidden, so its click listener below fires only if the entry is
        // made visible again.
        mLlChooseACommunity.setVisibility(View.GONE);
        initRecycleView();
        mLlChooseACommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseCommunityActivity.class);
                ForwardContactActivity.this.startActivityForResult(intent, REQUEST_CODE_CHOOSE_COMMUNITY);
            }
        });
    }


    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPickedMember.setLayoutManager(linearLayoutManager);
        // The picked strip starts empty and receives this activity, which implements
        // IPickedListActivity.
        mPickedRvAdapter = new PickedRvAdapter(new ArrayList<FlContactUser>(), this, this, true, 9);
        mRvPickedMember.setAdapter(mPickedRvAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriendList.setLayoutManager(mLinearLayoutManager);
        mData = new ArrayList<>();
        // The cast relies on mContext having been set to this in onCreate.
        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<FlContactUser>(), (ForwardContactActivity) mContext);
        // The decoration is built over the still-empty mData and is handed the loaded list later
        // in getData through setmDatas.
        mRvFriendList.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mData));
        mRvFriendList.setAdapter(mFriendListRvAdapter);
        // Loading starts only after both adapters and the decoration exist, because the response
        // handler writes into all of them.
        getData();
    }

    private void getData() {
        // The loading state stays until the call returns; success switches to content, failure to
        // an empty state showing the error text.
        mProgressLayout.showLoading();
        DataResource
                .createService(MainService.class)
                .getFriends()
                .enqueue(new Callback<FriendsListBean>() {
                    @Override
                    public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                        if (response.isSuccessful()) {
                            if (mProgressLayout != null)
                                mProgressLayout.showContent();
                            // Any exception while reading the body, such as a null body or message
                            // list, is caught and printed so the screen stays open without a list.
                            try {
                                List<FlContactUser> list = new ArrayList<>();
                                List<FlContactUser> flContactUsers = response.body().message;
                                for (FlContactUser flContactUser : flContactUsers) {
                                    // Keeps only contacts whose role is 0; from three users with
                                    // roles 0, 1, 0 the list holds the first and third.
                                    if (flContactUser.role == 0) {
                                        list.add(flContactUser);
                                    }
                                }
                                // Sorting before setDefaultData makes the adapter's default order
                                // match the order the index bar and title decoration read from
                                // mData.
                                FlContactUser.sortFriendList(list);
                                mFriendListRvAdapter.setDefaultData(list);
                                mData = list;
                                // The views are null-checked before use because this code runs
                                // later, in an asynchronous callback.
                                if (mIndexBar != null && mDecoration != null) {
                                    mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                                            .setNeedRealIndex(true)
                                            .setmLayoutManager(mLinearLayoutManager)
                                            .setmSourceDatas(mData)
                                            .invalidate();
                                    mDecoration.setmDatas(mData);
                                }
                                // The search watcher is attached only after data loads, so typing
                                // earlier filters nothing.
                                initTextWatcher();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FriendsListBean> call, Throwable t) {
                        mProgressLayout.showEmpty("网络异常,请稍候重试\n" + t.getMessage());
                    }
                });
    }


    private ArrayList<FlContactUser> mShowData;

    /**
     * 对搜索框EditText进行内容变化的监听
     */
    public void initTextWatcher() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters against the adapter's default, unfiltered data, so each keystroke
                // searches the full list; with nothing loaded it returns at once.
                List<FlContactUser> data = mFriendListRvAdapter.getDefaultData();
                if (data.size() == 0) return;
                mShowData = new ArrayList<FlContactUser>(); //创建一个新的ArrayList
                String searchStr = s.toString(); //s是Editable，必须转String才能用contains()判断

                // Clearing the box restores the full list through resumeDefaultData.
                if (TextUtils.isEmpty(searchStr)) {
                    mFriendListRvAdapter.resumeDefaultData();
                } else {
                    if (data.size() > 0 && searchStr.length() > 0) {
                        // Case-sensitive substring match on nickName: searching "an" keeps "Dan"
                        // and "Hannah" but not "ANNA".
                        for (int i = 0; i < data.size(); i++) {
                            //如果原来的列表中包含检索的字符串
                            if (data.get(i).nickName.contains(searchStr))
                                //就需要把包含的item添加到显示数据的那个列表中
                                mShowData.add(data.get(i));
                        }
                        // Only the shown data changes; the default data is untouched, so later
                        // searches still start from the full list.
                        mFriendListRvAdapter.setData(mShowData);   //把显示数据的列表设置为列表视图的数据源
                    }
                }
            }
        });
    }

    @Override
    public void refreshPickedList(List<FlContactUser> data) {
        mPickedRvAdapter.setData(data);
    }

    @Override
    public void refreshConfirmNum(int number) {
        if (number != 0) {
            mBtnConfirmWithNum.setText("完成(" + number + ")");
            mBtnConfirmWithNum.setTextColor(Color.WHITE);
            mBtnConfirmWithNum.setClickable(true);
        } else {
            mBtnConfirmWithNum.setText("完成");
            mBtnConfirmWithNum.setTextColor(Color.GRAY);
            mBtnConfirmWithNum.setClickable(false);
        }
    }

    @Override
    public void addItem(FlContactUser item) {
        mPickedRvAdapter.addItem(item);
    }

    @Override
    public void deleteItem(FlContactUser item) {
        mPickedRvAdapter.deleteItem(item);
    }

    /**
     * Left empty; the flag has no effect on this screen.
     */
    @Override
    public void setStaticDone(boolean flag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled return leaves the picked list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_MEMBER:
                    FlContactUserListBean dataListBean = (FlContactUserListBean) data.getSerializableExtra("dataListBean");
                    mPickedRvAdapter.setData(dataListBean.mList);
                    refreshFriendList(dataListBean.mList);
                    break;
                case REQUEST_CODE_CHOOSE_COMMUNITY:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void refreshFriendList(List<FlContactUser> list) {
        // Resets isChecked on each item of the adapter's current data, then sets it where the
        // userId appears in the given list; shown A, B, C with list [B] leaves only B checked.
        List<FlContactUser> mListExistList = mFriendListRvAdapter.getData();
        for (int i = 0; i < mListExistList.size(); i++) {
            mListExistList.get(i).isChecked = false;
            for (int i1 = 0; i1 < list.size(); i1++) {
                if (mListExistList.get(i).userId.equals(list.get(i1).userId)) {
                    mListExistList.get(i).isChecked = true;
                }
            }
        }
        mFriendListRvAdapter.notifyDataSetChanged();
    }

    public void back(View view) {
        // Behaves exactly like the system back action.
        onBackPressed();
    }

    /**
     * 保存
     */
    public void save(View view) {
        final List<FlContactUser> pickedDataList = mPickedRvAdapter.getData();
        // With nothing picked, save returns RESULT_OK and closes without sending anything.
        if (pickedDataList.size() == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            //弹对话框
            StringBuffer sb = new StringBuffer();
            // Builds "A, B, C, " and the substring below drops the trailing ", " so the dialog
            // reads "A, B, C".
            for (int i = 0; i < pickedDataList.size(); i++) {
                sb.append(pickedDataList.get(i).nickName + ", ");
            }
            if (this instanceof AbActivity) {
                ((AbActivity) this).showDialog("提示", "确定要转发给 " + sb.substring(0, sb.length() - 2) + " 吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends to every picked contact in one pass; the activity
                        // closes later from sendMessage once all status callbacks have arrived.
                        for (FlContactUser flContactUser : pickedDataList) {
                            sendForwardMessage(flContactUser);
                        }
                    }
                });
            }
        }
    }

    private void sendForwardMessage(FlContactUser flContactUser) {

        // 根据消息的id获取到message
        EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
        // The message is fetched from the local chat store again for each recipient.
        EMMessage.Type type = forward_msg.getType();
        // Only text and image messages are forwarded; any other type sends nothing for this
        // recipient.
        switch (type) {
            case TXT:
                // 获取消息内容，发送相应的消息类型
                if (forward_msg.getBooleanAttribute("em_is_big_expression", false)) {
                    sendBigExpressionMessage(flContactUser, ((EMTextMessageBody) forward_msg.getBody()).getMessage(), forward_msg.getStringAttribute("em_expression_id", null));
                } else {
                    String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                    sendTextMessage(flContactUser, content);
                }
                break;
            case IMAGE:
                EMImageMessageBody imgBody = (EMImageMessageBody) forward_msg.getBody();

                String filePath = imgBody.getLocalUrl();
                // A null local image path sends nothing; when the file at that path is missing,
                // the thumbnail path is sent instead.
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 原图不存在时改用缩略图
                        filePath = imgBody.thumbnailLocalPath();
                    }
                    sendImageMessage(flContactUser, filePath);
                }
                break;
            default:
                break;
        }

        // When the source message belongs to a chat room, the room it was addressed to is left
        // after each forward.
        if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.getTo());
        }
    }


    protected void sendBigExpressionMessage(FlContactUser flContactUser, String name, String identityCode) {
        // The contact's userId is the recipient; sendMessage ignores a null result from the
        // helper.
        EMMessage message = EaseCommonUtils.createExpressionMessage(flContactUser.userId, name, identityCode);
        sendMessage(message);
    }


    protected void sendTextMessage(FlContactUser flContactUser, String content) {
        // Content with an @ mention goes through sendAtMessage so the mention list travels with
        // the message.
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            if (Constant.DEBUG)
                Log.d(getClass().getSimpleName(), "===== sendTextMessage EaseAtMessageHelper.get().containsAtUsername(content) is true");
            sendAtMessage(flContactUser, content);
        } else {

            EMMessage message = EMMessage.createTxtSendMessage(content, flContactUser.userId);
            sendMessage(message);
        }
    }

    private void sendAtMessage(FlContactUser flContactUser, String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, flContactUser.userId);
        // The recipient's userId is looked up as a group; em_at_list becomes "ALL" only if that
        // group exists, is owned by the current user and the text mentions everyone, otherwise it
        // holds a JSON array of the mentioned usernames.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(flContactUser.userId);
        if (group != null && EMClient.getInstance().getCurrentUser().equals(group.getOwner()) && EaseAtMessageHelper.get().containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
        sendMessage(message);
    }

    protected void sendImageMessage(FlContactUser flContactUser, String imagePath) {
        // The true argument is the SDK's send-original-image flag.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, true, flContactUser.userId);
        sendMessage(message);
    }

    protected void sendMessage(EMMessage message) {
        // A null message is dropped without touching sendSuccessNum.
        if (message == null) {
            return;
        }
        // Every outgoing message carries the sender's nickname, avatar and id as attributes, plus
        // empty groupStyle and groupStyle_V values.
        message.setAttribute("nickName", UserUtils.getNickName());
        message.setAttribute("avatar", UserUtils.getAvatar());
        message.setAttribute("userId", UserUtils.getOwnUserId());
        message.setAttribute("groupStyle", "");
        message.setAttribute("groupStyle_V", "");
        // Success and error both advance the counter; when it equals the picked count, success
        // finishes with RESULT_OK and error finishes without a result, so with 3 picked the screen
        // closes on the third callback and its result depends only on that last one.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                sendSuccessNum++;
                if (sendSuccessNum == mPickedRvAdapter.getData().size()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(int i, String s) {
                sendSuccessNum++;
                if (sendSuccessNum == mPickedRvAdapter.getData().size()) {
                    finish();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        // The status callback is attached before this call so it is in place when the SDK starts
        // sending.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

}

/*
 * Shows the homework comment list for one contact, lets a parent pick which child's entries to
 * view, and handles submitting, replying and deleting. Startup runs onCreate, then initMyView,
 * then fetchBundle. fetchBundle reads the extras and calls queryName, which loads the child list,
 * picks a child and then calls queryContent to fill the adapter one page at a time. Scrolling,
 * refresh, the child drawer, the child picker result and EventBus messages all go back through
 * queryName or queryContent. They share studentId, mPage, contactId and showType, so any change to
 * one of these fields affects every later request.
 */
package com.fenvofen.mall.homework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.HwMyChildAdapter;
import com.fenvofen.mall.homework.adapter.HwUiCommitAdapter;
import com.fenvofen.mall.homework.entity.EventBusCommitCreateEntry;
import com.fenvofen.mall.homework.entity.EventBusDelete;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwCommentData;
import com.fenvofen.mall.homework.entity.HwCommitName;
import com.fenvofen.mall.homework.entity.HwDeleteRestult;
import com.fenvofen.mall.homework.entity.HwNewcommit;
import com.fenvofen.mall.homework.widget.NoChildDialog;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the swipe-refresh listener, as the click handler for the help button, the child label
 * and the drawer close icon, and as the adapter's string item-click listener, which records the
 * ids used for deletion.
 */
public class NewUiCommitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HwUiCommitAdapter.OnItemClickListener {
    /**
     * These two keys are used to read this activity's own extras and also to pass the same values
     * on to MyChildrenActivity.
     */
    public static String ID = "ID";
    public static String COMMUNITYID = "communityId";
    private RecyclerView mRv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadService mBaseLoadService;
    private HwUiCommitAdapter mHwUiCommitAdapter;
    private HwMyChildAdapter mHwMyChildAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mListView;
    private Button btn_help_submission;
    private TextView tv_submission_state;
    private TextView mTextView;
    private String communityId;
    private ListView v4_listview;
    private TextView myChildNum;
    private TextView tv_name;
    private ImageView closeHeader;
    /**
     * Starts empty, and queryName replaces it only with a non-null server list. A click on the
     * help button before any load has finished therefore shows the no-child dialog.
     */
    private List<HwCommitName> studentName = new ArrayList<>();
    private TextView tv_my_child;
    private String description;
    private Button mdelete;
    /**
     * 分页参数：当前页码与每页条数
     */
    private int mPage = 1;
    /**
     * Load-more compares the adapter size with mPage * mPageSize to decide whether the last page
     * came back full.
     */
    private int mPageSize = 20;
    private String pingId;
    /**
     * IdStr and UserId are filled in turn by onItemClick(String) and are sent as pingId and userId
     * when an EventBusDelete arrives.
     */
    private String IdStr = null;
    private String UserId = null;
    /**
     * Comes from the "showType" extra. A value of 1 queries without a student id, 2 queries for
     * the selected child, and anything else, including the default 0, shows the empty view.
     */
    private int showType;
    LinearLayout rpy_layout;
    LinearLayout bottom_ll;
    EditText editText;
    private String contactId = null;
    private String studentId;
    /**
     * Limits the no-child dialog that queryName raises to the first load that returns an empty
     * child list.
     */
    private boolean isFirstTime = true;
    /**
     * Request code for MyChildrenActivity, matched in onActivityResult.
     */
    private final int REQUEST_CHOOSE_CHILD = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_new_ui_commit);
        initMyView();
        // 注册EventBus 更新数据
        EventUtil.register(this);
        // Null and empty both mean "no child selected" to the TextUtils.isEmpty checks, so
        // queryName will default to the first child.
        studentId = "";
    }

    private void initMyView() {
        initToolbar(R.id.toolbar, true);
        TextView title = (TextView) getToolbar().findViewById(R.id.center_title);
        title.setText("提交作业");
        editText = (EditText) findViewById(R.id.et_reply);
        rpy_layout = (LinearLayout) findViewById(R.id.rpy_layout);
        bottom_ll = (LinearLayout) findViewById(R.id.bottom);
        btn_help_submission = (Button) findViewById(R.id.btn_help_submission);
        btn_help_submission.setOnClickListener(this);
        mRv = (RecyclerView) findViewById(R.id.m_rv_commit);
        // LoadSir wraps the RecyclerView in loading, empty and error views. A reload tap shows the
        // loading view and then runs the same path as pull-to-refresh.
        mBaseLoadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mListView = (ListView) findViewById(R.id.v4_listview);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locked closed, so the child drawer cannot be swiped open, and the code here only closes
        // it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tv_my_child = (TextView) findViewById(R.id.tv_my_child);
        tv_my_child.setVisibility(View.VISIBLE);
        tv_my_child.setOnClickListener(this);

        v4_listview = (ListView) findViewById(R.id.v4_listview);
        // The count header is added as list position 0, which is why the drawer item click ignores
        // position 0 and why item positions are offset by one from studentName.
        View view = getLayoutInflater().inflate(R.layout.hw_listview_mychild_header, null);
        myChildNum = (TextView) view.findViewById(R.id.my_child_num);
        closeHeader = (ImageView) view.findViewById(R.id.close_header);
        closeHeader.setOnClickListener(this);
        v4_listview.addHeaderView(view);
        //添加listview的点击事件
        v4_listview.setOnItemClickListener(onItemClickListener);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_submission_state = (TextView) findViewById(R.id.tv_submission_state);
        mSwipeRefreshLayout =
                (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);


        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHwUiCommitAdapter = new HwUiCommitAdapter(mContext);
        mHwUiCommitAdapter.setItemClickListener(this);
        mHwUiCommitAdapter.setClickListener(clickListener);
        // Loads the next page when scrolling stops and the adapter holds exactly a full set of
        // pages. For example, 20 rows on page 1 leads to a request for page 2. If that page adds
        // 15 rows, the total of 35 is not 40, so no further page is requested. For showType 2 with
        // no selected child, nothing is requested and mPage is left unchanged.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mHwUiCommitAdapter.getHwNewcommit().size() == (mPage * mPageSize)) {
                        if (showType == 1) {
                            queryContent("", contactId, ++mPage, mPageSize);
                        } else if (showType == 2) {
                            if (!TextUtils.isEmpty(studentId)) {
                                queryContent(studentId, contactId, ++mPage, mPageSize);
                            }
                        }
                    }
                }
            }
        });
        mRv.setAdapter(mHwUiCommitAdapter);
        // Runs last, so the adapter exists before queryName clears it.
        fetchBundle();
    }

    @Override
    public void onRefresh() {
        // The spinner is shown and then hidden 100 ms later, right after the request is issued,
        // not when the response arrives. The passing of true to queryName restarts paging at page
        // 1 with an empty list.
        mSwipeRefreshLayout.setRefreshing(true);
        // 刷新AU作业接口
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryName(contactId, communityId, true, contactId);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 100);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_help_submission) {
            // studentName is never null in this code, so only an empty child list leads to the
            // dialog. Otherwise the create screen receives the current contact, description and
            // selected child.
            if (studentName != null && studentName.isEmpty()) {
                showNoChildDialog();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("contactId", contactId);
                bundle.putString("description", description);
                bundle.putString("studentId", studentId);
                startActivity(NewUiCreateActivity.class, bundle);
            }
        }

        // The picker's answer comes back through onActivityResult. The current studentId is sent
        // only when children are loaded and one is selected, so the picker can mark it.
        if (v.getId() == R.id.tv_my_child) {
            Intent intent = new Intent(mContext, MyChildrenActivity.class);
            intent.putExtra(COMMUNITYID, communityId);
            intent.putExtra(ID, contactId);
            if (studentName != null && !studentName.isEmpty() && !TextUtils.isEmpty(studentId)) {
                intent.putExtra("studentId", studentId);
            }
            startActivityForResult(intent, REQUEST_CHOOSE_CHILD);
        }

        if (v.getId() == R.id.close_header) {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }
    }

    @Override
    public void onItemClick(String position) {
        if (IdStr == null && UserId == null) {
            IdStr = position;
            Log.e("uuu", " onItemClick() 我是测试" + "===>pingId" + IdStr);
        } else if (IdStr != null && UserId == null) {
            UserId = position;
            Log.e("uuu", " onItemClick() 我是测试" + "===>UserId" + UserId);
        } else {
            IdStr = null;
            UserId = null;
            if (IdStr == null && UserId == null) {
                IdStr = position;
                Log.e("uuu", " onItemClick() 我是深层嵌套" + "===>pingId" + IdStr);
            }
        }
    }


    /**
     * 加载相关数据
     */
    private void fetchBundle() {
        // Without extras no request is made, and the list stays in its initial state.
        Bundle bundle = NewUiCommitActivity.this.getIntent().getExtras();
        if (bundle != null) {
            contactId = bundle.getString(ID);
            Log.e("uu", " contactId " + contactId);
            communityId = bundle.getString(COMMUNITYID);
            description = bundle.getString("description");
            // getInt returns 0 when the extra is absent, and queryName then ends in the empty
            // view.
            showType = bundle.getInt("showType");
            queryName(contactId, communityId, true, contactId);
        }
    }

    /**
     * 查询学生列表
     *
     * @param isRefresh 是否刷新
     * @param contactId 查询作业列表时使用的contactId
     */
    private void queryName(String mContactId, String mCommunityId, final boolean isRefresh, final String contactId) {
        Log.e("XXXXXXX", " queryName() mContactId " + mContactId + " mCommunityId" + mCommunityId);
        if (isRefresh) {
            // A refresh resets paging and empties the adapter before the request, so an error
            // leaves an empty list behind the error view.
            mPage = 1;
            mHwUiCommitAdapter.getHwNewcommit().clear();
            mHwUiCommitAdapter.notifyDataSetChanged();
        }
        String url = "appOperation/getNewMyCommunityChildList.do";
        GetRequest getRequest = HttpManager.get(url)
                .params("communityId", mCommunityId)
                .params("contactId", mContactId);

        getRequest.execute(new CustomCallBack<List<HwCommitName>>() {
            @Override
            public void onError(ApiException e) {
                Logger.e("XXXXX", "queryName()...onError " + e.getMessage());
                // Shows the LoadSir error view, whose reload tap retries through onRefresh.
                mBaseLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(List<HwCommitName> hwCommitName) {
                // A null body changes nothing, so the list stays cleared and the current load view
                // stays as it is.
                if (hwCommitName != null) {
                    studentName = hwCommitName;
                    Log.e("XXXXXX", "queryName()...onSuccess() " + studentName.size());
                    if (tv_name != null) {
                        // Any exception from filling the views is printed and swallowed, and the
                        // content query below is then skipped.
                        try {
                            if (studentName.size() > 0) {
                                // The help button turns orange only when at least one child
                                // exists.
                                btn_help_submission.setBackgroundColor(
                                        ContextCompat.getColor(NewUiCommitActivity.this,
                                                R.color.hw_new_ui_orange));
                                // With no selection, the first child becomes the selection, so
                                // later content queries use that child's id.
                                if (TextUtils.isEmpty(studentId)) {
                                    // 未选中孩子时默认第一位
                                    tv_name.setText(studentName.get(0).getUserName());
                                    studentId = studentName.get(0).getUserId();
                                    // An isLoad of 0 shows "not submitted", and any other value
                                    // shows "submitted".
                                    int Commite = studentName.get(0).getIsLoad();
                                    if (Commite == 0) {
                                        tv_submission_state.setText(":未提交");
                                    } else {
                                        tv_submission_state.setText(":已提交");
                                    }
                                } else {
                                    // 选中某一位孩子
                                    for (HwCommitName id : studentName) {
                                        if (id.getUserId().equals(studentId)) {
                                            tv_name.setText(id.getUserName());
                                            if (id.getIsLoad() == 0) {
                                                tv_submission_state.setText(":未提交");
                                            } else {
                                                tv_submission_state.setText(":已提交");
                                            }
                                        }
                                    }
                                }

                                // A new adapter is built from the fresh list each time, and the
                                // header shows the child count.
                                mHwMyChildAdapter = new HwMyChildAdapter(mContext, studentName);
                                v4_listview.setAdapter(mHwMyChildAdapter);
                                myChildNum.setText("共 " + studentName.size() + " 人");
                            } else {
                                // The dialog appears only for the first empty result, while the
                                // labels are reset on every empty result.
                                if (isFirstTime) {
                                    // 第一次没有小孩，弹窗，下次没有小孩不弹窗
                                    isFirstTime = false;
                                    showNoChildDialog();
                                }
                                if (tv_submission_state != null) {
                                    tv_name.setText("您尚未添加小孩");
                                    tv_submission_state.setText("");
                                }
                                if (btn_help_submission != null) {
                                }
                            }
                            // 查询作业列表
                            if (showType == 1) {
                                queryContent("", contactId, mPage, mPageSize);
                            } else if (showType == 2 && !TextUtils.isEmpty(studentId)) {
                                queryContent(studentId, contactId, mPage, mPageSize);
                            } else {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * page and pageSize are sent as strings. The response is added to whatever the adapter already
     * holds, so callers clear the adapter first when starting over.
     */
    private void queryContent(String studentId, String contactId, int page, int pageSize) {
        String url = "appOperation/getNewChildAppcommentList.do";
        GetRequest getRequest = HttpManager.get(url)
                .params("studentId", studentId)
                .params("contactId", contactId)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize));

        getRequest.execute(new CustomCallBack<HwNewcommit>() {
            @Override
            public void onError(ApiException e) {
                Log.e("NewUiCommitActivity ", String.valueOf(e.getMessage()));
                // A failed page request replaces the list with the error view, even if earlier
                // pages are already loaded.
                mBaseLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(HwNewcommit hwCommitDTO) {
                Log.e("XXX_onSuccess()", String.valueOf(hwCommitDTO.getList()));
                if (hwCommitDTO.getList() != null && hwCommitDTO.getList().size() > 0) {
                    // 判断返回数据是否为空
                    if (hwCommitDTO.getList() != null) {
                        //合并已加载的数据
                        hwCommitDTO.getList().addAll(0, mHwUiCommitAdapter.getHwNewcommit());
                        mHwUiCommitAdapter.setHwNewcommit(hwCommitDTO.getList());
                    }
                    // The success view is shown when this page returned at least one row. An
                    // empty page switches to the empty view only when no earlier rows are held
                    // in the adapter.
                    mBaseLoadService.showSuccess();
                } else if (mHwUiCommitAdapter.getHwNewcommit().isEmpty()) {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }
                // Runs in every success case, including an empty page that adds no rows.
                mHwUiCommitAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 没有学生列表
     */
    private void showNoChildDialog() {
        // Shown both when the help button is pressed with no children and on the first empty child
        // list.
        NoChildDialog dialog = new NoChildDialog(mContext);
        dialog.show();
    }

    //列表的点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the count header added in initMyView, so only real child rows are
            // handled.
            if (position > 0) {
                HwCommitName chooseChild = (HwCommitName) parent.getItemAtPosition(position);
                tv_name.setText(chooseChild.getUserName());
                // Changing studentId here affects later load-more requests, and the next queryName
                // keeps this child selected.
                studentId = chooseChild.getUserId();
                if (chooseChild.getIsLoad() == 0) {
                    tv_submission_state.setText(":未提交");
                } else {
                    tv_submission_state.setText(":已提交");
                }

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }

                // The list is cleared before the new query because queryContent adds rows to what
                // the adapter already holds.
                mHwUiCommitAdapter.getHwNewcommit().clear();
                mHwUiCommitAdapter.notifyDataSetChanged();
                //重新获取作业列表
                if (showType == 1) {
                    queryContent("", contactId, mPage, mPageSize);
                } else if (showType == 2) {
                    if (!TextUtils.isEmpty(studentId)) {
                        queryContent(studentId, contactId, mPage, mPageSize);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null child from the picker clears the selection, so queryName falls back to the first
        // child. A different child is selected and reloaded. The same child as the current one
        // triggers no request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_CHILD && data != null) {
                HwCommitName hwCommitName = data.getParcelableExtra("hwCommitName");
                if (hwCommitName == null) {
                    mPage = 1;
                    studentId = "";
                    queryName(contactId, communityId, true, contactId);
                } else if (TextUtils.isEmpty(studentId) || !studentId.equals(hwCommitName.getUserId())) {
                    mPage = 1;
                    studentId = hwCommitName.getUserId();
                    queryName(contactId, communityId, true, contactId);
                }
            }
        }
    }

    /**
     * Both callbacks open ReplyCommitActiity with the list item passed as the "hw" extra.
     */
    HwUiCommitAdapter.ClickListener clickListener = new HwUiCommitAdapter.ClickListener() {
        @Override
        public void replyClick(int position) {
            HwNewcommit.ListBean data = mHwUiCommitAdapter.getItem(position);
            // A tap on the item itself opens the reply screen only when its roleX is 4. The child
            // callback below opens it for any existing parent item.
            if (data != null && data.getRoleX() == 4) {
                Intent intent = new Intent(NewUiCommitActivity.this, ReplyCommitActiity.class);
                intent.putExtra("hw", data);
                startActivity(intent);
            }
        }

        @Override
        public void replyChildClick(int parentPosition, BaseQuickAdapter adapter, View view, int position) {
            HwNewcommit.ListBean data = mHwUiCommitAdapter.getItem(parentPosition);
            if (data != null) {
                Intent intent = new Intent(NewUiCommitActivity.this, ReplyCommitActiity.class);
                intent.putExtra("hw", data);
                startActivity(intent);
            }
        }
    };

    private void CommitReply(HwUiCommitAdapter adapter, HwNewcommit.ListBean postData, int position) {
        showProgressDialog("");
        String mGroupList = new Gson().toJson(postData);

        PostRequest postRequest = HttpManager.post("appOperation/addSecondOperation.do")
                .upJson(mGroupList);
        postRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                removeProgressDialog();
                showToast("回复成功");
                EventUtil.sendEvent(new EventBusCommitCreateEntry("commit_create"));
                editText.setText("");
                rpy_layout.setVisibility(View.GONE);
                bottom_ll.setVisibility(View.VISIBLE);
                onRefresh();
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final HwCommentData data = (HwCommentData) adapter.getData().get(position);
            if (data != null) {
                rpy_layout.setVisibility(View.VISIBLE);
                bottom_ll.setVisibility(View.GONE);
                // editText is reassigned to the field inside rpy_layout, the same view that the
                // reply success handler clears.
                editText = (EditText) rpy_layout.findViewById(R.id.et_reply);
                showEditKey(editText);
                TextView tv_send = (TextView) rpy_layout.findViewById(R.id.tv_send);
                // Each item tap replaces the send button's listener, so Send always replies to the
                // most recently tapped comment.
                tv_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed text is checked, so input made only of spaces counts as empty
                        // and produces the prompt toast.
                        String tet = editText.getText().toString().trim();

                        if (!TextUtils.isEmpty(tet)) {

                            HwCommentData postData = new HwCommentData();
                            postData.level = 1;
                            postData.role = 1;
                            postData.type = 0;
                            postData.description = tet;
                            postData.level = 2;
                            postData.contactId = data.contactId;
                            postData.backId = data.userId;
                            postData.parentId = data.parentId;
                            postData.userName = UserUtils.getNickName();
                            postData.backName = data.userName;
                            // The timestamp is formatted on the device as "yyyy-MM-dd HH:mm:ss" at
                            // the moment of sending.
                            postData.dateTime = TimeUtils.timestampToStr(System.currentTimeMillis(),
                                    "yyyy-MM-dd HH:mm:ss");
                            CommitReply(adapter, postData, position);
                        } else {
                            showToast("请输入回复内容");
                        }
                    }
                });
            }
        }
    };

    /**
     * Posts the reply as JSON. On success it broadcasts commit_create, clears and hides the reply
     * bar, restores the bottom bar and reloads the list from page 1. On failure it shows only the
     * server message, and the typed text stays in the field.
     */
    private void CommitReply(BaseQuickAdapter adapter, HwCommentData postData, int position) {
        showProgressDialog("");
        String mGroupList = new Gson().toJson(postData);

        PostRequest postRequest = HttpManager.post("appOperation/addSecondOperation.do")
                .upJson(mGroupList);
        postRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                removeProgressDialog();
                showToast("回复成功");
                EventUtil.sendEvent(new EventBusCommitCreateEntry("commit_create"));
                editText.setText("");
                rpy_layout.setVisibility(View.GONE);
                bottom_ll.setVisibility(View.VISIBLE);
                onRefresh();
            }
        });
    }

    /**
     * Focus is requested before the keyboard call so the typed text goes into this field.
     */
    private void showEditKey(EditText mWateringReply) {
        //获得焦点
        mWateringReply.setFocusable(true);
        mWateringReply.setFocusableInTouchMode(true);
        mWateringReply.requestFocus();
        mWateringReply.findFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(
                INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 删除作业
     */
    @Subscribe
    public void onMessageEvent(EventBusDelete data) {
        data.getMdelete();
        // The reply bar is hidden so it does not remain open over a list that is about to be
        // reloaded.
        if (rpy_layout.isShown()) {
            rpy_layout.setVisibility(View.GONE);
        }
        // Uses the ids most recently captured by onItemClick(String). If no item was clicked, they
        // are sent as null.
        deleteCard(contactId, IdStr, UserId);
    }

    /**
     * 删除作业接口
     */
    private void deleteCard(String contactId, String pingId, String userId) {

        String url = "appOperation/delStudentAppEntry.do";
        GetRequest getRequest = HttpManager.get(url)
                .params("contactId", contactId)
                .params("pingId", pingId)
                .params("userId", userId);
        // Only success or failure matters here, as the returned message is not read.
        getRequest.execute(new CustomCallBack<HwDeleteRestult.MessageBean>() {
            @Override
            public void onError(ApiException e) {
                Log.e("iii", " List<HwDeleteRestult.MessageBean>> " + e.getMessage());
                SingleToast.shortToast("删除失败");
            }

            @Override
            public void onSuccess(HwDeleteRestult.MessageBean messageBeans) {
                // Reloads from page 1 so the deleted entry disappears from the list.
                onRefresh();
                SingleToast.shortToast("删除成功");
                // This activity also receives EventBusEntry, but "delete_homework" is not one of
                // the messages that trigger a refresh, so it does not reload a second time.
                EventUtil.sendEvent(new EventBusEntry("delete_homework"));
                Log.e("iii", "onSuccess() ");
            }
        });
    }

    /**
     * 监听AU作业发布或修改的消息
     */
    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        String str = event.message;
        Log.e("vvv", " str " + str);
        // Only the create and commit messages cause a reload, and any other message is logged and
        // ignored.
        if (str.equals("new_create") || str.equals("commit_create")) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册EventBus
        EventUtil.unregister(this);
        // The adapter is unregistered from the event bus together with the activity.
        EventUtil.unregister(mHwUiCommitAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开界面时停止正在播放的音频
        if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }
}

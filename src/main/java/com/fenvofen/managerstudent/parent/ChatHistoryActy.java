/*
 * Pages through the chat records of either a group or a one-to-one conversation, ten records per
 * request, chosen by the "chattype" extra (1 group, 2 single). initData sends the request through
 * getGroupData or getSingleData. Both replies take the same path: the LoadSir wrapper around the
 * root view switches to success, empty or error, and a non-empty page goes to setView. setView
 * draws the page in reverse order, works out the page count and rebinds the arrow and page-field
 * listeners. PAGE is the current page these listeners share, and the page field loads a typed page
 * when it loses focus, which the layout listener causes once the soft keyboard hides.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.adapter.ChatDetailsAdapter;
import com.fenvofen.managerstudent.entity.ChatSingleText;
import com.fenvofen.managerstudent.entity.SingleChatInfo;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryActy extends BaseActivity {

    private RecyclerView mRl_chathislist;
    private String mReceiveId;
    private String mUserId;
    private ChatDetailsAdapter mAdapter;
    private ImageView mIvback;
    private TextView mTvtotalpage;
    private TextView mEdtcurpage;
    private ImageView mLeft;
    private ImageView mRight;
    /**
     * Current page, counted from 1. The arrow clicks change it before sending a request, and
     * setView overwrites it with the page the server reports.
     */
    private int PAGE = 1;
    /**
     * Created in initview. Every reply updates the screen only when this is non-null, so initview
     * has to run before the first request.
     */
    private LoadService mBaseLoadService;
    private FrameLayout mRootview;
    private String mGroupId;
    /**
     * Defaults to 0 when the extra is missing, and then initData sends no request at all.
     */
    private int mChattype;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_chathistory);
        Intent intent = getIntent();
        mReceiveId = intent.getStringExtra("receiveId");
        mUserId = intent.getStringExtra("userId");
        mGroupId = intent.getStringExtra("groupId");
        mChattype = intent.getIntExtra("chattype", 0);
        Logger.d("userId:" + mUserId + ",receiveId:" + mReceiveId + ",groupId:" + mGroupId);
        // Must come before initData because the response callbacks depend on mBaseLoadService,
        // which initview creates.
        initview();
        initData(PAGE);
    }

    private void initview() {
        mIvback = (ImageView) findViewById(R.id.header_iv_back);
        mRl_chathislist = (RecyclerView) findViewById(R.id.rl_chathislist);
        mRootview = (FrameLayout) findViewById(R.id.rootview);
        mLeft = (ImageView) findViewById(R.id.iv_left);
        mRight = (ImageView) findViewById(R.id.iv_right);
        mEdtcurpage = (TextView) findViewById(R.id.edt_curpage);
        mTvtotalpage = (TextView) findViewById(R.id.tv_totalpage);
        final RelativeLayout rlRootView = (RelativeLayout) findViewById(R.id.rl_rootview);
//监听根布局的视图变化
        rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //根视图与当前布局的高度差
                int heightDiff = rlRootView.getRootView().getHeight() - rlRootView.getHeight();
                float screenHeight = dpToPx(mContext, 150);
                // At a density of 2.0, 150dp is 300px, so a gap of 400px counts as the keyboard
                // showing. Clearing focus in the else branch fires the focus listener set in
                // setView, and that listener loads the page typed in the field.
                if (heightDiff > screenHeight) {
                    //高度差超过150dp时，一般为显示虚拟键盘事件
                    mEdtcurpage.requestFocus();
                } else {
                    //高度差不超过150dp时，为不显示虚拟键盘或虚拟键盘隐藏
                    //隐藏键盘之后，EditText失去焦点
                    mEdtcurpage.clearFocus();
                }
            }
        });
        mIvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initAdapter sets a new layout manager again on each page, so this one only covers the
        // time before the first reply.
        mRl_chathislist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Wraps mRootview so LoadSir can swap its content for the loading, empty or error views.
        // The reload listener runs when LoadSir triggers a reload from those views.
        mBaseLoadService = LoadSir.getDefault().register(mRootview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                // Reloads the page number currently shown in the field. An empty field sends no
                // request and leaves the loading view on screen.
                String s = mEdtcurpage.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    initData(Integer.parseInt(s));
                }
            }
        });
    }

    /**
     * Only chat types 1 and 2 send a request. Any other value leaves the screen unchanged.
     */
    private void initData(int page) {
        if (mChattype == 1) {//群聊
            getGroupData(mGroupId, mUserId, page);
        }
        if (mChattype == 2) {//单聊
            getSingleData(mReceiveId, mUserId, page);
        }
    }

    private void getSingleData(String receiveId, String userId, int page) {
        // The page is sent as text, and pageSize is always LIMIT, so each page holds up to ten
        // records.
        HttpManager.get("groupchatrecord/getPersonalChatRecords.do?")
                .params("userId", userId)
                .params("receiveId", receiveId)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(LIMIT))
                .execute(new CustomCallBack<ChatSingleText>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(ChatSingleText chatText) {
                        // count is the total number of records across all pages, because setView
                        // divides it by pageSize to get the page count. Zero shows the empty view
                        // and leaves the list as it was.
                        int totalcount = chatText.getCount();
                        if (totalcount > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                                setView(chatText);
                            }
                        } else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                    }
                });
    }

    /**
     * Called only for a reply with at least one record. It fills the list, updates the page labels
     * and replaces all three paging listeners, so they always use the totals from the latest
     * reply.
     */
    private void setView(ChatSingleText chatText) {
        initAdapter(chatText.getList());
        final int totalcount = chatText.getCount();
        int pageSize = chatText.getPageSize();
        int page = chatText.getPage();
        // Rounds up: with 23 records and a page size of 10, count is 2.3, so totalpage is 3. With
        // 20 records, count is exactly 2.0, so totalpage stays 2.
        float count = (float) totalcount / pageSize;
        int totalpage = 0;
        if (count != (int) count) {
            totalpage = (int) (count + 1);
        } else
            totalpage = (int) count;
        // Keeps PAGE in line with the server's answer, whatever page was asked for.
        PAGE = page;
        mEdtcurpage.setText(String.valueOf(page));
        mTvtotalpage.setText(String.valueOf(totalpage));
        // A final copy lets the click and focus listeners read this reply's total. The next
        // setView call replaces these listeners with ones that hold the new total.
        final int finalTotalpage = totalpage;
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 1 a toast is shown and no request is sent, so PAGE never drops below 1
                // from this arrow.
                if (PAGE == 1) {
                    showToast("已经是最后一页");
                } else {
                    PAGE = PAGE - 1;
                    if (mChattype == 1) {
                        getGroupData(mGroupId, mUserId, PAGE);
                    }
                    if (mChattype == 2) {
                        getSingleData(mReceiveId, mUserId, PAGE);
                    }
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page a toast is shown and no request is sent. Otherwise PAGE goes up
                // by one before the request.
                if (PAGE == finalTotalpage) {
                    showToast("已经是第一页");
                } else {
                    PAGE = PAGE + 1;
                    if (mChattype == 1) {
                        getGroupData(mGroupId, mUserId, PAGE);
                    }
                    if (mChattype == 2) {
                        getSingleData(mReceiveId, mUserId, PAGE);
                    }
                }
            }
        });
        // Runs when focus leaves the field, which includes the clearFocus call from the keyboard
        // layout listener.
        mEdtcurpage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    String s = mEdtcurpage.getText().toString().trim();
                    try {
                        int i = Integer.parseInt(s);
                        // A number below 1 or above the total page count is refused without a request, and
                        // text that is not a number is refused by the catch.
                        if (i < 1 || i > finalTotalpage) {
                            showToast("超过总页数,请重新输入");
                            return;
                        } else {
                            initData(i);
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "请重新输入", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    /**
     * A null list leaves the current adapter and rows in place.
     */
    private void initAdapter(List<SingleChatInfo> list) {
        if (list != null) {
            mRl_chathislist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            List<SingleChatInfo> temlist = new ArrayList<>();
            // Reverses the page for display: records [a, b, c] from the server are shown as [c, b,
            // a].
            for (int i = list.size() - 1; i >= 0; i--) {//逆向遍历
                temlist.add(list.get(i));
            }
            mAdapter = new ChatDetailsAdapter(mContext, temlist);
            mRl_chathislist.setAdapter(mAdapter);
        }
    }


    /**
     * Sent as pageSize in both requests. The page count itself comes from the pageSize in the
     * reply.
     */
    private static final int LIMIT = 10;

    private void getGroupData(String groupId, String userId, int page) {
        HttpManager.get("groupchatrecord/getGroupChatRecords.do?").
                params("groupId", groupId).
                params("userId", userId).
                params("page", String.valueOf(page)).
                params("pageSize", String.valueOf(LIMIT))
                .execute(new CustomCallBack<ChatSingleText>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(ChatSingleText chatText) {
                        // Same handling as the one-to-one reply: records go to setView, and zero
                        // records shows the empty view.
                        int totalcount = chatText.getCount();
                        if (totalcount > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                                setView(chatText);
                            }
                        } else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PAGE is kept across pauses. setView sets it to the page the server returns.
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static float dpToPx(Context context, float valueInDp) {
        // Converts with the display density: 150dp at a density of 3.0 gives 450px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp,
                metrics);
    }


}

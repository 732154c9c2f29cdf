/*
 * Fetches one group exam's score detail from the server and shows it as tabbed pages, with edit
 * and send actions for teachers. onCreate binds the views, wraps the content in a LoadSir status
 * overlay, reads the intent extras and then requests the detail. The request needs the detail id
 * read from the intent, so initIntent must run before getTeacherAllData. A successful response is
 * kept in mResult, which the send and edit click handlers read, and initShow builds the tabs from
 * the role flag and the response's showType. On failure the activity posts a CreateNewEvent and
 * closes. It also listens on the event bus for MessageSendEvent between onCreate and onDestroy.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.DetialTBean;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.bean.eventEntry.MessageSendEvent;
import com.fenvofen.mall.transcript.current.CurrentInputActivity;
import com.fenvofen.mall.transcript.current.SendTranscriptActivity;
import com.fenvofen.mall.transcript.fragement.ClassScoreRankFragment;
import com.fenvofen.mall.transcript.fragement.PersonScoreFragment;
import com.fenvofen.mall.transcript.fragement.ScoreAnalysisFragment;
import com.fenvofen.service.RouterUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewScorePreviewActivity extends BaseActivity {
    /**
     * Read from the TEST_TYPE extra (default 0) and forwarded as "score_type" to the send screen.
     */
    private int type;
    /**
     * 组考试详情id
     */
    private String mGroupExamDetailId;
    /**
     * 0：顺序，1：排名
     */
    private int permission = NUMBER_ORDER;

    /**
     * 0是顺序，1是排名
     */
    public static final int NUMBER_ORDER = 0;
    public static final int NUMBER_RANK = 1;
    private boolean isCanSend;

    private String gradename;

    /**
     * From the "ishome" extra. It picks where the header back button and the system back key lead,
     * and it is forwarded to the edit and send screens.
     */
    private boolean isHome;

    /**
     * 判断是否是老师
     */
    private boolean isTeacher = false;

    /**
     * 教师
     */
    public static final int TEACHER = 1;
    /**
     * 家长
     */
    public static final int PARENT = 2;
    /**
     * 学生
     */
    public static final int STUDENT = 3;
    public static final int NUMBER = 2;
    public static final int OREDER = 3;

    /**
     * 判断是否是单排 默认单排
     */
    public static final boolean IS_SINGLE = true;
    /**
     * 是否是单排
     */
    private boolean SINGLE ;

    /**
     * 默认没有编辑按钮
     */
    private boolean mShowEdit = false;

    /**
     * 默认没有发送按钮
     */
    private boolean mShowSend = false;


    /**
     * From the "send_statu" extra (default 0). initShow treats 1 as "show back and send, hide
     * edit". The send click handler declares a local of the same name that hides this field.
     */
    private int sendType;
    /**
     * 默认是未发送
     */
    private int isSend = -1;

    private int pmType = -1;

    /**
     * From the "status" extra. In initShow's non-1 branch, any value other than 2 shows the send
     * button.
     */
    private int statue;

    private View mItem_pre_header;
    private ViewPager mViewPager;
    private TabLayout tab_layout;
    private TextView mTv_back;
    private TextView mIv_edit;
    private TextView mTv_send;
    /**
     * Stays null until a fetch succeeds, so both header click handlers check it before reading
     * subjects or counts.
     */
    private DetialTBean mResult;
    /**
     * Replaced by the "scorebean" extra, so it is null when that extra is absent. It chooses the
     * title in initShow and is passed as "json" to the send screen.
     */
    private String str = "";
    /**
     * 最高分
     */
    private int maxScore;
    /**
     * Passed to the personal report fragment as "recordId".
     */
    private String userRecordId;
    /**
     * Only used to size the edit-on-web dialog from the display width.
     */
    private WindowManager wm;
    /**
     * 中间的框显示修改的dialog
     */
    private AlertDialog mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_home_score);
        // Registers for MessageSendEvent before any other setup. The matching unregister is in
        // onDestroy.
        EventUtil.register(this);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initView();
        // initLoadView must run before getTeacherAllData, because both request callbacks use
        // mBaseLoadService to switch overlays.
        initLoadView();
        initIntent();
        getTeacherAllData();
    }

    /**
     * 加载、错误和空数据的状态图层
     */
    private LoadService mBaseLoadService;
    private RelativeLayout mLlContainer;

    private void initLoadView() {
        mLlContainer = (RelativeLayout) findViewById(R.id.ll);
        // Wraps the container so loading, error and empty layers can replace it. A retry tap shows
        // the loading layer and repeats the same request with the same id.
        mBaseLoadService = LoadSir.getDefault().register(mLlContainer, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //点击重试时触发的操作
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                //再次请求数据源
                getTeacherAllData();
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        isCanSend = intent.getBooleanExtra("isok", false);
        isTeacher = intent.getBooleanExtra(ScorePreviewActivity.PERSON_PER, false);
        sendType = intent.getIntExtra("send_statu", 0);
        isSend = intent.getIntExtra(ScorePreviewActivity.SENDORNOT, -1);
        isHome = intent.getBooleanExtra("ishome", false);
        statue = intent.getIntExtra("status", 0);
        maxScore = intent.getIntExtra("maxScore", 0);
        mGroupExamDetailId = intent.getStringExtra(ScorePreviewActivity.GROPUEXAMDETALID);
        str = intent.getStringExtra("scorebean");
        gradename = intent.getStringExtra("gradename");
        userRecordId = intent.getStringExtra("userRecord");
        type = intent.getIntExtra(ScorePreviewActivity.TEST_TYPE, 0);
        SINGLE = intent.getBooleanExtra(ScorePreviewActivity.CHECK_SINGLE,false);

    }

    private void initView() {
        mItem_pre_header = findViewById(R.id.item_pre_header);
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        mTv_back = (TextView) findViewById(R.id.tv_back);
        mIv_edit = (TextView) findViewById(R.id.header_iv_edit);
        mTv_send = (TextView) findViewById(R.id.header_tv_send);
        findViewById(R.id.header_iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(R.id.header_tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult == null) {
                    showToast("数据为空");
                } else {
                    // This local shadows the field of the same name. It stays 0 for a null or
                    // empty list, and then the tap does nothing.
                    int sendType = 0;
                    //每项为未填写成绩的数量，为0时才可发送
                    List<Integer> unCansend = mResult.getWtxCountList();
                    if (unCansend != null && unCansend.size() > 0) {
                        // Example with one entry: [0] gives 1 and the screen opens; [3] gives 2
                        // and a toast. Negative counts leave it at 0.
                        if (unCansend.size() == 1) {
                            int count1 = unCansend.get(0);
                            if (count1 == 0) {
                                sendType = 1;
                            } else if (count1 > 0) {
                                sendType=2;
                            }
                        } else {
                            // Example with several entries: [0, 0] gives 1, but [0, 2, 0] stops at
                            // the 2 and gives 3. Any positive count blocks sending.
                            for (Integer count : unCansend) {
                                if (count == 0) {
                                    sendType = 1;
                                } else if (count > 0) {
                                    sendType = 3;
                                    break;
                                }
                            }
                        }
                        if (sendType==1){
                        sendTrancript();
                    }else if (sendType==2){
                            showToast("所有学生成绩填写完整才可以发送");
                        }else if (sendType==3){
                            showToast("所有学生成绩填写完整才可以发送");
                    }
                    }
                }
            }
        });
        mIv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult == null) {
                    showToast("数据为空");
                } else {
                    List<String> subject = mResult.getSubjectNameList();
                    // More than one subject leads to a dialog that points to the web editor. One
                    // subject, no subjects or a null list opens the in-app edit screen.
                    if (subject != null && subject.size() > 1) {
                        goEditOnNet();
                    } else {
                        goEditActivity();
                    }
                }
            }
        });
        // A view keeps only one click listener. If this finds the same view as the activity-level
        // lookup above, this listener replaces the plain finish() one.
        mItem_pre_header
                .findViewById(R.id.header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mTv_back is visible only for a teacher with sendType 1. In that case back
                // navigates home instead of just closing.
                if (mTv_back.getVisibility() == View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    // When the screen was not opened from home and the shared TRANSRIT_FROM_HOME
                    // flag is set, HomeActivity is started directly. Otherwise the router opens
                    // home with type 1.
                    if (!isHome && ComConstant.TRANSRIT_FROM_HOME) {
                        startActivity(HomeActivity.class);
                    } else {
                        bundle.putInt("type", 1);
                        RouterUtils.getInstance().intentHomeActivity(mContext, bundle);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 多科目的成绩单提示去网页端编辑
     */
    private void goEditOnNet() {
        //中间的弹出框
        mBuilder = new AlertDialog.Builder(this).create();
        // Not cancelable, so only the confirm button closes it.
        mBuilder.setCancelable(false);
        mBuilder.show();
        // The window is taken after show(), and its content is replaced with the custom layout.
        final Window win = mBuilder.getWindow();
        win.setContentView(R.layout.transcript_item_edit_dialog);
        TextView title = (TextView) win.findViewById(R.id.title);

        title.setText("该成绩单创建于网页端\n请去网页端编辑!");
        TextView cancel = (TextView) win.findViewById(R.id.dialog_cancel);
        TextView ok = (TextView) win.findViewById(R.id.dialog_go);

        // Only a single confirm button is offered, and it just dismisses the dialog.
        cancel.setVisibility(View.GONE);
        ok.setText("确定");
        ok.setTextColor(ContextCompat.getColor(mContext, R.color.transcript_text_title));
        win.findViewById(R.id.dialog_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
            }
        });
        //自定义显示框大小
        WindowManager.LayoutParams lp = win.getAttributes();
        // Both sides come from the display width. For example, 1080 px gives 810 px wide and 594
        // px high.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
        int heigh = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.55);
        lp.width = width;
        lp.height = heigh;
        win.setAttributes(lp);
    }


    /**
     * 跳转编辑界面
     */

    private void goEditActivity() {

        // Called only after the click handler has checked mResult for null. The status is sent as
        // a String.
        Intent intent = new Intent(this, CurrentInputActivity.class);
        intent.putExtra("examgroupdetailid", mResult.getId());
        intent.putExtra("examtype", mResult.getRecordScoreType());
        //状态
        intent.putExtra("state", String.valueOf(mResult.getStatus()));
        intent.putExtra("fsShowType", mResult.getFsShowType());
        intent.putExtra("showType", mResult.getShowType());
        intent.putExtra("isEdit", true);
        intent.putExtra("maxScore", maxScore);
        intent.putExtra("ishome", isHome);
        startActivity(intent);
    }

    /**
     * 发送成绩单
     */
    private void sendTrancript() {
        Bundle bundle = new Bundle();
        // str may be null here if the "scorebean" extra was absent.
        bundle.putString("json", str);
        bundle.putInt("score_type", type);
        bundle.putString("gradeName", mResult.getGroupName());
        bundle.putInt("fsShowType", mResult.getFsShowType());
        bundle.putInt("showType", mResult.getShowType());
        bundle.putBoolean("ishome", isHome);
        bundle.putString("examId", mResult.getId());
        startActivity(SendTranscriptActivity.class, bundle);
    }

    /**
     * 获取老师的全部数据
     */

    private void getTeacherAllData() {
        // mGroupExamDetailId comes from the intent, so this must run after initIntent.
        GetRequest request = HttpManager.get("reportCardNew/getTeacherGroupExamDetail.do?")
                .params("groupExamDetailId", mGroupExamDetailId);
        request.execute(new CustomCallBack<DetialTBean>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    Logger.i(e.getMessage());
                }
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                    showToast(e.getMessage());
                }
                // Tells listeners to refresh with a CreateNewEvent, then closes this screen, even
                // though the error layer has just been shown.
                EventUtil.sendEvent(new CreateNewEvent());
                finish();
            }

            @Override
            public void onSuccess(DetialTBean result) {
                if (result != null) {
                    mResult = result;
                    // The overlay is cleared before initShow builds the tabs. A null result shows
                    // the empty layer and leaves mResult unchanged.
                    mBaseLoadService.showSuccess();
                    initShow(result);
                } else {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }
            }
        });
    }

    /**
     * 数据显示，若身份为老师，则显示编辑和发送按钮
     */
    private void initShow(DetialTBean result) {
        // Teachers get the edit and send controls. Others get only a title and no edit flag.
        if (isTeacher) {
            // This reads the intent-supplied field, not the value computed in the send click
            // handler.
            if (sendType == 1) {
                mIv_edit.setVisibility(View.GONE);
                mTv_back.setVisibility(View.VISIBLE);
                mTv_send.setVisibility(View.VISIBLE);
            } else {
                mIv_edit.setVisibility(View.VISIBLE);
                mTv_back.setVisibility(View.GONE);
                mShowSend = false;
                mTv_send.setVisibility(View.GONE);
                // Status 2 hides the send button, and any other status shows it.
                if (statue != 2) {
                    mTv_send.setVisibility(View.VISIBLE);
                } else {
                    mTv_send.setVisibility(View.GONE);
                }
            }
            mShowEdit = true;
            if (str == null || str.equals("")) {
                ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("学业质量详情");
            } else {
                ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("学业质量预览");
            }
            ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("学业质量");
        } else {
            ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("学业质量");
            mShowEdit = false;
        }
        // A new adapter is built on each call, so a second successful fetch replaces the earlier
        // tabs.
        MyPageViewerAdapter adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        PersonScoreFragment personScoreFragment = new PersonScoreFragment();
        ScoreAnalysisFragment scoreAnalysisFragment = new ScoreAnalysisFragment();
        ClassScoreRankFragment classScoreRankFragment = new ClassScoreRankFragment();
        Bundle scoreAnalysisFragmentBundle = new Bundle();
        // The overview fragment gets the whole response serialized. The other two fragments get
        // only the id and the score type.
        scoreAnalysisFragmentBundle.putSerializable("bean", result);
        scoreAnalysisFragmentBundle.putBoolean("role", isTeacher);
        Bundle classScoreRankFragmentBundle = new Bundle();
        classScoreRankFragmentBundle.putString("groupExamDetailId", result.getId());
        classScoreRankFragmentBundle.putInt("type", result.getRecordScoreType());
        classScoreRankFragmentBundle.putBoolean("role", isTeacher);
        Bundle personScoreFragmentBundle = new Bundle();
        personScoreFragmentBundle.putString("groupExamDetailId", result.getId());
        personScoreFragmentBundle.putInt("type", result.getRecordScoreType());
        personScoreFragmentBundle.putInt("fsShowType", result.getFsShowType());
        personScoreFragmentBundle.putString("recordId", userRecordId);
        classScoreRankFragment.setArguments(classScoreRankFragmentBundle);
        scoreAnalysisFragment.setArguments(scoreAnalysisFragmentBundle);
        personScoreFragment.setArguments(personScoreFragmentBundle);
        // Teachers always get the two class tabs. For others, showType 0 gives two tabs and 1
        // gives three; any other value leaves the adapter empty and shows no pages.
        int showType = result.getShowType();
        //老师端只显示班级概况和班级报告
        if (isTeacher) {
            adapter.addFragment(scoreAnalysisFragment, "班级概况");
            adapter.addFragment(classScoreRankFragment, "班级报告");
        } else {
            //家长和学生端
            if (showType == 0) {
                adapter.addFragment(personScoreFragment, "个人报告");
                adapter.addFragment(scoreAnalysisFragment, "班级概况");
            } else if (showType == 1) {
                adapter.addFragment(personScoreFragment, "个人报告");
                adapter.addFragment(scoreAnalysisFragment, "班级概况");
                adapter.addFragment(classScoreRankFragment, "班级报告");
            }
        }
        mViewPager.setAdapter(adapter);
        // The tab labels come from getPageTitle, in the order the fragments were added.
        tab_layout.setupWithViewPager(mViewPager);
    }

    /**
     * Any MessageSendEvent with a non-null subject resets the header title to 学业质量.
     */
    @Subscribe
    public void onMessageEvent(MessageSendEvent event) {
        if (null != event) {
            String userName = event.getSubject();
            if (userName != null) {
                ((TextView) mItem_pre_header.findViewById(R.id.header_tv_title)).setText("学业质量");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus does not keep a finished activity.
        EventUtil.unregister(this);
    }


    /**
     * Keeps fragments and titles in two index-aligned lists. addFragment must be called before
     * setAdapter, because the pager reads getCount when it is attached.
     */
    private class MyPageViewerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public MyPageViewerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be below getCount(), which is the number of addFragment calls.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

    private String userName = "";

    @Override
    public void onBackPressed() {
        // super finishes the activity first. The router then opens home only when the screen was
        // launched with "ishome" true.
        super.onBackPressed();
        if (isHome) {
            RouterUtils.getInstance().intentHomeActivity(this, null);
        }
    }
}

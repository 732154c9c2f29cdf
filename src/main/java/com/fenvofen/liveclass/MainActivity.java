/*
 * Runs the main course screen. onCreate looks up the views, wires the clicks, loads the bound
 * children, installs the three bottom tabs and asks the server whether a class is running now. The
 * selected child is kept in mId, sonName and childName. fetchChildrenData and the child picker set
 * them, the purchase tab and the lesson-end screen read them, and each change is broadcast through
 * EventUtil. A running class leads through a dialog and a credentials request to a DWLive login
 * that opens PcLivePlayActivity. The cover flow and seek bar code keeps the two widgets on the
 * same cover index.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.CoverFlowAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.AdvertiseBean;
import com.fenvofen.liveclass.bean.BindInfo;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.fenvofen.liveclass.bean.HomeClassBean;
import com.fenvofen.liveclass.bean.LoginClassInfo;
import com.fenvofen.liveclass.ccLive.PcLivePlayActivity;
import com.fenvofen.liveclass.fragment.AllCourseFragment;
import com.fenvofen.liveclass.fragment.CollectFragement;
import com.fenvofen.liveclass.fragment.PurchaseFragment;
import com.fenvofen.liveclass.view.BottomMenuFragment;
import com.fenvofen.liveclass.view.MenuItem;
import com.fenvofen.liveclass.view.MenuItemOnClickListener;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View ids handed to setViewClickListener in setListener; onClick below handles each of them.
     * Ids are appended, so calling setListener twice adds them again.
     */
    List<Integer> mList = new ArrayList<>();
    private Context mContext;
    private SeekBar mSeekBar;
    private FeatureCoverFlow mCoverFlow;
    private WindowManager wm;
    private CoverFlowAdapter mAdapter;
    /**
     * Seek bar steps per cover. A cover index maps to progress index * enLarge and back to
     * progress / enLarge. With 4 covers the maximum is (4 - 1) * 5 = 15, and progress 10 means
     * cover 2.
     */
    private int enLarge = 5;

    private LinearLayout mLl_middle;
    private RelativeLayout searchRl;
    private RelativeLayout chooseChildRl;
    private TextView chooseChild;
    private ImageView lessonEnd;
    private LinearLayout chooseLesson;
    private LinearLayout goToLesson;
    private LinearLayout collectionLesson;

    private ImageView chooseLessonImg;
    private TextView chooseLessonTv;
    private ImageView goToLessonImg;
    private TextView goToLessonTv;
    private ImageView collectionLessonImg;
    private TextView collectionLessonTv;
    private AllCourseFragment allCourseFragment;
    private PurchaseFragment purchaseFragment;
    private CollectFragement collectFragement;
    private TextView activityBack;
    private String childName;
    private String mId;
    private String sonName;
    private TextView lessonEndTitle;
    private TextView collectTitle;
    /**
     * When true, back closes the activity. When false, back first sets it true and shows the
     * purchase tab.
     */
    private boolean isFinish = true;
    /**
     * Bound children as returned by the server. The child picker builds its menu from this list,
     * so it stays empty until fetchChildrenData succeeds with entries.
     */
    private List<BindInfo> mBindInfos = new ArrayList<>();
    //正在上课的提示dialog
    private AlertDialog mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before setListener, initBottomFragment and judgeHaveClass, because
        // setWhichBottom writes to the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_solution_activity_layout);

        mContext = this;

        // Kept for haveClassDialog, which sizes its window from the display width.
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //findView
        findView();

        //set listener
        setListener();
        //获取数据
        fetchChildrenData();
        //底部fragment
        initBottomFragment();
        // Both this request and fetchChildrenData show the shared progress dialog, and each
        // removes it when its own request ends.
        judgeHaveClass();
    }

    /**
     * Asks the server for the current simple course. Only a start value of 1 opens the join
     * dialog, using the id of the returned dto. Errors are shown as a toast. This also runs each
     * time the purchase tab is shown.
     */
    private void judgeHaveClass() {
        HttpManager.get("excellentCourses/getSimpleCourses?")
                .execute(new CustomCallBack<HomeClassBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(HomeClassBean beanList) {
                        removeProgressDialog();
                        if (beanList != null) {
                            int state = beanList.getStart();
                            //表示正在上课 弹窗提示
                            if (state == 1) {
                                String id = beanList.getDto().getId();
                                haveClassDialog(id);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("请求中....");
                    }
                });
    }
    /**
     * Fetches the room and viewer credentials for the class with this id. A non-null reply goes
     * straight to haveClass. A failure only shows the error text.
     */
    private void getclassInfo(String id) {
        HttpManager.get("excellentCourses/gotoClass?")
                .params("id", id)
                .execute(new CustomCallBack<LoginClassInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginClassInfo beanList) {
                        if (beanList != null) {
                            haveClass(beanList);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }
    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Cancel just dismisses it,
     * and Go dismisses it and then requests the class credentials.
     */
    private void haveClassDialog(String id) {

        mBuilder = new AlertDialog.Builder(MainActivity.this).create();
        mBuilder.setCancelable(false);
        // The custom layout is set on the window after show(), so it replaces the default alert
        // layout installed when the dialog is first shown.
        mBuilder.show();

        Window win = mBuilder.getWindow();

        // Dialog buttons are looked up in this layout. Both ids must exist in it, or the listener
        // calls below throw.
        win.setContentView(R.layout.live_item_haveclass_dialog);

        win.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
        win.findViewById(R.id.dialog_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
                getclassInfo(id);
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        // Both sides are derived from the display width: 75% for width and 55% for height. A 1080
        // px wide screen gives 810 x 594.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
        int heigh = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.55);
        lp.width = width;
        lp.height = heigh;
        win.setAttributes(lp);
    }

    /**
     * Copies room id, user id, user name and password into a LoginInfo. The listener and
     * parameters are registered before startLogin. A successful login removes the progress dialog
     * and opens the live player; an exception shows a failure toast.
     */
    private void haveClass(LoginClassInfo bean) {
        showProgressDialog(" 进入课堂中...");
        // 开始登陆
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(bean.getRoomid());
        loginInfo.setUserId(bean.getUid());
        loginInfo.setViewerName(bean.getUserName());
        loginInfo.setViewerToken(bean.getPassword());
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            // 观看直播登录回调
            @Override
            public void onLogin(TemplateInfo templateInfo, final Viewer viewer, RoomInfo roomInfo,
                                PublishInfo publishInfo) {
                removeProgressDialog();
                Intent intent = new Intent(mContext, PcLivePlayActivity.class);
                startActivity(intent);
            }

            // 观看直播登录出错
            @Override
            public void onException(DWLiveException e) {
                removeProgressDialog();
                showToast("进入课堂失败");
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }


    /**
     * Requests the first page of up to 10 promoted courses. The seek bar and cover flow are shown
     * and filled only when the list has at least one entry, and hidden otherwise.
     */
    private void fetchViewpager() {
        HttpManager.get("excellentCourses/getLunList.do?")
                .params("page", String.valueOf(1))
                .params("pageSize", String.valueOf(10))
                .execute(new CustomCallBack<AdvertiseBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(AdvertiseBean beanList) {
                        if (beanList != null && beanList.getList() != null && beanList.getList().size() > 0) {
                            mSeekBar.setVisibility(View.VISIBLE);
                            mCoverFlow.setVisibility(View.VISIBLE);
                            showViewpage(beanList);
                        } else {
                            mSeekBar.setVisibility(View.GONE);
                            mCoverFlow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                });
    }

    /**
     * Fills the cover flow from the list, links it to the seek bar in both directions and opens
     * cover 2. size is captured for the scroll listener.
     */
    private void showViewpage(final AdvertiseBean beanList) {
        UserUtils.getOwnUserId();

        final int size = beanList.getList().size();

        // A new adapter is built on each call, so a later call replaces the previous covers.
        mAdapter = new CoverFlowAdapter(this);
        mAdapter.setData(beanList);
        // The view is looked up again here, so the cover flow uses the same instance findView
        // stored.
        mCoverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);
        mCoverFlow.setAdapter(mAdapter);
        mCoverFlow.setRotationTreshold(0.5f);
        mCoverFlow.setAdjustPositionThreshold(1);
        mCoverFlow.setRadius(1.5f);
        mCoverFlow.setSpacing(0.73f);
        mCoverFlow.setReflectionBackgroundColor(Color.TRANSPARENT);
        mCoverFlow.setRadiusInMatrixSpace(500f);
        mCoverFlow.setReflectionHeight(0.01f);
        mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the end of the list falls back to the first entry, so a click
                // always opens a course detail. It passes the collect state, big cover and course
                // id.
                if (position < beanList.getList().size()) {
                    AdvertiseBean.ListBean listBean = beanList.getList().get(position);
                    String cid = listBean.getId();
                    Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                    intent.putExtra("state", listBean.getIsCollect());
                    intent.putExtra("image", listBean.getBigCover());
                    intent.putExtra("classId", cid);
                    startActivity(intent);
                } else {
                    AdvertiseBean.ListBean listBean = beanList.getList().get(0);
                    String cid = listBean.getId();
                    Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                    intent.putExtra("image", listBean.getBigCover());
                    intent.putExtra("state", listBean.getIsCollect());
                    intent.putExtra("classId", cid);
                    startActivity(intent);
                }

            }
        });

        // The maximum is (count - 1) * enLarge. A single cover gives 0, and the bar is hidden.
        // Three covers give 10, that is covers 0, 1 and 2 at progress 0, 5 and 10.
        if (beanList.getList().size() <= 1) {
            mSeekBar.setVisibility(View.GONE);
            mSeekBar.setMax((beanList.getList().size() - 1) * enLarge);
        } else {
            mSeekBar.setMax((beanList.getList().size() - 1) * enLarge);
        }
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only a user drag that lands exactly on a multiple of enLarge moves the cover
                // flow. Progress 10 scrolls to cover 2, while 11 to 14 are ignored until the next
                // multiple is reached.
                int mProgress = progress % enLarge;

                // Progress must also stay below count * enLarge, so the computed cover index is
                // always inside the list.
                if (progress < beanList.getList().size() * enLarge && fromUser) {
                    if (mProgress == 0) {
                        mCoverFlow.scrollToPosition((progress / enLarge));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mCoverFlow.getItemAtPosition(1);
        // Starts on cover 2 whatever the list length.
        mCoverFlow.scrollToPosition(2);
        if (beanList.getList().size() > 2) {
            // Two steps of enLarge match cover 2. The listener ignores this call because fromUser is
            // false, so the cover flow keeps the position set just above.
            mSeekBar.setProgress(2 * enLarge);
        }

        // When the cover flow settles, the seek bar follows at enLarge * position. The change is
        // not from the user, so the seek bar listener does not scroll back and no loop forms.
        mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int position) {

                // size is the list length captured when the covers were set, not the current
                // adapter count.
                if (size >= 1) {
                    mSeekBar.setProgress(enLarge * position);
                }

            }

            @Override
            public void onScrolling() {

            }
        });
    }

    private void scrollToPosition() {

    }

    /**
     * Registers the header icons, child chooser, lesson-end icon and back text. onClick dispatches
     * each of them by id.
     */
    private void setListener() {
        mList.add(R.id.img_search);
        mList.add(R.id.img_money);
        mList.add(R.id.img_class);
        mList.add(R.id.choose_child);
        mList.add(R.id.lesson_end);
        mList.add(R.id.back);
        setViewClickListener(mList);
    }

    /**
     * The three bottom tab containers get this activity as their click listener directly, in
     * addition to the ids passed to setViewClickListener.
     */
    private void findView() {
        activityBack = (TextView) findViewById(R.id.back);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mLl_middle = (LinearLayout) findViewById(R.id.ll_middle);
        mCoverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);
        searchRl = (RelativeLayout) findViewById(R.id.search_rl);
        chooseChildRl = (RelativeLayout) findViewById(R.id.choose_child_rl);
        chooseChild = (TextView) findViewById(R.id.choose_child);
        lessonEnd = (ImageView) findViewById(R.id.lesson_end);
        collectTitle = (TextView) findViewById(R.id.collect_title);
        lessonEndTitle = (TextView) findViewById(R.id.lesson_end_title);
        chooseLesson = (LinearLayout) findViewById(R.id.choose_lesson);
        goToLesson = (LinearLayout) findViewById(R.id.go_to_lesson);
        collectionLesson = (LinearLayout) findViewById(R.id.collection_lesson);
        chooseLessonImg = (ImageView) findViewById(R.id.choose_lesson_img);
        chooseLessonTv = (TextView) findViewById(R.id.choose_lesson_tv);
        goToLessonImg = (ImageView) findViewById(R.id.go_to_lesson_img);
        goToLessonTv = (TextView) findViewById(R.id.go_to_lesson_tv);
        collectionLessonImg = (ImageView) findViewById(R.id.collection_lesson_img);
        collectionLessonTv = (TextView) findViewById(R.id.collection_lesson_tv);

        chooseLesson.setOnClickListener(this);
        goToLesson.setOnClickListener(this);
        collectionLesson.setOnClickListener(this);
    }

    /**
     * Same rule as the back view in onClick: finish when isFinish is true, otherwise reset it and
     * show the purchase tab.
     */
    @Override
    public void onBackPressed() {
        if (isFinish) {
            finish();
        } else {
            isFinish = true;
            setWhichBottom(2);
        }
    }

    /**
     * Runs the base class handling first, then branches on the view id. Ids not listed here do
     * nothing more.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back) {
            if (isFinish) {
                finish();
            } else {
                isFinish = true;
                setWhichBottom(2);
            }
        } else if (view.getId() == R.id.img_money) // 跳转 费用列表
        {
            startActivity(CostListActivity.class);
        } else if (view.getId() == R.id.img_class) //跳转 孩子课程列表
        {
            startActivity(ChildrenCourseActivity.class);
        } else if (view.getId() == R.id.img_search) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.choose_child) { // 弹出孩子选择框
            openDialog();
        } else if (view.getId() == R.id.lesson_end) { // 课程结束去的页面
            // Passes the current child id and name. Before the child list has loaded, both extras
            // are null.
            Intent intent = new Intent(mContext, LessonEndActivity.class);
            intent.putExtra("id", mId);
            intent.putExtra("sonName", sonName);
            startActivity(intent);
        } else if (view.getId() == R.id.choose_lesson) // 全部课程
        {
            setWhichBottom(1);
        } else if (view.getId() == R.id.go_to_lesson) //我购买的课程 （根据选择的孩子id 获取数据）
        {
            setWhichBottom(2);
        } else if (view.getId() == R.id.collection_lesson) // 我收藏的课程
        {
            setWhichBottom(3);
        }
    }

    /**
     * The collection fragment gets fixed arguments with type 2, its list URL and an empty child id
     * and name. The purchase fragment gets its arguments only in setWhichBottom(2), once a child
     * id is known. Tab 1 is shown first.
     */
    private void initBottomFragment() {
        allCourseFragment = new AllCourseFragment();
        purchaseFragment = new PurchaseFragment();
        collectFragement = new CollectFragement();

        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("url", "excellentCourses/getMyChildCommunityCoursesList.do");
        bundle.putString("id", "");
        bundle.putString("sonName", "");
        collectFragement.setArguments(bundle);
        setWhichBottom(1);

    }

    /**
     * Switches the bottom tab. 1 shows all courses with the search bar, 2 shows purchased courses
     * with the child chooser, and 3 shows collected courses with their title. Each case highlights
     * one label and icon, greys the other two and replaces the fragment in R.id.content. Any other
     * value changes nothing.
     */
    private void setWhichBottom(int which) {
        switch (which) {
            case 1:

                isFinish = true;
                activityBack.setText("");

                searchRl.setVisibility(View.VISIBLE);
                chooseChildRl.setVisibility(View.GONE);
                collectTitle.setVisibility(View.GONE);
                lessonEndTitle.setVisibility(View.GONE);

                chooseLessonTv.setTextColor(getResources().getColor(R.color.ccColorPrimary));
                goToLessonTv.setTextColor(getResources().getColor(R.color.live_grey));
                collectionLessonTv.setTextColor(getResources().getColor(R.color.live_grey));

                chooseLessonImg.setImageResource(R.mipmap.live_lesson_choose_ed);
                goToLessonImg.setImageResource(R.mipmap.live_lesson_go);
                collectionLessonImg.setImageResource(R.mipmap.live_lesson_collection);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, allCourseFragment).commit();
                break;
            case 2:
                // Showing the purchase tab checks again for a running class, so the join dialog
                // can appear on each switch to this tab.
                judgeHaveClass();
                isFinish = true;
                activityBack.setText("");

                searchRl.setVisibility(View.GONE);
                chooseChildRl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(childName)) {
                    // The child label is cut by UserUtils.subStringStr to a length of 10. It is
                    // left unchanged while childName is empty.
                    chooseChild.setText(UserUtils.subStringStr(childName, 10));
                }

                collectTitle.setVisibility(View.GONE);
                lessonEndTitle.setVisibility(View.GONE);

                chooseLessonTv.setTextColor(getResources().getColor(R.color.live_grey));
                goToLessonTv.setTextColor(getResources().getColor(R.color.ccColorPrimary));
                collectionLessonTv.setTextColor(getResources().getColor(R.color.live_grey));

                chooseLessonImg.setImageResource(R.mipmap.live_lesson_choose);
                goToLessonImg.setImageResource(R.mipmap.live_lesson_go_ed);
                collectionLessonImg.setImageResource(R.mipmap.live_lesson_collection);
                // The purchase fragment's arguments are replaced only when a child is selected.
                // Otherwise it keeps whatever arguments it had before.
                if (!TextUtils.isEmpty(mId)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("url", "excellentCourses/getMyChildBuyCoursesList.do");
                    bundle.putString("id", mId);
                    bundle.putString("sonName", sonName);
                    purchaseFragment.setArguments(bundle);
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.content, purchaseFragment).commit();
                break;
            case 3:

                isFinish = true;
                activityBack.setText("");

                searchRl.setVisibility(View.GONE);
                chooseChildRl.setVisibility(View.GONE);
                collectTitle.setVisibility(View.VISIBLE);
                lessonEndTitle.setVisibility(View.GONE);

                chooseLessonTv.setTextColor(getResources().getColor(R.color.live_grey));
                goToLessonTv.setTextColor(getResources().getColor(R.color.live_grey));
                collectionLessonTv.setTextColor(getResources().getColor(R.color.ccColorPrimary));

                chooseLessonImg.setImageResource(R.mipmap.live_lesson_choose);
                goToLessonImg.setImageResource(R.mipmap.live_lesson_go);
                collectionLessonImg.setImageResource(R.mipmap.live_lesson_collection_ed);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, collectFragement).commit();
                break;
            default:
                break;
        }
    }

    /**
     * 获得绑定的小孩信息
     */
    private void fetchChildrenData() {

        showProgressDialog("加载数据中...");

        HttpManager.post("bind/getMyBindDtos")
                .execute(new CustomCallBack<List<BindInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<BindInfo> list) {
                        removeProgressDialog();
                        if (list == null || list.size() == 0) {
                            // 如果没有小孩
                            EventUtil.sendEvent(new EventBusEntry(8, "", ""));
                            return;
                        }

                        // The old list object is emptied, then replaced by the server list
                        // reference.
                        mBindInfos.clear();
                        mBindInfos = list;

                        childName = list.get(0).getNickName();
                        mId = list.get(0).getUserId();
                        sonName = list.get(0).getNickName();

                        //检查当前选中的孩子是否在绑定列表中
                        boolean flag = false;
                        // mId was just taken from the first entry, so flag stays false only when
                        // that id is empty. In that case the first child is selected again below,
                        // with childName built as a colored HTML label.
                        for (BindInfo bindInfo : mBindInfos) {
                            if (!TextUtils.isEmpty(mId) && bindInfo.getUserId().equals(mId)) {
                                flag = true;
                            }
                        }
                        if (!flag) {
                            BindInfo firstChild = mBindInfos.get(0);
                            String nickName = firstChild.getNickName();

                            if (TextUtils.isEmpty(nickName)) {
                                nickName = "";
                            }
                            childName = "<font color = #535353 > 当前管控小孩:  </font>" + "<font color = #FB9768> " + nickName + " </font>";
                            mId = firstChild.getUserId();
                            sonName = firstChild.getNickName();
                        }
                        //通知更新课程信息
                        EventUtil.sendEvent(new EventBusEntry(1, mId, sonName));
                    }
                });
    }

    /**
     * Builds one bottom menu item per bound child, in list order. The userId of each entry is
     * captured per iteration, so every item selects its own child.
     */
    private void openDialog() {

        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();

        for (BindInfo bindInfo : mBindInfos) {

            MenuItem menuItem = new MenuItem();

            final String nickName = bindInfo.getNickName();
            final String userId = bindInfo.getUserId();

            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // childName and sonName both take the tapped item's text, and mId takes that
                    // item's captured id.
                    childName = menuItem.getText();
                    sonName = menuItem.getText();
                    mId = userId;

                    // The on-screen label is updated only while the chooser row is visible, which
                    // is on the purchase tab. Otherwise setWhichBottom(2) writes the label later
                    // from childName.
                    if (chooseChildRl.isShown()) {
                        chooseChild.setText(UserUtils.subStringStr(sonName, 10));
                    }

                    //筛选完孩子 通知更新课程信息
                    EventUtil.sendEvent(new EventBusEntry(1, mId, sonName));
                }
            });


        }

        bottomMenuFragment.setMenuItems(menuItemList);
        // The menu is shown through the platform fragment manager, not getSupportFragmentManager,
        // which the bottom tabs use.
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }
}

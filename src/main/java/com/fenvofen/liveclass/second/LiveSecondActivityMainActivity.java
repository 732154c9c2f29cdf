/*
 * Hosts three tab fragments for a chosen child (course, timetable and replay), which
 * setWhichBottom swaps into the content frame. On create it wires the views, builds the fragments,
 * shows the course tab, then loads the bound children. The first child, or one picked later from a
 * bottom menu, becomes the selection held in mId and sonName. That selection is posted as an event
 * and copied into a fragment's arguments whenever a tab is opened. Opening the course tab also
 * asks the server whether a class is in session; if so, a dialog can fetch room login data and log
 * into the live SDK before the play activity starts.
 */
package com.fenvofen.liveclass.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.CostListActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.BindInfo;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.fenvofen.liveclass.bean.HomeClassBean;
import com.fenvofen.liveclass.bean.LoginClassInfo;
import com.fenvofen.liveclass.ccLive.PcLivePlayActivity;
import com.fenvofen.liveclass.fragment.ConcludeFragment;
import com.fenvofen.liveclass.view.BottomMenuFragment;
import com.fenvofen.liveclass.view.MenuItem;
import com.fenvofen.liveclass.view.MenuItemOnClickListener;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class LiveSecondActivityMainActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout content;
    private SecondCourseFragment courseFragment;
    private TimeTableFragment timeTableFragment;
    private ConcludeFragment replayFragment;
    private ImageView mImg_course;
    private ImageView mImg_time_table;
    private ImageView mImg_replay;
    private TextView mTv_course;
    private TextView mTv_time_table;
    private TextView mTv_replay;
    private int index;
    /**
     * Children bound to the account. fetchChildrenData replaces this list with the server's list,
     * and openDialog builds the picker from it. Its size decides whether the picker opens at all.
     */
    private List<BindInfo> mBindInfos = new ArrayList<>();
    private LinearLayout chooseChildRl;
    private TextView chooseChild;
    /**
     * Id of the selected child, paired with sonName. Both stay null until fetchChildrenData gets a
     * non-empty list or a menu item is picked. Both go into the event payload and into each tab's
     * bundle.
     */
    private String mId;
    private String childName;
    private String sonName;
    private TextView mTv_history;
    private ImageView mImg_up;
    /**
     * Used only to read the display width when sizing the class dialog.
     */
    private WindowManager wm;
    /**
     * The in-session dialog, kept in a field so its button listeners can dismiss it.
     */
    private AlertDialog mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_second_activity_main);
        wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        findView();
        initView();
        // initBottom runs before fetchChildrenData, so the first course tab gets a bundle whose id
        // and name are still null. The fetch result is posted later as an event; it is not put
        // into that bundle.
        initBottom();
        fetchChildrenData();
    }

    /**
     * Asks the server for the current course. A start value of 1 opens the join dialog with the id
     * from the returned dto; any other value does nothing. Errors are shown as a toast.
     */
    private void judgeHaveClass() {
        //excellentCourses/getSimpleCourses
        HttpManager.get("excellentCourses/getSimpleCourses?").execute(new CustomCallBack<HomeClassBean>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(HomeClassBean beanList) {
                if (beanList != null) {
                    int state = beanList.getStart();
                    String id = beanList.getDto().getId();
                    if (state == 1) {
                        haveClassDialog(id);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

    }

    /**
     * setCancelable(false) keeps back presses and outside taps from closing the dialog, so only
     * its two buttons dismiss it. The dialog is shown first, and only then are its window content
     * and size set.
     */
    private void haveClassDialog(final String classId) {
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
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
                //excellentCourses/gotoClass
                getclassInfo(classId);
            }

        });
        WindowManager.LayoutParams lp = win.getAttributes();
        // Both sides come from the display width, rounded: 75% of it for the width and 55% of it
        // for the height. For example, a 1080-pixel-wide display gives an 810 by 594 dialog.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
        int heigh = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.55);
        lp.width = width;
        lp.height = heigh;
        win.setAttributes(lp);
    }

    /**
     * Fetches login data for the given class id. A non-null response goes to haveClass, and an
     * error becomes a toast.
     */
    private void getclassInfo(String id) {
        HttpManager.get("excellentCourses/gotoClass?").params("id", id).execute(new CustomCallBack<LoginClassInfo>() {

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
     * Logs into the live room with the fetched data, using the response's password as the viewer
     * token. The listener and login parameters must be set on the DWLive instance before
     * startLogin is called. On success the progress dialog is removed and the play activity
     * starts; on failure a toast is shown instead.
     */
    private void haveClass(LoginClassInfo bean) {
        showProgressDialog(" 进入课堂中...");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(bean.getRoomid());
        loginInfo.setUserId(bean.getUid());
        loginInfo.setViewerName(bean.getUserName());
        loginInfo.setViewerToken(bean.getPassword());
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                removeProgressDialog();
                Intent intent = new Intent(mContext, PcLivePlayActivity.class);
                startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                removeProgressDialog();
                showToast("进入课堂失败");
            }
        }, loginInfo);

        DWLive.getInstance().startLogin();
    }

    /**
     * Creates each tab fragment once; later tab switches reuse these same instances. The course
     * tab is shown first.
     */
    private void initBottom() {
        courseFragment = new SecondCourseFragment();
        timeTableFragment = new TimeTableFragment();
        replayFragment = new ConcludeFragment();
        setWhichBottom(1);
    }

    /**
     * 获取子女数据
     */
    private void fetchChildrenData() {

        showProgressDialog("加载数据中...");

        // An error posts an event with code 2, and an empty list posts code 8. Every successful
        // response, empty or not, then posts code 1 with the current id and name, which are still
        // null after an empty first load.
        HttpManager.post("bind/getMyBindDtos").execute(new CustomCallBack<List<BindInfo>>() {

            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                Logger.d(e.getMessage());
                EventUtil.sendEvent(new EventBusEntry(2, "", ""));
            }

            @Override
            public void onSuccess(List<BindInfo> list) {
                removeProgressDialog();
                if (list == null || list.size() == 0) {
                    EventUtil.sendEvent(new EventBusEntry(8, "", ""));
                } else {
                    // The arrow shows only when there is more than one child to choose from, which
                    // matches the check in onClick.
                    if (list.size() == 1) {
                        mImg_up.setVisibility(View.GONE);
                    } else {
                        mImg_up.setVisibility(View.VISIBLE);
                    }
                    // The first child becomes the default selection. Its name is shown as is,
                    // while the picker path passes the name through UserUtils.subStringStr.
                    mBindInfos.clear();
                    mBindInfos = list;
                    childName = list.get(0).getNickName();
                    mId = list.get(0).getUserId();
                    sonName = list.get(0).getNickName();
                    chooseChild.setText(sonName);

                }
                //发送消息
                EventUtil.sendEvent(new EventBusEntry(1, mId, sonName));


            }
        });
    }

    private void findView() {
        mImg_up = (ImageView) findViewById(R.id.img_up);
        mTv_history = (TextView) findViewById(R.id.pay_history);
        content = (FrameLayout) findViewById(R.id.content);
        mImg_course = (ImageView) findViewById(R.id.img_course);
        mImg_time_table = (ImageView) findViewById(R.id.img_time_table);
        mImg_replay = (ImageView) findViewById(R.id.img_replay);
        mTv_course = (TextView) findViewById(R.id.tv_course);
        mTv_time_table = (TextView) findViewById(R.id.tv_time_table);
        mTv_replay = (TextView) findViewById(R.id.tv_replay);
        chooseChildRl = (LinearLayout) findViewById(R.id.choose_child_rl);
        chooseChild = (TextView) findViewById(R.id.choose_child);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_course).setOnClickListener(this);
        findViewById(R.id.ll_time_table).setOnClickListener(this);
        findViewById(R.id.ll_replay).setOnClickListener(this);
        findViewById(R.id.choose_child_rl).setOnClickListener(this);
        findViewById(R.id.pay_history).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_course) {
            // The three tab rows map to setWhichBottom positions 1, 2 and 3.
            setWhichBottom(1);
        } else if (id == R.id.ll_time_table) {
            setWhichBottom(2);
        } else if (id == R.id.ll_replay) {
            setWhichBottom(3);
        } else if (id == R.id.choose_child_rl) {
            if (mBindInfos == null || mBindInfos.size() <= 1) {
                //这里只有一个选项的时候就什么也不干
            } else {
                openDialog();
            }
        } else if (id == R.id.pay_history) {
            startActivity(CostListActivity.class);
        }
    }

    /**
     * Offers one menu item per bound child, in list order. Picking an item updates the selection,
     * refreshes the label only while the chooser row is on screen, and posts the selection as an
     * event with code 1.
     */
    private void openDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        for (BindInfo bindInfo : mBindInfos) {
            MenuItem menuItem = new MenuItem();

            final String nickName = bindInfo.getNickName();
            // userId is copied into a final local on each pass, so each item's listener sets mId
            // to its own child rather than to the last one in the loop.
            final String userId = bindInfo.getUserId();

            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    childName = menuItem.getText();
                    sonName = menuItem.getText();
                    mId = userId;
                    if (chooseChildRl.isShown()) {
                        chooseChild.setText(UserUtils.subStringStr(sonName, 10));
                    }
                    //发送消息
                    EventUtil.sendEvent(new EventBusEntry(1, mId, sonName));
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }


    /**
     * Swaps one tab's fragment into the content frame and recolors the tab bar. The bundle holds
     * the selection at call time, so a tab gets a newly picked child only when it is opened again.
     * Positions outside 1 to 3 build the bundle but change nothing.
     */
    private void setWhichBottom(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", mId);
        bundle.putString("sonname", sonName);
        switch (position) {
            case 1:
                mTv_history.setVisibility(View.GONE);
                mTv_course.setTextColor(getResources().getColor(R.color.ccColorPrimary));
                mTv_time_table.setTextColor(getResources().getColor(R.color.live_grey));
                mTv_replay.setTextColor(getResources().getColor(R.color.live_grey));
                mImg_course.setImageResource(R.mipmap.live_course_select);
                mImg_time_table.setImageResource(R.mipmap.live_timetable_unselect);
                mImg_replay.setImageResource(R.mipmap.live_replay_unselect);
                courseFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, courseFragment).commit();
                // Each visit to the course tab repeats the in-session check, so the join dialog
                // can appear more than once.
                judgeHaveClass();
                break;
            case 2:
                mTv_history.setVisibility(View.GONE);
                mTv_course.setTextColor(getResources().getColor(R.color.live_grey));
                mTv_time_table.setTextColor(getResources().getColor(R.color.ccColorPrimary));
                mTv_replay.setTextColor(getResources().getColor(R.color.live_grey));
                mImg_course.setImageResource(R.mipmap.live_course_unselect);
                mImg_time_table.setImageResource(R.mipmap.live_timetable_select);
                mImg_replay.setImageResource(R.mipmap.live_replay_unselect);
                timeTableFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, timeTableFragment).commit();
                break;
            case 3:
                // Only the replay tab shows the payment history link, and its bundle also gets an
                // index of 1.
                mTv_history.setVisibility(View.VISIBLE);
                mTv_course.setTextColor(getResources().getColor(R.color.live_grey));
                mTv_time_table.setTextColor(getResources().getColor(R.color.live_grey));
                mTv_replay.setTextColor(getResources().getColor(R.color.ccColorPrimary));
                mImg_course.setImageResource(R.mipmap.live_course_unselect);
                mImg_time_table.setImageResource(R.mipmap.live_timetable_unselect);
                mImg_replay.setImageResource(R.mipmap.live_replay_select);
                bundle.putInt("index", 1);
                replayFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, replayFragment).commit();
                break;
        }
    }
}

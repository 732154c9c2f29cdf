/*
 * Shows a screen for buying a course for a bound account. It reads a course id and an optional
 * preselected account from the intent, then loads three things: the course summary (fetchContent →
 * showView), the bound accounts (fetchChild), and the lessons for the selected account
 * (fetchData). The selected account's id in mId drives fetchData, and each lesson response
 * recomputes the shared isCheck, mes, canAllClick and hint text. buyCourse needs the summary to
 * have loaded and at least one lesson to be selected; it then passes the selection to PayActivity.
 * When courseType is 2, the signed-in user's own entry is dropped from the account list, and if no
 * entry remains a non-cancelable dialog closes the screen.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.PurchaseAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.BindInfo;
import com.fenvofen.liveclass.bean.CouresInfo;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.second.ChooseChildAdapter;
import com.fenvofen.liveclass.util.DataDetail;
import com.fenvofen.liveclass.view.BottomMenuFragment;
import com.fenvofen.liveclass.view.DividerItemDecoration;
import com.fenvofen.liveclass.view.MaxHeightRecyclewView;
import com.fenvofen.liveclass.view.MenuItem;
import com.fenvofen.liveclass.view.MenuItemOnClickListener;
import com.fenvofen.liveclass.view.PromptGankaowangDialog;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewPurchaseCourseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    private Context mContext;
    private TextView mTv_child;
    private RecyclerView mRv_detail;
    /**
     * Course id from the intent extra "id"; it is sent as "id" by both course requests and passed
     * on to PayActivity as "classid".
     */
    private String id_2 ="";
    private WindowManager wm;
    /**
     * Message that buyCourse shows when isCheck is false; fetchChild, fetchData and allChoose set
     * it.
     */
    private String mes;
    /**
     * Bound accounts. fetchChild replaces this list with the response list, and each entry's check
     * flag records the choice in the chooser dialog.
     */
    private List<BindInfo> mBindInfos = new ArrayList<>();
    private List<ScheduleBean.ListBean> mListBeans = new ArrayList<>();//总的集数

    private List<ScheduleBean.ListBean> mListBean = new ArrayList<>();//总的集数
    private String child_name;
    private PurchaseAdapter mAdapter;
    private ChooseChildAdapter adapter;
    private TextView mTv_price;
    private TextView mTv_hint;
    /**
     * User id of the selected account; fetchData sends it as "sonId" and buyCourse passes it as
     * "id".
     */
    private String mId;
    private String sonName = "";
    private String sonId = "";
    private TextView mTv_info1;
    private TextView mTv_title;
    private TextView mTv_time;
    private String title;
    private String time;
    /**
     * True once fetchData or allChoose counted at least one checked lesson; buyCourse only opens
     * payment when it is true.
     */
    private boolean isCheck;
    private TextView mTv_teacher;
    private String teacher;
    /**
     * Toggle state for allChoose. fetchData resets it to true, so the next allChoose call unchecks
     * every status-1 lesson.
     */
    private boolean isAll = true;
    private AlertDialog mBuilder;
    /**
     * Course price from the summary as returned by DataDetail.saveCount(2, ...); this, not the sum
     * of the selected lessons, is sent to PayActivity.
     */
    private String total_price;
    /**
     * Set by fetchData to whether any lesson was checked; allChoose does nothing while it is
     * false.
     */
    private boolean canAllClick = true;
    /**
     * Course type from the summary; the value 2 turns on removal of the user's own account entry
     * in showView, buyCourse and chooseChild.
     */
    private int courseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_purchase_course);
        mContext = this;
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        sonName = getIntent().getStringExtra("sonname");
        sonId = getIntent().getStringExtra("sonId");
        id_2 = getIntent().getStringExtra("id");
        findView();
        initView();
        // An account preselected through the intent needs both an id and a name. If there is one,
        // its lessons load at once and fetchChild(true) then opens the chooser; otherwise
        // fetchChild(false) picks an account and loads lessons itself.
        if (sonId != null && !sonId.equals("") && sonName != null && !sonName.equals("")) {
            mId = sonId;
            child_name = sonName;
            mTv_child.setText(child_name);
            String str2 = "已选开通对象： <font color='#A6D398'>  " + child_name + "</font>";
            mTv_price.setText(Html.fromHtml(str2));
            fetchData();
            fetchChild(true);
        } else {
            fetchChild(false);
        }
        // Runs whichever branch was taken, so the summary request and the account request are in
        // flight at the same time.
        fetchContent();
    }

    private void fetchContent() {
        // Loads the course summary for id_2. On success it fills the header through showView;
        // errors only show a toast.
        GetRequest postRequest = (GetRequest) HttpManager.get("excellentCourses/getOneSimpleDesc?")
                .params("id", id_2);
        postRequest.execute(new CustomCallBack<CouresInfo>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(CouresInfo couresInfo) {
                if (couresInfo != null) {
                    NewPurchaseCourseActivity.this.showView(couresInfo);
                }
            }
        });
    }

    /**
     * Fills the header from the summary and stores title, teacher, time and total_price for
     * PayActivity. Times longer than four characters lose their first five characters, so a
     * five-character value becomes an empty string. For courseType 2 it removes the first account
     * entry whose user id equals the signed-in user's. If that leaves the list empty, the blocking
     * dialog finishes the activity. This only sees accounts that fetchChild has already stored;
     * buyCourse repeats the check when the user taps buy.
     */
    private void showView(CouresInfo couresInfo) {
        courseType = couresInfo.getCourseType();
        title = couresInfo.getTitle();
        teacher = couresInfo.getUserName();
        String start = couresInfo.getStartTime();
        String stop = couresInfo.getEndTime();
        if (start != null && start.length() > 4) {
            start = start.substring(5, start.length());
        }
        if (stop != null && stop.length() > 4) {
            stop = stop.substring(5, stop.length());
        }
        mTv_time.setText("上课时间 " + start + "至 " + stop + "");
        time = start + "至 " + stop + "";
        mTv_teacher.setText(couresInfo.getUserName() + " 老师");
        mTv_title.setText(couresInfo.getTitle());
        mTv_info1.setText("¥ " + DataDetail.saveCount(2, couresInfo.getNewPrice()));
        total_price = DataDetail.saveCount(2, couresInfo.getNewPrice());
        if (courseType == 2 && mBindInfos != null && mBindInfos.size() > 0) {
            for (int i = 0; i < mBindInfos.size(); i++) {
                if (mBindInfos.get(i).getUserId().equals(UserUtils.getOwnUserId())) {
                    mBindInfos.remove(i);
                    break;
                }
            }
            if (courseType == 2 && mBindInfos != null && mBindInfos.size() == 0) {
                final PromptGankaowangDialog dialog = new PromptGankaowangDialog(mContext);
                dialog.setClickInterface(new PromptGankaowangDialog.ClickInterface() {
                    @Override
                    public void sure() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
            return;
        }
    }

    private void chooseNewChild() {
        // Single-choice account picker over mBindInfos. Taps on its rows go to onItemClick, which
        // keeps at most one entry checked.
        final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this).create();
        // The dialog is shown before setContentView is called on its window, so the custom layout
        // replaces the content of a window that already exists.
        builder.show();
        Window win = builder.getWindow();
        builder.setCancelable(false);
        win.setContentView(R.layout.live_choose_children_dialog);
        MaxHeightRecyclewView rv = (MaxHeightRecyclewView) win.findViewById(R.id.rv_detail);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        adapter = new ChooseChildAdapter(this, mBindInfos);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);

        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 0;
                // Copies the checked entry into mId, child_name and the label. The summary text is
                // rewritten on every pass with the current child_name. Only exactly one checked
                // entry loads lessons and closes the dialog; zero checked keeps the dialog open
                // with a toast.
                for (BindInfo bindInfo : mBindInfos) {
                    if (bindInfo.isCheck()) {
                        i++;
                        mTv_child.setText(bindInfo.getNickName());
                        mId = bindInfo.getUserId();
                        child_name = bindInfo.getNickName();
                    }
                    String str2 = "已选开通对象： <font color='#A6D398'>  " + child_name + "</font>";
                    mTv_price.setText(Html.fromHtml(str2));
                }

                if (i != 1) {
                    showToast("请选择一个开通对象");
                } else {
                    fetchData();
                    builder.dismiss();
                }
            }
        });

        win.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();

            }
        });

        // Clearing these flags lets the dialog window take focus and the soft keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is sized to 90% of the display width; lp.height is left as the dialog sets
        // it.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        int height = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
        lp.width = width;
        win.setAttributes(lp);
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Loads the bound accounts behind a progress dialog. If open is true the chooser opens after
     * the load; otherwise lessons are fetched for the account chosen here.
     */
    private void fetchChild(final boolean open) {
        showProgressDialog("加载数据中...");
        HttpManager.post("bind/getMyBindDtos").execute(new CustomCallBack<List<BindInfo>>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                Logger.d(e.getMessage());
            }


            @Override
            public void onSuccess(List<BindInfo> list) {
                removeProgressDialog();
                if (list != null && list.size() != 0) {
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds are set
                    // first or the arrow would not be drawn.
                    Drawable nextChild = getResources().getDrawable(R.drawable.next);
                    nextChild.setBounds(0, 0, nextChild.getMinimumWidth(), nextChild.getMinimumHeight());
                    mTv_child.setCompoundDrawablePadding(20);
                    mTv_child.setCompoundDrawables(null, null, nextChild, null);
                    // clear() empties the old list object before the field points to the response
                    // list. Any adapter built earlier stays on the old, now empty, list, which is
                    // why chooseNewChild builds a new adapter each time.
                    mBindInfos.clear();
                    mBindInfos = list;
                    // A preselected account wins and its lessons are fetched here. Without one,
                    // the first entry becomes the selection and is marked checked in the chooser.
                    if (sonId != null && !sonId.equals("") && sonName != null && !sonName.equals("")) {
                        mId = sonId;
                        child_name = sonName;
                        mTv_child.setText(child_name);
                        String str2 = "已选开通对象： <font color='#A6D398'>  " + child_name + "</font>";
                        mTv_price.setText(Html.fromHtml(str2));
                        fetchData();
                    } else {
                        mId = list.get(0).getUserId();
                        child_name = list.get(0).getNickName();
                        mTv_child.setText(list.get(0).getNickName());
                        list.get(0).setCheck(true);
                        String str2 = "已选择为： <font color='#A6D398'>  " + list.get(0).getNickName() + "</font>";
                        mTv_price.setText(Html.fromHtml(str2));
                    }

                    // Marks the entry whose id matches the intent's sonId. With no sonId,
                    // equals(null) is false and nothing is marked here.
                    for (int j = 0; j < mBindInfos.size(); j++) {
                        BindInfo bind = mBindInfos.get(j);
                        if (bind.getUserId().equals(sonId)) {
                            bind.setCheck(true);
                        }
                    }
                    // With a preselected account, fetchData has already run above, so opening the
                    // chooser adds no second request. With open false and a preselected account,
                    // lessons are requested twice.
                    if (open) {
                        chooseNewChild();
                    } else {
                        fetchData();
                    }

                } else {
                    mTv_child.setCompoundDrawables(null, null, null, null);
                    mes = "你还没有孩子，暂时无法开通课程";
                    mTv_child.setText("无");
                    showUnBindDialog();
                }
            }
        });
    }

    /**
     * Loads the lessons of course id_2 for account mId. On success, mListBean, mListBeans and the
     * adapter all end up on the same response list, so a check flag changed through any of them is
     * seen by all.
     */
    private void fetchData() {
        GetRequest postRequest = (GetRequest) HttpManager.get("excellentCourses/getChildCoursesDesc.do?").
                params("id", id_2).
                params("sonId", mId);
        postRequest.execute(new CustomCallBack<ScheduleBean>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在请求数据...");
            }

            @Override
            public void onSuccess(ScheduleBean content) {
                removeProgressDialog();
                // An empty or null lesson list only clears the adapter; isCheck, mes and the hint
                // keep their earlier values.
                if (content.getList() != null && content.getList().size() > 0) {
                    mListBean = content.getList();
                    mListBeans.clear();
                    mListBeans = content.getList();
                    mAdapter.setNewData(content.getList());
                    // Flips the check flag of every status-1 lesson, so lessons that arrive
                    // unchecked start out selected.
                    for (int i = 0; i < mListBeans.size(); i++) {
                        if (mListBeans.get(i).getStatus() == 1) {
                            mListBeans.get(i).setCheck(!mListBeans.get(i).isCheck());
                        }
                    }

                    // position counts checked lessons and sums their prices. position1 and
                    // position2 count status 0 and status 2. Example: statuses [1,1,0] give
                    // position 2, position1 1 and position2 0, so canAllClick is true, mes is
                    // unchanged and the hint shows 4 hours.
                    float price = 0;
                    int position = 0;
                    int position1 = 0;
                    int position2 = 0;
                    for (ScheduleBean.ListBean bean : mListBeans) {
                        if (bean.isCheck()) {
                            float total = bean.getClassNewPrice();
                            price += total;
                            isCheck = true;
                            position++;
                        }
                        if (bean.getStatus()==0){
                            position1++;
                        }
                        if (bean.getStatus()==2){
                            position2++;
                        }
                        isAll = true;
                    }
                    if (position > 0) {
                        canAllClick = true;
                    } else {
                        canAllClick = false;
                    }
                    // When every lesson has status 0, status 2, or a mix of only those two,
                    // nothing can be bought, so isCheck is cleared and mes explains why.
                    if (position1 == content.getList().size()){
                        mes = "课程已结束";
                        isCheck = false;
                    }else if (position2 == content.getList().size()) {
                        mes = "当前对象已开通全部课时！";
                        isCheck = false;
                    } else if (position1+position2 == content.getList().size()){
                        mes = "当前对象已开通全部课时！";
                        isCheck = false;
                    }

                    String s = "共 " + position + " 节课，合计 <font color='#A6D398'> ¥ " + DataDetail.saveCount(2, price) + "</font>";
                    // Each checked lesson counts as two class hours in the hint.
                    mTv_hint.setText("(共计"+position*2+"课时)");
                } else {
                    mAdapter.setNewData(null);
                }

            }
        });

    }


    private void findView() {
        mTv_price = ((TextView) findViewById(R.id.tv_price));
        mTv_hint = ((TextView) findViewById(R.id.tv_hint));
        mTv_info1 = ((TextView) findViewById(R.id.tv_info1));
        mTv_title = ((TextView) findViewById(R.id.tv_title));
        mTv_time = ((TextView) findViewById(R.id.tv_time));
        mTv_teacher = ((TextView) findViewById(R.id.tv_teacher));

        mTv_child = (TextView) findViewById(R.id.tv_child);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        // Tapping the account row goes through chooseChild, which either opens the picker or
        // reloads the accounts first.
        findViewById(R.id.rl_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseChild();
                }
        });
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyCourse();
            }
        });
    }

    /**
     * For courseType 2 it repeats the own-account removal from showView and closes the screen if
     * no account remains. An empty teacher means the summary has not arrived yet. If the summary
     * is in but isCheck is false, only mes is shown.
     */
    private void buyCourse() {
        if (courseType == 2 && mBindInfos != null && mBindInfos.size() > 0) {
            for (int i = 0; i < mBindInfos.size(); i++) {
                if (mBindInfos.get(i).getUserId().equals(UserUtils.getOwnUserId())) {
                    mBindInfos.remove(i);
                    break;
                }
            }
            if (courseType == 2 && mBindInfos != null && mBindInfos.size() == 0) {
                final PromptGankaowangDialog dialog = new PromptGankaowangDialog(mContext);
                dialog.setClickInterface(new PromptGankaowangDialog.ClickInterface() {
                    @Override
                    public void sure() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }

        if (teacher == null || teacher.equals("")) {
            showShortToast(mContext, "数据加载中");
        } else {
            if (!isCheck) {
                showToast(mes);
            } else {
                // Passes the summary fields, the selected account, total_price and the whole
                // lesson list with each item's check flag.
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("teacher", teacher);
                intent.putExtra("time", time);
                intent.putExtra("childname", child_name);
                intent.putExtra("id", mId);
                intent.putExtra("classid", id_2);
                intent.putExtra("title", title);
                intent.putExtra("price", total_price);
                intent.putExtra("bean", (Serializable) mListBean);
                intent.putExtra("courseType",courseType);
                startActivity(intent);
            }
        }
    }

    private void chooseChild() {
        // Removal here needs more than one entry, so at least one entry always remains to pick
        // from.
        if (courseType == 2 && mBindInfos != null && mBindInfos.size() > 1) {
            for (int i = 0; i < mBindInfos.size(); i++) {
                if (mBindInfos.get(i).getUserId().equals(UserUtils.getOwnUserId())) {
                    mBindInfos.remove(i);
                    break;
                }
            }
        }
        // With no accounts loaded, they are fetched again and the picker opens once they arrive.
        if (mBindInfos != null && mBindInfos.size() > 0) {
            chooseNewChild();
        } else {
            fetchChild(true);
        }
    }

    /**
     * Bottom-menu picker. Each item's listener captures its own userId, so choosing an item sets
     * mId and child_name and reloads the lessons for that account.
     */
    private void openChildDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        for (final BindInfo bindInfo : mBindInfos) {
            MenuItem menuItem = new MenuItem();
            String nickName = bindInfo.getNickName();
            final String userId = bindInfo.getUserId();
            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    Log.i("", menuItem.getText());
                    child_name = menuItem.getText();
                    mTv_child.setText(menuItem.getText());
                    String str2 = "已选开通对象： <font color='#A6D398'>  " + menuItem.getText() + "</font>";
                    mTv_price.setText(Html.fromHtml(str2));
                    mId = userId;
                    fetchData();
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * The lesson adapter starts on an empty list until fetchData supplies one; row taps are
     * handled by onItemClick.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mAdapter = new PurchaseAdapter(new ArrayList<ScheduleBean.ListBean>());
        mRv_detail.addItemDecoration(new DividerItemDecoration(this, 0));
        mRv_detail.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Flips isAll and applies it to every status-1 lesson, then recounts the selection. Example:
     * three status-1 lessons checked after fetchData, with isAll true → isAll becomes false, all
     * three are unchecked, position is 0, isCheck becomes false with a prompt in mes, and the hint
     * shows 0 hours.
     */
    private void allChoose() {
        if (canAllClick) {
            if (isAll) {
                isAll = false;
            } else {
                isAll = true;
            }
            if (mListBeans != null && mListBeans.size() > 0) {
                for (int i = 0; i < mListBeans.size(); i++) {
                    if (mListBeans.get(i).getStatus() == 1) {
                        mListBeans.get(i).setCheck(isAll);
                    }
                }
                float price = 0;
                int position = 0;
                for (ScheduleBean.ListBean bean : mListBeans) {
                    if (bean.isCheck()) {
                        float total = bean.getClassNewPrice();
                        price += total;
                        isCheck = true;
                        position++;
                    }
                }
                if (position>0){
                    isCheck = true;
                }else{
                    isCheck = false;
                    mes="请选择需要开通的课时";
                }
                String s = "已选 " + position + " 节课，合计 <font color='#A6D398'> ¥ " + price + "</font>";
                mTv_hint.setText("(共计"+position*2+"课时)");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflating with a null parent means the layout root's layout_ attributes are not applied.
     */
    private View addHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_header_layout, null);
        return view;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles taps from both the lesson list and the account chooser, told apart by the
        // adapter's type.
        if (adapter instanceof PurchaseAdapter) {
            List<ScheduleBean.ListBean> listBean = adapter.getData();
            int state = listBean.get(position).getStatus();

            // A tap on a status-1 lesson leaves its selection unchanged and returns at once.
            if (state == 1){
                return;
            }

            if (state == 1) {
                isCheck = false;
                listBean.get(position).setCheck(!listBean.get(position).isCheck());

                mListBeans = listBean;
                adapter.notifyDataSetChanged();

                float price = 0;
                int position1 = 0;
                int position2 = 0;
                for (ScheduleBean.ListBean bean : listBean) {
                    if (bean.isCheck()) {
                        float total = bean.getClassNewPrice();
                        price += total;
                        isCheck = true;
                        position1++;
                    }
                    if (bean.getStatus() == 1) {
                        position2++;
                    }
                }

                if (position1 == position2) {
                    isAll = true;
                } else {
                    isAll = false;
                    if (position1==0){
                        mes ="请选择你要开通的课时";
                    }
                }
                String s = "已选 " + position1 + " 节课，合计 <font color='#A6D398'> ¥ " + DataDetail.saveCount(2, price) + "</font>";
                mTv_hint.setText("(共计"+position1*2+"课时)");

            } else if (state == 0) {
                showShortToast(mContext, "该课时已结束");
            } else if (state == 2) {
                showShortToast(mContext, "该课时已开通");
            }
        } else if (adapter instanceof ChooseChildAdapter) {
            // Single-choice toggle: the tapped entry flips and every other entry is unchecked.
            // Tapping the checked entry therefore leaves none checked, and the chooser's confirm
            // button then refuses with a toast.
            List<BindInfo> bindInfo = adapter.getData();
            for (int i = 0; i < bindInfo.size(); i++) {
                BindInfo bindinfos = bindInfo.get(i);
                if (i == position) {
                    bindinfos.setCheck(!bindinfos.isCheck());
                } else {
                    bindinfos.setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-cancelable notice shown when there are no bound accounts; its back button dismisses it
     * and finishes the activity.
     */
    private void showUnBindDialog() {
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.live_sm_dialog_unbind);
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                NewPurchaseCourseActivity.this.finish();
            }
        });
    }
}

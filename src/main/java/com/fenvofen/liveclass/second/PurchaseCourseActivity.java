/*
 * Lets the user buy lessons of one course for a bound child. onCreate reads the course id and an
 * optional child from the intent. With a child it loads that child's lessons at once; without one,
 * fetchChild loads the bound children, picks the first and then loads lessons. Course details load
 * in parallel through fetchContent. Each lesson load recomputes isCheck and mes, and buyCourse
 * reads them to choose between a toast and opening PayActivity. For courseType 2, the current
 * user's own entry is removed from the bound list, and an empty list shows a dialog that closes
 * the screen.
 */
package com.fenvofen.liveclass.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.PayActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.adapter.PurchaseAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.BindInfo;
import com.fenvofen.liveclass.bean.CouresInfo;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.util.DataDetail;
import com.fenvofen.liveclass.view.BottomMenuFragment;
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

/**
 * Implements the adapter's item-click listener so that taps on lesson rows arrive in onItemClick,
 * which initView registers.
 */
public class PurchaseCourseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TextView mTv_price; //已选孩子提示
    private TextView mTv_hint;  //提示
    private RecyclerView mRv_detail; //课时列表
    /**
     * Shows the course price as "¥ " plus the DataDetail.saveCount(2, ...) result, set in
     * showView.
     */
    private TextView mTv_info1;
    private PurchaseAdapter mAdapter;  //课程适配器
    private TextView mTv_title;  //标题
    private TextView mTv_time;   //时间
    private TextView mTv_teacher;  //老师
    private TextView mTv_child;   //孩子
    private int courseType; //课程类型

    private String teacher;   //老师
    private String time;      //时间
    private String child_name; //孩子名字
    private String title;  //标题
    private String mes;   //提示信息
    /**
     * Course id from the intent extra "id". It is sent as "id" to both course requests and
     * forwarded to PayActivity as "classid".
     */
    private String id_2 = "";   //id
    /**
     * Holds the same formatted course price shown in mTv_info1, not a sum of the selected lessons.
     * It is forwarded as "price".
     */
    private String total_price;  // 钱
    /**
     * Children bound to the user. fetchChild replaces this reference with the server list, and the
     * courseType 2 checks remove entries from it in place.
     */
    private List<BindInfo> mBindInfos = new ArrayList<>();
    /**
     * Lessons of the current load. Their check flags and the status values 0, 1 and 2 drive the
     * counts in fetchData.
     */
    private List<ScheduleBean.ListBean> mListBeans = new ArrayList<>();
    private Context mContext;   //上下文
    /**
     * User id of the chosen child. fetchData sends it as "sonId", so it must be set before any
     * lesson request.
     */
    private String mId;     //孩子id
    private String sonName = "";  //孩子名字
    private String sonId = "";    //孩子id
    private boolean isAll = true;  //是否全选
    /**
     * Gate for buyCourse: payment opens only while this is true. Otherwise buyCourse shows mes as
     * a toast.
     */
    private boolean isCheck;  //是否已选课程
    private ImageView mTv_all;  //全选栏view
    private boolean canAllClick = true; //是否满足全选的操作
    private AlertDialog mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_purchase_course);
        // The callbacks and dialogs below use mContext, so it is set before any request starts.
        mContext = this;
        //获取上一个页面传递过来的孩子名字和id
        sonName = getIntent().getStringExtra("sonname");
        sonId = getIntent().getStringExtra("sonId");
        id_2 = getIntent().getStringExtra("id");
        // findView must run before initView and before any request, because both use the views it
        // binds.
        findView();   //布局初始化
        initView();  //当前类的初始化
        // Both extras must be non-null and non-empty to skip the children request. If either one
        // is missing, the child list is fetched and its first entry is used.
        if (sonId != null && !sonId.equals("") && sonName != null && !sonName.equals("")) {
            mId = sonId;
            child_name = sonName;
            mTv_child.setText(child_name);
            fetchData();  //请求课时列表
        } else {
            fetchChild();  //获取孩子列表
        }
        // Runs whichever branch ran above, so course details and the lesson or child data arrive
        // in no fixed order.
        fetchContent();  //请求课程的具体内容
    }

    //获取课程数据
    private void fetchContent() {
        ((GetRequest) HttpManager.get("excellentCourses/getOneSimpleDesc?")
                .params("id", id_2))
                .execute(new CustomCallBack<CouresInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            // Null errors are ignored. Otherwise the message is shown and the
                            // price, teacher and title stay unset, so buyCourse keeps answering
                            // with the loading toast.
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(CouresInfo couresInfo) {
                        // A null body leaves teacher unset, with the same effect as an error.
                        if (couresInfo != null) {
                            showView(couresInfo);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }
    // 显示课程的具体内容数据
    private void showView(CouresInfo couresInfo) {
        // Besides filling the views, this stores courseType, title, teacher, time and total_price,
        // which buyCourse needs later.
        courseType = couresInfo.getCourseType();
        title = couresInfo.getTitle();
        teacher = couresInfo.getUserName();
        String start = couresInfo.getStartTime();
        String stop = couresInfo.getEndTime();
        // Drops the first five characters of a time string longer than four. A 16-character value
        // keeps its last 11, and a 5-character value becomes empty.
        if (start != null && start.length() > 4) {
            start = start.substring(5, start.length());
        }
        if (stop != null && stop.length() > 4) {
            stop = stop.substring(5, stop.length());
        }
        mTv_time.setText("上课时间 " + start + "至 " + stop);
        time = start + "至 " + stop;
        mTv_teacher.setText(couresInfo.getUserName() + " 老师");
        mTv_title.setText(couresInfo.getTitle());
        mTv_info1.setText("¥ " + DataDetail.saveCount(2, couresInfo.getNewPrice()));
        total_price = DataDetail.saveCount(2, couresInfo.getNewPrice());
        // If the child list has not arrived yet, mBindInfos is still empty and this block is
        // skipped. buyCourse repeats the same check at purchase time.
        if (courseType == 2 && mBindInfos != null && mBindInfos.size() > 0) {
            for (int i = 0; i < mBindInfos.size(); i++) {
                // Only the first entry whose user id matches the current user is removed; the
                // break stops the loop after one removal.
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
                // Not cancelable, so the only way out is sure(), which also finishes the activity.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    //获取绑定的孩子列表
    private void fetchChild() {
        // The progress dialog shown here is removed in both callbacks, and fetchData shows its own
        // while it runs.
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
                        if (list != null && list.size() != 0) {
                            Drawable nextIcon = getResources().getDrawable(R.drawable.next);
                            // setCompoundDrawables uses the drawable's bounds, so they are set to
                            // its minimum size first; with no bounds the arrow would not appear.
                            nextIcon.setBounds(0, 0, nextIcon.getMinimumWidth(), nextIcon.getMinimumHeight());
                            mTv_child.setCompoundDrawablePadding(20);
                            mTv_child.setCompoundDrawables(null, null, nextIcon, null);
                            // Clears the old list object before the reference is replaced by the
                            // server list.
                            mBindInfos.clear();
                            mBindInfos = list;
                            child_name = list.get(0).getNickName();
                            mTv_child.setText(list.get(0).getNickName());
                            // 拼接字符串
                            String selectedText = "已选择为： <font color='#A6D398'>  " + list.get(0).getNickName() + "</font>";
                            mTv_price.setText(Html.fromHtml(selectedText));
                            // Picks the first bound child by default. The loop below checks that
                            // mId matches an entry and falls back to the first child if none does.
                            mId = list.get(0).getUserId();
                            boolean flag = false;
                            for (BindInfo bindInfo : mBindInfos) {
                                if (!TextUtils.isEmpty(mId) && bindInfo.getUserId().equals(mId)) {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                BindInfo firstChild = mBindInfos.get(0);
                                child_name = firstChild.getNickName();
                                mTv_child.setText(child_name);
                                mId = firstChild.getUserId();
                            }
                            // Lessons load only after a child has been chosen, because the request
                            // needs mId.
                            fetchData();  //获取课时信息数据
                        } else {
                            mTv_child.setCompoundDrawables(null, null, null, null);
                            // Stored in mes, which buyCourse would show. Here, though, the
                            // blocking dialog closes the screen first.
                            mes = "你还没有孩子，暂时无法购买课程";
                            mTv_child.setText("无");
                            showUnBindDialog();
                        }
                    }
                });
    }

    //获取课时信息数据
    private void fetchData() {
        ((GetRequest) HttpManager.get("excellentCourses/getChildCoursesDesc.do?")
                .params("id", id_2).params("sonId", mId))
                .execute(new CustomCallBack<ScheduleBean>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (e != null) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ScheduleBean content) {
                        removeProgressDialog();
                        // isCheck is recomputed on every load. An empty or missing list clears the
                        // adapter and the lesson list, but mes keeps its previous value.
                        isCheck = false;
                        // A null or empty list leaves the header icon, the hint text and
                        // canAllClick as the previous load set them.
                        if (content.getList() == null || content.getList().size() <= 0) {
                            mAdapter.setNewData(null);
                            mListBeans = new ArrayList<>();
                        } else {
                            // Clears the previous lesson list object before the reference switches
                            // to the new server list.
                            mListBeans.clear();
                            mListBeans = content.getList();
                            mAdapter.setNewData(content.getList());
                            for (int i = 0; i < mListBeans.size(); i++) {
                                // Status 1 marks a purchasable lesson. Its check flag is flipped
                                // from the server value, so a lesson sent unchecked starts out
                                // selected.
                                if (mListBeans.get(i).getStatus() == 1) {
                                    mListBeans.get(i).setCheck(!mListBeans.get(i).isCheck());
                                }
                            }
                            int count = 0;
                            int count1 = 0; //已结束课时数量
                            int count2 = 0; //已购买的数量
                            float mTotalPrice = 0.0f;  //总价格
                            // Example with statuses 0, 1, 2 and the middle lesson now checked:
                            // count=1, count1=1, count2=1, isCheck=true, and the total is that
                            // lesson's price.
                            for (ScheduleBean.ListBean bean : mListBeans) {   //计算价格
                                if (bean.isCheck()) {
                                    float tempPrice = bean.getClassNewPrice();
                                    mTotalPrice += tempPrice;
                                    isCheck = true;
                                    count++;
                                }
                                if (bean.getStatus() == 0) {
                                    count1++;
                                }
                                if (bean.getStatus() == 2) {
                                    count2++;
                                }
                                isAll = true;
                            }
                            // canAllClick follows whether anything is selected after the load;
                            // with no selection the header icon shows the disabled state.
                            if (count > 0) {
                                canAllClick = true;
                                mTv_all.setBackgroundResource(R.drawable.icon_check);
                            } else {
                                canAllClick = false;
                                mTv_all.setBackgroundResource(R.drawable.tb_checked_g);
                            }
                            // The checks run in this order: all lessons ended, then all bought,
                            // then only ended and bought lessons left. In each case isCheck ends
                            // false, so buyCourse shows mes instead of opening payment.
                            if (count1 == content.getList().size()) {
                                mes = "课程已结束";
                                mTv_all.setBackgroundResource(R.drawable.tb_checked_g);
                            } else if (count2 == content.getList().size()) {
                                mes = "当前对象已开通全部课时！";
                                mTv_all.setBackgroundResource(R.drawable.tb_checked_g);
                            } else if (count1 + count2 == content.getList().size()) {
                                mes = "当前对象已开通全部课时！";
                                isCheck = false;
                            }
                            String str = "已选 " + count + " 节课，合计 <font color='#A6D398'> ¥ " + DataDetail.saveCount(2, mTotalPrice)
                                    + "</font>";
                            // Each selected lesson counts as two class hours, so count=3 shows
                            // "(共计6课时)".
                            mTv_hint.setText("(共计" + count * 2 + "课时)");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown when the request starts; both onError and onSuccess remove it.
                        showProgressDialog("正在请求数据...");
                    }


                });
    }

    //布局初始化
    private void findView() {
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mTv_hint = (TextView) findViewById(R.id.tv_hint);
        mTv_info1 = (TextView) findViewById(R.id.tv_info1);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_teacher = (TextView) findViewById(R.id.tv_teacher);
        mTv_child = (TextView) findViewById(R.id.tv_child);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);

        // Tapping the child row opens the child picker, or fetches the children again if the list
        // is empty.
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

    // 购买课程的方法  点击立即购买按钮
    private void buyCourse() {
        // Repeats the courseType 2 removal so that a child list that arrived after showView is
        // handled before payment.
        if (courseType == 2 && mBindInfos != null && mBindInfos.size() > 0) {   //把孩子的列表中老师的信息删除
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
                // Stops here so that payment never opens once the screen is closing.
                return;
            }
        }
        // An empty teacher means course details have not loaded, because showView is what fills
        // it.
        if (teacher == null || teacher.equals("")) {  //判断老师的数据是否正确， 提示
            showShortToast(mContext, "数据加载中");
        } else if (!isCheck) { // 判断是否选择了课程
            showToast(mes);
        } else {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("teacher", teacher);
            intent.putExtra("time", time);
            intent.putExtra("childname", child_name);
            intent.putExtra("id", mId);
            intent.putExtra("classid", id_2);
            intent.putExtra("title", title);
            intent.putExtra("price", total_price);
            // The whole lesson list goes to PayActivity, with checked, ended and bought entries
            // alike, each carrying its check flag.
            intent.putExtra("bean", (Serializable) mListBeans);
            intent.putExtra("courseType", courseType);
            startActivity(intent);

        }
    }

    //选择孩子，删除孩子列表中的老师数据
    private void chooseChild() {
        // Here the removal needs more than one entry, so a single remaining entry is still offered
        // in the picker.
        if (courseType == 2 && mBindInfos != null && mBindInfos.size() > 1) {
            for (int i = 0; i < mBindInfos.size(); i++) {
                if (mBindInfos.get(i).getUserId().equals(UserUtils.getOwnUserId())) {
                    mBindInfos.remove(i);
                    break;
                }
            }
        }
        // If no children are known, they are fetched again, and fetchChild picks the first one and
        // loads its lessons.
        if (mBindInfos == null || mBindInfos.size() <= 0) {
            fetchChild();
        } else {
            BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
            List<MenuItem> menuItemList = new ArrayList<MenuItem>();
            for (BindInfo bindInfo : mBindInfos) {
                MenuItem sItem = new MenuItem();
                final String nickName = bindInfo.getNickName();
                // Captured as final per item, so each menu entry sets mId to its own child's id.
                final String userId = bindInfo.getUserId();
                sItem.setText(nickName);
                sItem.setStyle(MenuItem.MenuItemStyle.COMMON);
                menuItemList.add(sItem);
                sItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, sItem) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        Log.i("", menuItem.getText());
                        child_name = menuItem.getText();
                        mTv_child.setText(menuItem.getText());
                        String str = "已选择购课对象为： <font color='#A6D398'>  " + menuItem.getText() + "</font>";
                        mTv_price.setText(Html.fromHtml(str));
                        // Setting mId before fetchData is required, because the request reads mId
                        // for "sonId".
                        mId = userId;
                        fetchData();
                    }
                });
            }
            bottomMenuFragment.setMenuItems(menuItemList);
            bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
        }

    }

    //初始化
    private void initView() {
        // The adapter starts with an empty list; fetchData fills it later.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mAdapter = new PurchaseAdapter(new ArrayList<ScheduleBean.ListBean>());
        mRv_detail.setAdapter(mAdapter);
        View view = addHeaderView();
        mAdapter.addHeaderView(view);
        // The select-all icon lives in the header view, not the activity layout, so it is looked
        // up in the inflated header.
        mTv_all = (ImageView) view.findViewById(R.id.tv_all);
        mTv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Row taps are routed to onItemClick below.
        mAdapter.setOnItemClickListener(this);
    }

    //全选按钮。。。
    private void allChoose() {
        if (canAllClick == true) {
            if (isAll == true) {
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
                int count = 0;
                float mTotalPrice = 0.0f;
                for (ScheduleBean.ListBean bean : mListBeans) {
                    if (bean.isCheck()) {
                        float tempPrice = bean.getClassNewPrice();
                        mTotalPrice += tempPrice;
                        isCheck = true;
                        count++;
                    }
                }
                if (count > 0) {
                    isCheck = true;
                    mTv_all.setBackgroundResource(R.drawable.icon_check);
                } else {
                    isCheck = false;
                    mes = "请选择需要购买的课时";
                    mTv_all.setBackgroundResource(R.drawable.icon_unchecked);
                }
                String str = "已选 " + count + " 节课，合计 <font color='#A6D398'> ¥ " + mTotalPrice + "</font>";
                mTv_hint.setText("(共计" + count * 2 + "课时)");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private View addHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_header_layout, null);
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ScheduleBean.ListBean> listBean = adapter.getData();   //获取到全部数据
        // Status 0 means the lesson has ended, 2 means it was bought, and 1 means it can be
        // bought; these match the toasts below.
        int state = listBean.get(position).getStatus();     //获取当前点击的数据的状态标识
        // 可购买课时的点击选择未启用，只提示已结束或已购买的课时
        if (state != 1) {
            if (state == 1) {
                isCheck = false;
                listBean.get(position).setCheck(!listBean.get(position).isCheck());
                mListBeans = listBean;
                adapter.notifyDataSetChanged();
                int count = 0;  //已选择的课时数
                int account = 0; //可购买课时的总数
                float mTotalPrice = 0.00f;   // 已选择课时的总价格
                for (ScheduleBean.ListBean bean : listBean) {
                    if (bean.isCheck()) {
                        float tempPrice = bean.getClassNewPrice();
                        mTotalPrice += tempPrice;
                        isCheck = true;
                        count++;
                    }
                    if (bean.getStatus() == 1) {
                        account++;
                    }
                }
                if (count == account) {
                    isAll = true;
                    mTv_all.setBackgroundResource(R.drawable.icon_check);
                } else {
                    isAll = false;
                    mTv_all.setBackgroundResource(R.drawable.icon_unchecked);
                    if (count == 0) {
                        mes = "请选择你要购买的课时";
                    }
                }
                String str = "已选 " + count + " 节课，合计 <font color='#A6D398'> ¥ " + DataDetail.saveCount(2, mTotalPrice) + "</font>";
                mTv_hint.setText("(共计" + count * 2 + "课时)");
            } else if (state == 0) {
                showShortToast(mContext, "该课时已结束");
            } else if (state == 2) {
                showShortToast(mContext, "该课时已购买");
            }
        }
    }

    //无孩子弹窗
    private void showUnBindDialog() {
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the dialog's default content.
        mBuilder = new AlertDialog.Builder(this).create();
        // Not cancelable: back and outside taps are ignored, and only dialog_back closes it.
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.live_sm_dialog_unbind);
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
                // Finishes the activity as well, because without a bound child nothing can be
                // bought.
                finish();
            }
        });
    }
}

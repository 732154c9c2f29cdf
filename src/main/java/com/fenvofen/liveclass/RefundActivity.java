/*
 * Shows one course's remaining lessons for a given child and lets the user request a refund of
 * them. onCreate reads the class id, child id and child name from the intent and builds the list
 * adapter. It then issues two independent requests: one for the course summary shown in the
 * header, and one for the lesson schedule that fills the list and the refundable total.
 * showCoursePrice stores the number of refundable lessons in count, which gates the refund button.
 * refundCourse sends the refund request and, on success, opens PayResultActivity with type 4.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.CourseListAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.CouresInfo;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.util.DataDetail;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity {

    /**
     * Course id from the "id" extra. The detail, schedule and refund requests all send it.
     */
    private String classId = "";
    /**
     * Child id from the "sonId" extra, sent with the schedule and refund requests.
     */
    private String sonId = "";
    private String classIds = "";
    private String sonName = "";
    private CourseListAdapter mAdapter;
    private Context mContext;
    private RecyclerView mRv_detail;
    private TextView mTv_refund, mTv_info, mTv_title, mTv_teacher, mTv_time, mTv_price, mTv_child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_refund);
        mContext = this;
        // findView must run first because it reads the intent ids that both fetches send. initView
        // must then create mAdapter before fetchSchedule's callback calls setNewData on it.
        findView();
        initView();
        fetchDetail();
        fetchSchedule();
    }

    private void fetchSchedule() {
        GetRequest request = HttpManager.get("excellentCourses/deleteOrderSelectClass.do?")
                .params("id", classId).params("sonId", sonId);
        request.execute(new CustomCallBack<ScheduleBean>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ScheduleBean beanList) {
                // An empty schedule leaves the adapter and the price line untouched, so count
                // stays 0 and the refund button reports that nothing can be refunded.
                if (beanList != null && beanList.getList().size() > 0) {
                    mAdapter.setNewData(beanList.getList());
                    showCoursePrice(beanList.getList());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Number of status-2 lessons from the last schedule load. It stays 0 until a non-empty
     * schedule arrives, and the refund button checks it.
     */
    private int count;

    /**
     * Sums classNewPrice over lessons whose status is 2 and counts them; lessons with any other
     * status are listed but not added. Example: statuses 2, 1, 2, where the two status-2 lessons
     * cost 30 and 45, give count 2 and total 75. The total is formatted by DataDetail.saveCount(2,
     * total) inside an orange font tag.
     */
    private void showCoursePrice(List<ScheduleBean.ListBean> list) {
        count = 0;
        float total = 0;
        for (ScheduleBean.ListBean bean : list) {
            if (bean.getStatus() == 2) {
                float price = bean.getClassNewPrice();
                total += price;
                count++;
            }
        }
        String content = "剩余 " + count + " 节课，合计 <font color='#FF6C00'> ¥ "
                + DataDetail.saveCount(2, total) + "</font>";
        // Html.fromHtml turns the font tag into colored text in the TextView.
        mTv_price.setText(Html.fromHtml(content));
    }

    private void fetchDetail() {
        GetRequest getRequest = HttpManager.get("excellentCourses/getOneSimpleDesc?")
                .params("id", classId);

        getRequest.execute(new CustomCallBack<CouresInfo>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(CouresInfo couresInfo) {
                removeProgressDialog();
                if (couresInfo != null) {
                    showView(couresInfo);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据加载中...");
            }
        });
    }

    private void showView(CouresInfo couresInfo) {
        mTv_title.setText(couresInfo.getTitle());
        String s_time = couresInfo.getStartTime();
        String e_time = couresInfo.getEndTime();
        // Drops the first five characters of each time string longer than four characters. A
        // string of exactly five characters becomes empty, and null or shorter strings are shown
        // unchanged.
        if ((s_time != null) && (s_time.length() > 4)) {
            s_time = s_time.substring(5, s_time.length());
        }
        if ((e_time != null) && (e_time.length() > 4)) {
            e_time = e_time.substring(5, e_time.length());
        }
        mTv_time.setText("上课时间 " + s_time + "至 " + e_time);
        mTv_child.setText("上课小孩:" + sonName);
        mTv_teacher.setText(couresInfo.getUserName() + " 老师");
    }

    private void findView() {
        sonId = getIntent().getStringExtra("sonId");
        sonName = getIntent().getStringExtra("sonName");
        classId = getIntent().getStringExtra("id");
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        mTv_refund = (TextView) findViewById(R.id.tv_refund);
        mTv_info = (TextView) findViewById(R.id.tv_info);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_teacher = (TextView) findViewById(R.id.tv_teacher);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mTv_child = (TextView) findViewById(R.id.tv_child);
    }

    private void initView() {
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Static text only; none of these rules are checked in this class.
        mTv_info.setText("已结束的课程课节无法退款\n距离开课时间少于12小时的课节无法退款\n每门课每天只能退一次");

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);

        // The adapter starts empty and is filled by fetchSchedule.
        mAdapter = new CourseListAdapter(new ArrayList<ScheduleBean.ListBean>(), 0);
        mRv_detail.setAdapter(mAdapter);
        mAdapter.setShow(2);

        mTv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count reflects the last successful schedule load. A tap before that load
                // finishes, or after an empty schedule, shows the no-refundable-lessons toast
                // instead of sending a request.
                if (count > 0) {
                    refundCourse();
                } else {
                    showToast("您没有可退的课节");
                }
            }
        });
    }

    private void refundCourse() {
        // Sends the course and child ids with an empty classIds value.
        GetRequest getRequest = HttpManager.get("excellentCourses/refund.do?")
                .params("id", classId).params("sonId", sonId)
                .params("classIds","");

        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String content) {
                removeProgressDialog();
                showToast(content);
                Intent intent = new Intent(RefundActivity.this, PayResultActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据加载中...");
            }
        });
    }
}

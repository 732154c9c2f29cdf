/*
 * Fetches one course's summary from excellentCourses/getOneSimpleDesc using the "classid"
 * argument, and fills five TextViews with the course's title, time range, price, teacher and
 * target. A LoadSir LoadService wraps the layout: a failure shows the error view, a null body
 * shows the empty view, and a reload from either sends the same request again. After filling the
 * views it posts EventBus events: 5 when the course type is 1, then 3 or 4 depending on whether
 * the course is collected.
 */
package com.fenvofen.liveclass.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.CouresInfo;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.fenvofen.liveclass.util.DataDetail;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

/**
 * 课程详情
 */

public class CourseInfoFragement extends BaseFragment {

    private LoadService mBaseLoadService;
    /**
     * Holds the "classid" argument and is sent as the id query parameter.
     */
    private String id_2 = "";
    private String classId = "";
    private TextView mTv_time;
    private TextView mTv_owner;
    private TextView mTv_title;
    private TextView mTv_content;
    private TextView mTv_money;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_fragment_course_info_fragement, container, false);
        mTv_time = (TextView) view.findViewById(R.id.tv_time);
        mTv_owner = (TextView) view.findViewById(R.id.tv_owner);
        mTv_title = (TextView) view.findViewById(R.id.tv_title);
        mTv_content = (TextView) view.findViewById(R.id.tv_content);
        mTv_money = (TextView) view.findViewById(R.id.tv_money);

        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fecthData();
            }
        });
        // The LoadSir wrapper is returned, so error and empty views can cover the detail layout.
        return mBaseLoadService.getLoadLayout();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch starts once the views are bound, because showView writes straight into the
        // TextView fields.
        fecthData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, id_2 stays "" and the request is still sent.
            id_2 = bundle.getString("classid");
        }

    }

    private void fecthData() {
        GetRequest request = HttpManager.get("excellentCourses/getOneSimpleDesc?").params("id", id_2);

        request.execute(new CustomCallBack<CouresInfo>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                // A failure shows the error view, and its message appears as a toast when an
                // exception is given.
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(CouresInfo couresInfo) {
                // Only a null body counts as empty; a non-null info with empty fields is still
                // shown as content.
                if (couresInfo != null) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                    showView(couresInfo);
                } else {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }

            }
        });
    }

    private void showView(CouresInfo couresInfo) {
        mTv_title.setText(couresInfo.getTitle());
        String start = couresInfo.getStartTime();
        String stop = couresInfo.getEndTime();
        // Start and end times longer than four characters lose their first five characters; a
        // value starting with a four-digit year and a separator keeps only what follows it.
        if (start != null && start.length() > 4) {
            start = start.substring(5, start.length());
        }
        if (stop != null && stop.length() > 4) {
            stop = stop.substring(5, stop.length());
        }
        // A null time is shown as the text "null" in the joined string.
        mTv_time.setText("上课时间 " + start + "至 " + stop);
        // The price goes through DataDetail.saveCount with argument 2 and is shown after a ¥ sign.
        mTv_money.setText("¥" + DataDetail.saveCount(2, couresInfo.getNewPrice()));
        mTv_owner.setText(couresInfo.getUserName() + " 老师");
        mTv_content.setText(couresInfo.getTarget());

        // Course type 1 also posts event 5, before the collect-state event.
        if (couresInfo.getType() == 1) {
            EventUtil.sendEvent(new EventBusEntry(5));
        }
        // Collect state 1 posts event 3; any other value posts event 4, so exactly one of the two
        // is sent on every success.
        if (couresInfo.getIsCollect() == 1) {
            EventUtil.sendEvent(new EventBusEntry(3));
        } else {
            EventUtil.sendEvent(new EventBusEntry(4));
        }

    }


}

/*
 * Shows a course's schedule in a list and lets the user open a replay or join a live class from a
 * row. The list sits inside a LoadSir load layout that switches between loading, error, empty and
 * content states. The fragment arguments read in onCreate choose which of three schedule endpoints
 * fecthData calls. onViewCreated runs initView before fecthData because the success callback fills
 * mAdapter. Joining a class takes two requests: getclassInfo fetches login data from the server,
 * then haveClass logs into the DWLive SDK, whose onLogin callback starts PcLivePlayActivity.
 */
package com.fenvofen.liveclass.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.ReplayListActivity;
import com.fenvofen.liveclass.adapter.CourseListAdapter;
import com.fenvofen.liveclass.bean.LoginClassInfo;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.ccLive.PcLivePlayActivity;
import com.fenvofen.liveclass.view.DividerItemDecoration;
import com.fenvofen.utils.SPManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;

public class ClassScheduleFragement extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Holds the "classid" argument, which every schedule request sends as "id".
     */
    private String id_2="";
    private CourseListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * A non-null, non-empty sonId switches the fragment to the child-course endpoints and sets
     * isShow true and type 1.
     */
    private String sonId="";
    private boolean isShow;
    private LoadService mBaseLoadService;
    private int type;
    /**
     * Holds the argument stored under the key "type" (default 0) and is passed to the
     * CourseListAdapter constructor; the type field is derived from sonId instead.
     */
    private int state;
    /**
     * An index of 1 adds a footer view below the list in initView.
     */
    private int index;
    /**
     * When isShow is also true, isEnd selects the getOneNewBackList endpoint, which takes sonId as
     * "userId".
     */
    private boolean isEnd;
    private boolean isChild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.live_fragment_class_schedule_fragement, container, false);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.rv_detail);
        // The load layout that register returns becomes the fragment's root view, so LoadSir can
        // show its states over the inflated layout; a reload shows the loading state and requests
        // again.
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {

                    mBaseLoadService.showCallback(LoadingCallback.class);

                }
                fecthData();
            }
        });
        return mBaseLoadService.getLoadLayout();

    }

    /**
     * Endpoint choice: if isShow is false, getOneCoursesDesc gets only "id"; if isShow and isEnd,
     * getOneNewBackList gets "id" and "userId"=sonId; if only isShow, getThreeChildCoursesDesc
     * gets "id" and "sonId". For example, an empty sonId always takes the first path.
     */
    private void fecthData(){
        HttpParams params=new HttpParams();
        params.put("id",id_2);
        String url;
        if(isShow) {
            if(isEnd) {
                url = "excellentCourses/getOneNewBackList.do?";
                params.put("userId",sonId);
            }
            else {
                params.put("sonId", sonId);
                url = "excellentCourses/getThreeChildCoursesDesc.do?";
            }
        }
        else {
            url = "excellentCourses/getOneCoursesDesc.do?";
        }
        GetRequest doctor=HttpManager.get(url);
        doctor.params(params).execute(new CustomCallBack<ScheduleBean>() {
            @Override
            public void onError(ApiException e) {
                // The error state's reload listener calls fecthData again.
                mBaseLoadService.showCallback(ErrorCallback.class);
                if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ScheduleBean beanList) {
                // A null or empty list shows the empty state; otherwise setNewData replaces the
                // adapter's rows.
                if(beanList.getList()!=null&&beanList.getList().size()>0){
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                    mAdapter.setNewData(beanList.getList());
                    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
                    // The isChild flag is passed to the adapter after the new rows are set.
                    mAdapter.isChild(isChild);
                }else {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Arguments are read here, before the view exists, so every field is set when onViewCreated
     * starts the first request.
     */
    @Override    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(null!=bundle){
            id_2=bundle.getString("classid");
        }
        sonId= bundle.getString("sonId");
        state=bundle.getInt("type",0);
        index=bundle.getInt("index");
        isEnd=bundle.getBoolean("end",false);
        isChild=bundle.getBoolean("isChild",false);
        // For example, sonId "7" gives isShow true and type 1, while null or "" gives false and 0;
        // the adapter gets type through setShow.
        if(sonId!=null&&!sonId.equals("")) {
            isShow = true;
            type=1;
        }else {
            isShow=false;
            type=0;
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        fecthData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The adapter starts empty, and rows arrive only through setNewData in fecthData.
        mAdapter=new CourseListAdapter(new ArrayList<ScheduleBean.ListBean>(),state);
        mAdapter.setShow(type);
        // Clicks on a row's child views are routed to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        if(index==1) {
            View view = addBottomView();
            mAdapter.addFooterView(view);
        }
    }

    private View addBottomView(){
        // The view is inflated with no parent, so its root layout parameters are not resolved
        // against a container before the adapter adds it as a footer.
        View view= LayoutInflater.from(mContext).inflate(R.layout.live_foot_layout,null);
        return view;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on tv_statue are handled. Status 3 opens ReplayListActivity with the row's id
        // and position, status 5 starts the class login, and any other status does nothing.
        if (view.getId()==R.id.tv_statue) {
            ScheduleBean.ListBean item= (ScheduleBean.ListBean) adapter.getItem(position);
            int statue=item.getStatus();
            String id=item.getId();
            if(statue==3){
                Intent intent_roomcost=new Intent(getContext(),ReplayListActivity.class);
                intent_roomcost.putExtra("replay_id",id);
                intent_roomcost.putExtra("position",position);
                startActivity(intent_roomcost);
            }else if(statue==5){
                getclassInfo(id);
            }
        }
    }

    /**
     * Asks gotoClass for the room credentials of course id. A non-null result goes on to
     * haveClass, a null result is ignored, and a failure shows the error message.
     */
    private void getclassInfo(String id) {
        GetRequest getinfo = HttpManager.get("excellentCourses/gotoClass?");
        getinfo.params("id",id).execute(new CustomCallBack<LoginClassInfo>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LoginClassInfo beanList) {
                if(beanList!=null){
                    haveClass(beanList);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    private void haveClass(LoginClassInfo bean) {
        // The dialog is hidden in onLogin, after the play activity has been started, or in onException.
        showProgressDialog(" 进入课堂中...");
        SPManager.getInstance().getUserInfo().getUserId();
        LoginInfo loginInfo = new LoginInfo();
        // The room, user id, viewer name and token all come from the server's LoginClassInfo, not
        // from the local user.
        loginInfo.setRoomId(bean.getRoomid());
        loginInfo.setUserId(bean.getUid());
        loginInfo.setViewerName(bean.getUserName());
        loginInfo.setViewerToken(bean.getPassword());
        // The listener and login parameters are set before startLogin, so the login result reaches
        // this listener.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            /**
             * SDK 登陆成功调用方法
             */
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // The play activity is started before the progress dialog is hidden.
                Intent intent = new Intent(mContext, PcLivePlayActivity.class);
                startActivity(intent);
                hiddenProgressDialog();
            }

            /**
             * SDK 登陆异常调用方法
             * @param e 登陆异常
             */
            @Override
            public void onException(DWLiveException e) {
                hiddenProgressDialog();
                // A fixed message is shown, and the exception's own message is not displayed.
                showToast("进入课堂失败");
            }
        }, loginInfo);
        /** 开始登陆功能 */
        DWLive.getInstance().startLogin();
    }
}

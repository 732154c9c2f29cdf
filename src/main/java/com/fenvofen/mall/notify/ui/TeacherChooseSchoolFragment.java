/*
 * Shows a dialog page that lets a teacher pick a school from a list loaded from the server, or add
 * a new one. The host gets every user action through the TeacherChooseSchool callback. That
 * callback must be set before the view is created, because the fetch that starts in onViewCreated
 * calls it. A school passed in the arguments and flagged as new is merged into the fetched list.
 * addManageSchool sends the chosen school to the join endpoint and hands the result back through
 * the same callback.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.AdapterChooseSchool;
import com.fenvofen.mall.notify.entity.NewResultCreateBean;
import com.fenvofen.mall.notify.entity.SchoolBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the header buttons and on list rows are both routed through this fragment and
 * forwarded to teacherChooseSchool.
 */
public class TeacherChooseSchoolFragment extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView add_new_school;
    private ImageView back;
    private ImageView cancel;
    private RecyclerView recyclerView;

    private AdapterChooseSchool adapterChooseSchool;
    /**
     * Host callback; every click handler and the fetch result dereference it without a null check.
     */
    public TeacherChooseSchool teacherChooseSchool;
    /**
     * True until the first onResume, so the slide-in animation plays only on the first entry.
     */
    private boolean isFist = true;
    /**
     * Comes from the "visible" argument: true shows cancel and hides back (see setVisible), and it
     * also gates the slide-in animation.
     */
    private boolean isVisible;
    /**
     * The school chosen earlier, passed in as the "schoolBean" argument; null when none was given.
     */
    private SchoolBean choosedSchoolBean;

    public interface TeacherChooseSchool {
        void addNewSchool();

        void choosedSchool(SchoolBean schoolBean);

        void addNewManageSchool(NewResultCreateBean resultCreateBean);

        void back();

        void cancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_teacher_choose_school, null);
        add_new_school = (TextView) rootView.findViewById(R.id.add_new_school);
        add_new_school.setOnClickListener(this);
        back = (ImageView) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        cancel = (ImageView) rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            choosedSchoolBean = bundle.getParcelable("schoolBean");
            isVisible = bundle.getBoolean("visible");
            // The views are bound in onCreateView, so setVisible can safely run here but not
            // earlier.
            setVisible(isVisible);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the preselected school's name, or "" when no school was passed in.
        if (choosedSchoolBean != null) {
            adapterChooseSchool = new AdapterChooseSchool(new ArrayList<SchoolBean>(), choosedSchoolBean.getName());
        } else {
            adapterChooseSchool = new AdapterChooseSchool(new ArrayList<SchoolBean>(), "");
        }
        recyclerView.setAdapter(adapterChooseSchool);
        adapterChooseSchool.setOnItemClickListener(this);
        fetchData();
    }

    /**
     * Loads the school list and decides whether to show it or send the host straight to adding a
     * school.
     */
    private void fetchData() {
        HttpManager.get("newManage/getSchoolList.do")
                .execute(new SimpleCallBack<List<SchoolBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        hiddenProgressDialog();
                        if (e != null && e.getMessage() != null) {
                            SingleToast.shortToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<SchoolBean> schoolBeans) {
                        // A null or empty server list is handled separately from a non-empty one.
                        if (schoolBeans == null || schoolBeans.isEmpty()) {
                            // A locally created school exists only in this client, so it is shown
                            // on its own when the server returns nothing.
                            if (choosedSchoolBean != null && choosedSchoolBean.isNewSchool()) {
                                List<SchoolBean> schoolBeanList = new ArrayList<>();
                                schoolBeanList.add(choosedSchoolBean);
                                adapterChooseSchool.setNewData(schoolBeanList);
                            } else {
                                // With no schools at all and no new one to show, the host is asked
                                // to open the add-school flow at once.
                                teacherChooseSchool.addNewSchool();
                            }
                        } else {
                            if (choosedSchoolBean != null && choosedSchoolBean.isNewSchool()) {
                                // Appends the new school to the server's list in place, so it
                                // appears last.
                                schoolBeans.add(choosedSchoolBean);
                            }
                            adapterChooseSchool.setNewData(schoolBeans);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_new_school) {
            teacherChooseSchool.addNewSchool();
        } else if (v.getId() == R.id.back) {
            teacherChooseSchool.back();
        } else if (v.getId() == R.id.cancel) {
            teacherChooseSchool.cancel();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row object is read straight from the adapter's data at the clicked position.
        SchoolBean schoolBean = (SchoolBean) adapter.getData().get(position);
        teacherChooseSchool.choosedSchool(schoolBean);
    }

    /**
     * Adds a school to the list unless one with the same id is already there, and auto-selects it
     * if it is flagged new. schoolBean.getId() must be non-null, since equals is called on it.
     */
    public void setAddNewSchool(SchoolBean schoolBean) {
        boolean isSame = false;
        List<SchoolBean> schoolBeans = adapterChooseSchool.getData();
        for (SchoolBean ss : schoolBeans) {
            // The loop keeps going after a match; isSame only records whether any id matched.
            if (schoolBean.getId().equals(ss.getId())) {
                isSame = true;
            }
        }
        if (!isSame) {
            adapterChooseSchool.addData(schoolBean);
        }
        // A new school is also selected right away, even when it was already in the list.
        if (schoolBean.isNewSchool()) {
            teacherChooseSchool.choosedSchool(schoolBean);
        }
    }

    public void setTeacherChooseSchool(TeacherChooseSchool teacherChooseSchool) {
        this.teacherChooseSchool = teacherChooseSchool;
    }

    /**
     * Asks the server to join the school for community commId. The result goes to
     * addNewManageSchool, and errors are only shown as a toast, with no progress dialog.
     */
    public void addManageSchool(SchoolBean schoolBean, String commId) {
        HttpParams params = new HttpParams();
        // A null or empty teacher name is sent as "".
        params.put("realName", TextUtils.isEmpty(schoolBean.getTeacherName()) ? "" : schoolBean.getTeacherName());
        // For a new school the id field holds the value sent as schoolName and schoolId is empty.
        // For an existing school it is the other way round.
        if (schoolBean.isNewSchool()) {
            params.put("commId", commId);
            params.put("schoolName", schoolBean.getId());
            params.put("schoolId", "");
        } else {
            params.put("commId", commId);
            params.put("schoolName", "");
            params.put("schoolId", schoolBean.getId());
        }
        HttpManager.get("newManage/joinSchool.do")
                .params(params)
                .execute(new SimpleCallBack<NewResultCreateBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null && e.getMessage() != null) {
                            SingleToast.shortToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(NewResultCreateBean resultCreateBean) {
                        teacherChooseSchool.addNewManageSchool(resultCreateBean);
                    }
                });
    }

    /**
     * Exactly one of cancel and back is visible: visible=true shows cancel, false shows back.
     */
    public void setVisible(boolean visible) {
        cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        back.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        isFist = false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        // Uses the bottom-in animation only on the first entering transition and only in visible
        // mode; every other case uses the default.
        if (isFist && enter && isVisible) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.notify_anim_bottom_in);
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }
}

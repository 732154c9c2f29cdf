/*
 * Fetches the group list from the "extendedcourse/getSimpleCommunityList" endpoint and shows it as
 * a vertical list in a dialog. Every user action is handed back to the host through the
 * ParentChooseClass callback. onCreateView wires the back and cancel icons. onViewCreated reads an
 * optional "ClassBean" argument, builds the adapter and starts the request, whose success callback
 * replaces the adapter data. The host must call setParentChooseClass before the user can tap
 * anything, because each click handler calls that callback directly.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.bean.Group;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.AdapterChooseClass;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

//申请-选择学校（个人）
public class ParentChoodClassFragment extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private ImageView back;
    private ImageView cancel;
    private TextView add_new_school;
    public ParentChooseClass parentChooseClass;
    private RecyclerView recyclerView;
    private boolean isVisible;
    private AdapterChooseClass adapterChooseClass;
    /**
     * Group read from the "ClassBean" argument. It stays null when no arguments were passed, which
     * selects the empty-string branch below.
     */
    private Group choosedClassBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_choose_school, null);
        back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            choosedClassBean = bundle.getParcelable("ClassBean");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and receives the chosen group's search id as its
        // second argument. Without a chosen group an empty string is passed, so the rows come only
        // from fetchData.
        if (choosedClassBean != null) {
            adapterChooseClass = new AdapterChooseClass(new ArrayList<>(), choosedClassBean.getSearchId());
        } else {
            adapterChooseClass = new AdapterChooseClass(new ArrayList<Group>(), "");
        }
        recyclerView.setAdapter(adapterChooseClass);
        adapterChooseClass.setOnItemClickListener(this);
        // Runs after the adapter is assigned, because the success callback writes into
        // adapterChooseClass.
        fetchData();
    }


    /**
     * 拉取数据
     */
    private void fetchData() {
        HttpManager.get("extendedcourse/getSimpleCommunityList")
                .execute(new CustomCallBack<List<Group>>() {

                    @Override
                    public void onError(ApiException e) {
                        // An error without a message shows nothing, and the list stays as it was.
                        if (e != null && e.getMessage() != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<Group> classBeans) {
                        // A null or empty response keeps the current data, which on the first load
                        // is the empty list given to the adapter.
                        if (classBeans != null && !classBeans.isEmpty()) {
                            adapterChooseClass.setNewData(classBeans);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            parentChooseClass.back();
        } else if (v.getId() == R.id.cancel) {
            parentChooseClass.cancel();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list from the last successful
        // fetch, and the tapped Group is passed to the host unchanged.
        Group classBean = (Group) adapter.getData().get(position);
        parentChooseClass.choosedClass(classBean);
    }


    public void setParentChooseClass(ParentChooseClass parentChooseClass) {
        this.parentChooseClass = parentChooseClass;
    }

    public interface ParentChooseClass {
        void cancel();

        void back();

        void choosedClass(Group classBean);
    }
}

package com.fenvofen.mall.homework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.CommitAdapter;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwCommentData;
import com.fenvofen.mall.homework.entity.HwCommentDataBean;
import com.fenvofen.mall.homework.entity.HwDeleteRestult;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 老师批改：一份作业已提交的内容，可回复。
 */
public class CommitFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String ID = "id";
    private static final String COUNT = "count";
    private static final String TUTOR = "isTutorId";
    private CommitAdapter adapter;
    private int count;

    public static CommitFragment newInstance(String id, int count, int isTutorId) {
        CommitFragment fragment = new CommitFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putInt(COUNT, count);
        bundle.putInt(TUTOR, isTutorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setNewData(int count) {
        this.count = count;
        if (adapter != null) fetchData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hw_fragment_sign_list, container, false);
        count = getArguments().getInt(COUNT);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommitAdapter(new ArrayList<HwCommentData>());
        adapter.setTutorId(getArguments().getInt(TUTOR));
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        EventUtil.register(this);
        fetchData();
        return view;
    }

    private void fetchData() {
        HttpManager.get("appOperation/getOperationList.do")
                .params("role", "1")
                .params("id", getArguments().getString(ID))
                .params("page", "1")
                .params("pageSize", String.valueOf(Math.max(count, 50)))
                .execute(new CustomCallBack<HwCommentDataBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(HwCommentDataBean bean) {
                        adapter.setNewData(bean.list == null ? new ArrayList<HwCommentData>() : bean.list);
                    }
                });
    }

    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        fetchData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HwCommentData data = (HwCommentData) adapter.getData().get(position);
        // 阅：没有单独的已阅接口，老师回复后即为已阅，所以与回复打开同一页面
        if (view.getId() == R.id.tr_reply || view.getId() == R.id.tr_read) {
            Intent intent = new Intent(mContext, ReplyTeacherCommitActiity.class);
            intent.putExtra(ReplyTeacherCommitActiity.ID, (Parcelable) data);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_delete) {
            deleteCommit(data);
        }
    }

    /**
     * 删除一份提交的作业
     */
    private void deleteCommit(HwCommentData data) {
        HttpManager.get("appOperation/delStudentAppEntry.do")
                .params("contactId", data.contactId)
                .params("pingId", data.id)
                .params("userId", data.userId)
                .execute(new CustomCallBack<HwDeleteRestult.MessageBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(HwDeleteRestult.MessageBean messageBean) {
                        showToast("删除成功");
                        EventUtil.sendEvent(new EventBusEntry("delete_homework"));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        EventUtil.unregister(this);
        super.onDestroyView();
    }
}

package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.ReadAdapter;
import com.fenvofen.mall.notify.entity.ReadUserList;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who have read the notice given by "id".
 */
public class ReadFragment extends BaseFragment {

    public static ReadFragment newInstance(String id) {
        ReadFragment fragment = new ReadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_fragment_read, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final ReadAdapter adapter = new ReadAdapter(new ArrayList<ReadUserList.ReadBean>());
        recyclerView.setAdapter(adapter);
        HttpManager.get("appNotice/getReadUserList.do")
                .params("noticeId", getArguments().getString("id"))
                .execute(new CustomCallBack<List<ReadUserList.ReadBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<ReadUserList.ReadBean> list) {
                        adapter.setNewData(list);
                    }
                });
        return view;
    }
}

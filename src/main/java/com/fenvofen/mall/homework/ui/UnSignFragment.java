package com.fenvofen.mall.homework.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.HwSignListAdapter;
import com.fenvofen.mall.homework.entity.HwSignData;

import java.util.ArrayList;

/**
 * 未签字的名单。
 */
public class UnSignFragment extends BaseFragment {
    private static final String LIST = "list";

    public static UnSignFragment newInstance(ArrayList<HwSignData> list) {
        UnSignFragment fragment = new UnSignFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST, list == null ? new ArrayList<HwSignData>() : list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hw_fragment_sign_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new HwSignListAdapter((ArrayList<HwSignData>) getArguments().getSerializable(LIST)));
        return view;
    }
}

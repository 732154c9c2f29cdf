/*
 * Lists the UserListBean items passed in its arguments in a divided vertical RecyclerView, or
 * shows the empty view instead. newInstance stores the list under ARG_NAME, and onViewCreated
 * reads it back when the view exists.
 */
package com.fenvofen.mall.developmentclass.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.adapter.NameAdapter;
import com.fenvofen.mall.developmentclass.bean.UserListBean;

import java.util.ArrayList;

public class NameOfListFragment extends BaseFragment {
    RecyclerView recyclerView;
    private LinearLayout ll_empty;
    NameAdapter nameAdapter;
    /**
     * Argument key under which newInstance stores the list.
     */
    public static String ARG_NAME = "_ID";

    public static NameOfListFragment newInstance(ArrayList<UserListBean>  userListBeans) {
        NameOfListFragment fragment = new NameOfListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_NAME,userListBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.developmentclass_fragment_name_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        ll_empty = view.findViewById(R.id.ll_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // With no arguments at all, only the empty view is shown and no adapter is set.
        if (getArguments()!=null){
            // Without any items the empty view is shown over the list.
            if (getArguments().getParcelableArrayList(ARG_NAME).isEmpty()){
                ll_empty.setVisibility(View.VISIBLE);
            }else {
                ll_empty.setVisibility(View.GONE);
            }
            // An adapter is set even for an empty list; the instance is also kept in nameAdapter.
            recyclerView.setAdapter(nameAdapter = new NameAdapter(getArguments().getParcelableArrayList(ARG_NAME)));
        }else {
            ll_empty.setVisibility(View.VISIBLE);
        }

    }
}

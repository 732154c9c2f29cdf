/*
 * Shows a horizontal strip of users loaded by a network call above a sliding tab bar with two
 * fragment pages. Views are bound in onCreateView, wired up and loaded in onActivityCreated once
 * they exist, and unbound in onDestroyView.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.view.sliding.AbSlidingTabView;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.UserInfo;
import com.fenvofen.mall.view.adapter.FourmUserAdapter;
import com.fenvofen.mall.forum.ui.ForumDirFragment;
import com.fenvofen.mall.view.fragment.PosthotFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumNtFragment extends Fragment {

    @BindView(R.id.userList_RecyclerView)
    RecyclerView userListRecyclerView;
    FourmUserAdapter fourmUserAdapter;
    @BindView(R.id.mAbSlidingTabView)
    AbSlidingTabView mAbSlidingTabView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fourm_my_acty, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before fetchUserList runs, so the asynchronous response always
        // has an adapter to refresh.
        fourmUserAdapter = new FourmUserAdapter();
        // HORIZONTAL with reverseLayout false lays users out left to right in a single row.
        userListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        userListRecyclerView.setAdapter(fourmUserAdapter);
        fetchUserList();
        initTab();


    }

    private void fetchUserList() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<List<UserInfo>> listCall = service.fUserList();
        // enqueue runs the request off the main thread and delivers the callbacks later; Retrofit
        // on Android posts them to the main thread, so the adapter can be touched directly.
        listCall.enqueue(new Callback<List<UserInfo>>() {
            @Override
            public void onResponse(Call<List<UserInfo>> call, Response<List<UserInfo>> response) {
                // Only 2xx responses reach the adapter; other status codes are dropped without any
                // message.
                if (response.isSuccessful()) {
                    showUserSuccess(response);
                }
            }

            @Override
            public void onFailure(Call<List<UserInfo>> call, Throwable t) {

            }
        });
    }

    private void showUserSuccess(Response<List<UserInfo>> response) {
        fourmUserAdapter.reFreshItem(response.body());
    }


    private void initTab() {
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);

        List<String> tabTexts = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        // Titles and fragments are paired by index, so the first tab shows PosthotFragment under
        // the first text; both lists must keep the same length and order.
        mFragments.add(new PosthotFragment());
        mFragments.add(new ForumDirFragment());
        tabTexts.add("最新热帖");
        tabTexts.add("论坛版块");
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder after unbind stops a second onDestroyView from calling unbind again,
        // which the binding would reject with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}

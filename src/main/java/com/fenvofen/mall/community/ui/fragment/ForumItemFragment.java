package com.fenvofen.mall.community.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.NewCommunityDetailList;
import com.fenvofen.mall.community.model.NewCommunityShareEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One community tab of MainFragment: the community's latest posts (argument "communityMessage").
 */
public class ForumItemFragment extends BaseFragment {
    private ArrayAdapter<String> mAdapter;
    private CommunityEntity mCommunity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCommunity = (CommunityEntity) getArguments().getSerializable("communityMessage");
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        refreshUnreadCount();
        return listView;
    }

    /** Reloads the first page when a new message arrives. */
    public void refreshUnreadCount() {
        DataResource.createService(MainService.class).getNewMessage(mCommunity.id, 1, 20, 0)
                .enqueue(new Callback<NewCommunityDetailList>() {
                    @Override
                    public void onResponse(Call<NewCommunityDetailList> call, Response<NewCommunityDetailList> response) {
                        if (response.body() == null || !response.body().isValid() || response.body().message == null
                                || response.body().message.result == null || mAdapter == null) {
                            return;
                        }
                        mAdapter.clear();
                        for (NewCommunityShareEntity item : response.body().message.result) {
                            mAdapter.add(item.getTitle() != null ? item.getTitle() : item.getContent());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewCommunityDetailList> call, Throwable t) {
                    }
                });
    }
}

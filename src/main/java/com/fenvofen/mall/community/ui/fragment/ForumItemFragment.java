package com.fenvofen.mall.community.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.DDComponentBase.notify.ui.NotifyHomeActivity;
import com.fenvofen.mall.DDComponentBase.vote.ui.VoteHomeActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.community.adapter.CommunityMainAdapter;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.homework.HomeworkActivity;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.CommunityShareResponse;
import com.fenvofen.mall.community.ui.fragment.activity.ActivityJoinListActy;
import com.fenvofen.mall.community.ui.fragment.activity.HotShareActy;
import com.fenvofen.mall.community.ui.fragment.activity.StudyDataActivity;
import com.fenvofen.mall.community.ui.fragment.activity.StudyStuffActy;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One community tab of MainFragment (argument "communityMessage"): each module's newest entry in the community, on
 * CommunityMainAdapter; a tap on a module opens that module's screen.
 */
public class ForumItemFragment extends BaseFragment implements CommunityMainAdapter.CommunityOnClickListener {
    /** The modules in the order the adapter's cleanRedDot expects: notices first, homework second. */
    private static final String[] MODULES = {"announcement", "homework", "share", "activity", "vote", "means", "materials"};
    private CommunityMainAdapter mAdapter;
    private CommunityEntity mCommunity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCommunity = (CommunityEntity) getArguments().getSerializable("communityMessage");
        ListView listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(0xFFF5F5F5));
        listView.setDividerHeight((int) (8 * getResources().getDisplayMetrics().density));
        mAdapter = new CommunityMainAdapter(getActivity());
        mAdapter.setmCommunityOnClickListener(this);
        listView.setAdapter(mAdapter);
        refreshUnreadCount();
        return listView;
    }

    /** Reloads the modules (NewMessageReceiver calls this when a new message arrives). */
    public void refreshUnreadCount() {
        DataResource.createService(MainService.class).message(mCommunity.id, false, false)
                .enqueue(new Callback<CommunityShareResponse>() {
                    @Override
                    public void onResponse(Call<CommunityShareResponse> call, Response<CommunityShareResponse> response) {
                        if (response.body() == null || !response.body().isValid() || response.body().message == null || mAdapter == null) {
                            return;
                        }
                        List<String> type = new ArrayList<>();
                        List<List<CommunityShareEntity>> message = new ArrayList<>();
                        for (String module : MODULES) {
                            if (response.body().message.get(module) != null) {
                                type.add(module);
                                message.add(response.body().message.get(module));
                            }
                        }
                        mAdapter.refresh(type, message);
                    }

                    @Override
                    public void onFailure(Call<CommunityShareResponse> call, Throwable t) {
                    }
                });
    }

    /** Opens the screen that the older home's grid (HomepageFragment) opens for the module. */
    @Override
    public void onCommunityType(int type) {
        Class<?> screen;
        switch (type) {
            case CommunityMainAdapter.MESSAGE_TYPE_NOTIFY:
                screen = NotifyHomeActivity.class;
                break;
            case CommunityMainAdapter.MESSAGE_TYPE_ACTY:
                screen = ActivityJoinListActy.class;
                break;
            case CommunityMainAdapter.MESSAGE_TYPE_SHARE_HOT:
                screen = HotShareActy.class;
                break;
            case CommunityMainAdapter.MESSAGE_TYPE_STUDY_DATA:
                screen = StudyDataActivity.class;
                break;
            case CommunityMainAdapter.MESSAGE_TYPE_HOMEWORK:
                screen = HomeworkActivity.class;
                break;
            case CommunityMainAdapter.MESSAGE_TYPE_STUDY_STUFF:
                screen = StudyStuffActy.class;
                break;
            case CommunityMainAdapter.MESSAGE_TYPE_VOTE:
                screen = VoteHomeActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}

/*
 * Lists competition posts in a pull list view with pulling turned off, separate from the base
 * forum list class. onActivityCreated sets up the adapter, fetches the whole list once through a
 * Retrofit call, and routes taps to the competition detail activity. A tap passes the post under
 * the base class's FORUM key and stores its activity image in shared storage. Results and failures
 * arrive through showSucess and showError, the error view's retry runs the same fetch, and views
 * are unbound in onDestroyView.
 */
package com.fenvofen.mall.view.fragment;

import com.fenvofen.mall.forum.fragment.BaseFourmListFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.ActivitypostResponse;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.ForumCompetionDetailActy;
import com.fenvofen.mall.view.adapter.ForumCompettionAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetitionFragment extends Fragment {

    /**
     * Holds the last list received, the same list that is passed to the adapter.
     */
    List<PostEntity> activityentitys;

    private ForumCompettionAdapter adapter;

    /**
     * Kept so onDestroyView can release the bound views. It is nulled after unbinding, so unbind
     * runs only once.
     */
    private Unbinder unbinder;


    @BindView(R.id.mAbPullListView)
     AbPullListView mAbPullListView;

    @BindView(R.id.mProgressLayout)
     ProgressLayout progressLayout;

    /**
     * Key under which the tapped post's activityImage is written to FLApplication.dbsp.
     */
    public static final String ACTIVITY_IMAGE = "activity_image";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_compettionlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter=new ForumCompettionAdapter(getActivity());
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setPullRefreshEnable(false);
        mAbPullListView.setPullLoadEnable(false);
        fetchbannerlist();

        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is treated as 1 before the shift. Taps at 0 and 1 both open item 0,
                // and position 4 opens item 3.
                position = (position == 0) ? 1 : position;
                PostEntity item=adapter.getItem(position-1);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable(BaseFourmListFragment.FORUM,item);
                FLApplication.dbsp.putString(ACTIVITY_IMAGE,item.activityImage);
                // The host must be an AbActivity or this cast throws.
                AbActivity  abActivity=(AbActivity)getActivity();
                abActivity.openActivity(ForumCompetionDetailActy.class,mbundle);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, mAbPullListView and progressLayout are null, so a late callback that
        // reaches showError does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showLoading() {
        progressLayout.showLoading();
    }

    public void hiddenLoadding() {
    }

    public void showSucess(List<PostEntity> list) {
        // The adapter is refreshed even when the views are unbound; only the switch to content
        // checks progressLayout.
        adapter.reFreshItem(list);
        if (progressLayout != null) progressLayout.showContent();
    }

    public void showError(int res) {
        if (progressLayout != null && getActivity() != null) {
            progressLayout.showError(AbStrUtil.getString(getActivity(), res), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchbannerlist();
                }
            });
        }
    }

    public void fetchbannerlist(){
        // Every call, including a retry from the error view, shows loading and builds a new
        // service and call.
        showLoading();
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<ActivitypostResponse> activitypostResponseCall =service.fPostActivityAll();
        activitypostResponseCall.enqueue(new Callback<ActivitypostResponse>() {
            @Override
            public void onResponse(Call<ActivitypostResponse> call, Response<ActivitypostResponse> response) {
                if (response.isSuccessful()){
                    // A null body makes body.list throw. The catch shows that as the same error
                    // message as a failed response.
                    try{
                        ActivitypostResponse body = response.body();
                        activityentitys=body.list;
                        showSucess(activityentitys);
                    }catch (Exception e){
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                }else {
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<ActivitypostResponse> call, Throwable t) {
                showError(R.string.error_data);
            }
        });
    }

}

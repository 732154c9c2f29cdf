/*
 * Lists forum sections in a pull list view with pulling turned off, and opens a section's post
 * list when one is tapped. onActivityCreated sets the adapter, turns off pulling, adds the tap
 * handler and starts getfSection. The Retrofit callbacks in getfSection hand the list to
 * showSuccess or a message to showError. The error view's retry calls getfSection again.
 */
package com.fenvofen.mall.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.adapter.ForumDirlistAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumDirFragment extends Fragment {
    private static final String TAG ="PosthotFragment";
    /**
     * Host activity, cast in onCreateView, so the host must be an AbActivity.
     */
    AbActivity mContext;

    private ForumDirlistAdapter adapter;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
     AbPullListView goods_ListView;
    @BindView(R.id.progressLayout)
     ProgressLayout progressLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_newdirlist, container, false);
        // Binding happens here, before onActivityCreated uses goods_ListView and progressLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter=new ForumDirlistAdapter(getActivity());
        goods_ListView.setAdapter(adapter);
        goods_ListView.setPullRefreshEnable(false);
        goods_ListView.setPullLoadEnable(false);
        goods_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is treated as 1 before the shift. Taps at 0 and 1 both open section
                // 0, and position 2 opens section 1.
                position = (position == 0) ? 1 : position;
                ForumSectionEntity item=adapter.getItem(position-1);

                // A tap after the fragment is detached, when getActivity returns null, does
                // nothing.
                if (getActivity()!=null){
                    AbActivity act = (AbActivity) getActivity();

                    Bundle pBundle = new Bundle();
                    // The section goes under the key "section", the same key
                    // CreamNewForumFragment.newInstance writes to its arguments.
                    pBundle.putSerializable("section",item);
                    act.openActivity(ForumListAciy.class,pBundle);
                }

            }
        });

        getfSection();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void hiddenLoadding() {
    }

    /**
     * progressLayout is used here without a null check, so the views must still be bound when this
     * runs.
     */
    public void showSuccess(List<ForumSectionEntity> postEntityResponse) {
        adapter.reFreshItem(postEntityResponse);
        progressLayout.showContent();
    }

    public void showError(int res) {

        // Does nothing once the view or activity is gone. The retry button runs getfSection again.
        if (progressLayout != null && getActivity() != null) {
            progressLayout.showError(AbStrUtil.getString(getActivity(), res), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getfSection();
                }
            });
        }
    }

    public void getfSection(){
        // A new service and call are built on every call, including each retry.
        EbusinessService service = DataResource .createService(EbusinessService.class);
        Call<List<ForumSectionEntity>> listCall = service.fSection();
        listCall.enqueue(new Callback<List<ForumSectionEntity>>() {
            @Override
            public void onResponse(Call<List<ForumSectionEntity>> call, Response<List<ForumSectionEntity>> response) {
                if (response.isSuccessful()){
                    // Anything showSuccess throws inside this block is caught and turned into the
                    // data error message.
                    try{
                        List<ForumSectionEntity> list = response.body();
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: ");
                        showSuccess(list);
                    }catch (Exception e){
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                }else {
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<List<ForumSectionEntity>> call, Throwable t) {
                showError(R.string.error_data);
            }
        });
    }
}

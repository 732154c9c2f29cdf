/*
 * Shows the list of forum sections in a single, non-paged list with both pull gestures disabled.
 * onCreateView finds the list and the progress overlay. onActivityCreated attaches the adapter and
 * click handler and starts the one request. getfSection's callback hands the sections to
 * showSuccess or, on any failure, to showError, whose retry button calls getfSection again.
 * Tapping a section opens ForumListAciy with that section in the bundle.
 */
package com.fenvofen.mall.forum.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.util.AbStrUtil;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.adapter.ForumDirlistAdapter;
import com.fenvofen.mall.forum.common.Constant;
import com.fenvofen.mall.forum.entity.ForumSectionEntity;
import com.fenvofen.retrofit.DataResource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumDirFragment extends BaseFragment {
    private static final String TAG = "PosthotFragment";
    private ForumDirlistAdapter adapter;
    AbPullListView goods_ListView;
    ProgressLayout progressLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_fragment_newdirlist, container, false);
        progressLayout = (ProgressLayout) view.findViewById(R.id.progressLayout);
        // Both views are found here because onActivityCreated uses them right after, and the
        // fragment relies on that call order.
        goods_ListView = (AbPullListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ForumDirlistAdapter(getActivity());
        goods_ListView.setAdapter(adapter);

        //不可下拉刷新
        goods_ListView.setPullRefreshEnable(false);
        //不可上拉加载
        goods_ListView.setPullLoadEnable(false);

        goods_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tap positions are shifted down by one to get adapter items, with position 0
                // treated as 1. Positions 0 and 1 both open the first section, and position 4
                // opens the fourth.
                int postion;
                if (i == 0){
                    postion = 1;
                }else {
                    postion = i;
                }
                ForumSectionEntity item = (ForumSectionEntity) adapter.getItem(postion - 1);
                        // The activity check skips navigation if the fragment has been detached by
                        // the time the tap is handled.
                        if (getActivity() != null) {
                            Bundle pBundle = new Bundle();
                            // "section" is the same key CreamNewForumFragment.newInstance uses for
                            // its section argument.
                            pBundle.putSerializable("section",item);
                            startActivity(ForumListAciy.class, pBundle);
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

    public void showSuccess(List<ForumSectionEntity> fSections) {
        // Replaces the adapter contents instead of appending, since every request fetches the full
        // section list.
        adapter.reFreshItem(fSections);
        progressLayout.showContent();
    }

    public void showError(int contentId) {
        // The callback may arrive after the fragment has left its activity. Nothing is shown then,
        // and the string lookup, which needs a context, is skipped.
        if (progressLayout != null && getActivity() != null) {
            progressLayout.showError(AbStrUtil.getString(getActivity(), contentId),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getfSection();
                        }
                    });
        }
    }


    public void getfSection() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<List<ForumSectionEntity>> listCall = service.fSection();
        listCall.enqueue(new Callback<List<ForumSectionEntity>>() {
            @Override
            public void onResponse(Call<List<ForumSectionEntity>> call, Response<List<ForumSectionEntity>> response) {
                if (response.isSuccessful()) {
                    try {
                        List<ForumSectionEntity> fSections = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: ");
                        }
                        // Any exception thrown while showing the sections also ends in the error
                        // view, not only a failed HTTP status.
                        showSuccess(fSections);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.forum_error_data);
                    }
                } else {
                    showError(R.string.forum_error_data);
                }
            }

            @Override
            public void onFailure(Call<List<ForumSectionEntity>> call, Throwable t) {
                // Network and conversion failures show the same message as an error status.
                showError(R.string.forum_error_data);
            }
        });
    }

}

/*
 * Shows a paged list of nearby friends that depends on the user's position from BDLocationManager.
 * Once a location arrives the sort menu data is fetched. notifyDataUpdate, part of the
 * SortMenuModel.CallBack this fragment implements, takes a FindFriendRequestBody, fills in the
 * coordinates and sends it to the server. The response either replaces or extends the list
 * depending on isloadMore. Pull-to-refresh and load-more reuse the last body and change only its
 * page.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.baidu.location.BDLocation;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.BDLocationManager;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.SortMenuModel;
import com.fenvofen.jxm_content.friend.adapter.FindPlayFriendAdatper;
import com.fenvofen.jxm_content.friend.entity.FindFriendRequestBody;
import com.fenvofen.jxm_content.friend.entity.NearlyEnititys;
import com.fenvofen.jxm_content.friend.entity.NearlyFirendEntitiy;
import com.fenvofen.jxm_content.friend.entity.NearlyFirendReponse;
import com.fenvofen.retrofit.DataResource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindNearlyFriFragment extends BaseFragment implements SortMenuModel.CallBack {
    private static final String TAG = "FindNearlyFriFragment";

    public int page = 1;
    public int pageSize = 10;
    /**
     * Total row count reported by the last successful response; load-more compares the rows
     * already requested against it.
     */
    public int total = 0;
    /**
     * Decides whether the next response replaces the list (false) or is appended to it (true); set
     * by the list listener and cleared by notLoadMore.
     */
    public boolean isloadMore;

    FindPlayFriendAdatper adatper;
    MainService service;
    SortMenuModel sortMenuModel;

    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jxm_content_fragment_findfriend, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Null until BDLocationManager reports success; refresh and load-more do nothing while it is
     * null.
     */
    BDLocation bdLocation;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        service = DataResource.createService(MainService.class);
        sortMenuModel = new SortMenuModel(service, llMenu, this);
        adatper = new FindPlayFriendAdatper(getActivity());
        mListView.setAdapter(adatper);
        mListView.forbidenFresh();
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                if (bdLocation != null) {
                    mFindFriendRequestBody.page = 1;
                    isloadMore = false;
                    notifyDataUpdate(mFindFriendRequestBody);
                }
            }

            @Override
            public void onLoadMore() {
                if (bdLocation != null) {
                    isloadMore = true;
                    // Loads more only while the rows already requested fall short of the total.
                    // Page 2 with pageSize 10 and total 25 gives 20 < 25, so page 3 is requested;
                    // at page 3, 30 is not below 25, so loading stops.
                    if ((mFindFriendRequestBody.page * mFindFriendRequestBody.pageSize) < total) {
                        mFindFriendRequestBody.page++;
                        notifyDataUpdate(mFindFriendRequestBody);
                    } else {
                        mListView.stopLoadMore();
                    }
                }
            }
        });

        progressLayout.showLoading();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter.
                NearlyFirendEntitiy item = adatper.getItem(position - 1);
            }
        });

        // On success the position, cached or fresh, is kept and the menu data fetched. Success can
        // arrive twice: once from the cache and once after a new fix is uploaded.
        BDLocationManager.getInstance(getActivity()).onCreateLocationListener(new BDLocationManager.CallBack() {
            @Override
            public void success(BDLocation mbdLocation) {
                bdLocation = mbdLocation;
                sortMenuModel.fetchMenuData();
            }

            @Override
            public void failure() {
                // The getActivity check skips the toast once the fragment is no longer attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.jxm_content_error_location, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Expects a successful response with a non-null message. total is updated before the rows, so
     * the next load-more check uses the new count.
     */
    private void fillAdapter(Response<NearlyFirendReponse> response) {
        NearlyFirendReponse mNearlyFirendReponse = response.body();
        total = mNearlyFirendReponse.message.totalCount;
        NearlyEnititys message = mNearlyFirendReponse.message;
        List<NearlyFirendEntitiy> result = message.result;
        if (!isloadMore) {
            adatper.reFreshItem(result);
        } else {
            adatper.appendList(result);
        }
        mListView.stopFreshState();
        progressLayout.notifyListViewViewState(adatper);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the location client and drops this fragment's callback, so late location results
        // do not reach views that are gone.
        BDLocationManager.getInstance(getActivity()).unAttachrLocationListener();
    }

    @Override
    public void onFailure(String tag) {

    }

    /**
     * Current query. notifyDataUpdate replaces it with whatever body it gets, so refresh and
     * load-more change the page of the latest query.
     */
    FindFriendRequestBody mFindFriendRequestBody = new FindFriendRequestBody();

    @Override
    public void notifyDataUpdate(final FindFriendRequestBody body) {
        // Storing the body first makes it the one that later refresh and load-more calls reuse.
        mFindFriendRequestBody = body;
        mListView.publicFresh();
        // Without a location the body keeps whatever coordinates it already carries.
        if (bdLocation != null) {
            body.lon = bdLocation.getLongitude();
            body.lat = bdLocation.getLatitude();
        }
        Call<NearlyFirendReponse> playMates = service.getPlayMates(
                body.lon,
                body.lat,
                body.tags,
                body.distance,
                body.ons,
                body.aged,
                body.page,
                body.pageSize);
        playMates.enqueue(new Callback<NearlyFirendReponse>() {
            @Override
            public void onResponse(Call<NearlyFirendReponse> call, Response<NearlyFirendReponse> response) {
                // A non-successful or invalid response leaves the list as it is, ends loading
                // and restores the page number.
                if (response != null && response.isSuccessful() && response.body().isValid()) {
                    Log.d(TAG, "onResponse: " + response.body());
                    fillAdapter(response);
                } else {
                    if (isloadMore && body.page > 1) {
                        body.page--;
                    }
                    mListView.stopFreshState();
                    progressLayout.notifyListViewViewState(adatper);
                }
            }

            @Override
            public void onFailure(Call<NearlyFirendReponse> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
                if (progressLayout != null) {
                    // Retrying resends the same body, including its current page.
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyDataUpdate(body);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void notLoadMore() {
        isloadMore = false;
    }
}

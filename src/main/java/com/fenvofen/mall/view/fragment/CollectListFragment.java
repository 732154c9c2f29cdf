/*
 * Shows the user's collected posts in the base forum list with pulling turned off, and removes
 * collections on request. fetchList asks the RxJava service for the collection list and converts
 * each entry to a PostEntity on the io thread. On the main thread it then shows an empty message,
 * the list, or an error. cancelCollection reuses the service that fetchList stored, so fetchList
 * must have run first, and each removal notifies the host CollectInfoActy.
 */
package com.fenvofen.mall.view.fragment;

import com.fenvofen.mall.forum.fragment.BaseFourmListFragment;

import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.forum.create.VideoBean;
import com.fenvofen.mall.model.VideoModel;
import com.fenvofen.mall.model.pojo.CollectModelsList;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.model.pojo.RespCancelCollection;
import com.fenvofen.mall.view.activity.CollectInfoActy;
import com.fenvofen.mall.forum.adapter.ForumEntityAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectListFragment extends BaseFourmListFragment{
    private EBusinessServiceRx mServiceRx;
    /**
     * Cleared only after a non-empty list is shown; from then on fetchList does nothing. An empty
     * result or an error leaves it true, so the error view's retry fetches again.
     */
    private boolean isFirstRequest = true; //判断是否是第一次请求的flag，若是，可以直接加载数据，之后则不行


    @Override
    public void fetchList() {
        // Kept in a field because cancelCollection calls through this same service instance.
        mServiceRx = DataResource.createService(EBusinessServiceRx.class);
        if (isFirstRequest) {
            mServiceRx.getAppCollect(0)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<CollectModelsList, List<PostEntity>>() {
                        @Override
                        public List<PostEntity> apply(@NonNull CollectModelsList collectModelsList) throws Exception {
                            return collectModelsList2PostEntityList(collectModelsList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<PostEntity>>() {
                        @Override
                        public void accept(@NonNull List<PostEntity> postEntities) throws Exception {
                            if (Constant.DEBUG) Log.d(TAG, "===== The list.size() is " + postEntities.size());

                            // An empty result never reaches showSucess, so the adapter keeps
                            // whatever it held before.
                            if (postEntities.size() == 0) {
                                //收藏夹为空，显示用户收藏夹为空的提示
                                progressLayout.showEmpty("您的收藏夹为空");
                            } else {
                                // isLoadmore stays false because pulling is disabled, so
                                // showSucess replaces the adapter contents.
                                showSucess(postEntities);
                                isFirstRequest = false;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            Log.e(TAG, "===== Failed to get the collection list", throwable);
                            showError(R.string.forum_error_data);
                        }
                    });
        }
    }

    /**
     * Sends one separate request per id. With three ids, the host's showHideBottomBar can run up
     * to three times, once per success; a failed id is only logged.
     */
    public void cancelCollection(List<String> collectionIdList) {
        for (String colletionId : collectionIdList) {
            mServiceRx.cancelCollection(colletionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RespCancelCollection>() {
                        @Override
                        public void accept(@NonNull RespCancelCollection respCancelCollection) throws Exception {
                            if (Constant.DEBUG)
                                Log.d(TAG,
                                        "===== Success to cancel the collection ===== \n" +
                                                " and the resp.code is " + respCancelCollection.code);

                            // The host must be a CollectInfoActy or this cast throws. A null
                            // activity, after the fragment is detached, is skipped.
                            CollectInfoActy activity = (CollectInfoActy) getActivity();
                            if (activity != null) {
                                activity.showHideBottomBar();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            Log.e(TAG, "===== Failed to cancel the collection", throwable);
                        }
                    });
        }
    }

    //该函数是将CollectModelList类型的对象转化为PostEntity类型的对象的List
    private List<PostEntity> collectModelsList2PostEntityList(CollectModelsList collectModelsList) {
        List<CollectModelsList.CollectModel> arrIn = new ArrayList<CollectModelsList.CollectModel>();
        List<PostEntity> arrOut = new ArrayList<PostEntity>();

        // A null list makes addAll throw, and the map step in fetchList routes that to showError.
        arrIn.addAll(collectModelsList.list);
        for (CollectModelsList.CollectModel item : arrIn) {
            PostEntity newItem = new PostEntity();

            newItem.time = item.time;
            newItem.postTitle = item.postTitle;
            newItem.commentCount = item.commentCount;
            // nickName becomes personName and userImage becomes image; the other fields keep their
            // names.
            newItem.personName = item.nickName;
            newItem.plainText = item.plainText;
            newItem.praiseCount = item.praiseCount;
            newItem.scanCount = item.scanCount;
            // A null videoList adds no videos. Otherwise each video becomes a VideoBean with the
            // same image and video URLs.
            if (item.videoList != null) {
                for (VideoModel video : item.videoList) {
                    VideoBean bean = new VideoBean();
                    bean.setImageUrl(video.imageUrl);
                    bean.setVideoUrl(video.videoUrl);
                    newItem.videoList.add(bean);
                }
            }
            newItem.image = item.userImage;
            // The image list is assigned, not copied, so both objects share one list.
            newItem.imageList = item.imageList;
            newItem.inSet = item.inSet;
            newItem.fpostId = item.fpostId;
            newItem.postSectionId = item.postSectionId;
            newItem.personId = item.personId;
            newItem.isCollect = false;
            newItem.collectedId = item.collectedId;

            arrOut.add(newItem);
        }
        return arrOut;
    }

    @Override
    public void setListViewFreshAbale() {
        //关闭下拉刷新和上拉加载
        forumListView.setPullLoadEnable(false);
        forumListView.setPullRefreshEnable(false);
    }

    /**
     * Returns the adapter that showSucess fills.
     */
    public ForumEntityAdapter getAdapter() {
        return adapter;
    }
}

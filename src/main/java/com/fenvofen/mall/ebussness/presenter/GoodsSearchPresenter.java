/*
 * Runs paged keyword searches for goods and hands each page to a GoodsSearchView. searchGoods
 * either resets to page 1 or advances the page before sending the request, and the reply's count
 * becomes the total that hasMore compares against. currentPage and total are shared between
 * successive calls and their asynchronous callbacks, so a failed load-more steps the page back
 * only when no newer request has moved it since.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;
import com.fenvofen.mall.ebussness.ui.iview.GoodsSearchView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsSearchPresenter implements IPresenter {

    private static final String TAG = "GoodsSearchPresenter";

    private GoodsSearchView view;

    /**
     * One-based page index, moved before each request is sent rather than after its reply.
     */
    private int currentPage = 1;

    private int pageSize = 16;
    /**
     * Item count from the last successful reply; zero until one arrives, so hasMore is false
     * before the first search completes.
     */
    private int total;

    private GoodsSearchPresenter(GoodsSearchView view) {
        this.view = view;
    }

    public static GoodsSearchPresenter newInstance(GoodsSearchView searchView) {
        return new GoodsSearchPresenter(searchView);
    }

    /**
     * True while the requested pages cover fewer items than the total: page 2 of 16 covers 32,
     * which is under a total of 40, so more remain; with a total of 32 none do.
     */
    public boolean hasMore(){
        return currentPage * pageSize < total;
    }


    public void searchGoods(String key, final boolean loaderMore) {
        if (loaderMore) {
            currentPage ++;
        } else {
            currentPage = 1;
        }
        if (Constant.DEBUG) {
            Log.d(TAG, "searchGoods() called with: keyWords = [" + key + "], loaderMore = [" + loaderMore + "]");
        }
        // Records the page this request asked for, so the callbacks can tell whether a later
        // searchGoods call has already changed currentPage.
        final int requestedPage = currentPage;
        Call<GoodsAllEntitys> call = DataResource.INSTANCE.createService(EbusinessService.class).searchAllGoodsByKey(8, currentPage, pageSize, key);
        view.showProgress();
        call.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        total = response.body().count;
                        if (loaderMore) {
                            view.showMoreGoodsList(response.body());
                        } else {
                            view.showRefreshGoodsList(response.body());
                        }
                        return;
                    }
                    if (Constant.DEBUG) {
                        Log.d(TAG, "searchGoods searchGoodsshowError)");
                    }
                    // Undoes the advance of a failed load-more, e.g. 3 back to 2, so the next
                    // load-more asks for page 3 again; a refresh that reset the page to 1 in the
                    // meantime is left untouched.
                    if (loaderMore && currentPage == requestedPage) {
                        currentPage--;
                    }
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                }
            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                if (loaderMore && currentPage == requestedPage) {
                    currentPage--;
                }
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}

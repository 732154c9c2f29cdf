/*
 * Fetches one page of comments for a goods item through EbusinessService, obtaining the service
 * from DataResource on each call. The parsed response is handed to a GoodsCommentVIew, and the
 * success, error and failure paths each hide progress after notifying the view.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.ECommentReponse;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.ui.iview.GoodsCommentVIew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPresenter {

    private static final String TAG = "CommentPresenter";

    /**
     * goodsId, pageIndex and pageSizze are forwarded unchanged and unchecked. Whether the first
     * page is 0 or 1 is decided by the server.
     */
    public void getGoodsComments(String goodsId, int pageIndex, int pageSizze, final GoodsCommentVIew view) {
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        Call<ECommentReponse> allGoods = service.getGoodsComments(goodsId, pageIndex, pageSizze);
        allGoods.enqueue(new Callback<ECommentReponse>() {
            @Override
            public void onResponse(Call<ECommentReponse> call, Response<ECommentReponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ECommentReponse dto = response.body();
                        // The body is passed on without a null check.
                        view.showGoodsComment(dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    // An exception from the view or the body is only printed. The view gets no
                    // error call and progress stays as it was.
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<ECommentReponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");
                view.hiddenProgress();

            }
        });
    }

    public void postComment() {

    }

    public void getCommentScore() {

    }
}

/*
 * Loads goods lists, the detail of one goods item and the goods categories. Each method obtains an
 * EbusinessService from DataResource on that call, enqueues one Retrofit request and reports the
 * result to the view it was given. The list methods all feed GoodsListView.showGoodsList.
 * getGoodsDetail unwraps the inner dto before handing it on, and getGoodsType is the only method
 * here that calls showProgress itself. Nothing is shared between calls, so they can run in any
 * order or at the same time.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.content.Context;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.EGoodDtoResponse;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;
import com.fenvofen.mall.ebussness.model.entity.GoodsCatoryResponse;
import com.fenvofen.mall.ebussness.ui.iview.GoodsDetailView;
import com.fenvofen.mall.ebussness.ui.iview.GoodsListView;
import com.fenvofen.mall.ebussness.ui.iview.IGenertorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsPresenter {
    private static final String TAG = "GoodsPresenter";
    private final Context context;

    public GoodsPresenter(Context context) {
        this.context = context;
    }


    /**
     * Forwards sortType, page and pageSize unchanged. The meaning of the sort codes is set by the
     * server.
     */
    public void getAllGoods(int sortType, int page, int pageSize, final GoodsListView view) {
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods = service.getAllGoods(sortType, page, pageSize);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        GoodsAllEntitys dto = response.body();
                        // The body goes to the view unchecked. If showGoodsList throws, the catch
                        // only prints the exception and progress is not hidden.
                        view.showGoodsList(dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        // This error path calls showError but not hiddenProgress. The list methods
                        // below follow the same pattern.
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }

    /**
     * Same flow as getAllGoods, plus goodcategoryId, routed to getAllGoodsByCatetory. In debug
     * builds it first logs every argument, including the view's toString.
     */
    public void getAllGoodsByID(int sortType, int page, int pageSize, String goodcategoryId, final GoodsListView view) {
        if (Constant.DEBUG) {
            Log.d(TAG, "getAllGoodsByID() called with: " + "sortType = [" + sortType + "], page = [" + page + "], pageSize = [" + pageSize + "], goodcategoryId = [" + goodcategoryId + "], view = [" + view + "]");
        }
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods = service.getAllGoodsByCatetory(sortType, page, pageSize, goodcategoryId);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        GoodsAllEntitys dto = response.body();
                        view.showGoodsList(dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }

    /**
     * Callers choose only page and pageSize. The other arguments to maxOut, 2, 0 and 1, are sent
     * unchanged on every call.
     */
    public void getAllMaxoutGoods(int page, int pageSize, final GoodsListView view) {
        if (Constant.DEBUG) {
            Log.d(TAG, "getAllMaxoutGoods() called with: "  + "page = [" + page + "], pageSize = [" + pageSize + "], view = [" + view + "]");
        }
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        // The argument order here follows the maxOut signature, with the caller's page and
        // pageSize in second and third place.
        Call<GoodsAllEntitys> allGoods = service.maxOut(2,page, pageSize, 0,1);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        GoodsAllEntitys dto = response.body();
                        view.showGoodsList(dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }


    /**
     * sortType, page and pageSize come from the caller, and the two trailing arguments are always
     * 0. The response is handled exactly as in getAllGoods.
     */
    public void getAllintegrateGoods(int sortType, int page, int pageSize, final GoodsListView view) {
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsAllEntitys> allGoods = service.getAllintegrateGoods(sortType, page, pageSize, 0, 0);
        allGoods.enqueue(new Callback<GoodsAllEntitys>() {
            @Override
            public void onResponse(Call<GoodsAllEntitys> call, Response<GoodsAllEntitys> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        GoodsAllEntitys dto = response.body();
                        view.showGoodsList(dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<GoodsAllEntitys> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }

    /**
     * Requests the detail for goodsid. onFailure is declared before onResponse, which has no
     * effect because Retrofit calls whichever one applies.
     */
    public void getGoodsDetail(String goodsid, final GoodsDetailView view) {
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        Call<EGoodDtoResponse> allGoods = service.getGoodsDetail(goodsid);
        allGoods.enqueue(new Callback<EGoodDtoResponse>() {
            @Override
            public void onFailure(Call<EGoodDtoResponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("onFailure");
            }

            @Override
            public void onResponse(Call<EGoodDtoResponse> call, Response<EGoodDtoResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        EGoodDtoResponse dto = response.body();
                        // Only the inner dto reaches the view. A null body throws a
                        // NullPointerException here, which the catch only prints, so the view gets
                        // neither success nor error.
                        view.showGoodsDetail(dto.dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }


    /**
     * Takes a generic IGenertorView typed to GoodsCategoryResponse and uses its showSuccess. This
     * is unlike the other methods, which use type-specific view methods.
     */
    public void getGoodsType(final IGenertorView<GoodsCatoryResponse> view) {
        EbusinessService service = DataResource.INSTANCE.createService(EbusinessService.class);
        Call<GoodsCatoryResponse> goodsCatorys = service.getGoodsCatorys();
        // Progress is shown before enqueue, so the indicator is already up when any callback
        // arrives. The success, error and failure paths all hide it again.
        view.showProgress();
        goodsCatorys.enqueue(new Callback<GoodsCatoryResponse>() {

            @Override
            public void onFailure(Call<GoodsCatoryResponse> call, Throwable t) {
                t.printStackTrace();
                // On failure the indicator is hidden as well.
                view.showError("onFailure");
                view.hiddenProgress();
            }

            @Override
            public void onResponse(Call<GoodsCatoryResponse> call, Response<GoodsCatoryResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        GoodsCatoryResponse dto = response.body();
                        // The body is passed on without a null check. If showSuccess throws, the
                        // catch only prints the exception and progress stays visible.
                        view.showSuccess(dto);
                        view.hiddenProgress();
                    } else {
                        Log.d(TAG, "response showError)");
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

}

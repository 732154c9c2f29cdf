/*
 * Wraps the cart endpoints of EbusinessService. Each public method builds a Retrofit Call from the
 * shared service, enqueues it, and routes the outcome to the view interface passed in, so results
 * arrive asynchronously after the method has returned. Success is judged by an HTTP 2xx status,
 * and postCountCart and addSelectedIds also require the body code "200". The calls do not depend
 * on each other, and the only state they share is the service created in the constructor.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.ECartCount;
import com.fenvofen.mall.ebussness.model.entity.ECartReponse;
import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.ui.iview.CartAddView;
import com.fenvofen.mall.ebussness.ui.iview.CartCountView;
import com.fenvofen.mall.ebussness.ui.iview.CartListView;
import com.fenvofen.mall.ebussness.ui.iview.CommenActionView;
import com.fenvofen.mall.model.HttpStateModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartsPresenter {

    private static final String TAG = "CartsPresenter";
    /**
     * Created once in the constructor and reused by every request this instance sends. It is
     * public, so code outside the class can also issue calls through it.
     */
    public EbusinessService service;

    public CartsPresenter() {
        // The service comes from the DataResource singleton. Each CartsPresenter therefore holds
        // its own service object, built before any method can run.
        service = DataResource.INSTANCE.createService(EbusinessService.class);
    }

    /**
     * Posts isValid, goodsId, kindid and count. On a 2xx reply the returned list is passed
     * straight to showSussess with no null check, and only then is progress hidden.
     */
    public void addGoodCarts(int isValid, String goodsId, String kindid, int count, final CartAddView view) {
        Call<List<ECartsEntity>> listCall = service.postGoodCart(isValid, goodsId, kindid, count);
        listCall.enqueue(new Callback<List<ECartsEntity>>() {
            @Override
            public void onResponse(Call<List<ECartsEntity>> call, Response<List<ECartsEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<ECartsEntity> dto = response.body();
                        view.showSussess(dto);
                        view.hiddenProgress();
                    } else {
                        view.showError("数据解析失败");
                    }
                } catch (Exception e) {
                    // Any exception thrown inside onResponse, including one from the view
                    // callbacks, is only printed here. If showSussess throws, hiddenProgress is
                    // skipped and the view gets no error call.
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<List<ECartsEntity>> call, Throwable t) {
                // Retrofit calls onFailure for transport errors and for failures while converting
                // the reply body.
                t.printStackTrace();
                view.showError("onFailure");

            }
        });
    }

    public static final int TYPE_CART = 1;

    /**
     * Calls the no-argument getCartList and hands the whole ECartReponse to the view.
     */
    public void getAllCartList(final CartListView view) {
        Call<ECartReponse> listCall = service.getCartList();
        listCall.enqueue(new Callback<ECartReponse>() {
            @Override
            public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ECartReponse dto = response.body();
                        // The log line concatenates the body, which calls its toString, and it
                        // runs only when Constant.DEBUG is set.
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: getAllCartList" + dto);
                        }
                        view.showSussess(dto);
                        view.hiddenProgress();
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<ECartReponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");

            }
        });
    }

    /**
     * This overload differs from the one above only in forwarding type to getCartList(type). The
     * response handling is identical.
     */
    public void getAllCartList(int type, final CartListView view) {
        Call<ECartReponse> listCall = service.getCartList(type);
        listCall.enqueue(new Callback<ECartReponse>() {
            @Override
            public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ECartReponse dto = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: getAllCartList" + dto);
                        }
                        view.showSussess(dto);
                        view.hiddenProgress();
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<ECartReponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");

            }
        });
    }


    /**
     * Uses the same getCartList endpoint as getAllCartList, but copies only count and priceStr
     * into a fresh ECartCount. The view gets the totals without the item list.
     */
    public void getCartCountPrice(final CartCountView view) {
        Call<ECartReponse> listCall = service.getCartList();
        listCall.enqueue(new Callback<ECartReponse>() {
            @Override
            public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ECartReponse dto = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: getCartCountPrice" + dto);
                        }
                        ECartCount eCartCount = new ECartCount();
                        // A null body throws a NullPointerException here. The catch below only
                        // prints it, so the view receives neither success nor error.
                        eCartCount.count = dto.count;
                        eCartCount.priceStr = dto.priceStr;
                        view.showSussess(eCartCount);
                        view.hiddenProgress();
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<ECartReponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");

            }
        });
    }


    /**
     * Sends the new count for goodid. The outcome is decided first by the HTTP status and then by
     * the code inside the HttpStateModel body.
     */
    public void postCountCart(String goodid, int count, final CommenActionView view) {
        Call<HttpStateModel> listCall = service.postCartCount(goodid, count);
        listCall.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModel dto = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: postCountCart" + dto);
                        }
                        // A 2xx reply with any other code is reported as an error. A null body
                        // or null code throws into the catch, which reports an error too.
                        if (dto.code.equals("200")) {
                            // A fixed message is passed instead of the body. This method never
                            // calls hiddenProgress on any path.
                            view.showSussess("操作成功");
                        } else {
                            view.showError("服务器提交了一个错误");
                        }
                    } else {
                        view.showError("服务器提交了一个错误");
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: 服务器提交了一个错误");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the list methods above, the catch here also reports an error, so
                    // every path ends in a view callback.
                    view.showError("服务器提交了一个错误");
                }

            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");

                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: 服务器提交了一个错误" + t.getMessage());
                }

            }
        });
    }

    /**
     * Deletes a single cart entry by cartId. The returned list is only logged, and any 2xx reply
     * yields the fixed success message whatever the body holds.
     */
    public void deleteEgoods(String cartId, final CommenActionView view) {
        Call<List<ECartsEntity>> listCall = service.delCartGoods(cartId);
        listCall.enqueue(new Callback<List<ECartsEntity>>() {
            @Override
            public void onResponse(Call<List<ECartsEntity>> call, Response<List<ECartsEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<ECartsEntity> dto = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: deleteEgoods" + dto);
                        }
                        view.showSussess("操作成功");
                    } else {
                        view.showError("服务器提交了一个错误");
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: 服务器提交了一个错误");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }

            }

            @Override
            public void onFailure(Call<List<ECartsEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");

                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: 服务器提交了一个错误" + t.getMessage());
                }

            }
        });

    }

    /**
     * Same handling as deleteEgoods, but the cartIds string is sent as given to delMultiple. Its
     * format is set by the caller and the server.
     */
    public void deleteMultEgoods(String cartIds, final CommenActionView view) {
        Call<List<ECartsEntity>> listCall = service.delMultiple(cartIds);
        listCall.enqueue(new Callback<List<ECartsEntity>>() {
            @Override
            public void onResponse(Call<List<ECartsEntity>> call, Response<List<ECartsEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        List<ECartsEntity> dto = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: deleteEgoods" + dto);
                        }
                        view.showSussess("操作成功");
                    } else {
                        view.showError("服务器提交了一个错误");
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: 服务器提交了一个错误");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                }

            }

            @Override
            public void onFailure(Call<List<ECartsEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");

                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: 服务器提交了一个错误" + t.getMessage());
                }

            }
        });

    }

    /**
     * Sends the selected cart ids as one string. Progress is hidden on every path that reaches the
     * view. A 2xx reply whose code is not "200" is reported to the view as an error.
     */
    public void addSelectedIds(String ebcIds, final CommenActionView view) {
        Call<HttpStateModel> listCall = service.cartSelects(ebcIds);
        listCall.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModel dto = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: addSelectedIds" + dto);
                        }
                        // A null body or null code throws a NullPointerException, which the catch
                        // turns into an error report plus hiddenProgress.
                        if (dto.code.equals("200")) {
                            view.showSussess("操作成功");
                            view.hiddenProgress();
                        } else {
                            view.showError("服务器提交了一个错误");
                            view.hiddenProgress();
                        }
                    } else {
                        view.showError("服务器提交了一个错误");
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: 服务器提交了一个错误");
                        }
                        view.hiddenProgress();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();

                }

            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                view.showError("数据解析失败");
                view.hiddenProgress();

                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: 服务器提交了一个错误" + t.getMessage());
                }

            }
        });
    }
}

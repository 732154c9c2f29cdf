/*
 * Fetches a SortTypeResponse through Retrofit, caches it in a static field shared by every
 * instance, and turns MenuTag lists into MenuDTO lists for menus. fetchSortType answers from the
 * cache when all four of its lists are filled; otherwise it enqueues MainService.sortType and
 * stores the body's message on success. The two getMsg overloads copy each tag's code and text
 * into a MenuDTO, then add a "不限" entry whose id depends on the SortEnum value.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.model.MenuDTO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortTypeModel {

    private MainService service;
    /**
     * Starts with four empty lists, so isValid is false and the first fetchSortType call always
     * goes to the network.
     */
    public static SortTypeResponse mSortTypeResponse = new SortTypeResponse();

    public SortTypeModel(MainService service) {
        this.service = service;
    }

    public void fetchSortType(final CallBack callBack) {
        // On a cache hit, success runs at once on the caller's thread; on a miss, the result
        // arrives later through Retrofit's callback.
        if (mSortTypeResponse.isValid()) {
            callBack.success(mSortTypeResponse);
        } else {
            Call<SortType> sortTypeCall = service.sortType();
            sortTypeCall.enqueue(new Callback<SortType>() {
                @Override
                public void onResponse(Call<SortType> call, Response<SortType> response) {
                    // body().isValid() checks only that the status code is "200", not the lists,
                    // so a 200 reply with an empty list is still cached; the next call then
                    // refetches because SortTypeResponse.isValid fails.
                    if (null != response && response.isSuccessful() && response.body().isValid()) {
                        mSortTypeResponse = response.body().message;
                        callBack.success(mSortTypeResponse);
                    } else {
                        callBack.failure();
                    }
                }

                @Override
                public void onFailure(Call<SortType> call, Throwable t) {
                    callBack.failure();
                }
            });

            Constant.enqueueRequestCall(sortTypeCall);
        }
    }

    /**
     * Same mapping as the two-argument overload, except that inFriendsUI true leaves out the
     * leading placeholder. Example: tags with codes 3 and 5, AGE, inFriendsUI false gives ids
     * "-1", "3", "5".
     */
    public List<MenuDTO> getMsg(List<MenuTag> data, SortEnum sortEnum, boolean inFriendsUI) {
        List<MenuDTO> datas = new ArrayList<>();
        MenuDTO msg;
        for (MenuTag tag : data) {
            msg = new MenuDTO();
            msg.id = "" + tag.code;
            msg.name = tag.data;
            datas.add(msg);
        }
        final MenuDTO dto = new MenuDTO();
        // HOBBY gets an empty id, AGE and TIME "-1", DISTANCE "10000000". A null sortEnum throws
        // NullPointerException here, and any other constant leaves dto's id and name null.
        switch (sortEnum) {
            case HOBBY:
                dto.id = "";
                dto.name = "不限";
                break;
            case AGE:
                dto.id = "-1";
                dto.name = "不限";
                break;
            case DISTANCE:
                dto.id = "10000000";
                dto.name = "不限";
                break;
            case TIME:
                dto.id = "-1";
                dto.name = "不限";
                break;
        }
        if (!inFriendsUI)
            datas.add(0, dto);
        return datas;
    }

    /**
     * Always inserts the placeholder at index 0, so the result has data.size() + 1 entries, one
     * even for an empty list.
     */
    public List<MenuDTO> getMsg(List<MenuTag> data, SortEnum sortEnum) {
        List<MenuDTO> datas = new ArrayList<>();
        MenuDTO msg;
        for (MenuTag tag : data) {
            msg = new MenuDTO();
            msg.id = "" + tag.code;
            msg.name = tag.data;
            datas.add(msg);
        }

        MenuDTO dto = new MenuDTO();

        switch (sortEnum) {
            case HOBBY:
                dto.id = "";
                dto.name = "不限";
                break;
            case AGE:
                dto.id = "-1";
                dto.name = "不限";
                break;
            case DISTANCE:
                dto.id = "10000000";
                dto.name = "不限";
                break;
            case TIME:
                dto.id = "-1";
                dto.name = "不限";
                break;
        }

        datas.add(0, dto);
        return datas;
    }

    /**
     * Each fetchSortType call ends in one of these two methods, either from the cache check or
     * from the Retrofit callback.
     */
    public interface CallBack {

        void success(SortTypeResponse sortTypeResponse);

        void failure();

    }

}

/*
 * Loads filter options into a static field shared by every instance and turns option lists into
 * menu entries. fetchSortType answers from that field when all four lists are filled. Otherwise it
 * calls the service asynchronously, stores the reply, and reports through CallBack. getMsg maps
 * MenuTag items to MenuDTO items, optionally putting a "不限" entry first.
 */
package com.fenvofen.jxm_content.friend.entity;

import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.dropMenu.MenuDTO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortTypeModel
{
    //这里做了缓存判断，不再调用接口
    public static SortTypeResponse mSortTypeResponse = new SortTypeResponse();
    private MainService service;

    public SortTypeModel(MainService service)
    {
        this.service = service;
    }

    public void fetchSortType(final CallBack callBack)
    {
        // The starting empty SortTypeResponse fails isValid, so the first call reaches the
        // service. A cached answer calls success at once, on the caller's thread.
        if (mSortTypeResponse.isValid())
        {
            callBack.success(mSortTypeResponse);
        }else {
            Call<SortType> sortTypeCall = service.sortType();
            sortTypeCall.enqueue(new Callback<SortType>() {
                @Override
                public void onResponse(Call<SortType> call, Response<SortType> response) {
                    // The body is checked with the validity test SortType inherits, not
                    // SortTypeResponse.isValid. If a stored list is empty, the next fetchSortType
                    // queries the service again.
                    if (response != null && response.isSuccessful() && response.body().isValid()) {
                        mSortTypeResponse = response.body().message;
                        callBack.success(mSortTypeResponse);
                    }else {
                        callBack.failure();
                    }
                }


                @Override
                public void onFailure(Call<SortType> call, Throwable t) {
                    // Network errors reach the same failure callback as an unsuccessful reply.
                    callBack.failure();
                }
            });
        }
    }

    // 获取适配器用的数据
    public List<MenuDTO> getMsg(List<MenuTag> menuTags, SortEnum sortEnum,boolean isDefault)
    {
        List<MenuDTO> menuDTOs = new ArrayList<>();
        for (MenuTag menuTag : menuTags)
        {
            MenuDTO menuDTO = new MenuDTO();
            // The code becomes the string id; for example, code 3 gives "3".
            menuDTO.id = "" + menuTag.code;
            menuDTO.name = menuTag.data;
            menuDTOs.add(menuDTO);
        }
        MenuDTO firstMenuDto = new MenuDTO();
        // Leading ids per kind: HOBBY "", AGE and TIME "-1", DISTANCE "10000000".
        switch (sortEnum) {
            case HOBBY:
                firstMenuDto.id = "";
                firstMenuDto.name = "不限";
                break;
            case AGE:
                firstMenuDto.id = "-1";
                firstMenuDto.name = "不限";
                break;
            case DISTANCE:
                firstMenuDto.id = "10000000";
                firstMenuDto.name = "不限";
                break;
            case TIME:
                firstMenuDto.id = "-1";
                firstMenuDto.name = "不限";
                break;
        }
        // When isDefault is true, only the server entries are returned; for example, two tags give
        // two entries, and three otherwise.
        if (!isDefault)menuDTOs.add(0, firstMenuDto);
        return menuDTOs;
    }
    /**
     * Behaves like the three-argument overload with isDefault false.
     */
    public List<MenuDTO> getMsg(List<MenuTag> menuTags, SortEnum sortEnum)
    {
        List<MenuDTO> menuDTOs = new ArrayList<>();
        for (MenuTag menuTag : menuTags)
        {
            MenuDTO menuDTO = new MenuDTO();
            menuDTO.id = "" + menuTag.code;
            menuDTO.name = menuTag.data;
            menuDTOs.add(menuDTO);
        }
        MenuDTO firstMenuDto = new MenuDTO();
        switch (sortEnum) {
            case HOBBY:
                firstMenuDto.id = "";
                firstMenuDto.name = "不限";
                break;
            case AGE:
                firstMenuDto.id = "-1";
                firstMenuDto.name = "不限";
                break;
            case DISTANCE:
                firstMenuDto.id = "10000000";
                firstMenuDto.name = "不限";
                break;
            case TIME:
                firstMenuDto.id = "-1";
                firstMenuDto.name = "不限";
                break;
        }
        menuDTOs.add(0, firstMenuDto);
        return menuDTOs;
    }

    public interface CallBack
    {
        void success(SortTypeResponse sortTypeResponse);
        void failure();
    }
}

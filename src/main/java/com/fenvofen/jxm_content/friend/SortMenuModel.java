/*
 * Drives four drop-down filters (hobby, age, distance and time) that share one
 * FindFriendRequestBody. The constructor finds the menus inside the given layout and binds an
 * empty adapter to each. fetchMenuData then loads the options, fills the adapters and sets every
 * filter to its first option before requesting data. Each later pick writes one field of the
 * shared body, resets paging to page 1 and hands the body to the CallBack, so the other filters
 * keep their earlier values.
 */
package com.fenvofen.jxm_content.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.dropMenu.DropCleanDownMenu;
import com.fenvofen.jxm_content.dropMenu.DropMenuAdapter;
import com.fenvofen.jxm_content.dropMenu.MenuDTO;
import com.fenvofen.jxm_content.friend.entity.FindFriendRequestBody;
import com.fenvofen.jxm_content.friend.entity.SortEnum;
import com.fenvofen.jxm_content.friend.entity.SortTypeModel;
import com.fenvofen.jxm_content.friend.entity.SortTypeResponse;

import java.util.List;

public class SortMenuModel {

    private MainService service;
    private LinearLayout linearLayout;
    private CallBack callBack;
    private DropCleanDownMenu menuHobby;
    private DropCleanDownMenu menuAge;
    private DropCleanDownMenu menuDistance;
    private DropCleanDownMenu menuTime;
    private DropMenuAdapter hobbyAdatper;
    private DropMenuAdapter ageAdatper;
    private DropMenuAdapter distanceAdatper;
    private DropMenuAdapter timeAdatper;
    /**
     * There is one instance for the model's whole lifetime. getRequestBody returns the same object
     * the menus keep changing, so callers see later selections through it.
     */
    private FindFriendRequestBody requestBody = new FindFriendRequestBody();
    private SortTypeModel sortTypeModel;

    public SortMenuModel(MainService service, LinearLayout linearLaycout, CallBack callBack) {
        this.service = service;
        linearLayout = linearLaycout;
        this.callBack = callBack;
        menuHobby = (DropCleanDownMenu) linearLayout.findViewById(R.id.menu_hobby);
        menuAge = (DropCleanDownMenu) linearLayout.findViewById(R.id.menu_age);
        menuDistance = (DropCleanDownMenu) linearLayout.findViewById(R.id.menu_distance);
        menuTime = (DropCleanDownMenu) linearLayout.findViewById(R.id.menu_time);
        // initAdapter runs before any fetch, so the success handler always has adapters to
        // refresh.
        initAdapter();
        sortTypeModel = new SortTypeModel(service);
    }

    /**
     * Results come back through SortCallBack: success fills the menus and calls notifyDataUpdate,
     * and failure calls onFailure.
     */
    public void fetchMenuData(){
        sortTypeModel.fetchSortType(new SortCallBack());
    }

    public void initAdapter() {

        hobbyAdatper = new DropMenuAdapter(menuHobby.getContext());
        menuHobby.BindData(hobbyAdatper);
        menuHobby.setTv_menu_title("爱好");
        menuHobby.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Hobby ids are kept as strings, unlike the other three filters, which parse their
                // ids as integers.
                requestBody.tags = ((MenuDTO) hobbyAdatper.getItem(position)).id;
                menuHobby.setTv_menu_title(((MenuDTO) hobbyAdatper.getItem(position)).name);
                // Page goes back to 1 and notLoadMore is called before the update, so a changed
                // filter requests from the first page again.
                requestBody.page = 1;
                callBack.notLoadMore();
                callBack.notifyDataUpdate(requestBody);

            }

        });

        distanceAdatper = new DropMenuAdapter(menuHobby.getContext());
        menuDistance.BindData(distanceAdatper);
        menuDistance.setTv_menu_title("距离");
        menuDistance.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // The option id must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                requestBody.distance = Integer.valueOf(((MenuDTO) distanceAdatper.getItem(position)).id);
                menuDistance.setTv_menu_title(((MenuDTO) distanceAdatper.getItem(position)).name);
                requestBody.page = 1;
                callBack.notLoadMore();
                callBack.notifyDataUpdate(requestBody);
            }

        });

        ageAdatper = new DropMenuAdapter(menuHobby.getContext());
        menuAge.BindData(ageAdatper);
        menuAge.setTv_menu_title("年龄");
        menuAge.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                requestBody.aged = Integer.valueOf(((MenuDTO) ageAdatper.getItem(position)).id);
                menuAge.setTv_menu_title(((MenuDTO) ageAdatper.getItem(position)).name);
                requestBody.page = 1;
                callBack.notLoadMore();
                callBack.notifyDataUpdate(requestBody);
            }
        });

        timeAdatper = new DropMenuAdapter(menuHobby.getContext());
        menuTime.BindData(timeAdatper);
        menuTime.setTv_menu_title("时间段");
        menuTime.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                requestBody.ons = Integer.valueOf(((MenuDTO) timeAdatper.getItem(position)).id);
                menuTime.setTv_menu_title(((MenuDTO) timeAdatper.getItem(position)).name);
                requestBody.page = 1;
                callBack.notLoadMore();
                callBack.notifyDataUpdate(requestBody);
            }
        });

    }

    public FindFriendRequestBody getRequestBody() {
        return requestBody;
    }

    public interface CallBack{
        void notifyDataUpdate(FindFriendRequestBody body);
        void notLoadMore();
        void onFailure(String message);

    }

    /**
     * Turns the fetched sort types into menu options and takes the first option of every list as
     * the initial filter.
     */
    private class SortCallBack implements SortTypeModel.CallBack {

        @Override
        public void success(SortTypeResponse message) {
            List<MenuDTO>  ageMsg = sortTypeModel.getMsg(message.ages, SortEnum.AGE);
            List<MenuDTO> tagMsg = sortTypeModel.getMsg(message.tags, SortEnum.HOBBY);
            List<MenuDTO> distancesMsg = sortTypeModel.getMsg(message.distances, SortEnum.DISTANCE);
            List<MenuDTO> timesMsg = sortTypeModel.getMsg(message.times, SortEnum.TIME);
            ageAdatper.reFreshItem(ageMsg);
            hobbyAdatper.reFreshItem(tagMsg);
            distanceAdatper.reFreshItem(distancesMsg);
            timeAdatper.reFreshItem(timesMsg);
            // Each of the four lists must be non-empty, or get(0) throws
            // IndexOutOfBoundsException. For example, if the age options have ids "5" and "10",
            // aged starts at 5.
            requestBody.aged=Integer.valueOf( ageMsg.get(0).id);
            requestBody.distance=Integer.valueOf(distancesMsg.get(0).id);
            requestBody.tags=tagMsg.get(0).id;
            requestBody.ons=Integer.valueOf(timesMsg.get(0).id);
            // The initial load, unlike a menu pick, does not call notLoadMore.
            requestBody.page=1;
            callBack.notifyDataUpdate(requestBody);
        }

        @Override
        public void failure() {
            // The caller receives the same fixed message whatever the cause of the failure.
            callBack.onFailure("数据错误");
        }
    }
}

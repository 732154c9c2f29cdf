/*
 * Drives the four drop-down filter menus of the friend search and keeps one FindFriendRequestBody
 * in step with them. The constructor finds the menus in the given layout, gives each one an
 * adapter and a listener, and creates a SortTypeModel. fetchMenuData then loads the option lists.
 * When they arrive, each adapter is refilled, the first option of every list becomes the starting
 * filter, and the CallBack reloads. Each later selection writes one field, resets page to 1 and
 * notifies the CallBack again with the same shared request.
 */
package com.fenvofen.mall.friend.model;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.model.MenuDTO;
import com.fenvofen.mall.utils.view.DropCleanDownMenu;
import com.fenvofen.mall.view.adapter.DropMenuAdapter;

import java.util.List;

public class SortMenuModel {

    /**
     * Loads the menu options and turns each response list into MenuDTO items for a given SortEnum.
     */
    private SortTypeModel sortTypeModel;
    private DropCleanDownMenu menuHobby;
    private DropCleanDownMenu menuAge;
    private DropCleanDownMenu menuDistance;
    private DropCleanDownMenu menuTime;
    private DropMenuAdapter hobbyAdatper;
    private DropMenuAdapter ageAdatper;
    private DropMenuAdapter distanceAdatper;
    private DropMenuAdapter timeAdatper;

    private MainService service;

    private LinearLayout linearLayout;

    /**
     * A single request object that every listener mutates and getRequestBody returns, so callers
     * see each later change.
     */
    private FindFriendRequestBody requestBody = new FindFriendRequestBody();
    private CallBack callBack;
    private BDLocation bdLocation;


    public SortMenuModel(MainService service, LinearLayout linearLaycout, CallBack callBack) {
        this.service = service;
        this.linearLayout = linearLaycout;
        this.callBack = callBack;
        // The layout must contain all four menu ids, because initAdapter uses each menu without a
        // null check.
        menuHobby = (DropCleanDownMenu) linearLaycout.findViewById(R.id.menu_hobby);
        menuAge = (DropCleanDownMenu) linearLaycout.findViewById(R.id.menu_age);
        menuDistance = (DropCleanDownMenu) linearLaycout.findViewById(R.id.menu_distance);
        menuTime = (DropCleanDownMenu) linearLaycout.findViewById(R.id.menu_time);
        // The adapters must exist before any fetch, since SortCallBack refills them.
        initAdapter();
        sortTypeModel = new SortTypeModel(service);
    }

    /**
     * Options arrive asynchronously, and until then the menus are empty and requestBody keeps its
     * defaults.
     */
    public void fetchMenuData() {
        sortTypeModel.fetchSortType(new SortCallBack());
    }


    public void initAdapter() {

        // All four adapters are built with the hobby menu's context.
        hobbyAdatper = new DropMenuAdapter(menuHobby.getContext());
        menuHobby.BindData(hobbyAdatper);
        menuHobby.setTv_menu_title("爱好");
        menuHobby.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Hobby ids are kept as strings, while the other three menus parse their ids to
                // int.
                requestBody.tags = ((MenuDTO) hobbyAdatper.getItem(position)).id;
                menuHobby.setTv_menu_title(((MenuDTO) hobbyAdatper.getItem(position)).name);
                // Resetting page to 1 and calling notLoadMore before notifyDataUpdate makes a
                // filter change reload from the first page.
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
                // Integer.valueOf throws NumberFormatException for an id that is not a decimal
                // integer. An id of "5000" sets distance to 5000.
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

    /**
     * Returns the live object rather than a copy, so edits by the caller carry into the next
     * notification.
     */
    public FindFriendRequestBody getRequestBody() {
        return requestBody;
    }

    public interface CallBack {

        void notifyDataUpdate(FindFriendRequestBody requestBody);

        void notLoadMore();

        void onFailure(String errmsg);
    }

    private class SortCallBack implements SortTypeModel.CallBack {

        @Override
        public void success(SortTypeResponse message) {
            // Each response list is converted with its matching SortEnum before it is pushed into
            // its adapter.
            List<MenuDTO> ageMsg = sortTypeModel.getMsg(message.ages, SortEnum.AGE);
            List<MenuDTO> tagMsg = sortTypeModel.getMsg(message.tags, SortEnum.HOBBY);
            List<MenuDTO> distancesMsg = sortTypeModel.getMsg(message.distances, SortEnum.DISTANCE);
            List<MenuDTO> timesMsg = sortTypeModel.getMsg(message.times, SortEnum.TIME);

            ageAdatper.reFreshItem(ageMsg);
            hobbyAdatper.reFreshItem(tagMsg);
            distanceAdatper.reFreshItem(distancesMsg);
            timeAdatper.reFreshItem(timesMsg);
            // The first option of every list becomes the initial filter. An empty list makes
            // get(0) throw IndexOutOfBoundsException.
            requestBody.aged = Integer.valueOf(ageMsg.get(0).id);
            requestBody.distance = Integer.valueOf(distancesMsg.get(0).id);
            requestBody.tags = tagMsg.get(0).id;
            requestBody.ons = Integer.valueOf(timesMsg.get(0).id);
            requestBody.page = 1;
            // This path notifies without calling notLoadMore first, unlike a menu selection.
            callBack.notifyDataUpdate(requestBody);


        }

        @Override
        public void failure() {
            // A failure reports a fixed message and leaves requestBody and the adapters unchanged.
            callBack.onFailure("数据错误");

        }
    }
}

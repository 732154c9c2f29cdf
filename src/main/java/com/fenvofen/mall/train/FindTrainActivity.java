/*
 * Shows a paged, filterable list of training institutes for the user's location, with a category
 * drop-down, a region drop-down and a search entry. onCreate wires the views and starts a location
 * lookup. Both location outcomes call getAppRegions, which loads the filter tags from the service
 * or the ACache fallback and hands them to setTagData. setTagData builds both menus and makes the
 * first refreshTrainList call. Every list request reads the shared paging and filter fields, and
 * fillAdapter replaces or appends rows depending on isLoadMore.
 */
package com.fenvofen.mall.train;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.baidu.location.BDLocation;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.BDLocationManager;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.jxm_content.dropMenu.MenuDTO;
import com.fenvofen.mall.train.adapter.TrainInstitutesAdapter;
import com.fenvofen.mall.train.model.InstitutesModel;
import com.fenvofen.mall.train.model.TrainRegionsModel;
import com.fenvofen.component.utils.ACache;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.jxm_content.dropMenu.DropCleanDownMenu;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.dropMenu.DropMenuAdapter;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindTrainActivity extends BaseActivity {


    public static final String TAG = "FindTrainActivity";
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.drop_menu_train_classify)
    DropCleanDownMenu mDropMenuTrainClassify;
    @BindView(R.id.drop_menu_train_region)
    DropCleanDownMenu mDropMenuTrainRegion;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    private AbActivity mAbActivity;
    private TrainInstitutesAdapter mAdapter;
    private EbusinessService mService;
    /**
     * True after a load-more gesture and false after a refresh or a menu selection; fillAdapter
     * uses it to choose append over replace, and onFailure uses it to roll back mPage.
     */
    private boolean isLoadMore = false;
    /**
     * One-based page number sent with each institute request; onLoadMore raises it before
     * fetching.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private String mRegular = "";
    private int mSortType = 1;
    /**
     * Sent unchanged as the distance argument of every institute request.
     */
    private int mDistance = -1;
    /**
     * Static, so all instances of this activity share it and it outlives one instance; it is set
     * from the tag response or the tag cache.
     */
    private static String mRegionId;
    private String mItemType;
    /**
     * Static like mRegionId; holds the category tags that setTagData turns into menu entries.
     */
    private static List<TrainRegionsModel.TrainTagBean.ItemTypesBean> mItemTypeList;
    private String mClassifyTagName;
    private String mRegionTagName;
    private String mType = "";
    private String mArea = "";
    /**
     * Static list of region tags, turned into the region menu entries.
     */
    private static List<TrainRegionsModel.TrainTagBean.RegionListBean> mRegionList;
    /**
     * Item count reported by the last institute response; onLoadMore compares it with mPage *
     * mPageSize to decide whether another page exists.
     */
    private int mTotal = 0;
    private List<InstitutesModel.InstitutesMessage.InstituteBean> mInstituteBeanList;
    /**
     * Prefixes the institute cache key, so each stored "_id" value gets its own cache entry.
     */
    private String mId;
    /**
     * Set by the location callback and cleared again by refreshTrainList when the reported
     * longitude is below 1.
     */
    private boolean mIsLocateSuccess;
    double longitude;
    double latitude;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_find_train);
        // Runtime permissions are requested before the location listener is registered further
        // down, though the request does not wait for the user's answer.
        getPersimmions();
        ButterKnife.bind(this);
        mAbActivity = this;
        // The back arrow stays visible only when the launcher metadata value is exactly 1.
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            iv_back.setVisibility(View.GONE);
        }
        // The same literal is sent to getAppRegions and becomes the id of the "all categories"
        // menu entry.
        mItemType = "581019e84017e849f0fc8fd5";
        mId = FLApplication.dbsp.getString("_id");
        mService = DataResource.createService(EbusinessService.class);
        mDropMenuTrainClassify.setTv_menu_title("全部分类");
        mDropMenuTrainRegion.setTv_menu_title("全部区域");
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAbActivity, TrainSearchActivity.class);
                // Before the tags arrive, mRegionId may still be null, and the search screen then
                // receives null.
                intent.putExtra("regionId", mRegionId);
                startActivity(intent);
            }
        });


        mAdapter = new TrainInstitutesAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isLoadMore = false;
                refreshTrainList();
            }

            @Override
            public void onLoadMore() {
                // The flag is set even when no request follows, so fillAdapter stays in append
                // mode until the next refresh or selection resets it.
                isLoadMore = true;
                // With mPageSize 10 and mTotal 25: at page 1, 10 < 25 fetches page 2; at page 2,
                // 20 < 25 fetches page 3; at page 3, 30 < 25 fails and the toast appears.
                if (mPage * mPageSize < mTotal) {
                    mPage += 1;
                    refreshTrainList();
                } else {
                    mListView.stopLoadMore();
                    showToast("已经没有更多条目");
                }
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Subtracts one from the list row position to get the adapter index, so the tapped
                // bean reaches TrainDetailActivity.
                bundle.putSerializable("InstituteDetail", (Serializable) mAdapter.getItem(position - 1));
                startActivity(new Intent(mAbActivity, TrainDetailActivity.class).putExtras(bundle));
            }
        });


        // Both callbacks end in getAppRegions, so tags and the list load with or without a
        // location; on failure the coordinates are 0,0.
        BDLocationManager.getInstance(this).onCreateLocationListener(new BDLocationManager.CallBack() {
            @Override
            public void success(BDLocation bdLocation) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                mIsLocateSuccess = true;
                getAppRegions();
            }

            @Override
            public void failure() {
                mIsLocateSuccess = false;
                Toast.makeText(FindTrainActivity.this, R.string.error_location, Toast.LENGTH_SHORT).show();
                longitude = 0;
                latitude = 0;
                getAppRegions();
            }
        });
    }

    /**
     * Shows the loading state and fetches the filter tags. A 200 response is stored in the cache
     * and applied through setTagData(null). Any other code, or a network failure, falls back to
     * fetchTagLocal.
     */
    private void getAppRegions() {
        mProgressLayout.showLoading();
        // Starting with empty lists means setTagData always has lists to iterate over, even on the
        // first use of these static fields.
        if (mRegionList == null) {
            mRegionList = new ArrayList<TrainRegionsModel.TrainTagBean.RegionListBean>();
        }
        if (mItemTypeList == null) {
            mItemTypeList = new ArrayList<TrainRegionsModel.TrainTagBean.ItemTypesBean>();
        }
        mService.getAppRegions("581019e84017e849f0fc8fd5").enqueue(new Callback<TrainRegionsModel>() {
            @Override
            public void onResponse(Call<TrainRegionsModel> call, Response<TrainRegionsModel> response) {
                // A non-successful HTTP status matches neither branch, so neither setTagData nor
                // fetchTagLocal runs for it.
                if (response.isSuccessful()) {
                    if (response.body().code.equals("200")) {
                        TrainRegionsModel.TrainTagBean trainTagBean = response.body().message;
                        //保存tag
                        if (mAbActivity != null) {
                            ACache kv = ACache.get(mAbActivity);
                            TrainRegionsModel.TrainTagBean tagCache = (TrainRegionsModel.TrainTagBean) kv.getAsObject("train_tag_data");
                            // The tag entry is written only when none exists, so a stored entry is
                            // not overwritten by later responses.
                            if (tagCache == null) {
                                kv.put("train_tag_data", trainTagBean, 7200);
                            }
                        }
                        mRegionId = trainTagBean.regionId;
                        mRegionList = trainTagBean.regionList;
                        mItemTypeList = trainTagBean.itemTypes;
                        // Passing null tells setTagData to keep the fields that were just assigned
                        // above.
                        setTagData(null);
                    } else {
                        fetchTagLocal();
                    }
                }
            }

            @Override
            public void onFailure(Call<TrainRegionsModel> call, Throwable t) {
                fetchTagLocal();
            }
        });
    }

    /**
     * Applies cached tags when the "train_tag_data" entry exists; otherwise it shows the network
     * error text in the empty state. Nothing happens if mAbActivity is null.
     */
    public void fetchTagLocal() {
        if (mAbActivity != null) {
            ACache kv = ACache.get(mAbActivity);
            TrainRegionsModel.TrainTagBean asObject = (TrainRegionsModel.TrainTagBean) kv.getAsObject("train_tag_data");
            if (asObject != null) {
                setTagData(asObject);
            } else {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络异常,请稍后重试...");
                }
                Logger.d("there is no tag cache");
            }
        }
    }

    /**
     * A non-null argument first overwrites mRegionId and both tag lists. The method then rebuilds
     * both drop-down adapters and their listeners and starts a fresh list load.
     */
    private void setTagData(TrainRegionsModel.TrainTagBean trainTagBean) {
        if (trainTagBean != null) {
            mRegionId = trainTagBean.regionId;
            mRegionList = trainTagBean.regionList;
            mItemTypeList = trainTagBean.itemTypes;
            Logger.d("tag data from cache");
        }
        // Declared final so the selection listener below can read the chosen MenuDTO from the same
        // adapter.
        final DropMenuAdapter classifyTagAdapter = new DropMenuAdapter(this);
        mDropMenuTrainClassify.BindData(classifyTagAdapter);
        mDropMenuTrainClassify.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // A category pick stores its id in mType, returns to page 1 in replace mode and
                // reloads. The region listener below does the same with mArea.
                mType = ((MenuDTO) classifyTagAdapter.getItem(position)).id;
                mClassifyTagName = ((MenuDTO) classifyTagAdapter.getItem(position)).name;
                mPage = 1;
                mDropMenuTrainClassify.setTv_menu_title(mClassifyTagName);
                isLoadMore = false;
                refreshTrainList();
            }
        });
        final DropMenuAdapter regionTagAdapter = new DropMenuAdapter(this);
        mDropMenuTrainRegion.BindData(regionTagAdapter);
        mDropMenuTrainRegion.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                mArea = ((MenuDTO) regionTagAdapter.getItem(position)).id;
                mRegionTagName = ((MenuDTO) regionTagAdapter.getItem(position)).name;
                mPage = 1;
                mDropMenuTrainRegion.setTv_menu_title(mRegionTagName);
                isLoadMore = false;
                refreshTrainList();
            }
        });

        //dropClassify
        List<MenuDTO> classifyDTOs = new ArrayList<>();
        //dropRegion
        List<MenuDTO> regionDTOs = new ArrayList<>();

        // Copies each tag's id and name into a MenuDTO, keeping the server's order.
        for (TrainRegionsModel.TrainTagBean.ItemTypesBean itemTypesBean : mItemTypeList) {
            MenuDTO menuDTO = new MenuDTO();
            menuDTO.id = itemTypesBean.id;
            menuDTO.name = itemTypesBean.name;
            classifyDTOs.add(menuDTO);
        }
        for (TrainRegionsModel.TrainTagBean.RegionListBean regionListBean : mRegionList) {
            MenuDTO menuDTO = new MenuDTO();
            menuDTO.id = regionListBean.id;
            menuDTO.name = regionListBean.name;
            regionDTOs.add(menuDTO);
        }
        MenuDTO allClassifyDTO = new MenuDTO();
        allClassifyDTO.id = mItemType;
        allClassifyDTO.name = "全部分类";
        // Inserted at index 0 after the loop. With three category tags, the menu holds four
        // entries and position 0 sends mItemType as mType.
        classifyDTOs.add(0, allClassifyDTO);

        MenuDTO allRegionDTO = new MenuDTO();
        // The "all regions" entry sends the tag response's region id as mArea.
        allRegionDTO.id = mRegionId;
        allRegionDTO.name = "全部区域";
        regionDTOs.add(0, allRegionDTO);
        classifyTagAdapter.reFreshItem(classifyDTOs);
        regionTagAdapter.reFreshItem(regionDTOs);
        // First institute load; it always runs after the menus are filled.
        refreshTrainList();
    }

    /**
     * Sends one page request built from the coordinates, filters and paging fields. On a 200
     * response it fills the list and caches the result. Otherwise it falls back to the cached page
     * or an error state.
     */
    private void refreshTrainList() {
        Logger.t(TAG).d("isLocateSuccess: " + mIsLocateSuccess + "\n" +
                "longitude: " + longitude + "\n" +
                "latitude: " + latitude);
        // A reported success with longitude below 1 is treated as a failed fix. The coordinates
        // become 0,0, and the flag is cleared so this toast appears only once.
        if (longitude < 1 && mIsLocateSuccess) {
            Toast.makeText(this, "信号不佳导致定位失败,暂时默认展示上海地区", Toast.LENGTH_SHORT).show();
            mIsLocateSuccess = false;
            longitude = 0;
            latitude = 0;
        }
        mService.getInstitutes(longitude, latitude, mRegionId, mItemType, mRegular, mPage, mPageSize, mSortType, mDistance, mType, mArea).enqueue(new Callback<InstitutesModel>() {
            @Override
            public void onResponse(Call<InstitutesModel> call, Response<InstitutesModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("200")) {
                        InstitutesModel.InstitutesMessage institutesMessage = response.body().getMessage();
                        //needFill adapter
                        fillAdapter(institutesMessage);
                        //cache onCall
                        if (mAbActivity != null) {
                            ACache kv = ACache.get(mAbActivity);
                            // The key is mId followed by "trainCache"; for an mId of "u1" it is
                            // "u1trainCache".
                            InstitutesModel.InstitutesMessage asObject = (InstitutesModel.InstitutesMessage) kv.getAsObject(mId + "trainCache");
                            // Written only when no entry exists, so the cached page is whichever
                            // successful response first arrived while no entry was stored, and it
                            // may be any page.
                            if (asObject == null) {
                                Logger.d("cache train data");
                                kv.put(mId + "trainCache", institutesMessage, 7200);
                            }
                        }
                    } else {
                        // Non-200 codes reuse onFailure with a null Throwable; onFailure never
                        // reads it.
                        onFailure(call, null);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<InstitutesModel> call, Throwable t) {
                if (mAbActivity != null) {
                    ACache kv = ACache.get(mAbActivity);
                    InstitutesModel.InstitutesMessage asObject = (InstitutesModel.InstitutesMessage) kv.getAsObject(mId + "trainCache");
                    // On a load-more failure, mPage is decremented to undo onLoadMore's increment,
                    // so the next attempt asks for the same page; the cache is not used in this
                    // case.
                    if (isLoadMore) {
                        mPage -= 1;
                        mListView.stopLoadMore();
                        mAbActivity.showToast("网络异常,请稍后重试...");
                    } else if (asObject != null) {
                        Logger.d("get train data from cache");
                        // isLoadMore is false here, so the cached page replaces the current rows.
                        fillAdapter(asObject);
                        mAbActivity.showToast("网络异常,为您展示缓存数据");
                    } else {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("获取机构时网络异常且本地无缓存,请稍后重试...");
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates mTotal from the response count, then replaces or appends rows and ends the
     * pull-to-refresh state. When the adapter ends up with no rows, ProgressLayout is told about
     * it.
     */
    private void fillAdapter(InstitutesModel.InstitutesMessage institutesMessage) {
        mTotal = institutesMessage.getCount();
        mInstituteBeanList = institutesMessage.getList();
        if (!isLoadMore) {
            mAdapter.reFreshItem(mInstituteBeanList);
        } else {
            mAdapter.appendList(mInstituteBeanList);
        }
        mListView.stopFreshState();
        if (mAdapter.getCount() <= 0) {
            mProgressLayout.notifyListViewViewState(mAdapter);
        }

    }

    /**
     * Takes a View so it can serve as a click handler; it just finishes the activity.
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the location listener that was attached in onCreate through the same
        // BDLocationManager instance.
        BDLocationManager.getInstance(this).unAttachrLocationListener();
    }

    /**
     * Request code that onRequestPermissionsResult matches to find this method's request.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    @TargetApi(23)
    private void getPersimmions() {
        // Runtime checks run only from API 23; older versions skip the whole block.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION " );
                }
            }else {
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION " );

                }
            }
            else {
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }
            // Storage and phone-state permissions go through addPermission, which adds them only
            // when not granted and no rationale is due; the returned booleans are not used.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
            }

            if (permissions.size() > 0) {
                // A single request covers everything collected; nothing is requested when all
                // checks passed.
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){

                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }
        }else{
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // Only the first result is checked. An empty result array counts the same as a
                // grant, so no toast appears.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }else {
                    Toast.makeText(this,"定位权限已被禁止,手机设置中心可开启",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

/*
 * Shows a discovery screen: a banner carousel above a four-column grid of app entries, each of
 * which opens its own activity when tapped. onCreateView inflates the layout and finds the
 * carousel and dot containers. onActivityCreated then casts the host to AbActivity, attaches the
 * adapter, builds the carousel and fills the entries. It runs in that order so that the adapter
 * exists before initData notifies it. Each entry carries a numeric appType, which the row click
 * handler maps to an activity class.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.AppTcpControlActy;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.TelephoneTcpControlActy;
import com.fenvofen.mall.ebussness.ui.MallMainActy;
import com.fenvofen.jxm_content.friend.ui.FindFriendActy;
import com.fenvofen.mall.model.ApplicationsData;
import com.fenvofen.mall.forum.widget.AutoScrollViewPager;
import com.fenvofen.mall.view.activity.CompetionMainActy;
import com.fenvofen.mall.forum.ui.ForumMainActy;
import com.fenvofen.mall.watchStuLocation.StudentLoactionActy;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DiscoverFragment";
    @BindView(R.id.rv_apps)
    RecyclerView mRv;
    private AppsMultiAdapter mMultiAdapter;
    private List<ApplicationsData> mData;
    /**
     * View types stored on each entry. getItemViewType returns them, and onCreateViewHolder builds
     * a holder only for APP_ITEM, which is the type every entry made by setAppsItemData carries.
     */
    private static final int APP_TITLE = 0;
    private static final int APP_ITEM = 1;
    /**
     * The host activity, cast in onActivityCreated. The adapter inflates rows and launches
     * activities through it, so the host must be an AbActivity.
     */
    AbActivity mContext;
    ViewGroup mDosLin;
    LinearLayout mViewPager;
    private AutoScrollViewPager autoViewPager;
    /**
     * Indicator views handed to the carousel. The list and the dot container are both cleared in
     * initViewpager, so a rebuild does not add duplicates.
     */
    private ArrayList<View> dots = new ArrayList<>();
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, null);
        ButterKnife.bind(this, view);
        mDosLin = (ViewGroup) view.findViewById(R.id.docs_lin);
        mViewPager = (LinearLayout) view.findViewById(R.id.head_show_viewpager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext =(AbActivity) getActivity();
        mMultiAdapter = new AppsMultiAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mMultiAdapter);
        initViewpager();
        initData();
    }

    private void initViewpager() {
        // Sizes and margins here are in pixels. Each dot is 12 by 12, with 5 pixels on either
        // side.
        LinearLayout.LayoutParams docParams = new LinearLayout.LayoutParams(12, 12);
        docParams.setMargins(5, 0, 5, 0);
        mDosLin.removeAllViews();
        dots.clear();
        // Two dots are created. If the fragment loses its activity midway, the method returns
        // before the carousel is built, leaving the dot row partly filled and the pager container
        // untouched.
        for (int i = 0; i < 2; i++) {
            if (getActivity() == null) {
                return;
            }
            ImageView dot = new ImageView(getActivity());
            dot.setLayoutParams(docParams);
            dots.add(dot);
            mDosLin.addView(dot);
        }
        autoViewPager = new AutoScrollViewPager(getActivity(), dots, R.drawable.bg_carousel_02, R.drawable.bg_carousel, new AutoScrollViewPager.OnPagerClickCallback() {
            @Override
            public void onPagerClick(int position) {
            }
        });
        autoViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        autoViewPager.setResImageIds(new int[]{R.drawable.mall_default_banner});
        autoViewPager.setScroll(true);
        autoViewPager.startRoll();
        // The pager container is emptied before the new carousel is added, so calling
        // initViewpager again replaces the carousel rather than stacking a second one.
        mViewPager.removeAllViews();
        mViewPager.addView(autoViewPager);
    }

    private void initData() {
        // Entries are rebuilt on every call. The list is created only once.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        // The order of these calls is the grid order, left to right in rows of four, so seven
        // entries fill one row and three cells of the next. The numbers are appType codes and must
        // match the cases in the adapter's click switch.
        setAppsItemData("大赛", R.drawable.app_icon_competition, 6);
        setAppsItemData("兴趣小组", R.drawable.app_icon_forum, 7);
        setAppsItemData("找好友", R.drawable.app_icon_find_player, 8);
        setAppsItemData("教育商城", R.drawable.app_icon_mall, 15);
        setAppsItemData("安全定位", R.drawable.app_icon_safe_location, 20);
        setAppsItemData("应用管控", R.drawable.app_icon_apps_monitor, 21);
        setAppsItemData("通话管控", R.drawable.app_icon_call_monitor, 22);
        // One full refresh after all seven adds, rather than one per item.
        mMultiAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one APP_ITEM entry from a label, an icon drawable id and an appType code, and appends
     * it to mData. mData must already exist, which initData ensures.
     */
    private void setAppsItemData(String name, int draw_res, int appType) {
        ApplicationsData data = new ApplicationsData();
        data.icon_name = name;
        data.icon_res = draw_res;
        data.setViewType(APP_ITEM);
        data.appType = appType;
        mData.add(data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs only when the debug flag in Constant is on.
        if (Constant.DEBUG) Log.d(TAG, "onDestroy: getActivity");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private class AppsMultiAdapter extends RecyclerView.Adapter<AppsMultiAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type other than APP_ITEM. Since initData only creates
            // APP_ITEM entries, that case is the one reached.
            ViewHolder holder = null;
            switch (viewType) {
                case APP_ITEM:
                    holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_application, parent, false));

                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The casts to ItemViewHolder below rely on every holder coming from the APP_ITEM case
            // in onCreateViewHolder.
            final ApplicationsData data = mData.get(position);
                    ((ItemViewHolder) holder).app_icon.setImageResource(data.icon_res);
                    ((ItemViewHolder) holder).app_name.setText(data.icon_name);
                    ((ItemViewHolder) holder).app_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each of the seven codes set in initData has a case here, and a code
                            // without a case makes the tap do nothing. Adding an entry means
                            // adding both a setAppsItemData call and a matching case.
                            switch (data.appType) {
                                case 7:
                                    mContext.openActivity(ForumMainActy.class);
                                    break;
                                case 15:
                                    mContext.openActivity(MallMainActy.class);
                                    break;
                                case 20:
                                    mContext.openActivity(StudentLoactionActy.class);
                                    break;
                                case 8:
                                    mContext.openActivity(FindFriendActy.class);
                                    break;
                                case 21:
                                    mContext.openActivity(AppTcpControlActy.class);
                                    break;
                                case 22:
                                    mContext.openActivity(TelephoneTcpControlActy.class);
                                    break;
                                case 6:
                                    mContext.openActivity(CompetionMainActy.class);
                                    break;
                            }
                        }
                    });
        }
        @Override
        public int getItemCount() {
            return mData.size();
        }
        @Override
        public int getItemViewType(int position) {
            // Returns the type stored on the entry, which decides the holder built in
            // onCreateViewHolder.
            return mData.get(position).getViewType();
        }
        /**
         * Common base class, so the adapter can be typed on one holder class while rows use the
         * ItemViewHolder subclass.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
        private class ItemViewHolder extends ViewHolder {
            private final TextView app_name;
            private final ImageView app_icon;
            private final LinearLayout app_item;
            public ItemViewHolder(View view) {
                super(view);
                app_name = (TextView) view.findViewById(R.id.tv_application);
                app_icon = (ImageView) view.findViewById(R.id.iv_application);
                app_item = (LinearLayout) view.findViewById(R.id.ll_apps_item);
            }
        }
    }
}

/*
 * Shows the shop's top-level goods categories as a two-column grid under an auto-scrolling banner.
 * onActivityCreated starts two separate loads. Categories go through the presenter, which calls
 * back showSuccess or showError. Banners go straight through a Retrofit call, whose callback
 * builds the indicator dots and the pager. Tapping a category opens the category list screen with
 * that category, and tapping a banner opens the goods detail screen for its goods id.
 */
package com.fenvofen.mall.ebussness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.GoodsTypeAdapter;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.GoodsCatoryResponse;
import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;
import com.fenvofen.mall.ebussness.presenter.GoodsPresenter;
import com.fenvofen.mall.ebussness.ui.iview.IGenertorView;
import com.fenvofen.mall.model.pojo.BannerEntity;
import com.fenvofen.mall.model.pojo.HttpStateMallBanner;
import com.fenvofen.mall.forum.widget.AutoScrollViewPager;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.CategoryListActiy;
import com.fenvofen.mall.view.activity.EBusniessDetailAct;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsTypeFragment extends Fragment implements IGenertorView<GoodsCatoryResponse> {

    private static final String TAG = "GoodsTypeFragment";
    private GoodsPresenter presenter;
    private GoodsTypeAdapter adapter;
    @BindView(R.id.gv_goodsTypes)
    NoScrollGridView gv_goodsTypes;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    private AutoScrollViewPager autoViewPager;
    private LinearLayout mViewPager;
    private ViewGroup mDosLin;
    /**
     * One indicator view per banner, handed to the pager; the list is emptied and refilled on each
     * banner response.
     */
    private ArrayList<View> dots = new ArrayList<View>();
    /**
     * Banners from the last successful response; the pager click handler indexes into this list by
     * page position.
     */
    List<BannerEntity> activityentitys;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_goodstype, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnItemClick(R.id.gv_goodsTypes)
    public void onItemClickGoodsTypes(View v, int postion) {
        // postion is used as an index into the adapter; position 0 is the extra entry inserted in
        // showSuccess, not a server category.
        GoodsTypeEntity item = adapter.getItem(postion);
        // The host must be an AbActivity for openActivity; the category is passed under the key
        // goodtype.
        AbActivity abActivity = (AbActivity) getActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodtype",item);
        abActivity.openActivity(CategoryListActiy.class,bundle);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two containers are not @BindView fields, so they are looked up by hand; the banner
        // callback writes into them later.
        mDosLin = (ViewGroup) getView().findViewById(R.id.docs_lin);
        mViewPager = (LinearLayout) getView().findViewById(R.id.head_show_viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new GoodsPresenter(getActivity());
        adapter = new GoodsTypeAdapter(getActivity());
        gv_goodsTypes.setNumColumns(2);
        gv_goodsTypes.setAdapter(adapter);
        presenter.getGoodsType(this);
        // The banner request starts right after the category request and does not wait for it.
        getBanner();
    }

    @Override
    public void showSuccess(GoodsCatoryResponse goodsCatoryResponse) {
        // A null or empty category list shows the empty state; otherwise an extra entry is put in
        // front before the list reaches the adapter.
        if (goodsCatoryResponse.goodsCategories != null && goodsCatoryResponse.goodsCategories.size() > 0) {
            GoodsTypeEntity maxoutGoodsGategories = new GoodsTypeEntity();
            // Only a name and a local drawable are set on the inserted entry.
            maxoutGoodsGategories.name = "特惠专区";
            maxoutGoodsGategories.mobileImagetemp = R.drawable.tehui_area;
            // Inserts into the response's own list, which shifts every server category one
            // position to the right in the grid.
            goodsCatoryResponse.goodsCategories.add(0, maxoutGoodsGategories);
            adapter.reFreshItem(goodsCatoryResponse.goodsCategories);
            if (progressLayout != null) progressLayout.showContent();
        } else {
            if (progressLayout != null) progressLayout.showEmpty();
        }

    }

    @Override
    public void showProgress() {
        if (progressLayout != null) progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // Retry repeats only the category request; the banner is not reloaded.
        if (progressLayout != null) progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getGoodsType(GoodsTypeFragment.this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the grid's click listener; mDosLin and mViewPager are plain
        // fields and stay set.
        unbinder.unbind();

    }
    /**
     * Loads banners through the shared service factory and builds the carousel in the Retrofit
     * callback, which runs on the main thread on Android.
     */
    public void getBanner() {
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService mallService = DataResource.createService(EbusinessService.class);
        Call<HttpStateMallBanner> mallBanner = mallService.getMallBanner();
        mallBanner.enqueue(new Callback<HttpStateMallBanner>() {
            @Override
            public void onFailure(Call<HttpStateMallBanner> call, Throwable t) {
                // A failed call only prints the stack trace; the banner area stays as it was.
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<HttpStateMallBanner> call, Response<HttpStateMallBanner> response) {
                // The carousel is built only when the HTTP call succeeded and the body's code is
                // the string "200"; every other response is ignored.
                boolean successful = response.isSuccessful();
                try {
                    if (successful) {
                        HttpStateMallBanner body = response.body();
                        if ("200".equals(body.code)) {
                            activityentitys = body.message;
                            if (Constant.DEBUG)
                                Log.d(TAG, "onResponse: " + body);

                            // LayoutParams takes raw pixels, so each dot is 12 by 12 px with 5 px
                            // margins on its left and right.
                            LinearLayout.LayoutParams docParams = new LinearLayout.LayoutParams(
                                    12, 12);
                            docParams.setMargins(5, 0, 5, 0);
                            // Old dots are cleared from both the container and the list so that a
                            // repeated load does not stack indicators.
                            mDosLin.removeAllViews();
                            dots.clear();
                            for (int i = 0; i < body.message.size(); i++) {
                                // If the fragment was detached while the request ran, there is no
                                // Context for the dots, so building stops and no carousel is made.
                                if (getActivity() == null) {
                                    return;
                                }
                                ImageView dot = new ImageView(
                                        getActivity());
                                dot.setLayoutParams(docParams);

                                dots.add(dot);
                                mDosLin.addView(dot);

                            }

                            autoViewPager = new AutoScrollViewPager(getActivity(), dots,
                                    R.drawable.bg_carousel_02, R.drawable.bg_carousel,
                                    new AutoScrollViewPager.OnPagerClickCallback() {


                                        @Override
                                        public void onPagerClick(int position) {

                                            if (activityentitys == null || (!(activityentitys.size() > 0)))
                                                return;
                                            Intent intent = new Intent();
                                            // The page position is used directly as an index into
                                            // activityentitys, so pages and banners must stay in
                                            // the same order.
                                            intent.putExtra("goodsid", activityentitys.get(position).goodId);
                                            intent.setClass(getActivity(), EBusniessDetailAct.class);
                                            startActivity(intent);

                                        }
                                    });
                            autoViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

                            //轮播图图片数据
                            List<String> uriStrings = new ArrayList<>();
                            // One image URL per banner, in response order, so page i shows banner
                            // i.
                            for (BannerEntity postEntity : activityentitys) {

                                uriStrings.add(postEntity.imgUrl);
                            }
                            // With an empty banner list no URI list is set, but the pager is still
                            // created, started and added.
                            if (body.message != null && body.message.size() > 0) {
                                autoViewPager.setUriList(uriStrings);
                            }
                            autoViewPager.startRoll();//自动轮播

                            // Replaces any earlier pager, so a reload leaves a single carousel in
                            // the header.
                            mViewPager.removeAllViews();
                            mViewPager.addView(autoViewPager);

                        }

                    }

                } catch (Exception e) {
                    // Any exception while building, such as a null body, is printed and swallowed,
                    // and the header may be left partly built.
                    e.printStackTrace();
                }
            }


        });
    }
}

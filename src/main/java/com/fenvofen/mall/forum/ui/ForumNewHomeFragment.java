/*
 * Builds the forum home screen: a banner carousel at the top, ten video entries, and a sticky tab
 * strip that pages between a section directory fragment and a community share fragment.
 * onViewCreated looks up the banner and dot containers. onActivityCreated then starts the banner
 * request, wires the tab pager and attaches the video click handlers. The banner response fills
 * activityentitys, builds one indicator dot per post, and adds a new AutoScrollViewPager in place
 * of whatever the banner container held. The fragment also registers itself with the
 * StickyNavLayout and resets mLastHeight when that layout reports it is scrolled to the top.
 */
package com.fenvofen.mall.forum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fulanwidget.SimpleViewPagerIndicator;
import com.fenvofen.fulanwidget.TitleBar;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.R2;
import com.fenvofen.mall.forum.common.Constant;
import com.fenvofen.mall.forum.entity.ActivitypostResponse;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.forum.widget.AutoScrollViewPager;
import com.fenvofen.mall.forum.widget.StickyNavLayout;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.service.RouterUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumNewHomeFragment extends Fragment implements StickyNavLayout.OnScrollAtTopListener {
    private static final String TAG = "ForumNewHomeFragment";
    public static final String NEWFOURM_TAB = "最新";
    public static final String HOTFOURM_TAB = "最热";
    public static final String FOURM_SECTION_TAB = "版块";
    public static final String IS_HOT_OR_NEW = "is_hot_or_new";
    /**
     * Replaced by a new instance on every successful banner response.
     */
    private AutoScrollViewPager autoViewPager;
    private ViewGroup mDosLin;                                                             // 指示游标容器
    private LinearLayout mViewPager;                                                   // viewpager的容器
    /**
     * Indicator dot views, one per banner post; rebuilt together with mDosLin's children so the
     * list and the container stay index-aligned.
     */
    private ArrayList<View> dots = new ArrayList<View>();
    /**
     * Posts from the latest banner response; the carousel takes its images from their
     * activityImage fields in this order.
     */
    List<PostEntity> activityentitys;
    /**
     * Stream addresses filled by initvideo; index i belongs to the i-th video entry.
     */
    private List<String> videoList = new ArrayList<>();

    FragmentPagerAdapter mAdapter;

    public static final String HOTSHAR_TAB = "社群动态";


    @BindView(R2.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    @BindView(R2.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator idStickynavlayoutIndicator;
    @BindView(R2.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;

    @BindView(R2.id.id_stick)
    StickyNavLayout mStickNav;
    private float mLastHeight;
    private int mLastPosition = 0;
    @BindView(R2.id.mVideo1)
    TitleBar mVideo1;
    @BindView(R2.id.mVideo2)
    TitleBar mVideo2;
    @BindView(R2.id.mVideo3)
    TitleBar mVideo3;
    @BindView(R2.id.mVideo4)
    TitleBar mVideo4;
    @BindView(R2.id.mVideo5)
    TitleBar mVideo5;
    @BindView(R2.id.mVideo6)
    TitleBar mVideo6;
    @BindView(R2.id.mVideo7)
    TitleBar mVideo7;
    @BindView(R2.id.mVideo8)
    TitleBar mVideo8;
    @BindView(R2.id.mVideo9)
    TitleBar mVideo9;
    @BindView(R2.id.mVideo10)
    TitleBar mVideo10;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.forum_homefragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two containers are not bound by ButterKnife, so they are looked up here; the
        // banner callback uses both, and they are set before onActivityCreated starts the request.
        mDosLin = (ViewGroup) getView().findViewById(R.id.docs_lin);
        mViewPager = (LinearLayout) getView().findViewById(R.id.head_show_viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchbannerlist();
        initFragment();
        initvideo();
    }

    /**
     * Fills all ten addresses before wiring the ten entries, so the indices 0 through 9 used by
     * the click handlers exist.
     */
    private void initvideo() {
        videoList.add("http://media.example/m3u8/579ac9b03d4df94c677d4f8d.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57ac8ba7de04cb644c2430c1.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57ae5eb2de04cb5082f8ede3.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57bbcda93d4df95eda9bc7ea.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57aebf8d3d4df92a03183502.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57a45540de04cb45ae60bc7c.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57a5133d3d4df9703fd55161.mp4.m3u8");
        videoList.add("http://media.example/m3u8/5873638fcab6ec204895f1e4.m3u8");
        videoList.add("http://media.example/m3u8/57a5ee3a3d4df9703fd57bff.mp4.m3u8");
        videoList.add("http://media.example/m3u8/57a4609b3d4df9703fd53a0f.mp4.m3u8");
        playVideo(mVideo1, 0);
        playVideo(mVideo2, 1);
        playVideo(mVideo3, 2);
        playVideo(mVideo4, 3);
        playVideo(mVideo5, 4);
        playVideo(mVideo6, 5);
        playVideo(mVideo7, 6);
        playVideo(mVideo8, 7);
        playVideo(mVideo9, 8);
        playVideo(mVideo10, 9);
    }

    /**
     * A click opens VideoCloudPortPlayActivity with the address at pos under the videoUrl extra;
     * the list is read at click time, not when the listener is attached.
     */
    private void playVideo(TitleBar video, final int pos) {
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoCloudPortPlayActivity.class);
                intent.putExtra("videoUrl", videoList.get(pos));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void fetchbannerlist() {
        // 加载服务
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<ActivitypostResponse> activitypostResponseCall = service.fPostsActivity(2, 1, 4, -1, -1, 0, 1);
        activitypostResponseCall.enqueue(new Callback<ActivitypostResponse>() {

            @Override
            public void onResponse(Call<ActivitypostResponse> call, Response<ActivitypostResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ActivitypostResponse body = response.body();
                        activityentitys = body.list;
                        if (Constant.DEBUG)
                            Log.d(TAG, "onResponse: " + body);
                        // Each dot is 12 by 12 with 5 on the left and right; LayoutParams takes
                        // raw pixels, not dp.
                        LinearLayout.LayoutParams docParams = new LinearLayout.LayoutParams(12, 12);
                        docParams.setMargins(5, 0, 5, 0);
                        // Old dots leave the container and the list together, so both match the
                        // new response.
                        mDosLin.removeAllViews();
                        dots.clear();
                        for (int i = 0; i < body.list.size(); i++) {
                            // Stops if the fragment is no longer attached, because each new
                            // ImageView needs the activity as its context; the rest of this
                            // response is then dropped.
                            if (getActivity() == null) return;
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(docParams);
                            dots.add(imageView);
                            mDosLin.addView(imageView);
                        }

                        autoViewPager = new AutoScrollViewPager(getActivity(), dots, R.drawable.forum_bg_carousel_02,
                                R.drawable.forum_bg_carousel, new AutoScrollViewPager.OnPagerClickCallback() {
                            @Override
                            public void onPagerClick(int position) {
                                if (activityentitys != null && activityentitys.size() > 0) {


                                }
                            }
                        });
                        autoViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        List<String> pics = new ArrayList<String>();
                        // Image addresses follow activityentitys order, so page i and dot i refer
                        // to the same post.
                        for (PostEntity entity : activityentitys) {
                            pics.add(entity.activityImage);
                        }
                        // A non-empty list shows the post images, and an empty list falls back to
                        // the single bundled default banner with setScroll(true). A null list
                        // throws earlier at size() in the dot loop; that is caught below, after
                        // the dots are cleared but before the banner container is touched.
                        if (body.list != null && body.list.size() > 0) {
                            autoViewPager.setUriList(pics);
                        } else if (body.list.size() == 0) {
                            autoViewPager.setResImageIds(new int[]{R.drawable.forum_mall_default_banner});
                            autoViewPager.setScroll(true);

                        }
                        autoViewPager.startRoll();
                        // The previous carousel is removed before the new one is added, so
                        // repeated responses do not stack banners.
                        mViewPager.removeAllViews();
                        mViewPager.addView(autoViewPager);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivitypostResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Pairs the directory fragment with the share fragment supplied by RouterUtils; tab i, page i
     * and mFragments i line up by order of insertion.
     */
    private void initFragment() {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        ForumDirFragment forumDirFragment = new ForumDirFragment();
        Fragment forumShareFragment = RouterUtils.getInstance().getCommunityShareFragment();
        mFragments.add(forumDirFragment);
        mFragments.add(forumShareFragment);
        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(FOURM_SECTION_TAB);
        tabTexts.add(HOTSHAR_TAB);
        idStickynavlayoutIndicator.setViewPager(idStickynavlayoutViewpager);
        idStickynavlayoutIndicator.setTitles(tabTexts);
        // Built on the child fragment manager so the pages belong to this fragment; getCount reads
        // tabTexts while getItem reads mFragments, so both lists must stay the same length.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return tabTexts.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        idStickynavlayoutViewpager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild
        // either page's view.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);
        idStickynavlayoutViewpager.isSelected();
        idStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only scrolling drives the indicator: position and positionOffset, for example 0
                // and 0.5 halfway toward the second tab, are passed to it directly.
                idStickynavlayoutIndicator.scroll(position, positionOffset);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStickNav.setOnScrollAtTopListener(this);
    }

    /**
     * Called through the listener registered in initFragment; clears mLastHeight each time the
     * sticky layout reports reaching the top.
     */
    @Override
    public void onScrollAtTop() {
        mLastHeight = 0;
    }

}

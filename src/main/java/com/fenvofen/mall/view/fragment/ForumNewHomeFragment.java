/*
 * Forum home screen with three parts: a banner carousel filled from activity posts, ten fixed
 * tiles that each open a video player, and a sticky header over a ViewPager with three tabs
 * (sections, newest, hottest). onCreateView inflates and binds the views, onViewCreated looks up
 * the dot row and the banner host, and onActivityCreated starts the banner request, builds the
 * tabs and wires the tiles. The banner callback arrives later and rebuilds the dots and carousel
 * from the response. It also stores the posts in activityentitys, which the carousel click handler
 * reads.
 */
package com.fenvofen.mall.view.fragment;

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

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.ActivitypostResponse;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.utils.view.AutoScrollViewPager;
import com.fenvofen.mall.utils.view.SimpleViewPagerIndicator;
import com.fenvofen.mall.utils.view.StickyNavLayout;
import com.fenvofen.mall.utils.view.TitleBar;
import com.fenvofen.mall.view.activity.ForumCompetionDetailActy;
import com.fenvofen.mall.view.activity.VideoCloudPortPlayActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumNewHomeFragment extends android.support.v4.app.Fragment implements StickyNavLayout.OnScrollAtTopListener {

    private static final String TAG = "ForumNewHomeFragment";
    /**
     * Tab titles in display order, and the argument key that ForumHotFragment reads to choose its
     * query.
     */
    public static final String HOTFOURM_TAB = "最热";
    public static final String NEWFOURM_TAB = "最新";
    public static final String IS_HOT_OR_NEW = "is_hot_or_new";
    public static final String FOURM_SECTION_TAB = "版块";

    /**
     * One indicator ImageView per banner post, rebuilt on each banner response and handed to
     * AutoScrollViewPager.
     */
    private ArrayList<View> dots = new ArrayList<>();
    @BindView(R.id.video1)
    TitleBar mVideo1;
    @BindView(R.id.video2)
    TitleBar mVideo2;
    @BindView(R.id.video3)
    TitleBar mVideo3;
    @BindView(R.id.video4)
    TitleBar mVideo4;
    @BindView(R.id.video5)
    TitleBar mVideo5;
    @BindView(R.id.video6)
    TitleBar mVideo6;
    @BindView(R.id.video7)
    TitleBar mVideo7;
    @BindView(R.id.video8)
    TitleBar mVideo8;
    @BindView(R.id.video9)
    TitleBar mVideo9;
    @BindView(R.id.video10)
    TitleBar mVideo10;
    /**
     * Index i holds the stream for tile mVideo(i+1), so positions 0 to 9 pair with mVideo1 to
     * mVideo10.
     */
    private List<String> videoList = new ArrayList<>();
    @BindView(R.id.stick_nav)
    StickyNavLayout mStickNav;
    @BindView(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator idStickynavlayoutIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    @BindView(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    

    private AutoScrollViewPager autoViewPager;
    private LinearLayout mViewPager;
    private ViewGroup mDosLin;
    private float mLastHeight;
    private int mLastPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fourm_homefragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two containers are looked up here rather than bound, and the banner callback
        // writes into both of them.
        mDosLin = (ViewGroup) getView().findViewById(R.id.docs_lin);
        mViewPager = (LinearLayout) getView().findViewById(R.id.head_show_viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner request is asynchronous, so its callback runs after this method returns and
        // after the tabs and tiles are set up.
        fetchbannerlist();
        initFragment();
        initvideo();
    }

    private void initvideo() {
        // Ten stream addresses, appended in the same order as the tiles that playVideo wires
        // below.
        videoList.add("http://video-cdn.example/m3u8/579ac9b03d4df94c677d4f8d.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57ac8ba7de04cb644c2430c1.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57ae5eb2de04cb5082f8ede3.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57bbcda93d4df95eda9bc7ea.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57aebf8d3d4df92a03183502.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57a45540de04cb45ae60bc7c.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57a5133d3d4df9703fd55161.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/5873638fcab6ec204895f1e4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57a5ee3a3d4df9703fd57bff.mp4.m3u8");
        videoList.add("http://video-cdn.example/m3u8/57a4609b3d4df9703fd53a0f.mp4.m3u8");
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
     * pos is captured as final and videoList is read at click time, so the list must hold at least
     * pos+1 entries when a tile is tapped.
     */
    private void playVideo(TitleBar video1, final int pos) {
        video1.setOnClickListener(new View.OnClickListener() {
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
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<ActivitypostResponse> activitypostResponseCall = ebusinessService.fPostsActivity(2, 1, 4, -1, -1, 0, 1);
        activitypostResponseCall.enqueue(new Callback<ActivitypostResponse>() {
            @Override
            public void onResponse(Call<ActivitypostResponse> call, Response<ActivitypostResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        final ActivitypostResponse body = response.body();
                        activityentitys = body.list;
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: " + body);
                        // Each dot is 12×12 px with 5 px of margin on each side; for example, 4
                        // posts give 4 dots and a row 4×(12+5+5) = 88 px wide.
                        LinearLayout.LayoutParams docParams =
                                new LinearLayout.LayoutParams(12, 12);
                        docParams.setMargins(5, 0, 5, 0);
                        // The view row and the dots list are cleared together, so after the loop
                        // both hold exactly one dot per post.
                        mDosLin.removeAllViews();
                        dots.clear();
                        for (int i = 0; i < body.list.size(); i++) {
                            // Creating an ImageView needs a Context; once the fragment is
                            // detached, getActivity() is null and the response is dropped.
                            if (getActivity() == null) {
                                return; 
                            }
                            ImageView dot = new ImageView(getActivity());
                            dot.setLayoutParams(docParams);
                            dots.add(dot);
                            mDosLin.addView(dot);
                        }
                        autoViewPager = new AutoScrollViewPager(getActivity(), dots, R.drawable.bg_carousel_02,
                                R.drawable.bg_carousel,
                                new AutoScrollViewPager.OnPagerClickCallback() {
                                    @Override
                                    public void onPagerClick(int position) {
                                        // position indexes activityentitys, and the emptiness
                                        // check keeps a tap on the default banner from calling get
                                        // on an empty list.
                                        if (activityentitys != null && activityentitys.size() > 0) {
                                            Intent intent = new Intent();
                                            intent.putExtra(ForumHotFragment.FORUM, activityentitys.get(position));
                                            intent.setClass(getActivity(), ForumCompetionDetailActy.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                        autoViewPager.setOverScrollMode(autoViewPager.OVER_SCROLL_NEVER);
                        List<String> pics = new ArrayList<>();
                        for (PostEntity postEntity : activityentitys) {
                            pics.add(postEntity.activityImage);
                        }
                        // With posts, the carousel shows their activityImage URIs; with none, it
                        // shows the single default banner and calls setScroll(true). For example,
                        // 3 posts give 3 URIs and 3 dots.
                        if (body.list != null && body.list.size() > 0) {
                            autoViewPager.setUriList(pics);
                        } else if (body.list.size() == 0) {
                            autoViewPager.setResImageIds(new int[]{R.drawable.mall_default_banner});
                            autoViewPager.setScroll(true);
                        }
                        autoViewPager.startRoll();
                        // Old carousel views are removed first, so a repeated response replaces
                        // the banner instead of stacking a second one.
                        mViewPager.removeAllViews();
                        mViewPager.addView(autoViewPager);
                    }
                } catch (Exception e) {
                    // Any exception here, such as a null body, is only printed, and the banner
                    // area keeps whatever it showed before; a network failure is likewise ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ActivitypostResponse> call, Throwable t) {
            }
        });
    }

    List<PostEntity> activityentitys;


    FragmentPagerAdapter mAdapter;

    /**
     * Builds the three pages with their titles in matching order: 0 is ForumDirFragment for "版块",
     * 1 is ForumHotFragment with 1 for "最新", and 2 is ForumHotFragment with 0 for "最热". getCount
     * uses the size of tabTexts, so the two lists must stay the same length.
     */
    private void initFragment() {
        final List<Fragment> mFragments = new ArrayList<>();
        final ForumHotFragment fourn1Fragment = new ForumHotFragment();
        Bundle argNew = new Bundle();
        argNew.putInt(IS_HOT_OR_NEW, 1);
        fourn1Fragment.setArguments(argNew);

        final ForumHotFragment fourn2Fragment = new ForumHotFragment();
        Bundle argHot = new Bundle();
        argHot.putInt(IS_HOT_OR_NEW, 0);
        fourn2Fragment.setArguments(argHot);

        ForumDirFragment forumDirFragment = new ForumDirFragment();
        mFragments.add(forumDirFragment);
        mFragments.add(fourn1Fragment);
        mFragments.add(fourn2Fragment);


        final List<String> tabTexts = new ArrayList<>();
        tabTexts.add(FOURM_SECTION_TAB);
        tabTexts.add(NEWFOURM_TAB);
        tabTexts.add(HOTFOURM_TAB);

        idStickynavlayoutIndicator.setViewPager(idStickynavlayoutViewpager);
        idStickynavlayoutIndicator.setTitles(tabTexts);
        // The child fragment manager is used because the pages live inside this fragment; getItem
        // hands back the prebuilt instances.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabTexts.size();
            }

            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        idStickynavlayoutViewpager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every page alive whichever is selected; from page 0,
        // both page 1 and page 2 are within 2.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);
        idStickynavlayoutViewpager.isSelected();
        idStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the swipe as it happens, using the page index plus the
                // fraction scrolled towards the next page.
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

    @Override
    public void onScrollAtTop() {
        // Called by StickyNavLayout through the listener registered in initFragment when the
        // content scrolls back to the top; the stored height is reset to 0.
        mLastHeight = 0;
    }
}

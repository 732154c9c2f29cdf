/*
 * Shows one forum section: a header card (image, theme, count, memo name) filled from a
 * section-detail request, and below it a sliding tab view that pages between two post-list
 * fragments built from the same section entity. onCreate reads the section entity from the
 * launching intent and titles the toolbar with its name. It then starts two asynchronous requests
 * and builds the tabs without waiting for either. One request fetches a duration for moduleType 5
 * and records the outcome in the shared CommonUtil.IS_SHIT_UP flag and in local fields; the other
 * fetches the section's detail list and shows its first entry.
 */
package com.fenvofen.mall.forum.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.R2;
import com.fenvofen.mall.forum.common.Constant;
import com.fenvofen.mall.forum.entity.ForumSectionDetailEntity;
import com.fenvofen.mall.forum.entity.ForumSectionEntity;
import com.fenvofen.mall.forum.utils.CommonUtil;
import com.fenvofen.mall.forum.widget.CenterTextView;
import com.fenvofen.retrofit.DataResource;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumListAciy extends BaseActivity {
    private static final String TAG = "ForumListAciy";
    /**
     * Section passed in by the caller; onCreate sets it before any other use, and its name, its
     * fSectionId and the entity itself feed the title, the detail request and both tab fragments.
     */
    ForumSectionEntity mForumSectionEntity;
    public static final String SECTIONENTITY = "forum_section_entity";
    /**
     * Intent extra key that onCreate reads the section from; callers must put a serializable
     * ForumSectionEntity under it.
     */
    public static final String FOURM_SECTION = "section";
    @BindView(R2.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R2.id.mAbSlidingTabView)
    AbSlidingTabView mAbSlidingTabView;
    @BindView(R2.id.iv_Image)
    ImageView ivImage;
    @BindView(R2.id.tv_theme)
    TextView tvTheme;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.tv_memoName)
    TextView tvMemoName;
    /**
     * Dialog built by showUnBindDialog, kept in a field so the button's click listener can dismiss
     * it.
     */
    private AlertDialog mBuilder;
    /**
     * Formatted duration from TimeUtils.formatDuring, set only when the duration request returns a
     * positive value; showUnBindDialog embeds it in its message.
     */
    private String time;
    /**
     * 0 until the duration request answers, then 1 for a positive duration or 2 otherwise,
     * matching the value written to CommonUtil.IS_SHIT_UP.
     */
    private int isShit = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_acty_fourm_list);
        // Binding must come after setContentView and before initTab and the detail callback, which
        // use the bound views.
        ButterKnife.bind(this);
        // The extra is required, because the next lines read name and fSectionId from it right
        // away.
        mForumSectionEntity = (ForumSectionEntity) getIntent().getSerializableExtra(FOURM_SECTION);
        initToolbar(R.id.toolbar,true);
        TextView tv = (TextView) findViewById(R.id.center_title);
        tv.setText(mForumSectionEntity.name);
        fSectionDetail(mForumSectionEntity.fSectionId);
        fecthData();
        initTab();
    }

    private void fecthData() {
        GetRequest request = HttpManager.get("business/getSpeak.do").params("moduleType", String.valueOf(5));
        request.execute(new CustomCallBack<Integer>() {

            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null)
                    showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Integer distance) {
                removeProgressDialog();
                // A positive duration stores its formatted text and marks state 1; zero or a
                // negative value marks state 2 and leaves time unchanged, so a result of 0 sets
                // both flags to 2.
                if (distance.intValue() > 0) {
                    CommonUtil.IS_SHIT_UP = 1;
                    time = TimeUtils.formatDuring(distance);
                    isShit = 1;
                } else {
                    CommonUtil.IS_SHIT_UP = 2;
                    isShit = 2;
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed by onSuccess or onError, whichever one
                // runs.
                showProgressDialog("数据加载中");
            }
        });
    }


    public void fSectionDetail(String fSectionID) {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<List<ForumSectionDetailEntity>> listCall = service.fSectionDetail(fSectionID);
        listCall.enqueue(new Callback<List<ForumSectionDetailEntity>>() {

            @Override
            public void onResponse(Call<List<ForumSectionDetailEntity>> call, Response<List<ForumSectionDetailEntity>> response) {
                List<ForumSectionDetailEntity> sectionDetailEntities;
                if (response.isSuccessful()) {
                    try {
                        sectionDetailEntities = response.body();
                        if (Constant.DEBUG)
                            Log.d(TAG, "onResponse: ");
                        // Only the first entry is shown; an empty list or a null body throws here,
                        // is caught below, and ends in showError.
                        showSuccess(sectionDetailEntities.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.forum_error_data);
                    }
                } else
                    showError(R.string.forum_error_data);
            }

            @Override
            public void onFailure(Call<List<ForumSectionDetailEntity>> call, Throwable t) {
                showError(R.string.forum_error_data);
            }
        });

    }

    private void showError(int error_data) {

    }

    private void showSuccess(ForumSectionDetailEntity sectionDetailEntities) {
        GlideUtils.getInstance(getApplicationContext()).loadImageView(sectionDetailEntities.image,ivImage);
        // Concatenating with "" turns the value into text; a bare int passed to setText would be
        // read as a string resource id.
        tvCount.setText(""+sectionDetailEntities.count);
        tvTheme.setText(""+sectionDetailEntities.theme);
        tvMemoName.setText(sectionDetailEntities.memoName);

    }

    /**
     * Tab i shows tabTexts i and mFragments i, so both lists must be filled in the same order;
     * both fragments receive the same section entity.
     */
    private void initTab() {
        mAbSlidingTabView.setTabSelectColor(this.getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.forum_tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.forum_slide_top);
        // 初始化Tab数据，可动态增加Item
        List<String> tabTexts = new ArrayList<String>();
        List<Fragment> mFragments = new ArrayList<Fragment>();
        SubNewForumFragment subNewForumFragment = SubNewForumFragment.newInstance(mForumSectionEntity);
        CreamNewForumFragment creamNewForumFragment = CreamNewForumFragment.newInstance(mForumSectionEntity);
        mFragments.add(subNewForumFragment);
        mFragments.add(creamNewForumFragment);
        tabTexts.add("最新");
        tabTexts.add("精华");
        // 添加data数据
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
    }

    /**
     * show() runs before the window content is replaced, because AlertDialog sets up its own
     * layout when first shown; with setCancelable(false), the dialog_back view is the way to close
     * it.
     */
    private void showUnBindDialog() {

        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.forum_dialog_unbind);
        CenterTextView tv = (CenterTextView) win.findViewById(R.id.tv_time);
        // The message embeds time, so it only reads correctly after the duration request has set
        // that field.
        tv.setText("由于不当言论,您已被禁言\n您在" + time + "后可正常使用,\n若三次被禁言，则终身禁言");
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
    }
}

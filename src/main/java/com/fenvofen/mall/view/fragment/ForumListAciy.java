/*
 * Shows one forum section: the header with image, count, theme and memo name, and two tabs of
 * posts. onCreate reads a ForumSectionEntity from the "section" intent extra, titles the window
 * with its name, adds an add button, and then starts the asynchronous detail request before
 * building the tabs. The detail request and the tab setup both use views bound by ButterKnife, so
 * binding must come first. The add button opens AddForumActivity only when the login check passes.
 */
package com.fenvofen.mall.view.fragment;

import com.fenvofen.mall.forum.ui.SubNewForumFragment;

import com.fenvofen.mall.forum.ui.CreamNewForumFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.ForumSectionDetailEntity;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.AddForumActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ForumListAciy extends BaseActivity {

    public final static String SECTIONENTITY = "forum_section_entity";
    /**
     * Intent extra key under which callers must put a Serializable ForumSectionEntity; onCreate
     * casts it without checking.
     */
    public final static String FOURM_SECTION = "section";
    private static final String TAG = "ForumListAciy";
    @BindView(R.id.iv_Image)
    ImageView ivImage;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_memoName)
    TextView tvMemoName;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.mAbSlidingTabView)
    AbSlidingTabView mAbSlidingTabView;
    ForumSectionEntity mForumSectionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_fourm_list);
        // Binding has to follow setAbContentView, because the layout's views only exist after
        // inflation.
        ButterKnife.bind(this);
        // A missing extra leaves this null, and the next line then throws; the activity cannot
        // start without a section.
        mForumSectionEntity = (ForumSectionEntity) getIntent().getSerializableExtra(FOURM_SECTION);
        // Appending "" turns a null name into the text "null" instead of throwing.
        WindowsUtil.initDisplayDefaultTitle(this, mForumSectionEntity.name + "");
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login check fails the click does nothing; no login screen is opened
                // here.
                if (loginFromWhich()) {
                    openActivity(AddForumActivity.class);
                }
            }
        });
        fSectionDetail(mForumSectionEntity.fSectionId);
        initTab();
    }

    /**
     * Reads login state from one of two places, chosen by launcher metadata. A value of 1 checks
     * for a cookie loaded through the content provider, and any other value asks AccountCore. The
     * initial true is always overwritten.
     */
    private boolean loginFromWhich() {
        boolean isLogin = true;
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            isLogin = AccountCore.getInstance(this).isLogin();
        } else {
            isLogin = Tools.loadCookieByContentProvider(this);
        }
        return isLogin;
    }

    /**
     * Asynchronous request; the header is filled later on the callback, and only the first entry
     * of the returned list is shown.
     */
    public void fSectionDetail(String id) {
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<List<ForumSectionDetailEntity>> listCall = ebusinessService.fSectionDetail(id);
        listCall.enqueue(new retrofit2.Callback<List<ForumSectionDetailEntity>>() {
            @Override
            public void onResponse(Call<List<ForumSectionDetailEntity>> call,
                                   Response<List<ForumSectionDetailEntity>> response) {
                // The try also covers an empty or null list: get(0) or a null body throws, and
                // that goes to showError rather than crashing.
                try {
                    if (response.isSuccessful()) {
                        List<ForumSectionDetailEntity> entity = response.body();
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: ");
                        showSuccess(entity.get(0));
                    } else {
                        showError(R.string.error_data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<List<ForumSectionDetailEntity>> call, Throwable t) {
                showError(R.string.error_data);
            }
        });
    }

    private void showError(int error_data) {
    }

    /**
     * count and theme are joined with "" so that non-string or null values become text; memoName
     * is set as it is.
     */
    private void showSuccess(ForumSectionDetailEntity entity) {
        ImageLoader.getInstance().displayImage(entity.image, ivImage, FLApplication.imageOptions);
        tvCount.setText(entity.count + "");
        tvTheme.setText(entity.theme + "");
        tvMemoName.setText(entity.memoName);
    }

    /**
     * Tab titles and fragments are added in the same order, so "最新" lines up with
     * SubNewForumFragment and "精华" with CreamNewForumFragment by index. Both fragments get the
     * same section entity.
     */
    private void initTab() {
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);

        List<String> tabTexts = new ArrayList();
        List<Fragment> mFragments = new ArrayList<>();
        SubNewForumFragment subNewForumFragment = SubNewForumFragment.newInstance(mForumSectionEntity);
        CreamNewForumFragment creamNewForumFragment = CreamNewForumFragment.newInstance(mForumSectionEntity);
        mFragments.add(subNewForumFragment);
        mFragments.add(creamNewForumFragment);
        tabTexts.add("最新");
        tabTexts.add("精华");
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
    }


}

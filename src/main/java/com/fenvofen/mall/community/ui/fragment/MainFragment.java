/*
 * Shows the user's communities as tabs over a view pager, one forum page per community. On
 * activity creation it reads the user id, login state and stored tab count, and then calls
 * fetchTag. fetchTag checks whether the login has expired before requesting the list. A successful
 * response is cached, if no cache entry exists yet, and is turned into tabs by setData. A failed
 * response falls back to the cached copy or to an error view with a retry. Sorting opens a drag
 * activity; its result reorders the list, stores the new tab count, rebuilds the tabs and sends
 * the order to the server. A flag keeps community requests from overlapping.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.CommunityResponse;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.ui.fragment.activity.CommnunitySearchActy;
import com.fenvofen.mall.community.ui.fragment.activity.StudyStuffActy;
import com.fenvofen.mall.easemob.ui.CreateCommunityActivity;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.component.utils.ACache;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.jxm_pcenter.QrUtils;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.easytagdragview.bean.SimpleTitleTipList;
import com.fenvofen.base.FLBaseAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends BaseFragment {
    private static final String TAG = "MainFragment";
    /**
     * The two request codes tell the sort result apart from the QR scan result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SORT_TAG = 27;
    private static final int REQUEST_CODE_QR = 233;
    private boolean mLogin;
    private String mUserId;

    /**
     * Configured number of tabs, read from the preference keyed "tagShowedNum@" plus the user id;
     * setData and sortCommunityTags both read and adjust it.
     */
    private Integer mSpTagNum;

    /**
     * Assigned in setData; the tab provider and QrPopupAdapter both inflate through it, so neither
     * works before a first setData.
     */
    private LayoutInflater mInflater;
    /**
     * Assigned on every load, and notifySeverTagChange reuses it, so a sort result needs at least
     * one load to have run first.
     */
    private MainService mService;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.iv_switch_tag)
    ImageView mIvSwitchTag;

    @BindView(R.id.rl_scan)
    LinearLayout rlScan;
    @BindView(R.id.rl_add)
    LinearLayout rl_add;

    /**
     * Holds the response's message list; sorting and the onActivityResult handler reorder this
     * same list in place.
     */
    List<CommunityEntity> mCommunityEntities;

    /**
     * Working counter, not the setting itself: setData counts it down once per added tab, so after
     * a build it holds the slots that were left over.
     */
    private int mTagShowedNum = 7;
    /**
     * True while a community request is in flight; both callbacks clear it, and a call that
     * arrives in the meantime is retried by postDelay.
     */
    private boolean requestingTag;

    /**
     * Static, so it is shared by every instance; setData and createNewCommunity refill it from the
     * current list before it is passed on.
     */
    public static SimpleTitleTipList mBean = new SimpleTitleTipList();

    AbActivity abActivity;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tablayout)
    SmartTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Tab items behind the pager adapter; they are cleared and rebuilt on every setData.
     */
    FragmentPagerItems pages;

    FragmentStatePagerItemAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        // The bound fields, including pb and tablayout, are set only by this call, and
        // onActivityCreated relies on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before fetchTag, because setData clears and fills this list without a null
        // check.
        pages = new FragmentPagerItems(getActivity());
        abActivity = (AbActivity) getActivity();
        // The user id also serves as the ACache key for the cached community response.
        mUserId = FLApplication.dbsp.getString("_id");
        mLogin = new DBSharedPreferences(getContext()).isLogin();
        mSpTagNum = FLApplication.dbsp.getInteger("tagShowedNum@" + UserInfoDetail.getOwnUserId());
        fetchTag();
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewCommunity();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, not taken from the mLogin snapshot, so a login
                // made later still counts here.
                if (AccountCore.getInstance(abActivity).isLogin()) {
                    Intent mIntent = new Intent(getActivity(), CommnunitySearchActy.class);
                    startActivity(mIntent);
                } else {
                    abActivity.showToast("请先登录");
                }
            }
        });

        rlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CaptureActivity.class);

                // The scan result comes back through the REQUEST_CODE_QR case of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_QR);
            }
        });

        mIvSwitchTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortCommunityTags();
            }
        });
    }

    /**
     * Loads tags only after AccountCore reports the login as fresh; on error, and only while
     * abActivity is set, a dialog appears whose button calls fetchTag again.
     */
    public void fetchTag() {
        //检测完登录状态是否过期再获取tag
        AccountCore.getInstance(getActivity()).checkLoginIsExpired(new AccountCore.RefreshCommnunityLinsenter() {
            @Override
            public void onFresh() {
                loadTagByCheckLoginNotExpired();
            }

            @Override
            public void onError(String error) {
                if (abActivity != null) {
                    abActivity.showDialog("提示", error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fetchTag();
                        }
                    });
                }
            }
        });
    }

    //检测完登录状态后再发加载社群tag请求
    public void loadTagByCheckLoginNotExpired() {
        // The progress bar replaces the sort icon while loading; the success path swaps them back.
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
            mIvSwitchTag.setVisibility(View.GONE);
        }

        if (viewpager != null) viewpager.setVisibility(View.VISIBLE);

        mService = DataResource.createService(MainService.class);
        // The call object is built even when a request is pending, but it is enqueued only when
        // none is in flight.
        Call<CommunityResponse> message = mService.myCommunities();
        // Overlapping calls do not queue up: each one waits five seconds and runs this method
        // again, until the flag has been cleared.
        if (requestingTag) {
            postDelay();
        } else {
            requestingTag = true;
            message.enqueue(new Callback<CommunityResponse>() {
                @Override
                public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                    // The flag is cleared first, so any later call can enqueue even if the
                    // handling below throws.
                    requestingTag = false;
                    try {
                        if (response != null && response.isSuccessful()) {
                            // Clearing this flag stops onResume from reloading until some other
                            // code sets it again.
                            Constant.NEED_FRESH_ADD_COMMUNITY = false;
                            if (pb != null) {
                                pb.setVisibility(View.GONE);
                                mIvSwitchTag.setVisibility(View.VISIBLE);
                            }
                            if (abActivity != null) {
                                abActivity.removeProgressDialog();
                            }

                            CommunityResponse body = response.body();

                            // On the first load the list is still null, so nothing is cleared;
                            // later loads empty the old list and pages before the rebuild.
                            if (mCommunityEntities != null && pages != null) {
                                mCommunityEntities.clear();
                                pages.clear();
                                if (Constant.DEBUG)
                                    Log.d(TAG, "mCommunityEntities.size(): " + mCommunityEntities.size() + "\npages.size(): " + pages.size());
                            }
                            // The cache is checked before setData, and only an empty cache is
                            // written; an existing entry is not replaced.
                            checkLocalCache(body);
                            setData(body);
                        } else {
                            if (response != null)
                                Logger.d("Homepage get Tag response.isSuccessful() is false: " + response.code());
                            else Logger.d("Homepage get Tag response is null");
                            if (pb != null) {
                                pb.setVisibility(View.GONE);
                                mIvSwitchTag.setVisibility(View.GONE);
                            }
                            if (viewpager != null) {
                                if (mProgressLayout != null) {
                                    viewpager.setVisibility(View.GONE);
                                    // This retry skips the login check and calls the loader
                                    // directly.
                                    mProgressLayout.showError(AbStrUtil.getString(getActivity(), R.string.error_home_page_tag_load_failed), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadTagByCheckLoginNotExpired();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                            mIvSwitchTag.setVisibility(View.GONE);
                        }
                        if (viewpager != null) {
                            if (mProgressLayout != null) {
                                viewpager.setVisibility(View.GONE);
                                mProgressLayout.showError(AbStrUtil.getString(getActivity(), R.string.error_home_page_tag_load_failed), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadTagByCheckLoginNotExpired();
                                    }
                                });
                            }
                        }
                        if (Constant.DEBUG)
                            Log.d(getClass().getSimpleName(), "===== show exception: " + e.getMessage());

                        fetchLocalTag();
                        Constant.postCommunityUpdate();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommunityResponse> call, Throwable t) {
                    requestingTag = false;
                    if (abActivity != null) {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== Homepage Tag onFailure error: " + t.getMessage());
                            Toast.makeText(abActivity, "首页加载失败,请稍候重试", Toast.LENGTH_SHORT).show();
                        }
                        if (pb != null && mIvSwitchTag != null) {
                            pb.setVisibility(View.GONE);
                            mIvSwitchTag.setVisibility(View.GONE);
                        }
                        fetchLocalTag();
                    }
                }
            });
            Constant.enqueueRequestCall(message);
        }
    }

    /**
     * Stores the response under the user id, with a lifetime of 7200 seconds, only when no entry
     * exists. Later successful responses therefore do not refresh the cached copy until the entry
     * is gone.
     */
    public void checkLocalCache(CommunityResponse body) {
        if (getActivity() != null) {
            //检查缓存是否有数据，没有时把data直接存进去
            ACache aCache = ACache.get(getActivity());
            CommunityResponse cache = (CommunityResponse) aCache.getAsObject(mUserId);
            if (cache == null) {
                Logger.d("put tag data in cache");
                aCache.put(mUserId, body, 7200/*60 * 60 * 2*/);
            }
        }
    }

    /**
     * A null body rebuilds the tabs from the current mCommunityEntities, which is how a sort
     * result is applied. A non-null body first replaces the list and mirrors it into mBean.
     */
    public void setData(CommunityResponse body) {
        if (body != null) {
            mCommunityEntities = body.message;
            mBean.list.clear();
            mBean.list.addAll(mCommunityEntities);
            pages.clear();
        } else {
            pages.clear();
        }
        // The preference is read again here, since the onActivityResult handler may have written a
        // new value after onActivityCreated read mSpTagNum.
        Integer freshSpTagNum = new Integer(FLApplication.dbsp.getInteger("tagShowedNum@" + UserInfoDetail.getOwnUserId()));
        // A stored count above 1 wins. Otherwise a positive preference value is used, and 7
        // otherwise. Example: stored 4 with 10 communities gives the first 4
        // tabs.
        if (mSpTagNum > 1) mTagShowedNum = mSpTagNum;
        else if (freshSpTagNum > 0) mTagShowedNum = mSpTagNum = freshSpTagNum;
        else
            mTagShowedNum = 7;
        // Every entry is visited, but only while the counter is positive is a page added. With a
        // count of 3 and five communities, the first three become tabs and the counter ends at 0.
        for (CommunityEntity communityEntity : mCommunityEntities) {
            if (mTagShowedNum > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("communityMessage", communityEntity);
                // Each tab is a ForumItemFragment, titled with the community name, that receives
                // the entity under the "communityMessage" key.
                pages.add(FragmentPagerItem.of(communityEntity.name, ForumItemFragment.class, bundle));
                mTagShowedNum--;
            }
        }
        // A new adapter on the child fragment manager is built each time, over the pages just
        // filled.
        adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        Log.d(TAG, "onResponse: pages" + pages);
        if (tablayout != null) {
            mInflater = LayoutInflater.from(tablayout.getContext());
        } else {
            mInflater = LayoutInflater.from(getActivity());
        }
        tablayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // The customtab_default layout must have a TextView as its root, or this cast
                // fails.
                TextView icon = (TextView) mInflater.inflate(R.layout.customtab_default, container, false);
                icon.setText(adapter.getPageTitle(position));
                return icon;
            }
        });
        viewpager.setAdapter(adapter);
        // One page on each side of the current one is kept alive.
        viewpager.setOffscreenPageLimit(1);
        tablayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        Log.d(TAG, "onResponse: tablayout.getChildCount()" + tablayout.getChildCount());
        // The first tab is selected only when there is more than one tab.
        if (tablayout.getTabCount() > 1) {
            tablayout.setCurrentTab(0);
        }
        if (viewpager.getVisibility() == View.GONE) {
            viewpager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens StudyStuffActy with the given extras and finishes the host activity right after
     * starting it.
     */
    private void turnIntoActivity(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), StudyStuffActy.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();

    }

    /**
     * Falls back to the response cached under the user id. With no cache, it shows an error whose
     * retry goes through fetchTag, so the login check runs again.
     */
    private void fetchLocalTag() {
        if (getActivity() != null) {
            ACache aCache = ACache.get(getActivity());
            CommunityResponse body = (CommunityResponse) aCache.getAsObject(mUserId);
            if (body != null) {//先尝试设置本地缓存数据
                Logger.d("set homepage tag from cache");
                setData(body);
            } else {//加载失败
                Logger.d("homepage tag is no cache");
                if (viewpager != null) {
                    if (mProgressLayout != null) {
                        viewpager.setVisibility(View.GONE);
                        mProgressLayout.showError(AbStrUtil.getString(getActivity(), R.string.error_home_page_tag_load_failed), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchTag();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * mLogin is the snapshot taken in onActivityCreated. At least three entries are needed, the
     * first being the default community according to the prompt. Each entry gets its list index as
     * its id and its name as its tip before the list is handed to the drag activity.
     */
    public void sortCommunityTags() {
        if (!mLogin) {
            Toast.makeText(getActivity(), "登陆后即可对社群进行排序", Toast.LENGTH_SHORT).show();
        } else if (mCommunityEntities == null) {
            Toast.makeText(getActivity(), "请等待社群加载完毕", Toast.LENGTH_SHORT).show();
        } else if (mCommunityEntities.size() < 3) {
            Toast.makeText(getActivity(), "拥有两个以上非默认社群才能排序", Toast.LENGTH_SHORT).show();
        } else {
            SimpleTitleTipList bean = new SimpleTitleTipList();
            for (int i = 0; i < mCommunityEntities.size(); i++) {
                mCommunityEntities.get(i).setId(i);
                mCommunityEntities.get(i).setTip(mCommunityEntities.get(i).name);
            }
            bean.list.addAll(mCommunityEntities);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tagData", bean);
            // The count passed on never exceeds the number of tags; for example, a stored 9 with
            // five entries becomes 5.
            if (bean.list.size() < mSpTagNum)
                mSpTagNum = bean.list.size();

            startActivityForResult(
                    new Intent(getActivity(), DragTagActivity.class)
                            .putExtra("spTagNum", mSpTagNum)
                            .putExtras(bundle),
                    REQUEST_CODE_SORT_TAG);
        }

    }

    /**
     * 对社群进行创建
     */
    public void createNewCommunity() {
        // Does nothing when the user is not logged in. Otherwise it needs a loaded list and passes
        // the shared mBean, refilled from that list, to the create screen.
        if (AccountCore.getInstance(getActivity()).isLogin()) {
            if (mCommunityEntities == null || mCommunityEntities.size() < 1) {
                abActivity.showToast("请稍候,等待社群读取完毕");
            } else {
                mBean.list.clear();
                mBean.list.addAll(mCommunityEntities);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tagData", mBean);
                startActivity(new Intent(getContext(), CreateCommunityActivity.class).putExtras(bundle));

            }
        }
    }
    //请求进行中时等待五秒再进行社群请求
    private void postDelay() {
        // The Handler is bound to the calling thread's looper, so the retry runs on the thread
        // that scheduled it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadTagByCheckLoginNotExpired();
            }
        }, 5000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and both cases read from data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SORT_TAG://社群排序页回调
                    SimpleTitleTipList tagData = (SimpleTitleTipList) data.getSerializableExtra("tagData");
                    // The extra key includes the user id and defaults to -1. The +1 below turns a
                    // returned 3 into 4 tabs; a missing extra gives 0, which takes the else
                    // branch.
                    mTagShowedNum = data.getIntExtra("tagShowedNum@" + UserInfoDetail.getOwnUserId(), -1);
                    mTagShowedNum = mTagShowedNum + 1;//第一个永远是默认社群，无视大小，必定显示
                    Logger.d(tagData.list.toString());
                    if (mTagShowedNum != 0) {
                        // The new count is stored and copied into mSpTagNum, so the next setData
                        // takes the stored-count branch.
                        FLApplication.dbsp.putInteger("tagShowedNum@" + UserInfoDetail.getOwnUserId(), mTagShowedNum);
                        mSpTagNum = mTagShowedNum;
                        // The list is refilled in place with the order the drag activity returned.
                        // setData(null) then rebuilds the tabs from it, and the order is sent to
                        // the server.
                        mCommunityEntities.clear();
                        for (int i = 0; i < tagData.list.size(); i++) {
                            CommunityEntity item = (CommunityEntity) tagData.list.get(i);
                            mCommunityEntities.add(item);
                        }
                        setData(null);
                        notifySeverTagChange();
                    } else {
                        Toast.makeText(getActivity(), "The quick brown fox jumps over the lazy dog.", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case REQUEST_CODE_QR:
                    // The scan result and the host activity are passed to QrUtils, which handles
                    // them.
                    QrUtils.getInstance().dealQrResult(abActivity, data);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 社群顺序更改，服务端标签持久化
     */
    private void notifySeverTagChange() {
        // The request is sent and forgotten: neither callback does anything with the outcome.
        mService.sortTagResult(getSortedTagStr()).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Skips index 0 and writes "id@weight," for each other entry, where the weight counts down
     * from size minus 1. Entries A, B and C at positions 1 to 3 of a four-entry list give
     * "A@3,B@2,C@1" once the trailing comma is removed.
     */
    private String getSortedTagStr() {
        StringBuilder tagStr = new StringBuilder("");
        for (int i = 1; i < mCommunityEntities.size(); i++) {
            tagStr.append(mCommunityEntities.get(i).id).append("@").append(mCommunityEntities.size() - i).append(",");
        }
        tagStr.deleteCharAt(tagStr.length() - 1);
        return tagStr.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the flag is set; the progress dialog shown here is removed by the success
        // path of the load.
        if (Constant.NEED_FRESH_ADD_COMMUNITY) {
            if (abActivity != null) {
                abActivity.showProgressDialog("请稍候");
            }
            fetchTag();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows string items, one per row, reusing row views through a ViewHolder stored in each
     * view's tag. It inflates through the fragment's mInflater, so setData must have run first.
     */
    public class QrPopupAdapter extends FLBaseAdapter<String> {

        QrPopupAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.qr_popup_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each item is cast to CharSequence before it is set as the row text.
            holder.mText1.setText((CharSequence) getItem(position));
            return convertView;
        }

        /**
         * Its text view is bound by the generated binding class when the holder is constructed.
         */
        class ViewHolder {
            @BindView(R.id.text1)
            TextView mText1;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Searches communities and users from one query box and shows both in a single list, while keeping
 * a local history of typed queries as suggestions. Typing filters a ListView of past queries from
 * an SQLite table and, when results for that exact text are cached, puts them straight into the
 * RecyclerView. Submitting combines two HTTP requests with zip into one merged list and caches it
 * per query string, both in a static map and in ACache, which queryData reads back later. The
 * database opened in onCreate backs the history list and is closed in onDestroy, after the list's
 * cursor.
 */
package com.fenvofen.jxm_content.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.ACache;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.friend.entity.CommunityUserMergeBean;
import com.fenvofen.jxm_content.friend.entity.SearchFriendModel;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommnunitySearchActy extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private SearchView mSearchView;
    private SearchView.SearchAutoComplete mSearchAutoComplete;

    MainService mService;
    private LoadService mBaseLoadService;
    CommunitySearchAdapter mSearchAdapter;
    RecyclerView mRecyclerView;
    /**
     * Sent with each user search; nothing in this class changes either value, so every search asks
     * for page 1 with 20 users.
     */
    private int page = 1;
    private int pagesize = 20;
    private ListView mLv;
    SQLiteDatabase db;
    /**
     * Query-to-results cache; because it is static it outlives any single instance of this
     * activity for as long as the process lives, while ACache keeps a copy that queryData falls
     * back to once this map lacks the key.
     */
    private static LinkedHashMap<String, ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo>> mHashMap = new LinkedHashMap<>();
    private String mSelfId;
    private LinearLayout mLlFriend;
    private LinearLayout mLlCommunity;
    /**
     * Holds each search subscription so onDestroy can dispose them all, which stops results from
     * reaching the views after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_acty_commnuty_seach);
        mService = DataResource.createService(MainService.class);
        mSelfId = UserUtils.getOwnUserId();
        //创建数据库,数据库名称search.db
        db = SQLiteDatabase.openOrCreateDatabase(getFilesDir() + "search.db", null);
        // The _id column is required by the SimpleCursorAdapter built in setSearchAdapter; name
        // holds each stored query text.
        String createSql = "create table if not exists tb_search" + " (_id integer primary key autoincrement,name varchar(100))";
        db.execSQL(createSql);

        initToolbar(R.id.toolbar, true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        mLv = (ListView) findViewById(R.id.lv);
         mLlFriend = getViewById(R.id.ll_friend);
         mLlCommunity = getViewById(R.id.ll_community);
        mRecyclerView = getViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mSearchAdapter = new CommunitySearchAdapter(new ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo>());
        mSearchAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mSearchAdapter);
        // Wraps the RecyclerView so the loading, error and empty views can take its place;
        // showSuccess shows the plain list until the first search.
        mBaseLoadService = LoadSir.getDefault().register(mRecyclerView, null);
        mBaseLoadService.showSuccess();
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels any pending search, so its subscriber no longer touches the
        // adapter or load service after destruction.
        mDisposables.dispose();
        // changeCursor(null) closes the current history cursor, and it has to run before db.close
        // below because that cursor reads from this database.
        if (mLv.getAdapter() != null) {
            ((SimpleCursorAdapter) mLv.getAdapter()).changeCursor(null);
        }
        db.close();
        super.onDestroy();
    }

    private void actionSearch(final String str) {
        // Null or empty text is ignored, so submitting a blank query does nothing.
        if (!TextUtils.isEmpty(str)) {
            // Hides the history suggestions so the result list can show while loading.
            mLv.setVisibility(View.GONE);
            mBaseLoadService.showCallback(LoadingCallback.class);
            //社区
            final Observable<List<CommunityEntity>> examTypeObservable = HttpManager
                    .get("community/search.do")
                    .params("relax", str)
                    .execute(new TypeToken<List<CommunityEntity>>() {
                    }.getType());
            //好友
            final Observable<SearchFriendModel.MessageBean> subjectObservable = HttpManager
                    .get("community/getUserInfo.do")
                    .params("regular", str)
                    .params("page", String.valueOf(page))
                    .params("pageSize", String.valueOf(pagesize))
                    .execute(new TypeToken<SearchFriendModel.MessageBean>() {
                    }.getType());
            // zip pairs the first emission of each request, so the merge runs only after both have
            // answered, and a failure in either one ends the whole search in onError.
            mDisposables.add(Observable.zip(examTypeObservable, subjectObservable, new BiFunction<List<CommunityEntity>, SearchFriendModel.MessageBean, ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo>>() {
                @NonNull
                @Override
                public ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo> apply(@NonNull List<CommunityEntity> examTypeBeanList, @NonNull SearchFriendModel.MessageBean subjectListBean) throws Exception {
                    Log.i(TAG, "map-3:" + Thread.currentThread().getName());
                    // Communities come first, then users; for example 2 communities and 3 users
                    // give 5 rows, with the communities at positions 0 and 1.
                    ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo> list = new ArrayList<>();
                    for (CommunityEntity communityEntity : examTypeBeanList) {
                        CommunityUserMergeBean.CommunityUserMergeInfo info = new CommunityUserMergeBean.CommunityUserMergeInfo();
                        info.avator = communityEntity.logo;
                        info.id = communityEntity.id;
                        info.firstName = communityEntity.name;
                        info.SecondName = communityEntity.owerName;
                        info.isCommunity = 1;//社区
                        info.isOpen = communityEntity.open;//加入社区是否需要验证
                        list.add(info);
                    }
                    // isCommunity tells onItemChildClick which click to handle, so every row must
                    // carry 1 or 0.
                    for (SearchFriendModel.MessageBean.ListBean listBean : subjectListBean.list) {
                        CommunityUserMergeBean.CommunityUserMergeInfo info = new CommunityUserMergeBean.CommunityUserMergeInfo();
                        info.avator = listBean.avator;
                        info.id = listBean.userId;
                        info.firstName = listBean.userName;
                        info.SecondName = listBean.nickName;
                        info.isCommunity = 0;//好友
                        // onItemChildClick only reads isOpen on rows with isCommunity 1, so this
                        // -1 is never tested.
                        info.isOpen = -1;//加入社区是否需要验证
                        list.add(info);
                    }
                    return list;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseSubscriber<ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo>>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            // Clears old results so that the emptiness check in onComplete
                            // reflects only this search, and tells the list.
                            mSearchAdapter.getData().clear();
                            mSearchAdapter.notifyDataSetChanged();
                        }

                        // A failure of either request replaces the list with the error view, and
                        // the adapter cleared in onStart stays empty.
                        @Override
                        public void onError(ApiException e) {
                            mBaseLoadService.showCallback(ErrorCallback.class);

                        }

                        @Override
                        public void onNext(@NonNull ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo> objects) {
                            Log.i(TAG, "map-3:onNext" + Thread.currentThread().getName());
                            // Appends to the list cleared in onStart.
                            mSearchAdapter.addData(objects);
                            // Stores the same list under the query text in memory and in ACache,
                            // so typing that exact text again restores it through queryData
                            // without a request.
                            mHashMap.put(str, objects);
                            ACache.get(mContext).put(str, objects);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // An empty merged list, with no communities and no users, shows the
                            // empty view instead of a blank list.
                            if (mSearchAdapter.getData().isEmpty()) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mBaseLoadService.showCallback(SuccessCallback.class);
                            }
                        }
                    }));
        }
    }

    /**
     * Sends a join request for a community with type argument 1 and the given apply message, which
     * is empty when no dialog was shown; the result only shows a toast and leaves the list as it
     * is.
     */
    public void join(String commnunityId, String applyMsg) {
        Call<HttpStateModels> join = mService.join(commnunityId, 1, applyMsg);
        join.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Only a successful HTTP status is inspected through isValid; any other status
                // falls through without a toast.
                if (response.isSuccessful()) {
                    HttpStateModels body = response.body();
                    if (body.isValid()) {
                        showToast("加入成功");
                    } else {
                        // On a rejected request the server's message is shown; the empty-string
                        // prefix turns a null message into the text "null" instead of throwing.
                        showToast("" + body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("操作失败");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.jxm_content_search_view, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Reaches the inner text field by the support library's search_src_text id to shrink its
        // text size.
        mSearchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchView.setQueryHint("搜索 社群、好友");
        mSearchAutoComplete.setTextSize(14);
        /*设置展开就直接匹配,设置 icon  是否在searchview外面或者是里面.如果设置在searchview外面,
       搜索框占用全部,如果设置在里面,搜索框是缩小的*/
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting runs the network search; returning false keeps SearchView's default
                // submit handling.
                actionSearch(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //todo  点击listview 显示之前的搜索内容
                Cursor cursor = TextUtils.isEmpty(s) ? null : querySearched(s);
                // The history list is shown on every change; with empty text the cursor is null,
                // so setSearchAdapter leaves it with no rows.
                mLv.setVisibility(View.VISIBLE);
                setSearchAdapter(cursor);
                // When results for this exact text are cached, they replace the result list
                // without a request and the history list is hidden again; for example, after
                // submitting "abc", clearing the box and typing "abc" again brings back those
                // results.
                if (queryData(s) != null) {
                    mSearchAdapter.setNewData(new ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo>(queryData(s)));
                    mLv.setVisibility(View.GONE);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles two child clicks: the join button on community rows and the whole row on user rows.
     * Any other combination is ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CommunityUserMergeBean.CommunityUserMergeInfo item = (CommunityUserMergeBean.CommunityUserMergeInfo) adapter.getData().get(position);
        if (view.getId() == R.id.bt_join && item.isCommunity == 1) {
            // isOpen 0 asks for an apply message in a dialog before joining; cancel closes the
            // dialog without sending anything.
            if (item.isOpen == 0) {
                View mView = View.inflate(mContext, R.layout.jxm_content_conponable, null);
                final EditText editText = (EditText) mView.findViewById(R.id.et_recharge);
                editText.setHint(R.string.jxm_content_join_apply_msg_hint);
                new AlertDialog.Builder(mContext).setTitle(R.string.jxm_content_prompt).setView(mView).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        join(item.id, editText.getText().toString());
                    }
                }).create().show();
            } else {
                // Any other isOpen value joins at once with an empty message.
                join(item.id, "");
            }
        }
        if (view.getId() == R.id.rl_whole_item && item.isCommunity == 0) {
            // Compares against the signed-in user's id read in onCreate; a match only shows a
            // toast and opens nothing.
            if (item.id.equals(mSelfId)) {
                showToast("自己不能添加自己");
            } else {
                Intent intent = new Intent(mContext, OtherAccountCenterActy.class);
                intent.putExtra("person_id_for_postuser", item.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Looks up cached results for key. The in-memory map wins when it has the key and is copied
     * back to ACache; otherwise the ACache copy is used. With neither it returns null, which
     * onQueryTextChange takes as no cache.
     */
    private ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo> queryData(String key) {
        ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo> objects;
        // This branch serves the disk copy when the static map has nothing for key, for example
        // after the process has restarted.
        if (mHashMap.get(key) == null && ACache.get(mContext).getAsObject(key) != null) {
            objects = (ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo>) ACache.get(mContext).getAsObject(key);
        } else {
            if (mHashMap.get(key) != null) {
                ACache.get(mContext).put(key, mHashMap.get(key));
            }
            objects = mHashMap.get(key);
        }
        return objects;
    }

    /**
     * Records key in the history when no row has exactly that name, then returns every stored
     * query containing key; for example key "ab" returns the rows "ab", "cab" and "abc". Each
     * non-empty text passed in while typing is stored, partial text included. Returns null if the
     * database throws, which setSearchAdapter shows as no rows.
     */
    private Cursor querySearched(String key) {
        Cursor cursor = null;
        try {
            //先查询这条数据看看能否查询出数据,如果没有就插入,有就不插入
            String querySql = "select * from tb_search where name = ?";
            Cursor cursor1 = db.rawQuery(querySql, new String[]{key});
            // The exact-match check keeps one row per distinct text, so entering the same text
            // twice adds nothing.
            if (cursor1.getCount() <= 0) {
                insert(key);
            }
            // Only the count was needed, so this cursor is closed before the second query opens
            // another.
            cursor1.close();
            //然后再重新查询所有数据并展示
            String querySql1 = "select * from tb_search where name like ?";
            // The list adapter takes this cursor and closes it on the next changeCursor call.
            cursor = db.rawQuery(querySql1, new String[]{"%" + key + "%"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Inserts key as a new history row; the null lets SQLite assign _id, and any error is only
     * printed.
     */
    private void insert(String key) {
        try {
            String insertSql = "insert into tb_search values (null,?)";
            db.execSQL(insertSql, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The first call creates the adapter that maps each row's name to text1; later calls swap in
     * the new cursor, which also closes the previous one.
     */
    private void setSearchAdapter(Cursor cursor) {
        if (mLv.getAdapter() == null) {
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                    R.layout.jxm_content_item_layout,
                    cursor,
                    new String[]{"name"},
                    new int[]{R.id.text1}
            );
            mLv.setAdapter(adapter);
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } else {
            ((SimpleCursorAdapter) mLv.getAdapter()).changeCursor(cursor);
        }
    }
}

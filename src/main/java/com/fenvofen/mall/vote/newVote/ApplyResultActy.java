/*
 * Shows a vote's options in two lists, the options already applied for (selectList in rv_select)
 * and those still available (unSelectList in rv_unSelect), both loaded by one POST keyed by the
 * "voteId" extra. Tapping an item's imgIcon child moves it to the front of the other list, and
 * moves into the applied list are capped at max, which comes from the response. When the "level"
 * extra is 1, applied rows can be reordered by long-press drag, and the save button stays shown
 * while the applied list is non-empty. Saving posts the applied ids in their on-screen order and
 * closes the screen. LoadSir wraps the scroll view to switch between loading, error, empty and
 * content views, and its reload repeats the fetch.
 */
package com.fenvofen.mall.vote.newVote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 申请结果界面
 */

public class ApplyResultActy extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView rv_select, rv_unSelect;
    private ApplyAdapter selectAdapter, unSelectAdapter;
    private TextView tvCount, noContent1, noContent2, save;
    /**
     * Upper bound on the applied list, set from the dto's apply count. It stays 0 until a fetch
     * succeeds with a non-null dto, so until then every add is refused, because size >= 0 always
     * holds.
     */
    private int max;
    private LoadService mBaseLoadService;
    private NestedScrollView scrollView;
    /**
     * Both lists are replaced wholesale by whatever the server returns, which may be null, so
     * every later use checks for null before touching them.
     */
    List<SelectBean.SelectOptionBean> selectList = new ArrayList<>();
    List<SelectBean.SelectOptionBean> unSelectList = new ArrayList<>();
    private String voteId;
    private int level;
    /**
     * Created only by initSelect, that is only when level is 1, and used only by the long-press
     * listener registered there.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_apply_result_acty);
        voteId = getIntent().getStringExtra("voteId");
        // A missing extra yields -1, which is handled like any level other than 1: save is hidden
        // and no drag support is installed.
        level = getIntent().getIntExtra("level", -1);
        findView();
        initView();
        if (level != 1) {
            save.setVisibility(View.GONE);
        }
        fetchData();

        // Wraps scrollView so LoadSir can replace it with the loading, error or empty view. A
        // reload first shows the loading view and then repeats the same request.
        mBaseLoadService = LoadSir.getDefault().register(scrollView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        if (level == 1) {
            initSelect();
        }
    }

    /**
     * Installs a touch listener and an ItemTouchHelper on rv_select only. Rows in the available
     * list therefore cannot be dragged.
     */
    private void initSelect() {
        //选中项可以长按拖动位置，未选中项不可以
        rv_select.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_select) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only here, because isLongPressDragEnabled returns false below,
                // and each started drag is confirmed by a 70 ms vibration.
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务，震动70毫秒
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
        });

        /*
         *拖曳
         * */
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {


// 首先回调的方法 返回int表示是否监听该方向
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    int dragFlags = ItemTouchHelper.UP
                            | ItemTouchHelper.DOWN;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adjacent swaps carry the dragged item to the target slot while the items in
                // between shift by one. For example, moving from 1 to 3 in [A,B,C,D] swaps (1,2)
                // and then (2,3), giving [A,C,D,B]. This keeps selectList in the on-screen order
                // that saveData sends.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectList, i, i - 1);
                    }
                }
                selectAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Greys the row while it is being dragged. clearView resets it to transparent when
                // the row is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        };
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_select);
    }

    /*
    * 获取数据
    * */
    private void fetchData() {
        HttpManager.post("appnewvote/selectOptionList.do").params("id", voteId).execute(new CustomCallBack<SelectBean>() {
            @Override
            public void onError(ApiException e) {
                mBaseLoadService.showCallback(ErrorCallback.class);
                if (e != null)
                    showToast(e.getMessage());

            }

            @Override
            public void onSuccess(SelectBean selectBean) {
                // These assignments replace the field references, so the adapters see the new
                // lists only through the setNewData calls below.
                selectList = selectBean.getSelectOption();
                unSelectList = selectBean.getUnSelectOption();
                SelectBean.DtoBean dto = selectBean.getDto();
                if (dto != null) {
                    max = dto.getApplyCount();
                    // A null dto leaves max and the text as they were. It also takes the else
                    // branch below, which hides the adapters' visible flag.
                    tvCount.setText("本次投票最多可以申请" + dto.getApplyCount() + "个选项");
                }
                if (dto != null && dto.getLevel() == 1) {
                    selectAdapter.setVisible(true);
                    unSelectAdapter.setVisible(true);
                } else {
                    selectAdapter.setVisible(false);
                    unSelectAdapter.setVisible(false);
                }
                // An empty or null applied list hides save, and the adapter keeps whatever data it
                // already held.
                if (selectList != null && selectList.size() > 0) {
                    selectAdapter.setNewData(selectList);

                } else {
                    save.setVisibility(View.GONE);
                }
                if(unSelectList !=null && unSelectList.size()>0){
                    unSelectAdapter.setNewData(unSelectList);
                }
                // The empty view is shown only when both lists are null or empty. One non-empty
                // list is enough to show the content.
                if ((unSelectList != null && unSelectList.size() > 0) || (selectList != null && selectList.size() > 0)) {
                    mBaseLoadService.showCallback(SuccessCallback.class);
                } else {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }
            }
        });
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // R.id.sava is the same view that findView stores in save, so hiding save also hides this
        // click target.
        findViewById(R.id.sava).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
//------------------------------已申请或申请失败界面-----------------------------------------
        rv_select.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_select.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Both adapters start with empty lists and receive data only through setNewData after a
        // fetch. setIndex distinguishes the applied adapter (1) from the available one (0).
        selectAdapter = new ApplyAdapter(new ArrayList<>());
        selectAdapter.setIndex(1);
        rv_select.setAdapter(selectAdapter);
        selectAdapter.setOnItemChildClickListener(this);

//-----------------------------可申请列表界面------------------------------------------------
        rv_unSelect.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_unSelect.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        unSelectAdapter = new ApplyAdapter(new ArrayList<>());
        rv_unSelect.setAdapter(unSelectAdapter);
        unSelectAdapter.setIndex(0);
        unSelectAdapter.setOnItemChildClickListener(this);
    }

    /*
    * 保存排序结果
    * */
    private void saveData() {
        // The ids are joined with a trailing comma, so ids 5 then 9 give "5,9,". The order is
        // selectList's current order, including any drags.
        StringBuffer sb = new StringBuffer();

        if (selectList != null && selectList.size() > 0) {
            for (SelectBean.SelectOptionBean selectOptionBean : selectList) {
                sb.append(selectOptionBean.getId() + ",");
            }
            String selectOptionIds = sb.toString();
            // The progress dialog opened in onStart is removed on both outcomes. On success, the
            // server's string is shown and the screen closes.
            HttpManager.post("appnewvote/updateOption.do").params("id", voteId).params("selectOptionIds", selectOptionIds).execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    removeProgressDialog();
                    if (e != null) {
                        Logger.i(e.getMessage());
                        showToast(e.getMessage());
                    }

                }

                @Override
                public void onSuccess(String s) {
                    removeProgressDialog();
                    showToast(s);
                    finish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("保存中...");
                }
            });
        } else {
            // Nothing is sent when no option is applied; the user is only told the list can't be
            // empty.
            showToast("选项申请不能为空");
        }
    }

    private void findView() {
        rv_select = (RecyclerView) findViewById(R.id.rv_select);
        rv_unSelect = (RecyclerView) findViewById(R.id.rv_unSelect);
        tvCount = (TextView) findViewById(R.id.count);
        noContent1 = (TextView) findViewById(R.id.noContent1);
        noContent2 = (TextView) findViewById(R.id.noContent2);
        save = (TextView) findViewById(R.id.sava);
        scrollView = (NestedScrollView) findViewById(R.id.sv);
    }

    /**
     * One listener serves both adapters, and the adapter's identity decides the direction of the
     * move. Only taps on the imgIcon child do anything.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final int id = view.getId();

        if (adapter == selectAdapter) {
            if (id == R.id.imgIcon) {
                // The item is read from the adapter's data but removed from selectList by the same
                // position, so the two must hold the same order.
                SelectBean.SelectOptionBean s = (SelectBean.SelectOptionBean) adapter.getData().get(position);
                selectList.remove(position);
                if (unSelectList == null) {
                    unSelectList = new ArrayList<>();
                }
                // Reverse, append, reverse puts the moved item first. For example, [X,Y] plus S
                // becomes [Y,X], then [Y,X,S], then [S,X,Y].
                Collections.reverse(unSelectList);
                unSelectList.add(s);
                Collections.reverse(unSelectList);
                if (level == 1 && selectList != null && selectList.size() > 0) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
                // After the add the list has at least one item, so this runs only when the list
                // has just gone from empty to one item. In that case the list is handed to the
                // adapter; otherwise only the notify calls below refresh it.
                if(unSelectList!=null && unSelectList.size()<=1){
                    unSelectAdapter.setNewData(unSelectList);
                }
                selectAdapter.notifyDataSetChanged();
                unSelectAdapter.notifyDataSetChanged();

            }
        } else if (adapter == unSelectAdapter) {
            if (id == R.id.imgIcon) {

                // Adds are refused once the applied list reaches max. Removals from the applied
                // list are never limited.
                if (selectList != null && selectList.size() >= max) {
                    showToast("本次投票最多可以申请" + max + "个选项");
                } else {

                    SelectBean.SelectOptionBean s = (SelectBean.SelectOptionBean) adapter.getData().get(position);
                    // The available list gets the same front-insertion treatment in the opposite
                    // direction, with setNewData used only when the applied list reaches its first
                    // item.
                    unSelectList.remove(position);
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    Collections.reverse(selectList);
                    selectList.add(s);
                    Collections.reverse(selectList);
                    if (selectList != null && selectList.size() > 0) {
                        if (selectList.size() == 1) {
                            selectAdapter.setNewData(selectList);
                        }
                        if (level == 1)
                            save.setVisibility(View.VISIBLE);
                    } else {
                        save.setVisibility(View.GONE);
                    }


                    unSelectAdapter.notifyDataSetChanged();
                    selectAdapter.notifyDataSetChanged();


                }


            }


        }
    }

}

/*
 * Lets the user reorder a list of groups and choose how many of them are shown, then returns the
 * new order to the caller. The list arrives as a serialized SimpleTitleTipList whose entries must
 * be CommunityEntity. The first entry is set aside and stays at the front of every rebuilt list.
 * The remaining entries are split into a shown part and a hidden part for the drag view. Confirm
 * rebuilds the list as the first entry followed by the view's whole list and returns it together
 * with the shown count. If no entry is shown, it only shows a toast.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.easytagdragview.EasyTipDragView;
import com.fenvofen.fulanwidget.easytagdragview.bean.SimpleTitleTipList;
import com.fenvofen.fulanwidget.easytagdragview.bean.Tip;
import com.fenvofen.fulanwidget.easytagdragview.widget.TipItemView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DragTagActivity extends BaseActivity {
    private EasyTipDragView mEasyTipDragView;
    /**
     * The incoming list, rewritten in place by both onComplete and the confirm button, with index
     * 0 kept fixed.
     */
    private SimpleTitleTipList mTagData;
    private AbActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.easy_tip_drag_view);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "社群排序");
        WindowsUtil.setDefaultTextRightView(this, R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEasyTipDragView.getShowTagNumber() == 0) {
                    mContext.showToast("至少设置一个展示社群");
                } else {
                    Tip zeroData = mTagData.list.get(0);
                    mTagData.list.clear();
                    mTagData.list.add(zeroData);
                    mTagData.list.addAll(mEasyTipDragView.getWholeList());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tagData", mTagData);
                    // The count is stored under a key that ends with the current user's id, so a
                    // reader must build the same key.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("tagShowedNum@" + UserInfoDetail.getOwnUserId(), mEasyTipDragView.getShowTagNumber()).putExtras(bundle));
                    finish();
                }
            }
        });
        mEasyTipDragView = (EasyTipDragView) findViewById(R.id.easy_tip_drag_view);
        mTagData = (SimpleTitleTipList) getIntent().getSerializableExtra("tagData");
        // Gives each entry its index as its id and the group name as its tag text, before any
        // split.
        for (int i = 0; i < mTagData.list.size(); i++) {
            mTagData.list.get(i).setId(i);
            mTagData.list.get(i).setTip(((CommunityEntity) mTagData.list.get(i)).name);
        }
        // A missing extra gives -1. After the decrement, any value below 1 (an original of 1 or
        // less) falls back to the default split.
        int spTagNum = getIntent().getIntExtra("spTagNum", -1);
        spTagNum--;
        List<Tip> list = new ArrayList<>();
        list.addAll(mTagData.list);
        // Drops the first entry so that only the rest can be dragged. It is added back in front
        // whenever the result is rebuilt.
        list.remove(0);
        List<Tip> showList = new ArrayList<>();
        List<Tip> hideList = new ArrayList<>();
        if (!(spTagNum >= 1)) {
            // Default split: at most six entries are shown and the rest are hidden. With nine
            // entries after the first, six are shown and three are hidden.
            if (list.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    showList.add(list.get(i));
                }
                for (int i = 6; i < list.size(); i++) {
                    hideList.add(list.get(i));
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    showList.add(list.get(i));
                }
            }
        } else {
            // When spTagNum 4 is received, 3 entries are shown and the rest hidden. The
            // decremented value must not exceed the number of entries after the first.
            for (int i = 0; i < spTagNum; i++) {
                showList.add(list.get(i));
            }
            for (int i = spTagNum; i < list.size(); i++) {
                hideList.add(list.get(i));
            }
        }
        mEasyTipDragView.setDragData(showList);
        mEasyTipDragView.setAddData(hideList);
        mEasyTipDragView.setSelectedListener(new TipItemView.OnSelectedListener() {
            @Override
            public void onTileSelected(Tip entity, int position, View view) {
                Toast.makeText(DragTagActivity.this, entity.getTip(), Toast.LENGTH_SHORT).show();
            }
        });
        mEasyTipDragView.setDataResultCallback(new EasyTipDragView.OnDataChangeResultCallback() {
            @Override
            public void onDataChangeResult(ArrayList<Tip> result) {
                Logger.d(result.toString());
            }

            @Override
            public void showToast(String tipStr) {
                mContext.showToast(tipStr);
            }
        });
        // Keeps mTagData in step with the view when it reports completion, using the same layout
        // of first entry followed by the rest as the confirm button.
        mEasyTipDragView.setOnCompleteCallback(new EasyTipDragView.OnCompleteCallback() {
            @Override
            public void onComplete(ArrayList<Tip> wholeList) {
                Logger.d(wholeList.toString());
                Tip zeroData = mTagData.list.get(0);
                mTagData.list.clear();
                mTagData.list.add(zeroData);
                mTagData.list.addAll(wholeList);
            }
        });
        // Opens the view only after its data, listener and callbacks are set.
        mEasyTipDragView.open();
    }
}

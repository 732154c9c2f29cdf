/*
 * Lists parent entries with a single-choice check mark. Each row shows the user name, and only the
 * row whose userId equals mId gets the checked drawable; the rest get the unchecked one. The
 * selection lives only in mId, written by setId and read by getId.
 */
package com.fenvofen.managerstudent.newHomeManage.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.newHomeManage.entry.HisParentEntry;

import java.util.List;

public class TranferMainAdapter extends BaseQuickAdapter<HisParentEntry.ParentInfo, BaseViewHolder>{
    private LayoutInflater mInflater;
    private List<HisParentEntry.ParentInfo> mDatas;
    /**
     * Starts empty, so no row is checked until setId is called.
     */
    private String mId="";

    public TranferMainAdapter(@Nullable List<HisParentEntry.ParentInfo> data) {
        super(R.layout.sm_item_tranfer_main, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HisParentEntry.ParentInfo hisParent) {
        baseViewHolder.setText(R.id.tv_name,hisParent.getUserName());
        ImageView view = (ImageView) baseViewHolder.getView(R.id.iv_check);
        String useId = hisParent.getUserId();
        // getUserId() must not be null here, since equals is called on it.
        if (useId.equals(mId)){
            view.setImageResource(R.drawable.sm_tb_checked_single);
        }else{
            view.setImageResource(R.drawable.sm_tbc_unchecked);
        }
    }

    /**
     * Only stores the id and does not redraw rows, so the caller must refresh the adapter for the
     * check mark to move.
     */
    public void setId(String id){
        mId = id;
    }

    public String getId(){
        return mId;
    }
}

/*
 * Binds a reply in a comment thread as one line, either "name: text" or "name 回复 target: text"
 * when backName is set. It also sets a formatted time, which is cleared if parsing fails.
 */
package com.fenvofen.mall.homework.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwCommentData;

import java.text.ParseException;
import java.util.List;

public class HwSubCommentAdapter extends BaseQuickAdapter<HwCommentData, BaseViewHolder> {

    public HwSubCommentAdapter(@Nullable List<HwCommentData> data) {
        super(R.layout.hw_replysub_listitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HwCommentData data) {

        // A null or empty backName gives the plain form. For example, userName A, backName B and
        // description hi give "A 回复 B: hi".
        if (TextUtils.isEmpty(data.backName)) {
            helper.setText(R.id.tv_content, data.userName + ": " + data.description);
        } else {
            helper.setText(R.id.tv_content, data.userName + " 回复 " + data.backName + ": " + data.description);
        }

        try {
            // If parsing fails, tv_time is cleared.
            helper.setText(R.id.tv_time, TimeUtils.getTimeFormat(data.dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }

    }
}

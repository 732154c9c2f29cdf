/*
 * Supplies the home notice list with its request path and turns each fetched notice into a typed
 * list item, with the student flag in Constant choosing both the endpoint and the mapping rule.
 * After a red-dot update it posts a FrgChangeItem event, and it reloads through onRefresh when a
 * differently tagged FrgChangeItem arrives.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.mall.notify.common.Constant;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页消息
 */
public class MainFragmentNew extends BaseMainFragment {

    @NonNull
    @Override
    public String getUrl() {
        return Constant.AppForStudent ?
                "appNotice/getNewMyReceivedAppNoticeDtosForStudent.do" :
                "appNotice/getMyGatherNotice.do";
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public List<MultiNotifyType> getMultiNotifyTypes(NotifyResult notifyResult) {
        List<MultiNotifyType> list = new ArrayList<>();
        // In student mode card type 1 becomes item type 3 and card type 2 becomes 8, and notices
        // with any other card type are dropped, so the result can be shorter than the input.
        // Otherwise every notice is kept, as type 2 when owner() is true and 1 when not.
        for (HomeNotify homeNotify : notifyResult.getList()) {
            if (Constant.AppForStudent) {
                if (homeNotify.getCardType() == 1) {
                    list.add(new MultiNotifyType(3, homeNotify));
                }else if (homeNotify.getCardType() == 2) {
                    list.add(new MultiNotifyType(8, homeNotify));
                }
            } else {
                if (homeNotify.owner()) {
                    list.add(new MultiNotifyType(2, homeNotify));
                } else {
                    list.add(new MultiNotifyType(1, homeNotify));
                }
            }
        }

        return list;
    }

    @Override
    public void onRedDot(boolean success) {
        EventUtil.sendEvent(new EventBusEntry.FrgChangeItem("MainFragmentNew"));
    }

    @Subscribe
    public void onMessageEvent(EventBusEntry.FrgChangeItem event) {
        // Only the JxmMainFragmentNew tag reloads, so the MainFragmentNew tag posted in onRedDot
        // does not make this fragment refresh itself.
        if (event.getString().equals("JxmMainFragmentNew")){
            onRefresh();
        }
    }
}

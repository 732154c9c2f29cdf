/*
 * Supplies BaseMainFragment with the endpoint for this list, a mapping from card types to adapter
 * view types, and what to do when the red dot is handled. It also reloads when a FrgChangeItem
 * event carries the tag "MainFragmentNew".
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.service.RouterUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class JxmMainFragmentNew extends BaseMainFragment{

    @NonNull
    @Override
    public String getUrl() {
        // Endpoint path that the base fragment requests for this list.
        return "pageIndex/getElevenHotIndexList.do";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public List<MultiNotifyType> getMultiNotifyTypes(NotifyResult result) {
        List<MultiNotifyType> data = new ArrayList<>();
        // Card types 1 and 15 become view type 17, 13 becomes 18, 14 becomes 19, and every other
        // card type falls back to 16, so no item is ever dropped.
        for (HomeNotify scoreSend : result.getList()) {
            // map card types to adapter item view types
            switch (scoreSend.getCardType()) {
                case 1:
                case 15:
                    data.add(new MultiNotifyType(17, scoreSend));
                    break;
                case 13:
                    data.add(new MultiNotifyType(18, scoreSend));
                    break;
                case 14:
                    data.add(new MultiNotifyType(19, scoreSend));
                    break;
                default:
                    data.add(new MultiNotifyType(16, scoreSend));
                    break;

            }
        }
        return data;
    }

    @Override
    public void onRedDot(boolean isNeedRequest) {
        // Broadcasts a FrgChangeItem tagged with this class's name. When isNeedRequest is true, it
        // also asks the router to report the red dot as read.
        EventUtil.sendEvent(new EventBusEntry.FrgChangeItem("JxmMainFragmentNew"));
        if (isNeedRequest) {
            RouterUtils.getInstance().pushNotifyRedRead(true);
        }
    }

    @Subscribe
    public void onMessageEvent(EventBusEntry.FrgChangeItem event) {
        // Only the tag "MainFragmentNew" triggers a reload. The "JxmMainFragmentNew" tag this
        // class sends in onRedDot does not match, so its own broadcast never refreshes it.
        if(event.getString().equals("MainFragmentNew")){
            onRefresh();
        }
    }

}

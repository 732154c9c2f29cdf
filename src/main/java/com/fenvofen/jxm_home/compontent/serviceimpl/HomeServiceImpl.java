/*
 * Answers HomeService red-read notices by sending a notifyRed event through EventUtil, whatever
 * isHaveRed is.
 */
package com.fenvofen.jxm_home.compontent.serviceimpl;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.service.HomeService;

public class HomeServiceImpl implements HomeService{
    @Override
    public void notifyRedRead(boolean isHaveRed) {
        EventUtil.sendEvent("notifyRed");
    }
}

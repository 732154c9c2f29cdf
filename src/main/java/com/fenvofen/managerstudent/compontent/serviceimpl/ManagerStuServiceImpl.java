/*
 * Implements the module's service by wrapping the name, id and isCreate flag in an EventBusEntry
 * and passing it to EventUtil.sendEventBean.
 */
package com.fenvofen.managerstudent.compontent.serviceimpl;

import com.fenvofen.component.utils.EventBusEntry;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.service.ManagerStudentService;

public class ManagerStuServiceImpl implements ManagerStudentService {
    @Override
    public void sendCommunity(String name, String id,int isCreate) {
        EventUtil.sendEventBean(new EventBusEntry(name, id,isCreate));
    }
}

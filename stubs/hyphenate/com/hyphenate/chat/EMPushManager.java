// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: push settings; keeps the groups whose push is off.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMPushManager {
    private final EMPushConfigs configs = new EMPushConfigs();
    private final List<String> noPushGroups = new ArrayList<>();

    public EMPushConfigs getPushConfigs() {
        return configs;
    }

    public EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        return configs;
    }

    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<>(noPushGroups);
    }

    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        noPushGroups.removeAll(groupIds);
        if (noPush) {
            noPushGroups.addAll(groupIds);
        }
    }
}

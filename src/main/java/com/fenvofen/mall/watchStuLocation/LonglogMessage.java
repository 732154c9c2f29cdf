/*
 * Holds the position entries of a reply. logs starts as an empty ArrayList until it is set.
 */
package com.fenvofen.mall.watchStuLocation;

import java.util.ArrayList;
import java.util.List;

public class LonglogMessage {
    List<Logs> logs = new ArrayList<>();

    public List<Logs> getLogs() {
        return logs;
    }

    public void setLogs(List<Logs> logs) {
        this.logs = logs;
    }


}

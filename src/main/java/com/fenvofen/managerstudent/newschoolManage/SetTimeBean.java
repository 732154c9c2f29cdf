package com.fenvofen.managerstudent.newschoolManage;

import java.io.Serializable;
import java.util.List;

/**
 * An app's free time today and the choices.
 */
public class SetTimeBean implements Serializable {
    private Bean today;
    private List<Bean> list;

    public Bean getToday() {
        return today;
    }

    public List<Bean> getList() {
        return list;
    }

    /**
     * A free-time choice.
     */
    public static class Bean implements Serializable {
        private int freeTime;
        private int index;
        private int type;

        public int getFreeTime() {
            return freeTime;
        }

        public int getIndex() {
            return index;
        }

        public int getType() {
            return type;
        }
    }
}

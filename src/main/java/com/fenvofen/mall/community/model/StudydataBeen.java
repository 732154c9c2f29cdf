/*
 * Serializable holder for a list of StudydataBean records, reached through a getter and a setter.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;
import java.util.List;

public class StudydataBeen implements Serializable {


    /**
     * Package-private and never initialised, so it stays null until setStudydataBeans is called.
     */
    List<StudydataBean> mStudydataBeans;

    public List<StudydataBean> getStudydataBeans() {
        return mStudydataBeans;
    }

    public void setStudydataBeans(List<StudydataBean> studydataBeans) {
        mStudydataBeans = studydataBeans;
    }

    @Override
    public String toString() {
        return "StudydataBeen{" +
                "mStudydataBeans=" + mStudydataBeans +
                '}';
    }
}

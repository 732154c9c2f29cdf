package com.fenvofen.phonemall.bean;

import java.util.List;

/**
 * 订单或售后寄回的物流信息。
 */
public class LogisticsBean {
    private String area;
    private String excompanyNo;
    private String expressNo;
    private List<Trace> traces;

    public String getArea() {
        return area;
    }

    public String getExcompanyNo() {
        return excompanyNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public List<Trace> getTraces() {
        return traces;
    }

    /**
     * 一条物流轨迹。
     */
    public static class Trace {
        private String acceptStation;
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }
    }
}

package com.fenvofen.jxm_pcenter.entity;

import java.util.List;

/**
 * 订单物流信息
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

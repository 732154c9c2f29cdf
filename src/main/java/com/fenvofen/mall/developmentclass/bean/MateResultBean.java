package com.fenvofen.mall.developmentclass.bean;

/**
 * controlschool/startMate.do：type 1 学校未开启，2 检测不通过，3 启动成功。
 */
public class MateResultBean {
    private int type;

    public int getType() {
        return type;
    }
}

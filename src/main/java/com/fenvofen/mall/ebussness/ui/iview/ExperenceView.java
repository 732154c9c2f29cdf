package com.fenvofen.mall.ebussness.ui.iview;

/**
 * 使用 AMVPSView ,保留回调能力
 * @param <T>
 */
public abstract class  ExperenceView<T> extends AMVPSView{
    /**
     * Success carries a typed payload. Progress and error keep the no-op defaults.
     */
    public abstract void showSeccuess(T t);
}

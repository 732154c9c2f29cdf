package com.fenvofen.mall.utils.updateversion.newversion;

public interface ICheckVersion {
    void check(String url);
}

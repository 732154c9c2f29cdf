package com.fenvofen.mall.utils.updateversion.newversion;

/**
 * 版本接口的返回：最新版本号与更新说明
 */
public class ResultVersion {
    public String version;
    public String des;
}

package com.fenvofen.fl.video;

/**
 * 拍摄视频的默认参数，与趣拍配置共用（见 com.fenvofen.mall.utils.utils.ConstantsConfig）。
 */
public class ConstantsConfig extends com.fenvofen.mall.utils.utils.ConstantsConfig {
}

package com.fenvofen.mall.hot_share.entity;

import java.io.Serializable;

/**
 * 旧接口 community/typeMessages.do 的分享条目（只被声明传递）。
 */
public class CommunityShareEntity implements Serializable {
}

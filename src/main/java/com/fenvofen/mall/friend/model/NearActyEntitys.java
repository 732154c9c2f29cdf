package com.fenvofen.mall.friend.model;

/**
 * The message of NearActyResponse (factivity/nearActivitys.do, published.do); no code reads its content.
 */
public class NearActyEntitys {
}

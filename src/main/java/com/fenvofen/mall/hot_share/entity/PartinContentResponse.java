/*
 * Carries a server reply whose message is one PartincontentPageinfo.
 */
package com.fenvofen.mall.hot_share.entity;

import com.fenvofen.mall.hot_share.common.HttpStateModel;

public class PartinContentResponse extends HttpStateModel{
  
    public PartincontentPageinfo message;

    

}

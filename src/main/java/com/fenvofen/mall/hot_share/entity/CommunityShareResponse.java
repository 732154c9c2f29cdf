/*
 * Carries a server reply whose message maps string keys to lists of CommunityShareEntity. The map
 * starts as an empty HashMap, so message is non-null unless reassigned. toString prints only the
 * map.
 */
package com.fenvofen.mall.hot_share.entity;

import com.fenvofen.mall.hot_share.common.HttpStateModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityShareResponse extends HttpStateModel implements Serializable {
    
    
    
    public Map<String, List<CommunityShareEntity>> message = new HashMap<>();
    
    @Override
    public String toString() {
        return "CommunityShareResponse{" +
                "message=" + message +
                '}';
    }
}

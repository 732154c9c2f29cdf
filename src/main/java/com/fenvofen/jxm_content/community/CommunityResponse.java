/*
 * Response body for the community list. The status fields and isValid come from HttpStateModel,
 * and message carries the CommunityEntity rows that the list screens pass to their adapters.
 */
package com.fenvofen.jxm_content.community;

import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.retrofit.HttpStateModel;

import java.io.Serializable;
import java.util.List;

public class CommunityResponse extends HttpStateModel implements Serializable {

    /**
     * The list payload. Callers hand it straight to reFreshItem once isSuccessful and isValid both
     * pass.
     */
    public List<CommunityEntity> message;

    @Override
    public String toString() {
        return "CommunityResponse{" +
                "message=" + message +
                '}';
    }
}

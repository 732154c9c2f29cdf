/*
 * Adds a list of CommunityEntity, held in the message field, to what HttpStateModel provides;
 * toString prints only that list.
 */
package com.fenvofen.managerstudent.entity.child;

import com.fenvofen.managerstudent.parent.bean.CommunityEntity;
import com.fenvofen.retrofit.HttpStateModel;

import java.io.Serializable;
import java.util.List;

public class CommunityResponse extends HttpStateModel implements Serializable {


    public List<CommunityEntity> message;

    @Override
    public String toString() {
        return "CommunityResponse{" +
                "message=" + message +
                '}';
    }
}

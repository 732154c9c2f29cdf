/*
 * Extends HttpStateModel with a NearlyEnititys message field, which toString prints.
 */
package com.fenvofen.jxm_content.friend.entity;

import com.fenvofen.retrofit.HttpStateModel;

public class NearlyFirendReponse extends HttpStateModel {
    public NearlyEnititys message;

    @Override
    public String toString() {
        return "NearlyFirendReponse{" +
                "message=" + message +
                '}';
    }

}

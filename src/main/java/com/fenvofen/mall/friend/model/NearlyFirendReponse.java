/*
 * Response wrapper for the nearby-friend search. It inherits the HTTP status fields and carries
 * the results in message.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.mall.model.HttpStateModel;

public class NearlyFirendReponse extends HttpStateModel {
    public NearlyEnititys message;

    @Override
    public String toString() {
        return "NearlyFirendReponse{" +
                "message=" + message +
                '}';
    }
}

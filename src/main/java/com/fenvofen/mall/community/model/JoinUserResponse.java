/*
 * HttpStateModel response whose message body is a list of JoinUser entries.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

import java.util.List;

public class JoinUserResponse extends HttpStateModel {

    public List<JoinUser> message;

}

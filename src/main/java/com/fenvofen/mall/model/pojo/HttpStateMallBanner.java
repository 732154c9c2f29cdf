/*
 * Extends HttpStateModel with a list of BannerEntity entries that starts empty rather than null.
 */
package com.fenvofen.mall.model.pojo;

import com.fenvofen.mall.model.HttpStateModel;

import java.util.ArrayList;
import java.util.List;

public class HttpStateMallBanner extends HttpStateModel {
    public List<BannerEntity> message=new ArrayList<>();
}

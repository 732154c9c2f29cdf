/*
 * MVPViews callback that receives an ECommentReponse of goods comments.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.ECommentReponse;

public interface GoodsCommentVIew extends MVPViews {
    void showGoodsComment(ECommentReponse commentReponse);
}

/*
 * Response wrapper for a page of participation posts: the inherited status fields plus a
 * PartincontentPageinfo as message. The sample JSON shows paging counts wrapped around
 * PartInContentDto fields.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

public class PartinContentResponse extends HttpStateModel {

    /**
     * code : 0
     * message : {"pageInContents":{"page":1,"pageSize":10,"totalCount":23,"totalPages":3,"result":{"ownerZan":0,"userId":"ab478869-35ca-422b-b821-34340c7bf7e7","partInContentId":"799e7097-31a6-435d-af0g-7a49ac3011a8","information":"string","userName":"string","avator":"string","nickName":"string","time":"string","zan":0,"imageList":["string"],"attachmentList":[{"url":"string","flnm":"string"}],"videoList":[{"imageUrl":"string","videoUrl":"string"}],"shareUrl":"string","shareImage":"string","shareTitle":"string","sharePrice":"string"}}}
     */

  public PartincontentPageinfo message;


}

/*
 * Models a server reply whose message maps a category key to a list of CommunityShareEntity posts,
 * on top of what it inherits from HttpStateModel. It also bundles a fixed JSON reply.
 * fetchLocalData parses that text with fastjson into a new instance, so the same parsing path can
 * be run on sample posts without any request.
 */
package com.fenvofen.mall.community.model;

import com.alibaba.fastjson.JSONObject;
import com.fenvofen.mall.model.HttpStateModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityShareResponse extends HttpStateModel implements Serializable{

    /**
     * Starts as an empty HashMap, so code reading a freshly constructed instance gets no null. A
     * parsed reply holds one entry per category key, such as announcement, activity and share in
     * the sample.
     */
    public Map<String,List<CommunityShareEntity>> message=new HashMap<>();

    /**
     * Prints only message; its entries render through CommunityShareEntity.toString.
     */
    @Override
    public String toString() {
        return "CommunityShareResponse{" +
                "message=" + message +
                '}';
    }


    /**
     * In the sample reply, code is the string "200", and message holds three arrays, announcement,
     * activity and share, each with one post whose type is 1, 2 and 3 respectively. Every post has
     * id, communityId, userId, title, content, type, time and an images array. The announcement
     * and activity posts carry one image each and the share post nine, all pointing at the same
     * absolute http URL. All three posts share one id, so they cannot be told apart by id.
     */
    public static final String tempJson="{\n" +
            "    \"code\": \"200\",\n" +
            "    \"message\": {\n" +
            "        \"announcement\": [\n" +
            "            {\n" +
            "                \"id\": \"5811aa3cd03bfa263cb45142\",\n" +
            "                \"communityId\": \"5811689fd03bfa0008a0e31a\",\n" +
            "                \"userId\": \"579ec252de04cb4774f8d517\",\n" +
            "                \"title\": \"公告标题\",\n" +
            "                \"content\": \"公告内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容\",\n" +
            "                \"type\": 1,\n" +
            "                \"time\": \"2016-10-2715: 18: 17\",\n" +
            "                \"images\": [\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        \"activity\": [\n" +
            "            {\n" +
            "                \"id\": \"5811aa3cd03bfa263cb45142\",\n" +
            "                \"communityId\": \"5811689fd03bfa0008a0e31a\",\n" +
            "                \"userId\": \"579ec252de04cb4774f8d517\",\n" +
            "                \"title\": \"活动组织\",\n" +
            "                \"content\": \"活动内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容\",\n" +
            "                \"type\": 2,\n" +
            "                \"time\": \"2016-10-2715: 18: 17\",\n" +
            "                \"images\": [\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        \"share\": [\n" +
            "            {\n" +
            "                \"id\": \"5811aa3cd03bfa263cb45142\",\n" +
            "                \"communityId\": \"5811689fd03bfa0008a0e31a\",\n" +
            "                \"userId\": \"579ec252de04cb4774f8d517\",\n" +
            "                \"title\": \"分享分享组织\",\n" +
            "                \"content\": \"分享分享内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容\",\n" +
            "                \"type\": 3,\n" +
            "                \"time\": \"2016-10-2715: 18: 17\",\n" +
            "                \"images\": [\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"url\": \"http://cdn.example/5811aa00d03bfa263cb45141.png\",\n" +
            "                        \"flnm\": \"sample0819-大赛_03.png\",\n" +
            "                        \"uploadUserId\": \"579ec252de04cb4774f8d517\",\n" +
            "                        \"time\": \"2016-10-2715: 17: 55\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";
    /**
     * Parses tempJson anew on every call, so each caller gets its own object graph. A caller may
     * change it, as getAllImageList does with image URLs, without affecting other callers. Every
     * sample URL contains "http", so getAllImageList returns them unchanged.
     */
    public static CommunityShareResponse fetchLocalData(){
        // fastjson fills message through its declared generic type, so each JSON array element
        // becomes a CommunityShareEntity and each images array a list of CommunityFileEntity;
        // image keys with no matching member, such as flnm, are ignored.
        CommunityShareResponse communityShareResponse= JSONObject.parseObject(tempJson,CommunityShareResponse.class);
        return communityShareResponse;
    }
}

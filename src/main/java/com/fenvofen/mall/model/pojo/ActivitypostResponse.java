/*
 * Carries two PostEntity lists, a topic list and a sign-up list. toString prints only list, so the
 * contents of subList never appear in its output.
 */
package com.fenvofen.mall.model.pojo;

import java.util.List;

public class ActivitypostResponse {
    public List<PostEntity> list;//主题贴

    public List<PostEntity> subList;//报名列表
    @Override
    public String toString() {
        return "ActivitypostResponse{" +
                "list=" + list +
                '}';
    }
}

package com.fenvofen.mall.developmentclass;

import static org.junit.Assert.assertEquals;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Course sign-up rules: a full course, a paused course, cancelling. Courses are the seed catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest extends PCenterTestBase {
    static final String API = "http://appapi.example/api/";
    static final String PAINTING = "5f0000000000000000000201"; // one place
    static final String GO = "5f0000000000000000000202"; // paused

    @Test
    public void aFullOrPausedCourseIsRefusedAndACancelFreesThePlace() throws Exception {
        Session teacher = register(newPhone()), a = register(newPhone()), b = register(newPhone());
        String classId = teacher.call(API + "newManage/createCommunity.do?communityName=四年级一班", null)
                .getAsJsonObject("message").get("id").getAsString();
        a.call(API + "bind/addChildJoinCommunity.do?childName=小红&call=妈妈&classId=" + classId, null);
        b.call(API + "bind/addChildJoinCommunity.do?childName=小刚&call=爸爸&classId=" + classId, null);
        String q = "&communityId=" + classId + "&id=";
        assertEquals("200", a.call(API + "extendedcourse/applyCourseForSon.do?x=1" + q + PAINTING, null).get("code").getAsString());
        assertEquals("人数已满", b.call(API + "extendedcourse/applyCourseForSon.do?x=1" + q + PAINTING, null).get("errorMessage").getAsString());
        JsonObject list = teacher.call(API + "extendedcourse/selectStudentList.do?x=1" + q + PAINTING, null).getAsJsonObject("message");
        assertEquals(1, list.getAsJsonArray("userList").size());
        assertEquals("抢课暂停，恢复时间另行通知", b.call(API + "extendedcourse/applyCourseForSon.do?x=1" + q + GO, null).get("errorMessage").getAsString());
        a.call(API + "extendedcourse/deleteMyApplyForSon.do?x=1" + q + PAINTING, null);
        assertEquals("200", b.call(API + "extendedcourse/applyCourseForSon.do?x=1" + q + PAINTING, null).get("code").getAsString());
    }
}

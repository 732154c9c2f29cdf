package com.fenvofen.errorbook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.appstore.ShopTestBase;
import com.fenvofen.service.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A child's wrong questions (booklet://home), filtered by subject, and one question's detail. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookJobsTest extends ShopTestBase {

    @Test
    public void myChildsWrongQuestionsBySubject() throws Exception {
        String childId = register(newPhone()).userId();
        String phone = newPhone();
        Session parent = register(phone);
        bind(parent.userId(), childId, "小明");
        // the questions are written by the school's marking (another app)
        backOffice("wrongquestions", "{userId:'" + childId + "',gradeId:'g3',gradeName:'三年级',subjectId:'s1',subjectName:'数学',"
                + "questionTypeId:'t1',questionTypeName:'计算题',description:'12 × 13 = ?',level:1,list1:[{content:'156'}]}");
        backOffice("wrongquestions", "{userId:'" + childId + "',gradeId:'g3',gradeName:'三年级',subjectId:'s2',subjectName:'英语',"
                + "questionTypeId:'t2',questionTypeName:'选择题',description:'She ___ to school every day.',level:2}");
        Activity home = loginToHome(phone);
        Bundle child = new Bundle();
        child.putString("id", childId);
        child.putString("type", "1");
        RouterUtils.getInstance().intentBookletHomeActivity(home, child);
        Activity book = next("ErrorbookHomeActivity");
        final RecyclerView questions = book.findViewById(R.id.rv_detail);
        waitFor(() -> itemOf(questions, "12 × 13") >= 0 && itemOf(questions, "She ___") >= 0);

        final RecyclerView filter = book.findViewById(R.id.recyclerView);
        waitFor(() -> itemOf(filter, "英语") >= 0);
        itemView(filter, itemOf(filter, "英语")).performClick();
        book.findViewById(R.id.ensure).performClick();
        waitFor(() -> itemOf(questions, "12 × 13") < 0 && itemOf(questions, "She ___") >= 0);

        itemView(questions, itemOf(questions, "She ___")).findViewById(R.id.ll_list).performClick();
        Activity detail = next("ErrorDetailActivity");
        waitForText((TextView) detail.findViewById(R.id.quest_content), "She ___ to school");
        assertEquals("英语", ((TextView) detail.findViewById(R.id.tv_detail_subject)).getText().toString());
    }

    @Test
    public void filterAfterPagingShowsTheFilteredFirstPage() throws Exception {
        String childId = register(newPhone()).userId();
        String phone = newPhone();
        Session parent = register(phone);
        bind(parent.userId(), childId, "小明");
        for (int i = 1; i <= 11; i++) {
            backOffice("wrongquestions", "{userId:'" + childId + "',gradeId:'g3',gradeName:'三年级',subjectId:'s1',subjectName:'数学',"
                    + "questionTypeId:'t1',questionTypeName:'计算题',description:'算式" + (i < 10 ? "0" : "") + i + "',level:1}");
        }
        backOffice("wrongquestions", "{userId:'" + childId + "',gradeId:'g3',gradeName:'三年级',subjectId:'s2',subjectName:'英语',"
                + "questionTypeId:'t2',questionTypeName:'选择题',description:'She ___ to school every day.',level:2}");
        Activity home = loginToHome(phone);
        Bundle child = new Bundle();
        child.putString("id", childId);
        child.putString("type", "1");
        RouterUtils.getInstance().intentBookletHomeActivity(home, child);
        Activity book = next("ErrorbookHomeActivity");
        final RecyclerView questions = book.findViewById(R.id.rv_detail);
        waitFor(() -> itemOf(questions, "算式01") >= 0);

        // the user pulls up to the next page
        itemView(questions, 0);
        questions.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> itemOf(questions, "算式11") >= 0 && itemOf(questions, "算式01") < 0);

        final RecyclerView filter = book.findViewById(R.id.recyclerView);
        waitFor(() -> itemOf(filter, "英语") >= 0);
        itemView(filter, itemOf(filter, "英语")).performClick();
        book.findViewById(R.id.ensure).performClick();
        waitFor(() -> itemOf(questions, "She ___") >= 0 && itemOf(questions, "算式") < 0);
    }

    @Test
    public void anotherParentCannotReadTheQuestions() throws Exception {
        String childId = register(newPhone()).userId();
        Session stranger = register(newPhone());
        assertEquals("没有权限", stranger.call("http://appapi.example/api/questionBook/getBigQuestionList.do?userId=" + childId, null)
                .get("message").getAsString());
    }
}

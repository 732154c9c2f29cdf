/*
 * Holds static settings: one flag computed from the app role, and three fixed string keys.
 */
package com.fenvofen.mall.DDComponentBase.transcript.common;

import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;

public class Config {

    /**
     * Evaluated once, when the class is first loaded.
     */
    public static boolean AppForStudent =  ComConstant.APPROLE == ComConstant.AppToPerson.Student;

    public static String ExamTypeList = "getExamTypeList";

    public static String ExamSubjectList = "ExamSubjectList";

    public static String ExamDetail = "ExamDetail";

}

/*
 * Static vote-module settings; AppForStudent is computed once, when the class loads, from the app
 * role.
 */
package com.fenvofen.mall.DDComponentBase.vote.common;

import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;

public class Config {
    public static boolean AppForStudent = ComConstant.APPROLE == ComConstant.AppToPerson.Student;
    public static int VoteType = 7;

}

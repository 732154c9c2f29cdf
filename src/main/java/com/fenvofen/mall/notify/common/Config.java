/*
 * Exposes a static flag that is computed once, when the class loads, by comparing the configured
 * app role with the Student role.
 */
package com.fenvofen.mall.notify.common;

import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;

public class Config {

    /**
     * True --> 学生
     */
    public static boolean AppForStudent = ComConstant.APPROLE == ComConstant.AppToPerson.Student;

}

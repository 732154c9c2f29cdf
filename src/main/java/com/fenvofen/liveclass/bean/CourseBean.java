package com.fenvofen.liveclass.bean;

/**
 * 一门课程（第一版列表的元素类型）。
 */
public class CourseBean {
}

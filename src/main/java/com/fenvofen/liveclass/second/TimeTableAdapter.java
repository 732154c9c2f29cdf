/*
 * Declares a class with no fields or methods.
 */
package com.fenvofen.liveclass.second;

public class TimeTableAdapter {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvofen.liveclass;

public class Constant {}

/*
 * Holds one item of type T and whether it is checked.
 */
package com.fenvofen.bean;

/**
 * 选中实体类
 */
public class Picker<T>  {
	public T t;
	public boolean checked=false;
}

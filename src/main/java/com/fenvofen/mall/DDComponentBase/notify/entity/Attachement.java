/*
 * Empty entity class with no fields or methods, so it holds no data.
 */
package com.fenvofen.mall.DDComponentBase.notify.entity;

public class Attachement{
}

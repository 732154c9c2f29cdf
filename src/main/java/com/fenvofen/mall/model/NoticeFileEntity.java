package com.fenvofen.mall.model;

import java.io.Serializable;

/**
 * One file of a notice (NoticePojoFile.message); no code reads its content.
 */
public class NoticeFileEntity implements Serializable {
}

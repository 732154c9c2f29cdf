package com.fenvofen.mall.model.homework;

/**
 * An attachment of a homework row (WorkRowEntity.fileDto); no code reads its content.
 */
public class DocFile {
}

package com.fenvofen.chosefile;

/**
 * 文件列表的排序方式。
 */
public class FileSortHelper {

    public enum SortMethod {
        date
    }
}

package com.fenvofen.errorbook;

import com.fenvofen.errorbook.ui.ErrorBookActivity;

/**
 * 错题本首页（booklet://home）：一个孩子的错题，按年级、学科筛选。孩子由打开时的 "id"、"type" 指定。
 */
public class ErrorbookHomeActivity extends ErrorBookActivity {
}

/*
 * An activity that shows a PDF file passed in by the caller, inside a PDFView, and sets a default
 * title bar.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

public class PdfViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_pdfview);
        PDFView pdfView = (PDFView) findViewById(R.id.pdf_view);
        // The caller must put a java.io.File under the key "pdf_file". The cast expects exactly
        // that type.
        File pdf_file = (File) getIntent().getSerializableExtra("pdf_file");
        pdfView.fromFile(pdf_file).load();
        WindowsUtil.initDisplayDefaultTitle(PdfViewActivity.this, "文章阅览");
    }
}

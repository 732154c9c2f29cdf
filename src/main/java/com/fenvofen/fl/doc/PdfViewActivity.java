/*
 * Shows a PDF. onCreate inflates the layout, reads the File passed as a serializable intent extra
 * under PDF_FILE, and loads it into the PDFView.
 */
package com.fenvofen.fl.doc;

import android.os.Bundle;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mediaopration.R;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

/**
 * PdfView View
 *
 */
public class PdfViewActivity extends BaseActivity {

    /**
     * intent extra key of the pdf file to show
     */
    public static final String PDF_FILE = "pdf_file";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_pdfview);
        PDFView pdfView = (PDFView) findViewById(R.id.pdf_view);
        // The caller must put a File under PDF_FILE; any other serializable type makes this cast
        // throw.
        File pdf_file = (File)getIntent().getSerializableExtra(PDF_FILE);
        pdfView.fromFile(pdf_file).load();
    }

}

package com.fenvofen.mediaopration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.fl.doc.FileUtils;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

/**
 * 查看本地附件（"path"）：pdf 直接显示，其他类型显示文件名并可用系统应用打开。
 */
public class DocActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_doc);
        initToolbar(R.id.toolbar, true);
        final String path = getIntent().getStringExtra("path");
        if (path == null) {
            finish();
            return;
        }
        File file = new File(path);
        TextView title = (TextView) getToolbar().findViewById(R.id.center_title);
        title.setText(file.getName());
        PDFView pdfView = getViewById(R.id.pdf_view);
        View openLayout = getViewById(R.id.ll_doc_open);
        if (FileUtils.getInstance().getType(path) == 7) {
            openLayout.setVisibility(View.GONE);
            pdfView.fromFile(file).load();
        } else {
            pdfView.setVisibility(View.GONE);
            ((TextView) getViewById(R.id.tv_doc_name)).setText(file.getName());
            getViewById(R.id.tv_doc_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.getInstance().openFile(DocActivity.this, path);
                }
            });
        }
    }
}

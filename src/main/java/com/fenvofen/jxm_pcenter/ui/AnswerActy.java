/*
 * Shows one question and its answer, passed in through the launching Intent, inside a
 * LoadSir-managed layout that can switch to an empty state. The root LinearLayout is registered
 * with LoadSir first. When an Intent exists, the success content is shown and the question becomes
 * both the screen title and the first text.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.jxm_pcenter.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

public class AnswerActy extends AbActivity {

    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pcter_acty_answer);

        LinearLayout root = (LinearLayout) findViewById(R.id.root);
        // The reload listener does nothing, so a reload tap on a state page has no effect.
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });

        // Without an Intent, the empty state replaces the content and the method stops before any
        // text is set.
        if (getIntent() == null) {
            showToast("请稍后再试...");
            mBaseLoadService.showCallback(EmptyCallback.class);
            return;
        } else {
            mBaseLoadService.showSuccess();
            TextView tv_question = (TextView) findViewById(R.id.tv_question);
            TextView tv_anwser = (TextView) findViewById(R.id.tv_anwser);

            Intent intent = getIntent();
            // Missing extras come back as null, and the views then show empty text.
            String question = intent.getStringExtra("question");
            String answer = intent.getStringExtra("answer");
            WindowsUtil.initDisplayDefaultTitle(this, question);


            tv_question.setText(question);
            tv_anwser.setText(answer);
        }

    }


}

package com.fenvofen.mall.community.homework;

import android.os.Bundle;

import com.fenvofen.mall.homework.ui.StudentCreateActivity;

/**
 * Hands in the homework "hw_id": the homework commit screen, given the id as its contactId.
 */
public class HwCommitActivity extends StudentCreateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("contactId", getIntent().getStringExtra(HwDetailActivity.HW_ID));
        getIntent().putExtra("studentId", "");
        super.onCreate(savedInstanceState);
    }
}

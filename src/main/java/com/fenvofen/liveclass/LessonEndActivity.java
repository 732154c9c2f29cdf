/*
 * Lists a course's finished lessons by placing a ConcludeFragment in R.id.content, configured with
 * type 1, a list URL, and the course id and name from the intent. The back TextView both closes
 * the screen and shows the name passed through UserUtils.subStringStr with 10.
 */
package com.fenvofen.liveclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.fragment.ConcludeFragment;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;

public class LessonEndActivity extends BaseActivity {

    private TextView activityBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_lesson_end);

        activityBack = (TextView) findViewById(R.id.activity_back);
        activityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        String mId = getIntent().getStringExtra("id");
        String sonName = getIntent().getStringExtra("sonName");
        activityBack.setText(UserUtils.subStringStr(sonName, 10));
        ConcludeFragment concludeFragment = new ConcludeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 1);
        // The fragment receives its endpoint, id and name as arguments rather than fetching them
        // itself.
        bundle3.putString("url","excellentCourses/getMyChildOldCoursesList.do");
        bundle3.putString("id",mId);
        bundle3.putString("sonName",sonName);

        concludeFragment.setArguments(bundle3);

        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                concludeFragment).commit();
    }

}

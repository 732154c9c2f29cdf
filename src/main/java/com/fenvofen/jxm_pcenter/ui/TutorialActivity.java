/*
 * Shows a two-page guide that the user swipes between, with one tab per page. onCreate inflates
 * the layout and sets the toolbar title, then connects a ViewPager to a TabLayout through the
 * inner LongPicAdapter. The adapter creates a LongPicFragment for each page: TEACHER for page 0
 * and STUDENT for page 1. It also builds each tab title as an inline icon followed by a label from
 * tabDes, and it reads resources through mContext to do so.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

public class TutorialActivity extends BaseActivity {

    private Context mContext;
    /**
     * The index in this array matches the page position; getPageTitle reads only index 0 or 1.
     */
    private String tabDes[] = {"“家校美”APP", "“家校美”学生手机"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_tutorial);
        initToolbar(R.id.toolbar, true);
        // This must be set before the adapter is attached, because setupWithViewPager asks
        // getPageTitle for titles and getPageTitle loads its drawables through mContext.
        mContext = this;
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText("使用手册");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_viewpager);
        vp.setOffscreenPageLimit(1);//放置viewpager加载，tabs array长度（应该设置成array的长度减1，不然显示array的长度-2）
        LongPicAdapter pagerAdapter = new LongPicAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // The tab count and the tab titles come from the adapter that was set just above.
        tabLayout.setupWithViewPager(vp);

    }


    private class LongPicAdapter extends FragmentPagerAdapter {
        public LongPicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            int fragtype = 0;
            switch (position) {
                case 0:
                    fragtype = LongPicFragment.TEACHER;
                    break;
                case 1:
                    fragtype = LongPicFragment.STUDENT;
                    break;
                // Any position other than 0 or 1 falls back to the teacher page, although getCount
                // limits positions to 0 and 1.
                default:
                    fragtype = LongPicFragment.TEACHER;
                    break;
            }
            return LongPicFragment.newInstance(fragtype);
        }

        @Override
        public int getCount() {
            // This count must stay in step with the switch cases and with the length of tabDes.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Drawable image;
            String title;
            switch (position) {
                case 0:
                    image = mContext.getResources().getDrawable(R.drawable.pcter_tea);
                    title = tabDes[0];
                    break;
                case 1:
                    image = mContext.getResources().getDrawable(R.drawable.pcter_stu);
                    title = tabDes[1];
                    break;
                default:
                    image = mContext.getResources().getDrawable(R.drawable.pcter_tea);
                    title = tabDes[0];
                    break;
            }

            // ImageSpan draws the drawable within its bounds, so without setBounds the icon would
            // have no size.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
            // The leading space is a placeholder that the span over index 0..1 replaces with the
            // icon. For a 6-character title the string is 7 characters long and only index 0 shows
            // the image.
            SpannableString sb = new SpannableString(" " + title);
            sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }

}

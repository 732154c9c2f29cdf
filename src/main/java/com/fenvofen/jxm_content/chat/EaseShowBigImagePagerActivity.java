/*
 * Pages through the image message bodies passed in the intent, with one EaseShowBigImageFragment
 * per page. It opens on the page whose remote url matches the current body's remote url.
 */
package com.fenvofen.jxm_content.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.widget.HackyViewPager;
import com.fenvofen.jxm_content.model.ImgBodyBean;
import com.hyphenate.chat.EMImageMessageBody;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class EaseShowBigImagePagerActivity extends FragmentActivity {

    private HackyViewPager mPager;

    public static final String EXTRA_IMAGE_MSG_BODY = "imgBodyList";//消息中的图片展开内容
    public static final String EXTRA_CURRENT_IMAGE_MSG_BODY = "currentImgBody";//消息中的图片展开内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_image_detail_pager_copy);

        ArrayList<ImgBodyBean> imgBodyList = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_MSG_BODY);
        EMImageMessageBody currentBody = getIntent().getParcelableExtra(EXTRA_CURRENT_IMAGE_MSG_BODY);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imgBodyList);
        mPager.setAdapter(mAdapter);

        int currentIndex = -1;
        // currentIndex counts up to the first match. If nothing matches, the loop runs to the end
        // and the last page is selected.
        for (ImgBodyBean item : imgBodyList) {
            currentIndex++;
            if (item.getBody().getRemoteUrl().equals(currentBody.getRemoteUrl())) {
                break;
            }
        }
        Logger.d("currentIndex: " + currentIndex);
        mPager.setCurrentItem(currentIndex);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared QR flag is cleared when the whole pager closes, as well as by each fragment.
        Constant.IS_QR=false;
    }

    /**
     * FragmentStatePagerAdapter destroys fragments for off-screen pages and recreates them through
     * getItem. A revisited page therefore loads again, which hits the image cache if the bitmap
     * was cached earlier.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<ImgBodyBean> list;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImgBodyBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A missing list gives zero pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImgBodyBean body = list.get(position);
            return EaseShowBigImageFragment.newInstance(body);
        }
    }
}

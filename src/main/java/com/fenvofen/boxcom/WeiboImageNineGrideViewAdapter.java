/*
 * Turns a list of WeiboFileEntity items into nine-grid cells. getView picks a layout by item type
 * and hands an ImageView to NineGridView's shared image loader, using the URL that getUrl builds.
 * Type 0 gives a center-cropped image, and type 1 gives a RelativeLayout with the thumbnail and a
 * centered play icon. When the URL is not empty, the image view is also tagged with that URL. The
 * constructor keeps a reference to the caller's list as mData, so getCount, getItem, addItem and
 * getImageStrings all read and change that same list.
 */
package com.fenvofen.boxcom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.R;

import java.util.ArrayList;
import java.util.List;

public class WeiboImageNineGrideViewAdapter extends GridBaseAdapter<WeiboFileEntity> {
    private static final String TAG = WeiboImageNineGrideViewAdapter.class.getSimpleName();


    private Context mContext;
    private List<WeiboFileEntity> mData;

    public WeiboImageNineGrideViewAdapter(Context context, List<WeiboFileEntity> list) {
        super(context, list);
        this.mContext = context;
        this.mData = list;

    }

    @Override
    public int getCount() {
        // A null list counts as zero cells instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public WeiboFileEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemId(int position) {
        return position;
    }

    public void addItem(int index, WeiboFileEntity imagePaths) {
        // Inserts at index and shifts later items right; index must lie in 0..size or List.add
        // throws IndexOutOfBoundsException.
        mData.add(index, imagePaths);
    }

    @Override
    public View getView(int position, View convertView) {

        WeiboFileEntity item = getItem(position);

        View finalView = null;
        switch (item.type) {
            case 0:
                ImageView iv;
                // The recycled view is reused only when it is an ImageView; anything else, such as
                // the RelativeLayout a type 1 cell returns, gets a fresh ImageView.
                if (convertView == null || !(convertView instanceof ImageView)) {
                    iv = new ImageView(context);
                } else {
                    iv = (ImageView) convertView;
                }
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Set as the background rather than the image, so whatever the loader sets is
                // drawn over it.
                iv.setBackgroundResource(R.drawable.loading);
                String url = getUrl(position);

                NineGridView.getImageLoader().onDisplayImage(mContext, iv, url);

                // The tag is set only when a URL exists, so an empty URL leaves an earlier tag in
                // place on a reused view.
                if (!TextUtils.isEmpty(url)) {
                    iv.setTag(url);
                }
                finalView = iv;
                break;
            case 1:
                // A new container is built on every call; only the inner thumbnail can come from
                // convertView.
                RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // lp2 makes the thumbnail fill the container and lp3 wraps the play icon; both are
                // centered, so the icon sits in the middle of the thumbnail.
                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                ImageView videoImage = null;
                if (convertView == null || !(convertView instanceof ImageView)) {
                    videoImage = new ImageView(context);
                } else {
                    videoImage = (ImageView) convertView;
                }
                videoImage.setBackgroundResource(R.drawable.loading);
                String url3 = getUrl(position);
                NineGridView.getImageLoader().onDisplayImage(mContext, videoImage, url3);

                if (!TextUtils.isEmpty(url3)) {
                    videoImage.setTag(url3);
                }

                // Added before the icon so that the icon is drawn on top.
                mRelativeLayout.addView(videoImage, lp2);

                // play icon centered over the video thumbnail
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.ic_play);
                mRelativeLayout.addView(imageView, lp3);

                finalView = mRelativeLayout;

                break;


        }

        // Stays null when type is neither 0 nor 1.
        return finalView;
    }

    public List<String> getImageStrings() {
        List<String> list = new ArrayList<String>();
        for (WeiboFileEntity weiBoFileEntity : mData) {

            // Holds the raw imageUrl values in list order, without the suffix getUrl adds; null
            // entries stay null.
            list.add(weiBoFileEntity.imageUrl);
        }
        return list;
    }

    @Override
    public String getUrl(int position) {
        String imageUrl = list.get(position).imageUrl;
        Log.d(TAG, "before getUrl: " + imageUrl);
        // Example: "a.jpg" becomes "a.jpg?imageView2/1/w/200/h/200", while null or "" becomes "",
        // and that is what the loader receives.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        } else {
            imageUrl = imageUrl + "?imageView2/1/w/200/h/200";
            Log.d(TAG, "alfter getUrl: " + imageUrl);
        }
        return imageUrl;
    }
}

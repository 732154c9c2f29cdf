/*
 * Supplies the cells of a nine-cell grid of post attachments, building one view per
 * WeiboFileEntity from the list given at construction. getView chooses by the entity's type: type
 * 0 yields a centre-cropped ImageView, and type 1 yields a RelativeLayout with the thumbnail under
 * a centred play icon. Both branches load the address from getUrl through the shared ImageLoader
 * and tag the image with it. getImageStrings returns the unmodified addresses in list order.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.WeiboFileEntity;
import com.fenvofen.mall.utils.view.GridBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态-图片拼图适配器
 */
public class ChildWeiboImageNineGridViewAdapter extends GridBaseAdapter<WeiboFileEntity>{

    private static final String TAG = ChildWeiboImageNineGridViewAdapter.class.getSimpleName();
    /**
     * getCount, getItem, addItem and getImageStrings read mData, while getUrl reads the
     * superclass's list.
     */
    private Context mContext;
    private List<WeiboFileEntity> mData;

    public ChildWeiboImageNineGridViewAdapter(Context context, List<WeiboFileEntity> data) {
        super(context, data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero cells rather than dereferenced.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public WeiboFileEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemId(int position) {
        // Ids equal positions, so an item's id shifts when addItem inserts before it.
        return position;
    }

    //add element to the lists
    public void addItem(int position, WeiboFileEntity imagePaths) {
        // Inserts and shifts later entries right, so position must lie between 0 and the current
        // size.
        mData.add(position, imagePaths);

    }

    @Override
    public View getView(int position, View convertView) {
        View view = null;
        WeiboFileEntity fileEntity = getItem(position);
        // Only types 0 and 1 build a view; for any other value view stays null and null is
        // returned.
        switch (fileEntity.type) {
            case 0: {
                ImageView imageView;
                // A recycled ImageView is reused; anything else, including a RelativeLayout from
                // type 1, gets a fresh ImageView.
                if (convertView != null && convertView instanceof ImageView) {
                    imageView = (ImageView) convertView;
                } else {
                    imageView = new ImageView(context);
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                String url=getUrl(position);
                ImageLoader.getInstance().displayImage(url, imageView);

                // The tag is set only for a non-empty address, so a reused view keeps its old tag
                // when the address is empty.
                if (!TextUtils.isEmpty(url)) {
                    imageView.setTag(url);
                }
                view = imageView;
                break;
            }
            case 1: {
                // A new container is built on every call, and because this branch returns it, a
                // recycled cell from this branch never passes the ImageView check below.
                RelativeLayout rl = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams lp2 =  new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // lp1 fills the container and lp2 wraps the icon, and both centre on each axis, so
                // the icon sits over the middle of the thumbnail.
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                ImageView imageView =null;
                if (convertView != null && convertView instanceof ImageView) {
                    imageView = (ImageView) convertView;
                } else {
                    imageView = new ImageView(context);
                }
                imageView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                String url=getUrl(position);
                ImageLoader.getInstance().displayImage(url, imageView, FLApplication.imageVideoOptions);
                if (!TextUtils.isEmpty(url)) {
                    imageView.setTag(url);
                }
                rl.addView(imageView, lp1);

                // video play icon centered over the thumbnail
                ImageView imageView2 = new ImageView(context);
                imageView2.setImageResource(R.drawable.bg_video_vote2);
                rl.addView(imageView2, lp2);
                view = rl;
                break;
            }
        }
        return view;
    }

    /**
     * The addresses carry no size suffix, and null addresses are copied as null.
     */
    public List<String> getImageStrings(){
        List<String> res=new ArrayList<>();
        for (WeiboFileEntity weiBoFileEntity : mData) {
            res.add(weiBoFileEntity.imageUrl);
        }
        return res;
    }

    @Override
    public String getUrl(int position) {
        String res = list.get(position).imageUrl;
        Log.d(TAG, "before getUrl: "+ res);
        // A non-empty address gets a fixed size query appended, so "a.jpg" becomes
        // "a.jpg?imageView2/1/w/200/h/200"; null or empty yields "", so callers never receive
        // null.
        if (!TextUtils.isEmpty(res)) {
            res += "?imageView2/1/w/200/h/200";
            Log.d(TAG, "alfter getUrl: "+ res);
        } else
            res = "";
        return res;
    }
}

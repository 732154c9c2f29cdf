/*
 * Backs a picture grid from a list of strings. Each string is an http/https URL, a storage path,
 * or a drawable resource id written as a decimal number. The first constructor adds the
 * add-picture drawable id as the last entry and sizes cells to a third of the screen width. The
 * second constructor uses the list as given, with sizes chosen by the caller. getView tries the
 * memory cache first, then downloads URLs, parses entries without a slash as resource ids, and
 * decodes any other entry from storage at cell size. The list is kept by reference, so every add
 * or clear here changes the caller's list.
 */
package com.fenvofen.fl.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.bitmap.AbImageCache;
import com.ab.bitmap.AbImageDownloader;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.mediaopration.R;

import java.io.File;
import java.util.List;

/**
 * 类描述：显示图片GridView选择适配器  继承BaseAdapter
 */
public class ImageShowAdapter extends BaseAdapter{

    private static final String TAG = "ImageShowAdapter";
    private Context mContext;
    private List<String> mImagePaths = null;
    private AbImageDownloader mAbImageDownloader = null;
    //条目图片的宽高
    private int mWidth;
    private int mHeight;

    /**
     * 初始化选择的图片列表的适配器
     * @param context
     * @param imagePaths
     */
    public ImageShowAdapter(Context context, List<String> imagePaths) {
        this.mContext = context;
        // This changes the caller's list: for example, a list of two paths becomes three entries,
        // the last being the add tile.
        imagePaths.add(String.valueOf(R.drawable.media_icon_addpic_focused));
        this.mImagePaths = imagePaths;
        this.mWidth = getGridWitgh();
        this.mHeight = getGridWitgh();
        //实例化下载对象
        mAbImageDownloader = new AbImageDownloader(mContext);
        mAbImageDownloader.setWidth(mWidth);
        mAbImageDownloader.setHeight(mHeight);
        mAbImageDownloader.setLoadingImage(R.drawable.media_loading);
        mAbImageDownloader.setErrorImage(R.drawable.media_image_error);
        mAbImageDownloader.setNoImage(R.drawable.media_image_no);
    }

    /**
     * 初始化选择的图片列表的适配器
     * @param imagePaths
     */
    public ImageShowAdapter(Context context, List<String> imagePaths,int width,int height) {
        this.mContext = context;
        this.mImagePaths = imagePaths;
        this.mWidth = width;
        this.mHeight = height;

        //实例化下载对象
        mAbImageDownloader = new AbImageDownloader(mContext);
        mAbImageDownloader.setWidth(mWidth);
        mAbImageDownloader.setHeight(mHeight);
        mAbImageDownloader.setLoadingImage(R.drawable.media_loading);
        mAbImageDownloader.setErrorImage(R.drawable.media_image_error);
        mAbImageDownloader.setNoImage(R.drawable.media_image_no);
    }

    /**
     * 获得每个条目的宽高=屏幕宽度/3
     * @return
     */
    private int getGridWitgh(){
        // For example, a 1080 px wide screen gives 360 px cells. The constructor uses the value
        // for both width and height, so cells are square.
        int width = WindowsUtil.getScreenWH(mContext)[0];
        return width/3;
    }

    /**
     * Always re-adds the add tile, even for an adapter built by the second constructor.
     */
    public void reset() {
        mImagePaths.clear();
        mImagePaths.add(String.valueOf(R.drawable.media_icon_addpic_focused));
        notifyDataSetChanged();
    }
    //获得条目的数量
    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    /**
     * Returns true only when there are exactly ten entries, that is nine pictures plus the add
     * tile, and then shows a toast. Any other count returns false.
     */
    public boolean limitPicCountNine() {
        if (this.getCount() == 10) {
            Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    //获得指定位置的Item
    @Override
    public Object getItem(int position) {
        return mImagePaths.get(position);
    }

    /**
     * 获得指定位置的Id
     */ 
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted before it.
        return position;
    }

    /**
     * 获得指定位置的View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a LinearLayout holding a RelativeLayout with two centred ImageViews of mWidth by
        // mHeight. Only mImageView1 is given an image; mImageView2 only has its background
        // cleared.
        ViewHolder holder;
        if (convertView == null) {
            //通过new关键字 强制生成一个ViewHolder对象
            holder = new ViewHolder();

            LinearLayout mLinearLayout = new LinearLayout(mContext);

            RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
            ImageView mImageView1 = new ImageView(mContext);
            mImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageView mImageView2 = new ImageView(mContext);
            mImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mImageView1 = mImageView1;
            holder.mImageView2 = mImageView2;

            LinearLayout.LayoutParams lp1= new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            lp1.gravity = Gravity.CENTER;

            RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams(
                    mWidth, mHeight);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            mRelativeLayout.addView(mImageView1, lp2);
            mRelativeLayout.addView(mImageView2, lp2);
            mLinearLayout.addView(mRelativeLayout,lp1);

            convertView = mLinearLayout;
            //往控件中放入tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //处理异步下载图片会错位问题
        holder.mImageView1.setImageBitmap(null);
        holder.mImageView2.setBackgroundDrawable(null);

        //下载图片
        String imagePath = mImagePaths.get(position);
        // A null or empty entry shows the no-image placeholder.
        if (!AbStrUtil.isEmpty(imagePath)) {
            //从内存缓存中取
            Bitmap bitmap = AbImageCache.getBitmapFromCache(imagePath);
            if(bitmap == null){
                holder.mImageView1.setImageResource(R.drawable.media_image_loading);
                if (imagePath.indexOf("http://") != -1 || imagePath.indexOf("https://") != -1) {
                    //需要下载加载
                    mAbImageDownloader.setType(0);
                    mAbImageDownloader.display(holder.mImageView1, imagePath);
                } else {
                    // An entry without a slash is read as a resource id, such as the add tile
                    // stored with String.valueOf. A non-numeric or unknown id lands in the catch
                    // and shows the error image.
                    if (imagePath.indexOf("/") == -1) {
                        //设置ImageView的图片
                        try {
                            int resourceId = Integer.parseInt(imagePath);
                            Drawable drawable = mContext.getResources().getDrawable(resourceId);
                            holder.mImageView1.setImageDrawable(drawable);
                        } catch (Exception e) {
                            holder.mImageView1.setImageResource(R.drawable.media_image_error);
                        }
                    } else {
                        //从Sd卡取
                        Bitmap mBitmap = AbFileUtil.getBitmapFromSD(new File(imagePath), 0,
                                mWidth, mHeight);
                        // The file is decoded at cell size; a null result shows the no-image
                        // placeholder.
                        if(mBitmap != null){
                            holder.mImageView1.setImageBitmap(mBitmap);
                        }else{
                            //设置ImageView默认的图片
                            holder.mImageView1.setImageResource(R.drawable.media_image_no);
                        }
                    }
                }
            }else{
                //从内存缓存中取
                holder.mImageView1.setImageBitmap(bitmap);
            }
        }else{
            //设置ImageView默认的图片
            holder.mImageView1.setImageResource(R.drawable.media_image_no);
        }

        holder.mImageView1.setAdjustViewBounds(true);
        return convertView;
    }

    //添加一个元素
    public void addItem(int position,String paramItem){
        // Inserts at the given index, so items after it shift down by one.
        mImagePaths.add(position,paramItem);
        notifyDataSetChanged();
    }

    //添加多个元素
    public void addItems(List<String> paramItems){
        // Appends after the current last entry, which after the first constructor or reset is the
        // add tile.
        mImagePaths.addAll(paramItems);
        notifyDataSetChanged();
    }

    //添加多个元素
    public void addItemsTop(List<String> paramItems){
        // Inserting each item at index i keeps the given order at the top: for example, [a,b]
        // added to [x,y] gives [a,b,x,y].
        int len = paramItems.size();
        for(int i=0;i<len;i++){
            mImagePaths.add(i,paramItems.get(i));
        }
        notifyDataSetChanged();
    }

    //清空
    public void clearItems(){
        mImagePaths.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the two image views attached to a recycled cell as its tag, so reused views skip
     * building the layout again.
     */
    public static class ViewHolder {
        public ImageView mImageView1;
        public ImageView mImageView2;
    }
}

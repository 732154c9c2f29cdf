/*
 * Lays out a list of MediaType items as a grid of equal image cells, with its own sizing rule for
 * a single item. setMediaTypes copies the list, fixes the row and column counts and requests a
 * layout. onMeasure derives the cell size from the available width. onLayout creates any missing
 * ImageViews through the ImageCreator, loads and positions each item, and hides surplus views.
 * setAdapter fills the grid from a NineGridViewAdapter's thumbnails and hands clicks back to that
 * adapter.
 */
package com.fenvofen.ninegrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvofen.mall.R;
import com.fenvofen.ninegrid.utils.DensityUtil;
import com.fenvofen.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    private final String TAG = "NineGrideView";

    private static final int MAX_COUNT = 9;
    private static final int DEFAULT_SPACING = 2;//单位dp

    private final int SINGLE_IMAGE_MODE_RELATIVE_TO_SELF = 1;//单张图按比例显示
    private final int SINGLE_IMAGE_MODE_SPECIFIED_RATIO = 2;//指定宽度占父布局的百分比的方式，不足的部分进行填充
    private final float DEFAULTWIDTHRELATIVETOPARENT = 2f / 3f;//默认占父布局的比例
    private float widthRatioToParent = DEFAULTWIDTHRELATIVETOPARENT;//控制单张图片显示的宽度占父布局的比例
    private int rows;//行数
    private int colums;//列数
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ImageCreator imageCreator;
    private int singleImageMode = SINGLE_IMAGE_MODE_SPECIFIED_RATIO;//控制显示单张图片的模式：1按自身宽高比例显示，2指定宽度占父布局的百分比的方式，不足的部分进行填充
    private int space = 0;//图片间隙 单位px
    /**
     * Both cell sizes are set in onMeasure and only read in onLayout, so layout relies on a
     * preceding measure pass.
     */
    private int grideWidth = 0;//图片的宽度
    private int grideHeight = 0;//图片的高度

    private final List<MediaType> mMediaTypes = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setImageCreator(ImageCreator imageCreator) {
        this.imageCreator = imageCreator;
    }
    public NineGridView(Context context) {
        this(context,null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr,0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr,defStyleRes);
    }
    private float singleImageHeightRatio = 1f;//单张图片的高度占宽度的比例
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        // Spacing defaults to 2dp converted to pixels for the device density.
        int defH = DensityUtil.dp2px(context, DEFAULT_SPACING);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        space = (int) typedArray.getDimension(R.styleable.NineGridView_ngv_gridSpacing, defH);
        singleImageHeightRatio = typedArray.getFloat(R.styleable.NineGridView_ngv_singleImageRatio,1f);//额外处理单张图片的高度
        singleImageMode = typedArray.getInteger(R.styleable.NineGridView_ngv_mode,SINGLE_IMAGE_MODE_SPECIFIED_RATIO);
        widthRatioToParent = typedArray.getFloat(R.styleable.NineGridView_ngv_widthRatioToParent,DEFAULTWIDTHRELATIVETOPARENT);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no items the view hides itself and keeps the size super.onMeasure set.
        if (mMediaTypes == null || mMediaTypes.isEmpty()) {
            setVisibility(GONE);
        } else  {
            int count = mMediaTypes.size();
            // Only the minimum width plus padding is asked for, so an exact spec gives the spec
            // size and AT_MOST gives the smaller of the two; padding is then taken off.
            int width = getSuggestedMinimumWidth();
            int specWidth = getPaddingLeft() + width + getPaddingRight();
            int resolveWidth = resolveSizeAndState(specWidth, widthMeasureSpec, 0);
            width = resolveWidth - getPaddingLeft() - getPaddingRight();
            if (count == 1) {
                // Example: content width 900 and the default two-thirds ratio give a 600px cell,
                // and a height ratio of 1 makes it 600 tall.
                grideWidth = (int) (width * widthRatioToParent);
                grideHeight = (int) (grideWidth * singleImageHeightRatio);
                if(singleImageMode == SINGLE_IMAGE_MODE_RELATIVE_TO_SELF){//单张图按比例显示
                	 // Children are only created in onLayout, so on the first measure child 0 is
                	 // absent and the ratio size above stays.
                	 ImageView item = (ImageView) getChildAt(0);
                	 if(item!=null && item.getDrawable()!=null){
                		 Rect bounds = item.getDrawable().getBounds();
                		 int w = bounds.width();
                		 int currentHeight = bounds.height();
                		 grideWidth = w;
                		 grideHeight = currentHeight;
                		 // Clamps against the width including padding and keeps the drawable's
                		 // aspect: bounds 1200x800 with resolveWidth 900 become 900x600.
                		 if(grideWidth >= resolveWidth){
                			 grideWidth =  resolveWidth;
                			 grideHeight = grideWidth * currentHeight / w;
                		 }
                	 }
                }
            } else {
                // Always divides by three whatever the column count: width 900 and space 6 give
                // (900-12)/3 = 296, while four items (two columns) give (900-6)/3 = 298.
                grideWidth = (width - space * (colums - 1)) / 3;
                grideHeight = grideWidth;
            }
            // rows comes from initRowAndColum; three rows of 296 with space 6 give a content
            // height of 900.
            int useHeight = rows * grideHeight + (rows - 1) * space + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveWidth, useHeight);
        }

    }

    @Override
protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = mMediaTypes.size();
        if (childrenCount == 0)
            return;
        int singleW = grideWidth;
        int singleH = grideHeight;
        int childcount = getChildCount();
        for (int position = 0; position < childrenCount; position++) {
            final MediaType mediaType = mMediaTypes.get(position);
            final int itemPosition = position;
            ImageView imageView = (ImageView) getChildAt(position);
            // A missing view comes from the ImageCreator, or the DefaultImageCreator singleton
            // when none was set; the fallback is stored and reused later.
            if(imageView==null){
            	if(imageCreator==null)
            		imageCreator = DefaultImageCreator.getInstance();
                imageView = imageCreator.createImageView(context);
                addView(imageView);

                // Captures the index at creation; views keep their index across lists, and the
                // listener reads mMediaTypes when clicked.
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onClickItem(itemPosition, mMediaTypes);
                    }
                });
            }
            // 之前因数量减少被隐藏的子view重新显示
            imageView.setVisibility(VISIBLE);
            imageCreator.loadImage(context,mediaType,imageView);
            if(mediaType.getType()== Type.VOICE){
                // Voice bars are capped at 40dp and at the cell height, centred vertically: a
                // 296px cell and 120px bar give a top offset of 88.
                int mVoiceHeight = DensityUtil.dp2px(context, 40);
                if (singleH < mVoiceHeight) {
                    mVoiceHeight = singleH;
                }
                // Row-major placement: position 4 with three columns is column 1, row 1, starting
                // at 302 plus padding on each axis for 296px cells and 6px spacing.
                int l1 = (position % colums) * (space + singleW) + getPaddingLeft();
                int t1 = (position / colums) * (space + singleH) + getPaddingTop() + (singleH - mVoiceHeight) / 2;
                imageView.layout(l1, t1, l1 + singleW, t1 + mVoiceHeight);
            }else{
                int l1 = (position % colums) * (space + singleW) + getPaddingLeft();
                int t1 = (position / colums) * (space + singleH) + getPaddingTop();
                imageView.layout(l1, t1, l1 + singleW, t1 + singleH);
            }
        }
        // Views left from a longer earlier list are hidden, not removed, so they can be reused.
        if (childrenCount < childcount) {
            for (int i = childrenCount; i < childcount; i++) {
                ((ImageView) getChildAt(i)).setVisibility(GONE);

            }
        }

    }
/*
* 确定 行 列数 的规则
* 1张
* 1行 1列
* 2张
* 1行 2列
* 3张
* 1行3列
* 4张
* 2行 2列
* 5张
* 2行3列
* 6张
* 2行3列
* 7张
* 3行3列
* 8张
* 3行3列
* 9张
* 3行3列
* */
    private void initRowAndColum(int count) {
        // Rows grow by one for every three items: 1-3 give 1, 4-6 give 2, 7-9 give 3.
        rows =(count-1)/ 3 + 1;
        colums = (count-1)%3+1;
        // Four items are the only 2x2 case; any other count uses three columns, so one or two
        // items just fill the first columns of row one.
        if(count==4){
            rows = 2;
            colums = 2;
        }else {
            colums = 3;
        }
        }

    public void setMediaTypes(List<MediaType> mediaTypes) {
        // A null or empty list hides the view but leaves the previous items in place.
        if (mediaTypes == null || mediaTypes.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Passing the same list object again does nothing; click listeners receive the internal
        // copy, so handing that back is such a no-op.
        if (this.mMediaTypes == mediaTypes) return;
        this.mMediaTypes.clear();
        this.mMediaTypes.addAll(mediaTypes);
        initRowAndColum( mediaTypes.size());
        requestLayout();
    }

    public interface OnItemClickListener {
        void onClickItem(int position, List<MediaType> mUrlList);
    }

    /**
     * 图片加载，供九宫格及其他列表单元格共用
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /**
     * Shared by all instances and delegates to GlideUtils; getImageLoader exposes it to other list
     * cells.
     */
    private static ImageLoader mImageLoader = new ImageLoader() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            GlideUtils.getInstance(context).loadImageView(url, imageView);
        }
    };

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 以缩略图显示 adapter 的图片，点击交给 adapter 处理
     */
    public void setAdapter(final NineGridViewAdapter adapter) {
        List<MediaType> mediaTypes = new ArrayList<>();
        if (adapter != null && adapter.getImageInfo() != null) {
            for (ImageInfo info : adapter.getImageInfo()) {
                // Only thumbnail URLs are shown; clicks pass the adapter its own full ImageInfo
                // list and the tapped index.
                mediaTypes.add(new MediaType(info.getThumbnailUrl()));
            }
        }
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClickItem(int position, List<MediaType> mUrlList) {
                adapter.onImageItemClick(getContext(), NineGridView.this, position, adapter.getImageInfo());
            }
        });
        setMediaTypes(mediaTypes);
    }


}

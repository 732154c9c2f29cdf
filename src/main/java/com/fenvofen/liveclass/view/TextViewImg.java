/*
 * A compound view with a label and an icon inside a layout whose border and text colour switch
 * between selected and unselected looks. initView inflates the layout, then reads the label and an
 * optional image from the CustomTitleBar attributes, falling back to a default bitmap. setSelect
 * picks the icon, background and text colour from the selected flag and a type of 1 or -1. It
 * stores the type so getType can return it later.
 */
package com.fenvofen.liveclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.liveclass.R;

public class TextViewImg extends LinearLayout {
    private TextView text;
    private Context mContext;
    private ImageView mImageView;
    private LinearLayout mLayout;
    /**
     * Holds the last type passed to setSelect; it is 0 until setSelect is first called.
     */
    private int mType;

    /**
     * Only the constructors that take attributes call initView, so after this one the child views
     * are null; setSelect and setText need one of the other two constructors.
     */
    public TextViewImg(Context context) {
        super(context);
    }

    public TextViewImg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TextViewImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        this.mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.live_custon_text_image_layout, this, true);
        text = (TextView) view.findViewById(R.id.text);
        mImageView = (ImageView) view.findViewById(R.id.image);
        mLayout = (LinearLayout) view.findViewById(R.id.ll_custom);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // If the image attribute is set, it has to be a bitmap drawable for this cast to succeed.
        BitmapDrawable drawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.CustomTitleBar_image);
        String txt = typedArray.getString(R.styleable.CustomTitleBar_text);
        // Both values are read before recycle, because the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        text.setText(txt);
        Bitmap backgroundIv = null;
        if (drawable !=null){
            backgroundIv = drawable.getBitmap();
        }else {
            // With no image attribute, the view falls back to the same icon that setSelect uses
            // for the unselected state with type -1.
            backgroundIv = BitmapFactory.decodeResource(getResources(),R.drawable.live_sorting_o);
        }
        mImageView.setImageBitmap(backgroundIv);


    }

    /**
     * Only types 1 and -1 change how the view looks; any other value just updates mType and leaves
     * the icon, border and colour as they were.
     */
    public void setSelect(boolean isSelect,int type) {
        mType = type;
        if (isSelect){
            if (type == 1) {
                mImageView.setImageResource(R.drawable.live_sorting_wu);
                mLayout.setBackgroundResource(R.drawable.live_select_border);
                text.setTextColor(mContext.getResources().getColor(R.color.white));
            }else if (type == -1){
                mImageView.setImageResource(R.drawable.live_sorting_w);
                mLayout.setBackgroundResource(R.drawable.live_select_border);
                text.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }
        }else {
            if (type == 1){
                mImageView.setImageResource(R.drawable.live_sorting_ou);
                mLayout.setBackgroundResource(R.drawable.live_select_no_border);
                text.setTextColor(ContextCompat.getColor(mContext,R.color.cColorPrimary));
            }else if (type == -1){
                mImageView.setImageResource(R.drawable.live_sorting_o);
                mLayout.setBackgroundResource(R.drawable.live_select_no_border);
                text.setTextColor(ContextCompat.getColor(mContext,R.color.cColorPrimary));
            }
        }
    }

    public void setText(String con){
        text.setText(con);
    }

    public int getType(){
        return mType;
    }
}

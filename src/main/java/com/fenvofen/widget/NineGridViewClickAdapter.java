package com.fenvofen.widget;

import android.content.Context;

import com.fenvofen.ninegrid.ImageInfo;

import java.util.List;

/**
 * 九宫格图片点击进入预览（不带作业编辑）。
 */
public class NineGridViewClickAdapter extends NineGridHomeViewClickAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}

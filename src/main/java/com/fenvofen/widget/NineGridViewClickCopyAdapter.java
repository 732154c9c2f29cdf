package com.fenvofen.widget;

import android.content.Context;

import com.fenvofen.ninegrid.ImageInfo;

import java.util.List;

/**
 * NineGridViewCopy 的图片点击进入预览。
 */
public class NineGridViewClickCopyAdapter extends NineGridHomeViewClickAdapter {

    public NineGridViewClickCopyAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}

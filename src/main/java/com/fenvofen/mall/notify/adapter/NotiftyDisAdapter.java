/*
 * Renders one top-level discussion comment: its author, round avatar, time, image grid, text, a
 * short preview of its replies and an optional delete button. Images become ImageInfo objects
 * handed to the nine-grid adapter, and Glide also loads each bitmap in the background only to
 * record sizes for very tall images. Replies are built as TextViews inside ll_second_comment,
 * which is cleared on every bind. Clicks on the header, reply block, avatar and, when allowed,
 * delete are reported through the adapter's child-click listener.
 */
package com.fenvofen.mall.notify.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.NotifyDiscussBean;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridViewCopy;
import com.fenvofen.widget.NineGridViewClickCopyAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotiftyDisAdapter extends BaseQuickAdapter<NotifyDiscussBean.ListBean,BaseViewHolder>{

    private boolean realOwner=false;
    public NotiftyDisAdapter(@Nullable List<NotifyDiscussBean.ListBean> data) {
        super(R.layout.notify_item_discussdetails, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NotifyDiscussBean.ListBean listBean) {
        baseViewHolder.setText(R.id.name,listBean.getUserName());
        GlideUtils.getInstance(mContext).loadCircleImageView(listBean.getAvatar(),(ImageView)baseViewHolder.getView(R.id.avatar));
        try {
            baseViewHolder.setText(R.id.time,TimeUtils.getTimeFormat(listBean.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            baseViewHolder.setText(R.id.time, "");
        }

        // 图片
        NineGridViewCopy mNineGride= baseViewHolder.getView(R.id.nine_gride);
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (ImageBean imageBean:listBean.getImageList()) {
            final ImageInfo info=new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // Each image is fetched as a bitmap on every bind just to learn its size. The callback
            // may fire after convert has returned, and it changes the same ImageInfo already
            // placed in the list.
            Glide.with(mContext)
                    .asBitmap()
                    .load(imageBean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            final int w = resource.getWidth(); // 得到图片的宽，高
                            final int h = resource.getHeight();
                            // This is integer division: a 100×350 bitmap gives 3 and records
                            // nothing, while 100×400 gives 4 and stores the real size. So only
                            // images at least four times taller than wide get explicit dimensions.
                            if (h/w>3){
                                info.setImageViewWidth(w);
                                info.setImageViewHeight(h);
                            }
                        }

                    });
            // The info is added at once. Any size is set later, when the bitmap arrives; the
            // preview reads it when an image is tapped.
            imageInfo.add(info);
        }

        // An item with no images hides the grid entirely instead of leaving an empty adapter on
        // it.
        if (imageInfo.size()==0){
            mNineGride.setVisibility(View.GONE);
        }else {
            mNineGride.setVisibility(View.VISIBLE);
            mNineGride.setAdapter(new NineGridViewClickCopyAdapter(mContext,imageInfo));
        }

        // 内容
        baseViewHolder.setText(R.id.content,listBean.getContent());
        //回复列表
        LinearLayout secondList= baseViewHolder.getView(R.id.ll_second_comment);
        // The row view is recycled, so earlier reply views must be removed before new ones are
        // added, or replies from previous items would pile up.
        secondList.removeAllViews();
        List<NotifyDiscussBean.ListBean> beanSecondList=listBean.getSecondList();
        if (beanSecondList==null || beanSecondList.isEmpty()){
            secondList.setVisibility(View.GONE);
        }else {
            secondList.setVisibility(View.VISIBLE);
            for (int i=0;i<beanSecondList.size();i++){
                NotifyDiscussBean.ListBean bean=beanSecondList.get(i);
                // Indices 0 to 2 each become a reply line. At index 3 a summary line with the
                // total from getSecondCount is added and the loop stops. So 5 replies show three
                // lines plus the summary, while exactly 3 replies show no summary.
                if(i<=2){
                    TextView textView=new TextView(mContext);
                    textView.setTextSize(14);
                    String backTitle="";
                    // The 回复 label and the target name appear only when both the back ID and the
                    // back name are present. Otherwise the line is just the author, then ：, then
                    // the content.
                    if(!TextUtils.isEmpty(bean.getBackId()) && !TextUtils.isEmpty(bean.getBackName())){
                        backTitle="<font color = #A0A0A0 > 回复 </font><font color = #FF7F31 >  "+bean.getBackName()+"</font>";
                    }
                    textView.setText(Html.fromHtml("<font color = #FF7F31 > "+bean.getUserName()+"</font></font> "+backTitle+"："+bean.getContent()+"</font>"));
                    secondList.addView(textView);
                }else {
                    TextView textView=new TextView(mContext);
                    textView.setTextSize(14);
                    textView.setTextColor(Color.parseColor("#A0A0A0"));
                    textView.setText("共"+listBean.getSecondCount()+"条回复 点击查看 >");
                    // 设置文本位置
                    textView.setGravity(Gravity.RIGHT);
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so this 20-pixel top gap looks larger or smaller
                    // depending on screen density.
                    params.setMargins(0,20,0,0);
                    secondList.addView(textView,params);
                    break;
                }
            }
        }

        ImageView del=baseViewHolder.getView(R.id.del);
        // Only when getIsRemove returns 1 is the delete icon shown and its click registered. Any
        // other value hides it.
        if(listBean.getIsRemove()==1){
            del.setVisibility(View.VISIBLE);
            baseViewHolder.addOnClickListener(R.id.del);
        }else {
            del.setVisibility(View.GONE);
        }

        baseViewHolder.addOnClickListener(R.id.rl_hear_click);
        baseViewHolder.addOnClickListener(R.id.ll_second_comment);
        baseViewHolder.addOnClickListener(R.id.avatar);


    }

    public void setIsOwner(boolean isOwner) {
        this.realOwner=isOwner;
    }
}

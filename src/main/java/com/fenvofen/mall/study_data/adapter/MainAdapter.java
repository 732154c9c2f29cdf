/*
 * Binds each StdItemBean to a study-data list row. It picks a type icon, shows a title, time,
 * publisher, size and source or destination label, and marks rows whose file already sits in the
 * download folder. The delete and transmit buttons are shown by ownership and item flags, and
 * their taps go to the adapter's child-click listener for the host to handle.
 */
package com.fenvofen.mall.study_data.adapter;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.mall.study_data.R;
import com.fenvofen.mall.study_data.entity.StdItemBean;
import com.fenvofen.utils.UserUtils;

import java.io.File;
import java.text.ParseException;
import java.util.List;

public class MainAdapter extends BaseQuickAdapter<StdItemBean ,BaseViewHolder> {

    public MainAdapter(@Nullable List<StdItemBean> data) {
        super(R.layout.std_studydatalistitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StdItemBean item) {
        ImageView imageView = helper.getView(R.id.iv_file_type);
        String url  = "";
        String title  = "";
        int end = 0;
        // Only the first attachment is used; with none, url stays empty and end stays 0, so setPic
        // derives the icon from an empty URL.
        if(item.getAttachements().size()>0){
            url = item.getAttachements().get(0).getUrl();
            title = item.getAttachements().get(0).getFlnm();
            end = item.getType() ;
        }
        // A null url is treated as empty, so the rest of the row is still bound.
        if(url == null) {
            url = "";
        }
        setPic(end ,url , imageView );

        // The first attachment's name wins; the item title is used only when that name is empty.
        if (TextUtils.isEmpty(title))
            title = item.getTitle();

        helper.setText(R.id.tv_file_title, title);
        // If parsing fails, tv_time is cleared.
        try {
            helper.setText(R.id.tv_time,TimeUtils.getTimeFormat(item.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }
        // The publisher name is shortened with a limit of 10 before the label is added.
        helper.setText(R.id.tv_username,"发布人："+ UserUtils.subStringStr(item.getUserName(), 10));
        //已经被下载过
        String fileName = AbFileUtil.getFileNameFromUrl(url);
        if(!TextUtils.isEmpty(fileName)){
            // The marker shows only if a file with the URL's file name exists under the external
            // storage download directory.
            File file = new File(Environment.getExternalStorageDirectory()+ AbFileUtil.getDownPathFileDir(), fileName);
            boolean show = file.exists() ;
            helper.setVisible(R.id.aleadydownloaded, show);
        }else {
            helper.setVisible(R.id.aleadydownloaded, false);
        }

        // Deletable when the item's non-empty userId equals the current user's id, or when
        // getOperation() is 1; setGone shows the button when this is true.
        Boolean deleteAble = (!TextUtils.isEmpty(item.getUserId()) && item.getUserId().equals( UserUtils.getOwnUserId()))||item.getOperation() == 1 ?true:false;

        helper.setGone(R.id.tv_data_delete, deleteAble);
        // Items posted by the current user are labelled with where they were sent, all others with
        // where they came from.
        if (!TextUtils.isEmpty(item.getUserId()) && item.getUserId().equals(UserUtils.getOwnUserId())){
            helper.setText(R.id.tv_forumname,"发送到："+item.getCommunityName()); }//论坛标题
        else
            helper.setText(R.id.tv_forumname,"来源："+item.getCommunityName());//论坛标题
        // A null or empty size shows the unknown-size label.
        if(item.getSize() != null && ! item.getSize().equals("")){
            helper.setText(R.id.tv_size,"大小："+ item.getSize());
        }else {
            helper.setText(R.id.tv_size,"大小未知");
        }

        helper.addOnClickListener(R.id.tv_data_delete) ;

        // The transmit button is visible only when getTransmit() is 1; its click is registered
        // whether or not it is visible.
        helper.setGone(R.id.transmit,item.getTransmit() == 1 );
        helper.addOnClickListener(R.id.transmit) ;
    }

    /**
     * Types 0, 1 and 5 take the icon from the URL's file type, while 2 to 4 use fixed video, audio
     * and picture icons. Any other type leaves the image as it was, so a reused row keeps its
     * earlier icon.
     */
    private void setPic(int type ,@Nullable String url ,ImageView imageView){
        switch (type){
            case 0:
                setPicByUrl(imageView,url);
                break;
            case 1:
                setPicByUrl(imageView,url);
                break;
            case 2:
                imageView.setImageResource(R.drawable.std_ic_ty_vi);
                break;
            case 3:
                imageView.setImageResource(R.drawable.std_ic_ty_au);
                break;
            case 4:
                imageView.setImageResource(R.drawable.std_ic_ty_pic);
                break;
            case 5:
                setPicByUrl(imageView,url);
                break;
            default:
                    break;
        }
    }
    /**
     * Maps FileUtils type codes 1 to 8 to picture, video, audio, slides, spreadsheet, document,
     * PDF and text icons, and any other code to the unknown icon.
     */
    private void setPicByUrl(ImageView imageView ,String url){
        switch(FileUtils.getInstance().getType(url)){
            case 1:
                imageView.setImageResource(R.drawable.std_ic_ty_pic);
                break;
            case 2:
                imageView.setImageResource(R.drawable.std_ic_ty_vi);
                break;
            case 3:
                imageView.setImageResource(R.drawable.std_ic_ty_au);
                break;
            case 4:
                imageView.setImageResource(R.drawable.std_ic_ty_ppt);
                break;
            case 5:
                imageView.setImageResource(R.drawable.std_ic_ty_exl);
                break;
            case 6:
                imageView.setImageResource(R.drawable.std_ic_ty_doc);
                break;
            case 7:
                imageView.setImageResource(R.drawable.std_ic_ty_pdf);
                break;
            case 8:
                imageView.setImageResource(R.drawable.std_ic_ty_txt);
                break;
            default:
                imageView.setImageResource(R.drawable.std_ic_ty_uk);
        }
    }
}

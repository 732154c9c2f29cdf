/*
 * Builds the share menu and forwards the user's choice to a ShareListener. The constructor
 * inflates share_popupwindow once, fills its list with four targets and keeps the view in
 * shareView. showPopWindow places that same view in a new AlertDialog held in dialog. Tapping a
 * row calls the matching listener method and then dismisses and clears the dialog. If
 * setShareListener has not been called before a tap, the dialog just closes.
 */
package com.fenvofen.mall.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvofen.mall.R;

import java.util.ArrayList;
import java.util.List;

public class ShareViewModel {

    public Context context;
    public PopupWindow popupwindow;

    public ShareViewModel(Context mContext) {
        context = mContext;
        initListView(mContext);
    }

    private View shareView;
    public View initListView(Context mContext) {
        View view = View.inflate(mContext, R.layout.share_popupwindow, null);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        // 初始化ListView
        final ShareListAdapter adapter = new ShareListAdapter(mContext);
        // The order from fetchData sets the row order: WeChat session, WeChat timeline, QQ friend,
        // QQ zone.
        adapter.reFreshItem(fetchData(mContext));
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareViewEntity item = adapter.getItem(position);
                // The switch reads the item's type, not its position, so reordering fetchData
                // keeps each row wired to the right callback. An unknown type does nothing and
                // leaves the dialog open.
                switch (item.type) {
                    case ShareViewEntity.WX_SESSION: {
                        // 微信好友
                        if(shareListener != null){
                            shareListener.shareToWxSession();
                        }
                        hidePopupWindow();
                    }
                    break;
                    case ShareViewEntity.WX_TIMELINE: {
                        // 微信朋友圈
                        if(shareListener != null){
                            shareListener.shareToWxTimeLine();
                        }
                        hidePopupWindow();
                    }
                    break;
                    case ShareViewEntity.QQ_FRIENT: {
                        // QQ好友
                        if(shareListener != null){
                            shareListener.shareToQQfriend();
                        }
                        hidePopupWindow();
                    }
                    break;
                    case ShareViewEntity.QQ_QZONE: {
                        // QQ空间
                        if(shareListener != null){
                            shareListener.shareToQQqzone();
                        }
                        hidePopupWindow();
                    }
                    break;
                }
            }
        });
        shareView = view;
        return view;
    }

    /**
     * Set by showPopWindow and cleared by hidePopupWindow; it is null while no dialog is showing.
     */
    AlertDialog dialog;

    /**
     * Nulling the field after dismissing makes a second call a no-op.
     */
    private void hidePopupWindow() {

        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }

    }

    public View getShareView() {
        return shareView;
    }

    public List<ShareViewEntity> fetchData(Context mContext) {
        List<ShareViewEntity> list = new ArrayList<ShareViewEntity>();
        ShareViewEntity s1 = create(R.drawable.icon64_wx_logo, R.string.share_wxsession, ShareViewEntity.WX_SESSION, mContext);
        ShareViewEntity s2 = create(R.drawable.icon_res_download_moments, R.string.share_wxtimeline, ShareViewEntity.WX_TIMELINE, mContext);

        ShareViewEntity s3 = create(R.drawable.icon64_qq_logo , R.string.share_qqfrient, ShareViewEntity.QQ_FRIENT,mContext);
        ShareViewEntity s4 = create(R.drawable.icon64_qzone_logo, R.string.share_qqqzone, ShareViewEntity.QQ_QZONE,mContext);

        list.add(s1);
        list.add(s2);
        list.add(s3);
        list.add(s4);
        return list;
    }

    public ShareViewEntity create(int icon, int name, int type, Context mContext) {
        ShareViewEntity shareViewModel = new ShareViewEntity();
        shareViewModel.icon = icon;
        // The label is resolved from the string resource once, when the entity is built.
        shareViewModel.name = mContext.getResources().getString(name);
        shareViewModel.type = type;
        return shareViewModel;
    }

    //微信好友 QQ 朋友 观察者响应

    public static interface ShareListener{
        public void shareToWxSession();
        public void shareToWxTimeLine();
        public void shareToQQfriend();
        public void shareToQQqzone();
    }

    /**
     * Null until setShareListener is called, which is why every click branch checks it first.
     */
    private ShareListener shareListener;

    public void setShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
    }

    public void setPopupView(PopupWindow pv){
        this.popupwindow = pv;
    }

    public void showPopWindow(View parent,boolean idMode) {
        View view = getShareView();
        // A view can have only one parent. After an earlier dialog has shown it, the view is still
        // attached there, so it is detached first. Without this, setting it on the new dialog
        // would throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setView(view);
        // Each call builds a new dialog and replaces the stored reference.
        dialog = builder.create();
        dialog.show();
    }
}

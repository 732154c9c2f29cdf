/*
 * Bottom dialog that lets the user share a ShareObj to social targets or copy its link. A factory
 * method stores the share object and an optional show flag in the fragment arguments.
 * onViewCreated reads them back into fields and then builds a two-column grid whose items come
 * from getData, which depends on that flag. A tapped item is matched by its label. It either hands
 * the object to ShareManager with a SimpleShareListener, which closes the dialog on success,
 * failure or cancel, or it copies the target URL and closes at once.
 */
package com.fenvofen.jxm_pcenter.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.SnackbarUtil;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.widget.toast.SingleToast;
import com.march.socialsdk.exception.SocialException;
import com.march.socialsdk.listener.OnShareListener;
import com.march.socialsdk.manager.ShareManager;
import com.march.socialsdk.model.ShareObj;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {
    private View mRootView;
    /**
     * Item labels are also the keys that onItemClick matches on, so changing one of these texts
     * changes both what is shown and which branch runs.
     */
    private static String WX_ZONE = "微信朋友圈";
    private static String WX_FRIENDS = "微信好友";
    private static String QQ_FRIENDS = "QQ好友";
    private static String controlC = "复制链接";
    private ShareObj mShareObj;
    /**
     * When false, only the two WeChat items are offered. When true, the QQ and copy-link items are
     * appended.
     */
    private boolean show;

    public ShareDialog() {
    }

    /**
     * Leaves show out of the arguments, so onViewCreated falls back to false and the grid holds
     * only two items.
     */
    public static ShareDialog newInstance(@NonNull ShareObj shareObj) {

        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putParcelable("ShareObj", shareObj);
        shareDialog.setArguments(args);

        return shareDialog;
    }
    public static ShareDialog newInstance(@NonNull ShareObj shareObj,boolean show) {

        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putParcelable("ShareObj", shareObj);
        args.putBoolean("show", show);
        shareDialog.setArguments(args);

        return shareDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pins the dialog to the bottom of the screen at full width, with a fully transparent
        // background (color 0).
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0));

        // A touch that reaches the decor view's own listener dismisses the dialog, meaning one not
        // consumed by a child such as the grid or the cancel button. Returning true consumes that
        // touch.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ShareDialog.this.dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be turned off before the content is set, so it runs ahead of
        // returning the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.pcter_bottom_lib_layout, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before getData runs below, because the item list depends on show.
        // Without arguments, mShareObj stays null and show stays false.
        if (getArguments() != null) {
            mShareObj = getArguments().getParcelable("ShareObj");
            show = getArguments().getBoolean("show",false);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two columns: two items fill one row, and four items make two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ShareAdapter adapter = new ShareAdapter(R.layout.pcter_share_item, getData());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.dismiss();
            }
        });


    }

    /**
     * Builds a new list on each call in a fixed order. With show true, positions 0 to 3 are
     * WX_ZONE, WX_FRIENDS, QQ_FRIENDS and controlC.
     */
    public List<ShareItem> getData() {
        //wx_zone
        //wx_friends
        //qq
        //cl
        List<ShareItem> items = new ArrayList<>();

        items.add(new ShareItem(WX_ZONE, R.drawable.pcter_ic_share_moment));
        items.add(new ShareItem(WX_FRIENDS, R.drawable.pcter_ic_share_wx));
        if(show){
            items.add(new ShareItem(QQ_FRIENDS, R.drawable.pcter_ic_share_qq));
            items.add(new ShareItem(controlC, R.drawable.pcter_ic_share_link));
        }

        return items;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareItem item = (ShareItem) adapter.getData().get(position);

        // Without a share object nothing can be sent, so a short snackbar is shown and the dialog
        // stays open.
        if(mShareObj==null){
            SnackbarUtil.ShortSnackbar(getView(),"分享内容未设置",1).show();
            return;
        }

        // Each share branch passes its own numeric target code to ShareManager. The dialog is
        // closed later by the listener, not here.
        if (item.name.equals(WX_ZONE)) {
            ShareManager.share(this.getContext(), 52, mShareObj, new SimpleShareListener());

        }
        if (item.name.equals(WX_FRIENDS)) {
            ShareManager.share(this.getContext(), 51, mShareObj, new SimpleShareListener());
        }
        // Copy-link needs a context to reach the clipboard service. It copies getTargetUrl as
        // plain text and dismisses right away, even when the clipboard service is unavailable.
        if (item.name.equals(controlC)&&getContext()!=null) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText(null, mShareObj.getTargetUrl()));
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
        if (item.name.equals(QQ_FRIENDS)) {
            ShareManager.share(this.getContext(), 49, mShareObj, new SimpleShareListener());
        }
    }


    /**
     * Closes the dialog on each final outcome (success, failure or cancel); onStart only logs.
     */
    public class SimpleShareListener implements OnShareListener {
        @Override
        public void onStart(int shareTo, ShareObj shareObj) {
            Logger.i("分享开始");
        }

        @Override
        public ShareObj onPrepareInBackground(int shareTarget, ShareObj shareObj) {
            return null; // 返回shareObj会更换图文分享，返回null不更换
        }

        @Override
        public void onSuccess() {
            Logger.i("分享成功");
            SingleToast.shortToast("分享成功");
            ShareDialog.this.dismiss();
        }

        @Override
        public void onFailure(SocialException e) {
            // The failure toast shows the SocialException error code, while the log keeps the full
            // exception text.
            SingleToast.shortToast("分享失败" +" : " + e.getErrorCode());
            Logger.i("分享失败:" + e.toString());
            ShareDialog.this.dismiss();
        }

        @Override
        public void onCancel() {
            Logger.i("分享取消");
            SingleToast.shortToast("分享取消");
            ShareDialog.this.dismiss();
        }
    }


    public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

        public ShareAdapter(int layoutResId, @Nullable List<ShareItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            // Each cell shows the item's drawable as the image background and its label as the
            // text.
            helper.setBackgroundRes(R.id.img, item.backgroundRes);
            helper.setText(R.id.name, item.name);
        }
    }

    /**
     * Pairs a label with a drawable resource id; name is the value onItemClick compares.
     */
    public class ShareItem {
        public String name;
        @DrawableRes
        public int backgroundRes;

        public ShareItem(String name, @DrawableRes int backgroundRes) {
            this.name = name;
            this.backgroundRes = backgroundRes;
        }
    }
}

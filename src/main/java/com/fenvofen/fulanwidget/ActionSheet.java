package com.fenvofen.fulanwidget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部操作表：一列按钮加“取消”，点击按钮回调 onOtherButtonClick(序号)，关闭时回调 onDismiss。
 */
public class ActionSheet extends DialogFragment {
    private String[] titles = new String[0];
    private boolean hasSoftKeys;
    private ActionSheetListener listener;
    private boolean isCancel = true;
    private String cancelTitle = "取消";
    private boolean cancelableOnTouchOutside = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager, boolean hasSoftKeys) {
        return new Builder(fragmentManager, hasSoftKeys);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final boolean hasSoftKeys;
        private String cancelTitle = "取消";
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager, boolean hasSoftKeys) {
            this.fragmentManager = fragmentManager;
            this.hasSoftKeys = hasSoftKeys;
        }

        /**
         * 选择图片（0）或视频（1）
         */
        public ActionSheet showSharePhotoVideo(ActionSheetListener listener) {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.titles = new String[]{"图片", "视频"};
            actionSheet.hasSoftKeys = hasSoftKeys;
            actionSheet.listener = listener;
            actionSheet.show(fragmentManager, "actionSheet");
            return actionSheet;
        }

        /**
         * 拍照（0）、本地图片（1）、录制视频（2）、本地视频（3）
         */
        public ActionSheet showPhotoVideoDefault(ActionSheetListener listener) {
            return setOtherButtonTitles("拍照", "从相册中选", "录制视频", "本地视频").setListener(listener).show();
        }

        /**
         * 拍照、本地图片、录制视频、本地视频、声音（4）、文件（5）
         */
        public ActionSheet showPicVideoVoiceFileMenu(ActionSheetListener listener) {
            return setOtherButtonTitles("拍照", "从相册中选", "录制视频", "本地视频", "声音", "文件").setListener(listener).show();
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.titles = otherTitles;
            actionSheet.cancelTitle = cancelTitle;
            actionSheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            actionSheet.hasSoftKeys = hasSoftKeys;
            actionSheet.listener = listener;
            actionSheet.show(fragmentManager, "actionSheet");
            return actionSheet;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(8);
        root.setPadding(pad, pad, pad, hasSoftKeys ? dp(48) : pad);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView item = createItem(titles[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
            root.addView(item);
        }
        TextView cancel = createItem(cancelTitle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, params);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    private TextView createItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#2AA4F4"));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setPadding(0, dp(14), 0, dp(14));
        return item;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}

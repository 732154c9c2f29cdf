package com.fenvofen.mall.utils.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvofen.mall.utils.updateversion.UpdateChecker;
import com.fenvofen.mall.utils.updateversion.newversion.DownloadModel;
import com.fenvofen.mall.utils.updateversion.newversion.ResultVersion;
import com.fenvofen.mall.utils.updateversion.newversion.VersionUpdateApi;

/**
 * 个人中心的版本检查：有新版本时显示"检查更新"上的提示点；点击"检查更新"时走 UpdateChecker
 */
public class APKVersionUtils {
    private final Context mContext;

    public APKVersionUtils(Context context) {
        mContext = context;
    }

    public void checkUpdate(final ImageView updateFlag) {
        new DownloadModel(mContext).checkNewVersion(VersionUpdateApi.checkUrl, new DownloadModel.CallBackVersion() {
            @Override
            public void onHasNewVersion(ResultVersion resultVersion) {
                updateFlag.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAlreadyNewVersion(ResultVersion resultVersion) {
                updateFlag.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void checkUpdate() {
        UpdateChecker.checkForDialog(mContext);
    }
}

package com.fenvofen.video;

/**
 * 用户可以自己定义的MediaController
 * 展示  播放 暂停  快进 暂停加载 错误 播放完成的状态
 */

public interface IMediaController {
    /**
     * 隐藏控制view
     */
    void hide();

    /**
     * 控制view是否正在显示
     */
    boolean isShowing();

    /**
     * 展示View
     */
    void show();

    /**
     * 关联视频播放器
     */
    void setMediaPlayer(MediaPlayerControl player);

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * Implementations decide what the flag switches on or off; the interface fixes only the
     * boolean.
     */
    void setEnabled(boolean flag);

    /**
     * One flag covers all buttons at once.
     */
    void toggleButtons(boolean flag);


    /**
     * 展示当前的播放完成状态
     */
    void showComplete();

    /**
     * 显示error的类型
     */
    void showError(int errorType);
}

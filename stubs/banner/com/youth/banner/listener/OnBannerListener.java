// Stand-in for Banner 1.4 (com.youth.banner), written from this project's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

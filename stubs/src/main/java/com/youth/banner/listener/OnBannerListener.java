// Stand-in for Banner 1.4 (com.youth.banner): told which image (0-based, in setImages order) was clicked.
// Written from this app's call sites.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

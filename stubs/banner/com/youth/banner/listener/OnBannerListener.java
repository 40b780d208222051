// Stand-in for the banner widget library (com.youth.banner 1.4 API), which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

// Stand-in for youth Banner 1.x (the served 2.x is androidx with another API): told which item was
// tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

/*
 * Stand-in for Banner 1.4.x (com.youth.banner:banner), which no registry serves: told which image
 * (its index in the image list) was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

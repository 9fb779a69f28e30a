/* Stand-in for the youth Banner 1.x library's OnBannerListener: told the position of the banner
 * item tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

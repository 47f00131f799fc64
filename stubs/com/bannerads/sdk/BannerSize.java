// Stand-in for the "VM" ad SDK's banner size (width and height in pixels).
package com.bannerads.sdk;

public final class BannerSize {
    final int width;
    final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

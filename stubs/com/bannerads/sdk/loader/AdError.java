// Stand-in for the "VM" ad SDK's load error.
package com.bannerads.sdk.loader;

public enum AdError {
    NO_FILL
}

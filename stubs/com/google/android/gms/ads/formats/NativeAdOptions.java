// Stand-in for Google Mobile Ads' NativeAdOptions: how native ads are
// wanted. This stand-in loads none, so it holds no options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
}

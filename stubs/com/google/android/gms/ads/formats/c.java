// Stand-in for Google Mobile Ads' NativeAdOptions (obfuscated as ads.formats.c): how native ads are
// wanted. This stand-in loads none, so it holds no options.
package com.google.android.gms.ads.formats;

public final class c {
}

// Stand-in for Google Mobile Ads' NativeAdMapper (obfuscated as ads.b.j): a native ad loaded by a
// mediation adapter, wrapped for the SDK.
package com.google.android.gms.ads.b;

public abstract class j {
}

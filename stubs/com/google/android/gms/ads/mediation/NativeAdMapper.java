// Stand-in for Google Mobile Ads' NativeAdMapper: a native ad loaded by a
// mediation adapter, wrapped for the SDK.
package com.google.android.gms.ads.mediation;

public abstract class NativeAdMapper {
}

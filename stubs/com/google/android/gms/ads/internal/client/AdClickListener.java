// Stand-in for Google Mobile Ads' AdClickListener: marks an
// ad listener that also takes the ad's clicks (its onAdClicked()).
package com.google.android.gms.ads.internal.client;

public interface AdClickListener {
}

// Stand-in for Google Mobile Ads' AdClickListener (obfuscated as ads.internal.client.a): marks an
// ad listener that also takes the ad's clicks (its e()).
package com.google.android.gms.ads.internal.client;

public interface a {
}

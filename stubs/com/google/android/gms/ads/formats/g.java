// Stand-in for Google Mobile Ads' NativeContentAd (obfuscated as ads.formats.g): a loaded native
// content ad. This stand-in never loads one.
package com.google.android.gms.ads.formats;

public abstract class g {
}

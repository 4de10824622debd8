// Stand-in for Google Mobile Ads' NativeAppInstallAd (obfuscated as ads.formats.e): a loaded native
// app install ad. This stand-in never loads one.
package com.google.android.gms.ads.formats;

public abstract class e {
}

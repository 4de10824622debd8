// Stand-in for Google Mobile Ads' internal marker annotation (obfuscated as b.oc): marks classes
// the SDK reaches by reflection. It has no effect here.
package com.google.android.gms.b;

public @interface oc {
}

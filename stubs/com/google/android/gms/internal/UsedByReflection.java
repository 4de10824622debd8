// Stand-in for Google Mobile Ads' internal marker annotation: marks classes
// the SDK reaches by reflection. It has no effect here.
package com.google.android.gms.internal;

public @interface UsedByReflection {
}

// Stand-in for Google Play services' LocationListener. The app's
// listener takes no callback: requesting updates for it only keeps locations coming from
// Android's LocationManager, which the geofences are checked against.
package com.google.android.gms.location;

public interface LocationListener {
}

// Stand-in for Google Play services' ConnectionCallbacks (obfuscated as common.api.l): told when an
// API client connects or its connection is suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface l {
	/** Connected; the bundle holds connection hints (none here). */
	void a(Bundle connectionHint);

	/** The connection was suspended for the given cause. */
	void a(int cause);
}

// Stand-in for Google Mobile Ads' protocol buffer output error (obfuscated as b.acg): the output
// buffer had no room (protobuf-javanano's OutOfSpaceException).
package com.google.android.gms.b;

import java.io.IOException;

public class acg extends IOException {
	acg(IOException cause) {
		super(cause.getMessage(), cause);
	}
}

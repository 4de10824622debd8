// Stand-in for Google Mobile Ads' protocol buffer input error (obfuscated as b.acm): the input was
// not a valid message (protobuf-javanano's InvalidProtocolBufferNanoException).
package com.google.android.gms.b;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public class acm extends InvalidProtocolBufferNanoException {
	acm(String message) {
		super(message);
	}

	static acm of(IOException cause) {
		acm ex = new acm(cause.getMessage());
		ex.initCause(cause);
		return ex;
	}
}

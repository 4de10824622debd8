// Stand-in for Google Mobile Ads' protocol buffer wire format (obfuscated as b.acq): hands on to
// protobuf-javanano's WireFormatNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class acq {
	private acq() {
	}

	/** Skips the unknown field of the tag; false when the tag ends the message. */
	public static boolean a(ace input, int tag) throws acm {
		try {
			return WireFormatNano.parseUnknownField(input.input, tag);
		} catch (IOException ex) {
			throw acm.of(ex);
		}
	}
}

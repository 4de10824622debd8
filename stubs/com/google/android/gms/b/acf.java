// Stand-in for Google Mobile Ads' protocol buffer output (obfuscated as b.acf): hands on to
// protobuf-javanano's CodedOutputByteBufferNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class acf {
	private final CodedOutputByteBufferNano output;

	acf(CodedOutputByteBufferNano output) {
		this.output = output;
	}

	/** The encoded size of a string field, tag included. */
	public static int b(int field, String value) {
		return CodedOutputByteBufferNano.computeStringSize(field, value);
	}

	/** Writes a string field. */
	public void a(int field, String value) throws acg {
		try {
			output.writeString(field, value);
		} catch (IOException ex) {
			throw new acg(ex);
		}
	}
}

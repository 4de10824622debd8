// Stand-in for Google Mobile Ads' protocol buffer input (obfuscated as b.ace): hands on to
// protobuf-javanano's CodedInputByteBufferNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class ace {
	final CodedInputByteBufferNano input;

	ace(CodedInputByteBufferNano input) {
		this.input = input;
	}

	/** Reads a field's tag; 0 at the end. */
	public int a() throws acm {
		try {
			return input.readTag();
		} catch (IOException ex) {
			throw acm.of(ex);
		}
	}

	/** Reads a string field's value. */
	public String e() throws acm {
		try {
			return input.readString();
		} catch (IOException ex) {
			throw acm.of(ex);
		}
	}
}

// Stand-in for Google Mobile Ads' protocol buffer message (obfuscated as b.acn): a
// protobuf-javanano MessageNano whose size, writing and reading hand on to a(), a(acf), a(ace).
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class acn extends MessageNano {
	/** The size last computed; -1 when not computed yet. */
	protected volatile int A = -1;

	/** The encoded size of the fields. */
	protected int a() {
		return 0;
	}

	/** Reads fields from the input until the message ends. */
	public abstract acn a(ace input) throws acm, UnsupportedEncodingException;

	/** Writes the fields. */
	public void a(acf output) throws acg {
	}

	@Override
	public int getCachedSize() {
		if (A < 0) {
			getSerializedSize();
		}
		return A;
	}

	@Override
	public int getSerializedSize() {
		A = a();
		return A;
	}

	@Override
	protected int computeSerializedSize() {
		return a();
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		a(new acf(output));
	}

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		return a(new ace(input));
	}
}

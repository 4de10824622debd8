package com.google.a.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/** The one-string protocol message StringMessage, through protobuf-javanano. */
public class ProtocolMessageTest {

	@Test
	public void encodesAStringAndDecodesItBack() throws Exception {
		StringMessage message = new StringMessage();
		message.value = "héllo";
		byte[] bytes = MessageNano.toByteArray(message);
		// field 1, length-delimited, six UTF-8 bytes
		assertEquals(10, bytes[0]);
		assertEquals(6, bytes[1]);
		assertEquals(bytes.length, message.getSerializedSize());
		assertEquals("héllo", MessageNano.mergeFrom(new StringMessage(), bytes).value);
	}

	@Test
	public void emptyStringIsNotWritten() {
		assertArrayEquals(new byte[0], MessageNano.toByteArray(new StringMessage()));
	}

	@Test
	public void unknownFieldIsSkipped() throws Exception {
		// field 2 (varint 5), then field 1 "hi"
		byte[] bytes = {16, 5, 10, 2, 'h', 'i'};
		assertEquals("hi", MessageNano.mergeFrom(new StringMessage(), bytes).value);
	}
}

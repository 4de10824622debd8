package com.google.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A protocol message holding a single string field.
 */
public final class StringMessage extends MessageNano{

    /**
     * The string value (field 1)
     */
    public String value;

    public StringMessage()
    {
        // An empty string means unset, so an empty value is neither counted nor written.
        value = "";
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        // Field 1 is counted only when non-empty, so the size matches what writeTo writes.
        int i = super.computeSerializedSize();
        if (!value.equals(""))
        {
            i += CodedOutputByteBufferNano.computeStringSize(1, value);
        }
        return i;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            // Tag 0 ends the loop, as does an unknown tag for which parseUnknownField returns false.
            int i = input.readTag();
            switch (i)
            {
                default:
                    if (!WireFormatNano.parseUnknownField(input, i))
                    {
                        return this;
                    }
                    else
                    {
                        break;
                    }

                case 0: // '\0'
                    return this;

                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                case 10:
                    value = input.readString();
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Kept in step with computeSerializedSize(), so the computed size and the written bytes agree.
        if (!value.equals(""))
        {
            output.writeString(1, value);
        }
        super.writeTo(output);
    }
}

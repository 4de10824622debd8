/*
 * Protocol-buffer style message with a single string field numbered 1, stored in the public field.
 * The size method adds that field's encoded length only when the value is non-empty. The parse
 * method reads tags in a loop until tag 0, or until the helper declines an unrecognised tag. The
 * write method emits the field first and then lets the parent class write its part.
 */
package com.google.a.a.a;

import com.google.android.gms.b.ace;
import com.google.android.gms.b.acf;
import com.google.android.gms.b.acg;
import com.google.android.gms.b.acm;
import com.google.android.gms.b.acn;
import com.google.android.gms.b.acq;

import java.io.UnsupportedEncodingException;

/**
 * A protocol message holding a single string field.
 */
public final class b extends acn{

    /**
     * The string value (field 1)
     */
    public String a;

    public b()
    {
        a = "";
        A = -1;
    }

    @Override
    protected final int a()
    {
        // Start from the parent's size; an empty string adds nothing, matching the write method,
        // which also skips it.
        int i = super.a();
        if (!a.equals(""))
        {
            i += acf.b(1, a);
        }
        return i;
    }

    @Override
    public final acn a(ace input) throws acm, UnsupportedEncodingException
    {
        while (true)
        {
            // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2, the length-delimited
            // encoding used for strings.
            int i = input.a();
            switch (i)
            {
                default:
                    // Unknown tags go to the helper; a false result ends parsing and returns the
                    // message as read so far.
                    if (!acq.a(input, i))
                    {
                        return this;
                    }
                    else
                    {
                        break;
                    }

                case 0: // '\0'
                    return this;

                case 10:
                    a = input.e();
                    break;
            }
        }
    }

    @Override
    public final void a(acf output)
            throws acg
    {
        if (!a.equals(""))
        {
            output.a(1, a);
        }
        super.a(output);
    }
}

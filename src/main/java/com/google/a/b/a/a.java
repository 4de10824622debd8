package com.google.a.b.a;

import android.os.Bundle;

import com.google.a.b.a_2;

/**
 * The ad adapter. Its extras bundle keeps the mediation extras.
 */
public final class a extends a_2 {

    /**
     * A copy of the mediation extras; empty when there are none.
     */
    @Override
    protected final Bundle a(Bundle mediationExtras, Bundle serverParameters){
        Bundle extras = new Bundle();
        if(mediationExtras != null){
            extras.putAll(mediationExtras);
        }
        return extras;
    }
}

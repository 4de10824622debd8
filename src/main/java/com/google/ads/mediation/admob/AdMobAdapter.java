package com.google.ads.mediation.admob;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * The ad adapter. Its extras bundle keeps the mediation extras.
 */
public final class AdMobAdapter extends AbstractAdViewAdapter {

    /**
     * A copy of the mediation extras; empty when there are none.
     */
    @Override
    protected final Bundle buildExtrasBundle(Bundle mediationExtras, Bundle serverParameters){
        Bundle extras = new Bundle();
        if(mediationExtras != null){
            extras.putAll(mediationExtras);
        }
        return extras;
    }
}

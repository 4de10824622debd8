/*
 * Abstract mediation adapter that serves banner, interstitial and native ads through one shared
 * request builder. Each load method creates its ad object, sets the publisher id taken from the
 * server parameters, attaches a listener wrapper that forwards events to the mediation listener,
 * and then loads a request built by the private builder method. Subclasses supply only the extras
 * bundle. The three ad fields hold the current ad objects until the teardown method clears them,
 * and the pause and resume style calls act only on the banner.
 */
package com.google.a.b;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.internal.util.client.a;
import com.google.android.gms.b.oc;
import com.google.android.gms.b.tn;

import java.util.Date;
import java.util.Set;

/**
 * Base class for the ad adapters
 */
@oc
public abstract class a_2 implements com.google.android.gms.ads.b.d, com.google.android.gms.ads.b.h, tn{

    /**
     * The banner ad view
     */
    protected AdView a_3;

    /**
     * The interstitial ad
     */
    protected com.google.android.gms.ads.h b;

    /**
     * The loader used for native ads
     */
    private b_2 c;

    /**
     * Destroy the ad views if they are not null
     */
    @Override
    public final void a(){
        // Only the banner view gets an explicit teardown call; the interstitial and native loader
        // references are just dropped.
        if(a_3 != null){
            a_3.d();
            a_3 = null;
        }

        if(b != null){
            b = null;
        }

        if(c != null){
            c = null;
        }
    }

    /**
     * Pass the events to the banner view
     */
    @Override
    public final void b(){
        if(a_3 != null){
            a_3.b();
        }
    }

    /**
     * Pass the events to the banner view
     */
    @Override
    public final void c(){
        if(a_3 != null){
            a_3.a();
        }
    }

    /**
     * Return the banner ad
     */
    @Override
    public final View d(){
        return a_3;
    }

    /**
     * Forward to the interstitial ad
     */
    @Override
    public final void e(){
        // The interstitial field is set only by the interstitial load method, so that method has
        // to run before this call.
        b.a();
    }

    /**
     * Return the extras bundle built by the mediation builder
     */
    @Override
    public final Bundle f(){
        // Each call builds a fresh bundle from an empty builder, so no per-request state is
        // carried over.
        return new com.google.android.gms.ads.b.c().a().b();
    }

    /**
     * Build the ad request from the mediation request
     */
    private com.google.android.gms.ads.d a(Context context, com.google.android.gms.ads.b.a_2 mediationAdRequest, Bundle mediationExtras, Bundle serverParameters){
        // Each optional request attribute is copied only when it is set, so unset values leave the
        // builder's defaults in place.
        com.google.android.gms.ads.e requestBuilder = new com.google.android.gms.ads.e();

        //Add request info
        Date birthday = mediationAdRequest.a();

        if(birthday != null){
            requestBuilder.a(birthday);
        }

        int gender = mediationAdRequest.b() ;

        // A gender of 0 is treated as unset and is not passed on.
        if(gender != 0){
            requestBuilder.a(gender);
        }

        Set<String> keywords = mediationAdRequest.c();

        if(keywords != null){

            for(String keyword: keywords){
                requestBuilder.a(keyword);
            }
        }

        Location location = mediationAdRequest.d();

        if(location != null){
            requestBuilder.a(location);
        }

        // When the request asks for it, the device identifier computed from the context is added
        // through the builder's second overload.
        if(mediationAdRequest.f()){
            com.google.android.gms.ads.internal.client.n.a();
            requestBuilder.b(a.a(context));
        }
        // The value is three-state: -1 leaves the flag unset, 1 passes true, and any other value
        // passes false.
        if(mediationAdRequest.e() != -1){
            requestBuilder.a(mediationAdRequest.e() == 1);
        }
        requestBuilder.b(mediationAdRequest.g());
        //Add custom event extra params
        Bundle customerEventExtras = a(mediationExtras, serverParameters);

        // The subclass extras are registered under the extras class as key, so they travel with
        // the request.
        requestBuilder.a(com.google.a.b.a.a.class,customerEventExtras  );
        return requestBuilder.a();
    }

    /**
     * build custom extras here
     */
    protected abstract Bundle a(Bundle mediationExtras, Bundle serverParameters);

    /**
     * Returns the pubid from the server parameters
     */
    public String a(Bundle serverParameters){
        // Returns null when the bundle has no "pubid" entry.
        return serverParameters.getString("pubid");
    }

    /**
     * Initialize a banner ad
     */
    @Override
    public final void a(Context context, com.google.android.gms.ads.b.e adListener, Bundle serverParameters, com.google.android.gms.ads.f adSize, com.google.android.gms.ads.b.a_2 mediationAdRequest, Bundle mediationExtras) {

        a_3 = new AdView(context);
        // The banner gets a new size object built from the two dimensions of the requested size,
        // not the requested object itself.
        a_3.a(new com.google.android.gms.ads.f(adSize.b(), adSize.a()));
        a_3.a(a(serverParameters));
        // Banner events reach the mediation listener through the wrapper, which holds this adapter
        // and the listener.
        a_3.a(new d(this, adListener));
        com.google.android.gms.ads.d adRequest = a(context, mediationAdRequest, mediationExtras, serverParameters);
        // The request is built after the view is configured, and loading starts only once the
        // size, id and listener are all in place.
        a_3.a(adRequest);
    }

    /**
     * Initialize an interstitial ad
     */
    @Override
    public final void a(Context context, com.google.android.gms.ads.b.g listener, Bundle serverParameters,  com.google.android.gms.ads.b.a_2 mediationAdRequest, Bundle mediationExtras) {
        b = new com.google.android.gms.ads.h(context);
        b.a(a(serverParameters));
        b.a(new e(this, listener) );
        com.google.android.gms.ads.d adRequest = a(context, mediationAdRequest, mediationExtras, serverParameters);
        b.a(adRequest);
    }

    /**
     * Initialize a native ad loader.
     */
    @Override
    public final void a(Context context, com.google.android.gms.ads.b.i listener, Bundle serverParameters,  com.google.android.gms.ads.b.m nativeMediationAdRequest, Bundle mediationExtras) {
        // A single wrapper object serves as the general ad listener and as both native format
        // listeners, hence the casts below.
        f listenerAdapter = new f(this, listener);
        // Unlike the other load paths, the publisher id is read directly rather than through the
        // overridable getter, so an override of that getter does not apply here.
        String pubid = serverParameters.getString("pubid");
        c_2 loaderBuilder = new c_2(context, pubid).a( (com.google.android.gms.ads.a_2)listenerAdapter);
        com.google.android.gms.ads.formats.c adOptions = nativeMediationAdRequest.h();

        if(adOptions != null){
            loaderBuilder.a(adOptions);
        }

        // The loader is registered for each native format only when the request asks for it.
        if(nativeMediationAdRequest.i()){
            loaderBuilder.a( (com.google.android.gms.ads.formats.f)listenerAdapter);
        }

        if(nativeMediationAdRequest.j()){
            loaderBuilder.a( (com.google.android.gms.ads.formats.h)listenerAdapter);
        }
        // The built loader is kept in the field so teardown can clear it; the request is then
        // built from the native request, which is also used as a plain mediation request.
        c = loaderBuilder.a();
        com.google.android.gms.ads.d adRequest = a(context, nativeMediationAdRequest, mediationExtras, serverParameters);
        c.a(adRequest);
    }

}

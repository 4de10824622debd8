package com.google.a.b;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.util.client.DeviceIdHelper;
import com.google.android.gms.internal.UsedByReflection;

import java.util.Date;
import java.util.Set;

/**
 * Base class for the ad adapters
 */
@UsedByReflection
public abstract class a_2 implements com.google.android.gms.ads.mediation.MediationBannerAdapter, com.google.android.gms.ads.mediation.MediationNativeAdapter, com.google.android.gms.ads.mediation.MediationInterstitialAdapter{

    /**
     * The banner ad view
     */
    protected AdView a_3;

    /**
     * The interstitial ad
     */
    protected com.google.android.gms.ads.InterstitialAd b;

    /**
     * The loader used for native ads
     */
    private AdLoader c;

    /**
     * Destroy the ad views if they are not null
     */
    @Override
    public final void onDestroy(){
        // Only the banner is destroyed. The interstitial and the native loader just have their
        // references dropped.
        if(a_3 != null){
            a_3.destroy();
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
    public final void onPause(){
        // Does nothing when no banner has been requested.
        if(a_3 != null){
            a_3.pause();
        }
    }

    /**
     * Pass the events to the banner view
     */
    @Override
    public final void onResume(){
        if(a_3 != null){
            a_3.resume();
        }
    }

    /**
     * Return the banner ad
     */
    @Override
    public final View getBannerView(){
        return a_3;
    }

    /**
     * Forward to the interstitial ad
     */
    @Override
    public final void showInterstitial(){
        // Throws NullPointerException if no interstitial was requested, or after onDestroy() has
        // cleared it.
        b.show();
    }

    /**
     * Return the extras bundle built by the mediation builder
     */
    @Override
    public final Bundle getInterstitialAdapterInfo(){
        // A fresh bundle is built on every call.
        return new com.google.android.gms.ads.mediation.AdapterInfoBuilder().forwardsEvents().build();
    }

    /**
     * Build the ad request from the mediation request
     */
    private com.google.android.gms.ads.AdRequest a(Context context, com.google.android.gms.ads.mediation.MediationAdRequest mediationAdRequest, Bundle mediationExtras, Bundle serverParameters){
        com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();

        //Add request info
        Date birthday = mediationAdRequest.getBirthday();

        if(birthday != null){
            requestBuilder.setBirthday(birthday);
        }

        int gender = mediationAdRequest.getGender() ;

        // A gender of 0 is treated as not given and is not forwarded.
        if(gender != 0){
            requestBuilder.setGender(gender);
        }

        Set<String> keywords = mediationAdRequest.getKeywords();

        if(keywords != null){

            for(String keyword: keywords){
                requestBuilder.addKeyword(keyword);
            }
        }

        Location location = mediationAdRequest.getLocation();

        if(location != null){
            requestBuilder.setLocation(location);
        }

        if(mediationAdRequest.isTesting()){
            com.google.android.gms.ads.internal.client.ClientEntryPoint.getInstance();
            requestBuilder.addTestDevice(DeviceIdHelper.getDeviceId(context));
        }
        // -1 means unset. 1 maps to true, and any other value maps to false.
        if(mediationAdRequest.taggedForChildDirectedTreatment() != -1){
            requestBuilder.tagForChildDirectedTreatment(mediationAdRequest.taggedForChildDirectedTreatment() == 1);
        }
        requestBuilder.setIsDesignedForFamilies(mediationAdRequest.isDesignedForFamilies());
        //Add custom event extra params
        Bundle customerEventExtras = a(mediationExtras, serverParameters);

        // Custom extras are registered under the class key com.google.a.b.a.a.
        requestBuilder.addNetworkExtrasBundle(com.google.a.b.a.a.class,customerEventExtras  );
        return requestBuilder.build();
    }

    /**
     * build custom extras here
     */
    protected abstract Bundle a(Bundle mediationExtras, Bundle serverParameters);

    /**
     * Returns the pubid from the server parameters
     */
    public String a(Bundle serverParameters){
        // Returns null when the key is missing, and throws when serverParameters is null.
        return serverParameters.getString("pubid");
    }

    /**
     * Initialize a banner ad
     */
    @Override
    public final void requestBannerAd(Context context, com.google.android.gms.ads.mediation.MediationBannerListener adListener, Bundle serverParameters, com.google.android.gms.ads.AdSize adSize, com.google.android.gms.ads.mediation.MediationAdRequest mediationAdRequest, Bundle mediationExtras) {

        a_3 = new AdView(context);
        // Copies the size into a new instance instead of passing adSize through.
        a_3.setAdSize(new com.google.android.gms.ads.AdSize(adSize.getWidth(), adSize.getHeight()));
        a_3.setAdUnitId(a(serverParameters));
        // The listener is attached before the request loads, so load events reach adListener.
        a_3.setAdListener(new d(this, adListener));
        com.google.android.gms.ads.AdRequest adRequest = a(context, mediationAdRequest, mediationExtras, serverParameters);
        a_3.loadAd(adRequest);
    }

    /**
     * Initialize an interstitial ad
     */
    @Override
    public final void requestInterstitialAd(Context context, com.google.android.gms.ads.mediation.MediationInterstitialListener listener, Bundle serverParameters,  com.google.android.gms.ads.mediation.MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
        b = new com.google.android.gms.ads.InterstitialAd(context);
        b.setAdUnitId(a(serverParameters));
        b.setAdListener(new e(this, listener) );
        com.google.android.gms.ads.AdRequest adRequest = a(context, mediationAdRequest, mediationExtras, serverParameters);
        b.loadAd(adRequest);
    }

    /**
     * Initialize a native ad loader.
     */
    @Override
    public final void requestNativeAd(Context context, com.google.android.gms.ads.mediation.MediationNativeListener listener, Bundle serverParameters,  com.google.android.gms.ads.mediation.NativeMediationAdRequest nativeMediationAdRequest, Bundle mediationExtras) {
        f listenerAdapter = new f(this, listener);
        String pubid = serverParameters.getString("pubid");
        // The same adapter object acts as the general listener and as both native format
        // listeners.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, pubid).withAdListener(listenerAdapter);
        com.google.android.gms.ads.formats.NativeAdOptions adOptions = nativeMediationAdRequest.getNativeAdOptions();

        if(adOptions != null){
            loaderBuilder.withNativeAdOptions(adOptions);
        }

        // Each native format is registered only when the request asks for it.
        if(nativeMediationAdRequest.isAppInstallAdRequested()){
            loaderBuilder.forAppInstallAd(listenerAdapter);
        }

        if(nativeMediationAdRequest.isContentAdRequested()){
            loaderBuilder.forContentAd(listenerAdapter);
        }
        // Stored so that onDestroy() can drop the loader later.
        c = loaderBuilder.build();
        com.google.android.gms.ads.AdRequest adRequest = a(context, nativeMediationAdRequest, mediationExtras, serverParameters);
        c.loadAd(adRequest);
    }

}

/*
 * Builds a Google Mobile Ads request from a mediation request and uses it to load a banner,
 * interstitial or native ad. Each request method creates its ad object, sets the ad unit id from
 * the "pubid" server parameter, wraps the mediation listener, then calls buildAdRequest and loads.
 * The objects are kept in three fields: onPause and onResume forward to the banner, and onDestroy
 * releases all of them. Subclasses supply buildExtrasBundle, whose bundle is attached to every
 * request. showInterstitial relies on requestInterstitialAd having run first.
 */
package com.google.ads.mediation;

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
public abstract class AbstractAdViewAdapter implements com.google.android.gms.ads.mediation.MediationBannerAdapter, com.google.android.gms.ads.mediation.MediationNativeAdapter, com.google.android.gms.ads.mediation.MediationInterstitialAdapter{

    /**
     * The banner ad view
     */
    protected AdView adView;

    /**
     * The interstitial ad
     */
    protected com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * The loader used for native ads
     */
    private AdLoader adLoader;

    /**
     * Destroy the ad views if they are not null
     */
    @Override
    public final void onDestroy(){
        // Only the banner gets destroy(); the interstitial and the native loader are released just
        // by clearing their references.
        if(adView != null){
            adView.destroy();
            adView = null;
        }

        if(interstitialAd != null){
            interstitialAd = null;
        }

        if(adLoader != null){
            adLoader = null;
        }
    }

    /**
     * Pass the events to the banner view
     */
    @Override
    public final void onPause(){
        // adView is null before requestBannerAd and after onDestroy, so the call does nothing
        // then.
        if(adView != null){
            adView.pause();
        }
    }

    /**
     * Pass the events to the banner view
     */
    @Override
    public final void onResume(){
        if(adView != null){
            adView.resume();
        }
    }

    /**
     * Return the banner ad
     */
    @Override
    public final View getBannerView(){
        // Returns null until requestBannerAd has run, and again after onDestroy.
        return adView;
    }

    /**
     * Forward to the interstitial ad
     */
    @Override
    public final void showInterstitial(){
        // Throws NullPointerException if no interstitial was requested, or after onDestroy() has
        // cleared it.
        interstitialAd.show();
    }

    /**
     * Return the extras bundle built by the mediation builder
     */
    @Override
    public final Bundle getInterstitialAdapterInfo(){
        // The info bundle comes from AdapterInfoBuilder with forwardsEvents set and holds nothing
        // from any request.
        return new com.google.android.gms.ads.mediation.AdapterInfoBuilder().forwardsEvents().build();
    }

    /**
     * Build the ad request from the mediation request
     */
    private com.google.android.gms.ads.AdRequest buildAdRequest(Context context, com.google.android.gms.ads.mediation.MediationAdRequest mediationAdRequest, Bundle mediationExtras, Bundle serverParameters){
        // Each field the mediation request leaves unset is skipped, so the builder keeps its own
        // default for it.
        com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();

        //Add request info
        Date birthday = mediationAdRequest.getBirthday();

        if(birthday != null){
            requestBuilder.setBirthday(birthday);
        }

        int gender = mediationAdRequest.getGender() ;

        // A gender of 0 counts as unset, so only nonzero values are forwarded.
        if(gender != 0){
            requestBuilder.setGender(gender);
        }

        Set<String> keywords = mediationAdRequest.getKeywords();

        // A null set is skipped. Each keyword is added one at a time, so an empty set adds none.
        if(keywords != null){

            for(String keyword: keywords){
                requestBuilder.addKeyword(keyword);
            }
        }

        Location location = mediationAdRequest.getLocation();

        if(location != null){
            requestBuilder.setLocation(location);
        }

        // In testing mode, the id that DeviceIdHelper gives for this device is registered as a
        // test device.
        if(mediationAdRequest.isTesting()){
            com.google.android.gms.ads.internal.client.ClientEntryPoint.getInstance();
            requestBuilder.addTestDevice(DeviceIdHelper.getDeviceId(context));
        }
        // A value of -1 leaves the tag unset. A value of 1 maps to true, and any other value, such
        // as 0, maps to false.
        if(mediationAdRequest.taggedForChildDirectedTreatment() != -1){
            requestBuilder.tagForChildDirectedTreatment(mediationAdRequest.taggedForChildDirectedTreatment() == 1);
        }
        // Unlike the optional fields above, the designed-for-families flag is always copied.
        requestBuilder.setIsDesignedForFamilies(mediationAdRequest.isDesignedForFamilies());
        //Add custom event extra params
        Bundle customerEventExtras = buildExtrasBundle(mediationExtras, serverParameters);

        // Custom extras are registered under the class key AdMobAdapter.
        requestBuilder.addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class,customerEventExtras  );
        return requestBuilder.build();
    }

    /**
     * build custom extras here
     */
    protected abstract Bundle buildExtrasBundle(Bundle mediationExtras, Bundle serverParameters);

    /**
     * Returns the pubid from the server parameters
     */
    public String getAdUnitId(Bundle serverParameters){
        // Returns null when the key is absent. Banner and interstitial requests read their ad unit
        // id through this method, so subclasses can override it.
        return serverParameters.getString("pubid");
    }

    /**
     * Initialize a banner ad
     */
    @Override
    public final void requestBannerAd(Context context, com.google.android.gms.ads.mediation.MediationBannerListener adListener, Bundle serverParameters, com.google.android.gms.ads.AdSize adSize, com.google.android.gms.ads.mediation.MediationAdRequest mediationAdRequest, Bundle mediationExtras) {

        // The new AdView is stored in adView, so the lifecycle methods and getBannerView act on
        // the most recent banner.
        adView = new AdView(context);
        // The requested size is copied into a new AdSize by its width and height.
        adView.setAdSize(new com.google.android.gms.ads.AdSize(adSize.getWidth(), adSize.getHeight()));
        adView.setAdUnitId(getAdUnitId(serverParameters));
        // The listener is set before loadAd, so events from this load reach the mediation listener
        // through BannerListener.
        adView.setAdListener(new BannerListener(this, adListener));
        com.google.android.gms.ads.AdRequest adRequest = buildAdRequest(context, mediationAdRequest, mediationExtras, serverParameters);
        adView.loadAd(adRequest);
    }

    /**
     * Initialize an interstitial ad
     */
    @Override
    public final void requestInterstitialAd(Context context, com.google.android.gms.ads.mediation.MediationInterstitialListener listener, Bundle serverParameters,  com.google.android.gms.ads.mediation.MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
        // It is stored in interstitialAd so that showInterstitial can later display it.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(getAdUnitId(serverParameters));
        interstitialAd.setAdListener(new InterstitialListener(this, listener) );
        com.google.android.gms.ads.AdRequest adRequest = buildAdRequest(context, mediationAdRequest, mediationExtras, serverParameters);
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Initialize a native ad loader.
     */
    @Override
    public final void requestNativeAd(Context context, com.google.android.gms.ads.mediation.MediationNativeListener listener, Bundle serverParameters,  com.google.android.gms.ads.mediation.NativeMediationAdRequest nativeMediationAdRequest, Bundle mediationExtras) {
        NativeListener listenerAdapter = new NativeListener(this, listener);
        // This reads "pubid" directly rather than through getAdUnitId, so an override of that
        // method does not affect native ads.
        String pubid = serverParameters.getString("pubid");
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, pubid).withAdListener(listenerAdapter);
        com.google.android.gms.ads.formats.NativeAdOptions adOptions = nativeMediationAdRequest.getNativeAdOptions();

        // Null options leave the loader's default native options in place.
        if(adOptions != null){
            loaderBuilder.withNativeAdOptions(adOptions);
        }

        // The same listenerAdapter serves as the general ad listener and as the callback for each
        // requested format. If neither format is requested, no format callback is registered.
        if(nativeMediationAdRequest.isAppInstallAdRequested()){
            loaderBuilder.forAppInstallAd(listenerAdapter);
        }

        if(nativeMediationAdRequest.isContentAdRequested()){
            loaderBuilder.forContentAd(listenerAdapter);
        }
        // Stored so that onDestroy() can drop the loader later.
        adLoader = loaderBuilder.build();
        // The native request is passed as a plain mediation request, so native loads get the same
        // targeting and extras as banner and interstitial loads.
        com.google.android.gms.ads.AdRequest adRequest = buildAdRequest(context, nativeMediationAdRequest, mediationExtras, serverParameters);
        adLoader.loadAd(adRequest);
    }

}

// Stand-in for Google Mobile Ads' AdLoader: loads native ads. There is no ad network, so each
// load ends with ERROR_CODE_NO_FILL on the main thread. Built by AdLoader.Builder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
	private final AdListener listener;

	AdLoader(AdListener listener) {
		this.listener = listener;
	}

	/** Loads ads: no fill. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/**
	 * Stand-in for Google Mobile Ads' AdLoader.Builder. The native formats' listeners are kept for
	 * a loaded ad, which this stand-in never has.
	 */
	public static final class Builder {
		private final Context context;
		private final String adUnitId;
		private AdListener listener;
		private NativeAdOptions options;
		private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		private NativeContentAd.OnContentAdLoadedListener contentListener;

		public Builder(Context context, String adUnitId) {
			this.context = context;
			this.adUnitId = adUnitId;
		}

		public Builder withAdListener(AdListener adListener) {
			listener = adListener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions nativeOptions) {
			options = nativeOptions;
			return this;
		}

		/** Asks for app install ads. */
		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener loadedListener) {
			appInstallListener = loadedListener;
			return this;
		}

		/** Asks for content ads. */
		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener loadedListener) {
			contentListener = loadedListener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(listener);
		}
	}
}

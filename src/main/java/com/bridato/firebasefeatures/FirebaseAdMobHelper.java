/*
 * Connects a native caller to the Google Mobile Ads SDK. Each public method takes opaque handles
 * as longs, does its work inside Activity.runOnUiThread, and reports back through the
 * native*Callback methods at the bottom. Banners live in a BannerViewWrapper that owns the AdView,
 * the PopupWindow that displays it, its placement and its stored event handles; the expected order
 * is initialize, then load (optionally showing), then show, move or hide, then release. App open,
 * interstitial and rewarded ads load asynchronously, and the loaded object (a RewardedAdWrapper
 * for rewarded ads) goes to native code as an Object that must be passed back unchanged to the
 * matching show and release methods.
 */
package com.bridato.firebasefeatures;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.util.List;

class FirebaseAdMobHelper
{
	/**
	 * Tag for every Log call in this class.
	 */
	private static final String LOG_KEY = "FirebaseFeatures";

	/**
	 * The returned Object is an AdRequest and is later cast back in the load methods. Both arrays
	 * must be non-null; an empty keyword array adds nothing, and an empty ID array leaves the
	 * request configuration alone.
	 */
	public static Object newAdRequest(String[] keywords, String[] testDeviceIds)
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		for(String kw : keywords)
		{
			builder.addKeyword(kw);
		}

		// Test device IDs are set on the global MobileAds configuration, so they affect every
		// later request, not just the one built here.
		if(testDeviceIds.length > 0)
		{
			// New IDs are appended after those already configured, so repeated calls accumulate; a
			// repeated ID is added again because nothing filters duplicates.
			List<String> oldIds = MobileAds.getRequestConfiguration().getTestDeviceIds();
			for(String id : testDeviceIds)
			{
				oldIds.add(id);
			}

			RequestConfiguration config =  new RequestConfiguration.Builder().setTestDeviceIds(oldIds).build();
			MobileAds.setRequestConfiguration(config);
		}

		return builder.build();
	}

	/**
	 * Reports screen coordinates from getLocationOnScreen plus the view's current size. A null
	 * wrapper or a released banner (adView null) reports all zeros instead of an error, and a view
	 * not yet laid out reports width and height 0.
	 */
	public static void getBannerViewBoundingBox(final Activity activity, final Object bannerView, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				int x = 0;
				int y = 0;
				int width = 0;
				int height = 0;
				BannerViewWrapper bvw = (BannerViewWrapper)bannerView;
				if(bvw != null && bvw.adView != null)
				{
					int[] pos = new int[2];
					bvw.adView.getLocationOnScreen(pos);
					x = pos[0];
					y = pos[1];
					width = bvw.adView.getWidth();
					height = bvw.adView.getHeight();
				}
				nativeBoundingBoxCallback(callback, x, y, width, height, true);
			}
		});
	}

	/**
	 * Result codes: 0 when hidden, -2 when the banner exists but has no popup, -1 when the wrapper
	 * is null or released.
	 */
	public static void hideBannerView(final Activity activity, final Object bannerView, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				BannerViewWrapper bvw = (BannerViewWrapper)bannerView;
				if(bvw != null && bvw.adView != null)
				{
					if(bvw.popupWindow != null)
					{
						bvw.popupWindow.dismiss();
						// Clearing the popup lets loadBannerView with bShow create and show a
						// fresh one later, and makes moveBannerView only store the new position.
						bvw.popupWindow = null;

						nativeErrorCallback(callback, 0, null);
					}
					else
					{
						nativeErrorCallback(callback, -2, "Can't hide ad, the ad wasn't shown.");
					}
				}
				else
				{
					nativeErrorCallback(callback, -1, "Can't hide ad, the ad wasn't initialized.");
				}
			}
		});
	}

	/**
	 * Only creates and configures the AdView; no ad is requested until loadBannerView. With
	 * bAdaptive the height argument is ignored and the width sets the adaptive size. Both float
	 * sizes are truncated by the int casts, so 320.7 becomes 320.
	 */
	public static void initializeBannerView(
		final Activity activity,
		final float width,
		final float height,
		final boolean bAdaptive,
		final int location,
		final boolean bInSafeZone,
		final String adUnitId,
		final long callback,
		final long onAdClicked,
		final long onAdClosed,
		final long onAdFailedToLoad,
		final long onAdImpression,
		final long onAdLoaded,
		final long onAdOpened,
		final long paidCallback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				AdSize adSize = bAdaptive
					? AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int)width)
					: new AdSize((int)width, (int)height);

				AdView adView = new AdView(activity);
				adView.setAdSize(adSize);
				adView.setAdUnitId(adUnitId);

				// The wrapper is both the AdListener and the paid-event listener, so every banner
				// event goes through its stored handles. x and y start at 0 and only matter when
				// location is negative.
				BannerViewWrapper bvw = new BannerViewWrapper(adView, location, bInSafeZone);
				adView.setAdListener(bvw);
				adView.setOnPaidEventListener(bvw);
				bvw.onAdClicked = onAdClicked;
				bvw.onAdClosed = onAdClosed;
				bvw.onAdFailedToLoad = onAdFailedToLoad;
				bvw.onAdImpression = onAdImpression;
				bvw.onAdLoaded = onAdLoaded;
				bvw.onAdOpened = onAdOpened;
				bvw.paidCallback = paidCallback;
				// The wrapper itself is returned as the opaque banner object that every other
				// banner method expects.
				nativeObjectCallback(callback, bvw, 0, null);
			}
		});
	}

	/**
	 * A 0 result only means loadAd was called. Whether the ad actually loaded is reported later
	 * through the onAdLoaded or onAdFailedToLoad callback stored on the wrapper. With bShow the
	 * banner is also shown at its stored position, unless it is shown already.
	 */
	public static void loadBannerView(final Activity activity, final Object bannerView, final Object adRequest, final boolean bShow, final long callback)
	{
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				BannerViewWrapper bvw = (BannerViewWrapper)bannerView;
				if(bvw != null && bvw.adView != null)
				{
					bvw.adView.loadAd((AdRequest)adRequest);
					if(bShow && bvw.popupWindow == null)
					{
						// The popup wraps the AdView's size, and the transparent background keeps
						// the window from drawing anything beyond the ad.
						bvw.popupWindow = new PopupWindow(bvw.adView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						bvw.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						bvw.show(activity);
					}
					nativeErrorCallback(callback, 0, null);
				}
				else
				{
					nativeErrorCallback(callback, -1, "Can't load ad, the ad wasn't initialized.");
				}
			}
		});
	}

	/**
	 * The reply arrives when loading finishes, not when this method returns: the AppOpenAd with
	 * code 0 on success, or null with the SDK's code and message on failure. fullScreenCallback
	 * must be an object from makeFullScreenCallback, or the cast fails.
	 */
	public static void loadAppOpenAd(
		final Activity activity,
		final String adUnitId,
		final Object adRequest,
		final long callback,
		final long paidCallback,
		final Object fullScreenCallback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				AppOpenAd.load(activity, adUnitId, (AdRequest)adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(final AppOpenAd ad)
					{
						Log.i(LOG_KEY, "New App Open ad loaded.");
        	            // paidCallback is a stored handle that may fire once per paid event, so it
        	            // is called with bOneShot false.
        	            ad.setOnPaidEventListener(new OnPaidEventListener(){
            	            @Override
                	        public void onPaidEvent(final AdValue value)
                    	    {
							Log.i(LOG_KEY, "App Open ad generated a paid event.");
							nativePaidCallback(paidCallback, value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), false);
                    	    }
                	    });
						ad.setFullScreenContentCallback((FullScreenContentCallback)fullScreenCallback);
               	        nativeObjectCallback(callback, ad, 0, null);
					}

					@Override
					public void onAdFailedToLoad(final LoadAdError adError)
					{
						Log.e(LOG_KEY, "App Open ad failed to load: "+adError.getMessage());
						nativeObjectCallback(callback, null, adError.getCode(), adError.getMessage());
					}
				});
			}
		});
	}

	/**
	 * Same load flow as loadAppOpenAd: a one-shot reply with the ad or the SDK error, plus a
	 * repeating paid-event handle.
	 */
	public static void loadInterstitialAd(
		final Activity activity,
		final String adUnitId,
		final Object adRequest,
		final long callback,
		final long paidCallback,
		final Object fullScreenCallback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				InterstitialAd.load(activity, adUnitId, (AdRequest)adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(final InterstitialAd ad)
					{
						ad.setOnPaidEventListener(new OnPaidEventListener(){
							@Override
							public void onPaidEvent(final AdValue value)
							{
								Log.i(LOG_KEY, "Interstitial ad generated a paid event.");
								nativePaidCallback(paidCallback, value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), false);
							}
						});
						ad.setFullScreenContentCallback((FullScreenContentCallback)fullScreenCallback);
						Log.i(LOG_KEY, "New interstitial ad loaded.");
						nativeObjectCallback(callback, ad, 0, null);
					}

					@Override
					public void onAdFailedToLoad(final LoadAdError adError)
					{
						Log.e(LOG_KEY, "Interstitial ad failed to load: "+adError.getMessage());
						nativeObjectCallback(callback, null, adError.getCode(), adError.getMessage());
					}
				});
			}
		});
	}

	/**
	 * Same flow as the other full-screen loads, plus server-side verification options and a reward
	 * handle. The reply carries a RewardedAdWrapper instead of the bare ad because showRewardedAd
	 * needs the wrapper as the reward listener.
	 */
	public static void loadRewardedAd(
		final Activity activity,
		final String adUnitId,
		final Object adRequest,
		final long callback,
		final long paidCallback,
		final Object fullScreenCallback,
		final String customData,
		final String userId,
		final long rewardCallback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				RewardedAd.load(activity, adUnitId, (AdRequest)adRequest, new RewardedAdLoadCallback() {
					@Override
					public void onAdLoaded(final RewardedAd ad)
					{
						Log.i(LOG_KEY, "New Rewarded ad loaded.");
						ad.setOnPaidEventListener(new OnPaidEventListener(){
							@Override
							public void onPaidEvent(final AdValue value)
							{
								Log.i(LOG_KEY, "Rewarded ad generated a paid event.");
								nativePaidCallback(paidCallback, value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), false);
							}
						});
						// A null customData or userId is skipped, so each of them is set only when
						// the caller supplies it.
						ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
						if(customData != null)
						{
							builder.setCustomData(customData);
						}
						if(userId != null)
						{
							builder.setUserId(userId);
						}
						ad.setServerSideVerificationOptions(builder.build());
						ad.setFullScreenContentCallback((FullScreenContentCallback)fullScreenCallback);
						nativeObjectCallback(callback, new RewardedAdWrapper(ad, rewardCallback), 0, null);
					}

					@Override
					public void onAdFailedToLoad(final LoadAdError adError)
					{
						Log.e(LOG_KEY, "Rewarded ad failed to load: "+adError.getMessage());
						nativeObjectCallback(callback, null, adError.getCode(), adError.getMessage());
					}
				});
			}
		});
	}

	/**
	 * Builds the listener shared with the full-screen load methods. Every event forwards to its
	 * own handle with bOneShot false because these handles serve repeated events rather than a
	 * single reply.
	 */
	public static Object makeFullScreenCallback(
		final long onAdClicked,
		final long onAdDismissedFullScreenContent,
		final long onAdFailedToShowFullScreenContent,
		final long onAdImpression,
		final long onAdShowedFullScreenContent)
	{
		return new FullScreenContentCallback()
		{
			@Override
			public void onAdClicked()
			{
				Log.i(LOG_KEY, "Ad clicked.");
				nativeCallback(onAdClicked, false);
			}

            @Override
            public void onAdDismissedFullScreenContent()
            {
				Log.i(LOG_KEY, "Ad dismissed full screen content.");
                nativeCallback(onAdDismissedFullScreenContent, false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
				Log.e(LOG_KEY, "Ad failed to show full screen content: "+adError.getMessage());
                nativeErrorCallback(onAdFailedToShowFullScreenContent, adError.getCode(), adError.getMessage(), false);
            }

            @Override
            public void onAdImpression()
            {
				Log.i(LOG_KEY, "Ad impression.");
                nativeCallback(onAdImpression, false);
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
				Log.i(LOG_KEY, "Ad showed full screen content.");
                nativeCallback(onAdShowedFullScreenContent, false);
            }
		};
	}

	/**
	 * x and y are used only when location is negative; for 0 or more, show picks a gravity and
	 * ignores them. Example: location -1, x 10.9, y 50.2 places the popup at (10, 50).
	 */
	public static void moveBannerView(final Activity activity, final Object bannerView, final float x, final float y, final int location, final boolean bInSafeZone, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				BannerViewWrapper bvw = (BannerViewWrapper)bannerView;
				if(bvw != null && bvw.adView != null)
				{
					bvw.x = x;
					bvw.y = y;
					bvw.location = location;
					bvw.inSafeArea = bInSafeZone;

					// A banner that is not currently shown keeps the new placement and uses it at
					// its next show.
					if(bvw.popupWindow != null)
					{
						bvw.show(activity);
					}

					nativeErrorCallback(callback, 0, null);
				}
				else
				{
					nativeErrorCallback(callback, -1, "Can't move ad, the ad wasn't initialized.");
				}
			}
		});
	}

	/**
	 * Detaching both listeners keeps the SDK from invoking paid or full-screen handles after
	 * native code has let go of this ad. The object must be the AppOpenAd from loadAppOpenAd.
	 */
	public static void releaseAppOpenAd(final Activity activity, final Object appOpenAd, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				AppOpenAd ad = (AppOpenAd)appOpenAd;
				ad.setOnPaidEventListener(null);
				ad.setFullScreenContentCallback(null);
				Log.i(LOG_KEY, "App Open ad released.");
				nativeCallback(callback);
			}
		});
	}

	/**
	 * After release adView is null, so the show, hide, move and load methods report -1 for this
	 * wrapper. A null wrapper still gets the reply.
	 */
	public static void releaseBannerView(final Activity activity, final Object bannerView, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				BannerViewWrapper bvw = (BannerViewWrapper)bannerView;
				if(bvw != null)
				{
					if(bvw.popupWindow != null)
					{
						bvw.popupWindow.dismiss();
						bvw.popupWindow = null;
					}
					bvw.adView.setAdListener(null);
					bvw.adView.destroy();
					bvw.adView = null;

					// Zeroed handles turn any event that still arrives into a no-op, because every
					// BannerViewWrapper listener checks for 0 before calling native code.
					bvw.onAdClicked = 0;
					bvw.onAdClosed = 0;
					bvw.onAdFailedToLoad = 0;
					bvw.onAdImpression = 0;
					bvw.onAdLoaded= 0;
					bvw.onAdOpened = 0;
					bvw.paidCallback = 0;
				}

				nativeCallback(callback);
			}
		});
	}

	/**
	 * Same detaching as releaseAppOpenAd, for an InterstitialAd from loadInterstitialAd.
	 */
	public static void releaseInterstitialAd(final Activity activity, final Object interstitialAd, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				InterstitialAd ad = (InterstitialAd)interstitialAd;
				ad.setOnPaidEventListener(null);
				ad.setFullScreenContentCallback(null);
				Log.i(LOG_KEY, "Interstitial ad released.");
				nativeCallback(callback);
			}
		});
	}

	/**
	 * Expects the RewardedAdWrapper returned by loadRewardedAd, not a bare RewardedAd.
	 */
	public static void releaseRewardedAd(final Activity activity, final Object rewardedAd, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				RewardedAdWrapper wrapper = (RewardedAdWrapper)rewardedAd;
				wrapper.release();
				Log.i(LOG_KEY, "Rewarded ad released.");
				nativeCallback(callback);
			}
		});
	}

	/**
	 * The reply only confirms that show was called. Whether the ad actually appeared comes through
	 * the full-screen callback attached at load.
	 */
	public static void showAppOpenAd(final Activity activity, final Object appOpenAd, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				AppOpenAd ad = (AppOpenAd)appOpenAd;
				ad.show(activity);
				Log.i(LOG_KEY, "App Open ad shown.");
				nativeCallback(callback);
			}
		});
	}

	/**
	 * Unlike loadBannerView, this always replaces the popup, dismissing any existing one first, so
	 * it also re-shows an already visible banner at its stored placement.
	 */
	public static void showBannerView(final Activity activity, final Object bannerView, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				BannerViewWrapper bvw = (BannerViewWrapper)bannerView;
				if(bvw != null && bvw.adView != null)
				{
					if(bvw.popupWindow != null)
					{
						bvw.popupWindow.dismiss();
					}

					bvw.popupWindow = new PopupWindow(bvw.adView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					bvw.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					bvw.show(activity);

					nativeErrorCallback(callback, 0, null);
				}
				else
				{
					nativeErrorCallback(callback, -1, "Can't show ad, the ad wasn't initialized.");
				}
			}
		});
	}

	public static void showInterstitialAd(final Activity activity, final Object interstitialAd, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				InterstitialAd ad = (InterstitialAd)interstitialAd;
				ad.show(activity);
				Log.i(LOG_KEY, "Interstitial ad shown.");
				nativeCallback(callback);
			}
		});
	}

	/**
	 * The wrapper is passed as the OnUserEarnedRewardListener, so a reward reaches native code
	 * through onUserEarnedReward.
	 */
	public static void showRewardedAd(final Activity activity, final Object rewardedAd, final long callback)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				RewardedAdWrapper wrapper = (RewardedAdWrapper)rewardedAd;
				wrapper.ad.show(activity, wrapper);
				Log.i(LOG_KEY, "Rewarded ad shown.");
				nativeCallback(callback);
			}
		});
	}

	/**
	 * Pairs a loaded RewardedAd with the native handle that receives its rewards.
	 */
	private static class RewardedAdWrapper implements OnUserEarnedRewardListener
	{
		public RewardedAd ad;
		private long rewardCallback;

		RewardedAdWrapper(final RewardedAd ad, final long rewardCallback)
		{
			this.ad = ad;
			this.rewardCallback = rewardCallback;
		}

		@Override
		public void onUserEarnedReward(final RewardItem item)
		{
			Log.i(LOG_KEY, "User earned a Rewarded ad's reward.");
			if(rewardCallback != 0)
			{
				// The error-callback shape is reused for rewards: the reward amount goes in the
				// code slot and the reward type in the string slot, with bOneShot false since this
				// handle is not a single reply.
				nativeErrorCallback(rewardCallback, item.getAmount(), item.getType(), false);
			}
		}

		/**
		 * The handle is zeroed before the listeners are detached, so a reward delivered afterwards
		 * is dropped by the check in onUserEarnedReward.
		 */
		public void release()
		{
			rewardCallback = 0;
			ad.setOnPaidEventListener(null);
			ad.setFullScreenContentCallback(null);
			ad = null;
		}
	}

	/**
	 * Holds the banner's view, its display window and its placement. The long fields are native
	 * handles, where 0 means none; releaseBannerView zeroes them all.
	 */
	private static class BannerViewWrapper extends AdListener implements OnPaidEventListener
	{
		public AdView adView;
		public PopupWindow popupWindow;
		/**
		 * Negative means show at the absolute x and y; 0 or more selects a gravity in show.
		 */
		public int location;
		public float x;
		public float y;
		public boolean inSafeArea;

		public long onAdClicked;
		public long onAdClosed;
		public long onAdFailedToLoad;
		public long onAdImpression;
		public long onAdLoaded;
		public long onAdOpened;
		public long paidCallback;

		BannerViewWrapper(final AdView adView, final int location, final boolean inSafeArea)
		{
			this.adView = adView;
			this.location = location;
			this.inSafeArea = inSafeArea;
		}

		@Override
        public void onAdClicked()
        {
            // Each listener below calls native code only when its handle is non-zero, so a 0
            // passed at initialization or set by release silences that event.
            if(onAdClicked != 0)
            {
                nativeCallback(onAdClicked, false);
            }
        }

        @Override
        public void onAdClosed()
        {
            if(onAdClosed != 0)
            {
                nativeCallback(onAdClosed, false);
            }
        }

        @Override
        public void onAdFailedToLoad(final LoadAdError error)
        {
            if(onAdFailedToLoad != 0)
            {
                // Failure passes the SDK's error code and message to the stored handle.
                nativeErrorCallback(onAdFailedToLoad, error.getCode(), error.getMessage(), false);
            }
        }

        @Override
        public void onAdImpression()
        {
            if(onAdImpression != 0)
            {
                nativeCallback(onAdImpression, false);
            }
        }

        @Override
        public void onAdLoaded()
        {
            if(onAdLoaded != 0)
            {
                nativeCallback(onAdLoaded, false);
            }
        }

        @Override
        public void onAdOpened()
        {
            if(onAdOpened != 0)
            {
                nativeCallback(onAdOpened, false);
            }
        }

		@Override
        public void onPaidEvent(final AdValue value)
        {
            if(paidCallback != 0)
            {
                nativePaidCallback(paidCallback, value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), false);
            }
        }

		/**
		 * Returns the root of the activity's content view, used as the parent token for
		 * showAtLocation, or null when the activity has no content view.
		 */
		static View getRootView(final Activity activity)
		{
			View root = null;
			View content = activity.findViewById(android.R.id.content);
			if(content != null)
			{
				root = content.getRootView();
			}
			return root;
		}

		/**
		 * popupWindow must be non-null here. Callers create it in showBannerView or loadBannerView,
		 * or check it first in moveBannerView.
		 */
		public void show(final Activity activity)
		{
			// PopupWindow.showAtLocation does nothing on a popup that is already showing, so it is
			// dismissed first for a new placement to take effect.
			if(popupWindow.isShowing())
			{
				popupWindow.dismiss();
			}

			View root = getRootView(activity);

			if(location < 0)
			{
				popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, (int)x, (int)y);
			}
			else
			{
				int gravity;
				// Codes 0, 2, 3, 4 and 5 pick top-center, top-left, top-right, bottom-left and
				// bottom-right; any other value, such as 1 or 9, falls to bottom-center.
				switch(location)
				{
					case 0:
						gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						break;
					case 2:
						gravity = Gravity.TOP | Gravity.LEFT;
						break;
					case 3:
						gravity = Gravity.TOP | Gravity.RIGHT;
						break;
					case 4:
						gravity = Gravity.BOTTOM | Gravity.LEFT;
						break;
					case 5:
						gravity = Gravity.BOTTOM | Gravity.RIGHT;
						break;
					default:
						gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
						break;
				}
				// For gravity placement the offset is 0, 0, so stored x and y have no effect.
				popupWindow.showAtLocation(root, gravity, 0, 0);
			}
		}
	}

	/**
	 * These overloads send bOneShot true and are used for each method's single reply, while
	 * ad-event listeners call the five-argument forms with false.
	 */
	private static void nativeCallback(final long callback)
	{
		nativeCallback(callback, true);
	}

	private static void nativeErrorCallback(final long callback, final int errorCode, final String resultString)
	{
		nativeErrorCallback(callback, errorCode, resultString, true);
	}

	private static void nativeObjectCallback(final long callback, final Object result, final int errorCode, final String resultString)
	{
		nativeObjectCallback(callback, result, errorCode, resultString, true);
	}

	private static void nativePaidCallback(final long callback, final String currencyCode, final int precisionType, final long valueMicros)
	{
		nativePaidCallback(callback, currencyCode, precisionType, valueMicros, true);
	}

	/**
	 * Implemented in native code; callback is the handle native code passed in, returned
	 * unchanged.
	 */
	private static native void nativeBoundingBoxCallback(
		final long callback, final int x, final int y, final int width, final int height, final boolean bOneShot);

	private static native void nativeCallback(final long callback, final boolean bOneShot);

	private static native void nativeErrorCallback(
		final long callback, final int errorCode, final String resultString, final boolean bOneShot);

	private static native void nativeObjectCallback(
		final long callback, final Object result, final int errorCode, final String resultString, final boolean bOneShot);

	private static native void nativePaidCallback(
		final long callback, final String currencyCode, final int precisionType, final long valueMicros, final boolean bOneShot);
}

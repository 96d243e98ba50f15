// Stand-in for the Google Mobile Ads SDK, which is not served here and is an ad service: nothing is
// fetched or drawn. Its ads are served at once, and all of them alike:
// - a load posts its result to the main thread: the ad, or error code 1 for an empty or null ad unit ID;
// - the first show of an ad plays it on the main thread: showed, impression, one paid event of VALUE_*
//   and, for a rewarded ad, the REWARD_* reward; a later show of it fails to show instead;
// - a listener or callback that is unset or null is skipped.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the app-open, interstitial and rewarded ads share. */
public abstract class FullScreenAd
{
	/** The stand-in's one fixed data: what every shown ad earns, and the reward of a rewarded ad. */
	public static final int VALUE_PRECISION_TYPE = 1;
	public static final String VALUE_CURRENCY_CODE = "USD";
	public static final long VALUE_MICROS = 1500000;
	public static final int REWARD_AMOUNT = 10;
	public static final String REWARD_TYPE = "coins";

	private OnPaidEventListener onPaidEventListener;
	private FullScreenContentCallback fullScreenContentCallback;
	private boolean shown;

	public void setOnPaidEventListener(final OnPaidEventListener listener)
	{
		onPaidEventListener = listener;
	}

	public void setFullScreenContentCallback(final FullScreenContentCallback callback)
	{
		fullScreenContentCallback = callback;
	}

	/** Plays the ad on the main thread, with reward last when it is given. */
	protected void play(final Runnable reward)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			FullScreenContentCallback callback = fullScreenContentCallback;
			if(shown)
			{
				if(callback != null)
				{
					callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
				}
				return;
			}
			shown = true;
			if(callback != null)
			{
				callback.onAdShowedFullScreenContent();
				callback.onAdImpression();
			}
			if(onPaidEventListener != null)
			{
				onPaidEventListener.onPaidEvent(new AdValue(VALUE_PRECISION_TYPE, VALUE_CURRENCY_CODE, VALUE_MICROS));
			}
			if(reward != null)
			{
				reward.run();
			}
		});
	}

	/** Posts the load's result to the main thread. */
	protected static <AdT> void deliver(final String adUnitId, final AdLoadCallback<AdT> callback, final AdT ad)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			if(adUnitId == null || adUnitId.isEmpty())
			{
				callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID: it is empty."));
			}
			else
			{
				callback.onAdLoaded(ad);
			}
		});
	}
}

// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd
{
	public static void load(final Context context, final String adUnitId, final AdRequest request, final InterstitialAdLoadCallback callback)
	{
		deliver(adUnitId, callback, new InterstitialAd());
	}

	public void show(final Activity activity)
	{
		play(null);
	}
}

// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd
{
	public static void load(final Context context, final String adUnitId, final AdRequest request, final AppOpenAdLoadCallback callback)
	{
		deliver(adUnitId, callback, new AppOpenAd());
	}

	public void show(final Activity activity)
	{
		play(null);
	}

	public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd>
	{
	}
}

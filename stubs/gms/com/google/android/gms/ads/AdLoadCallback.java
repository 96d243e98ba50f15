// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

/** What each full-screen ad's load reports to. */
public abstract class AdLoadCallback<AdT>
{
	public void onAdLoaded(final AdT ad) {}
	public void onAdFailedToLoad(final LoadAdError adError) {}
}

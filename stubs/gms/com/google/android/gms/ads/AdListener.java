// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClicked() {}
	public void onAdClosed() {}
	public void onAdFailedToLoad(final LoadAdError error) {}
	public void onAdImpression() {}
	public void onAdLoaded() {}
	public void onAdOpened() {}
}

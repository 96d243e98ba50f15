// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback
{
	public void onAdClicked() {}
	public void onAdDismissedFullScreenContent() {}
	public void onAdFailedToShowFullScreenContent(final AdError adError) {}
	public void onAdImpression() {}
	public void onAdShowedFullScreenContent() {}
}

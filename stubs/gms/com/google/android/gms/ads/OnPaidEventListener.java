// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

public interface OnPaidEventListener
{
	void onPaidEvent(AdValue value);
}

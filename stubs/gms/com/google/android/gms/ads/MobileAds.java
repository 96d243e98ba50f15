// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

/** Holds the one request configuration of the process. */
public class MobileAds
{
	private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

	public static RequestConfiguration getRequestConfiguration()
	{
		return requestConfiguration;
	}

	public static void setRequestConfiguration(final RequestConfiguration config)
	{
		requestConfiguration = config;
	}
}

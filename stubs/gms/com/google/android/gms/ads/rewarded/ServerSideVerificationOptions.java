// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads.rewarded;

/** Custom data and user ID that a rewarded ad passes on; either may stay unset (null). */
public class ServerSideVerificationOptions
{
	private final String customData;
	private final String userId;

	private ServerSideVerificationOptions(final String customData, final String userId)
	{
		this.customData = customData;
		this.userId = userId;
	}

	public String getCustomData()
	{
		return customData;
	}

	public String getUserId()
	{
		return userId;
	}

	public static class Builder
	{
		private String customData;
		private String userId;

		public Builder setCustomData(final String customData)
		{
			this.customData = customData;
			return this;
		}

		public Builder setUserId(final String userId)
		{
			this.userId = userId;
			return this;
		}

		public ServerSideVerificationOptions build()
		{
			return new ServerSideVerificationOptions(customData, userId);
		}
	}
}

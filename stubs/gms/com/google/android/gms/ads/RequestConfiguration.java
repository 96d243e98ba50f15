// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration
{
	private final List<String> testDeviceIds;

	private RequestConfiguration(final List<String> testDeviceIds)
	{
		this.testDeviceIds = testDeviceIds;
	}

	/** A copy: changing it changes nothing until it is set back through a Builder. */
	public List<String> getTestDeviceIds()
	{
		return new ArrayList<>(testDeviceIds);
	}

	public static class Builder
	{
		private List<String> testDeviceIds = new ArrayList<>();

		public Builder setTestDeviceIds(final List<String> testDeviceIds)
		{
			this.testDeviceIds = new ArrayList<>(testDeviceIds);
			return this;
		}

		public RequestConfiguration build()
		{
			return new RequestConfiguration(testDeviceIds);
		}
	}
}

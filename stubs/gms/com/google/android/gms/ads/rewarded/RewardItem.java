// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads.rewarded;

public class RewardItem
{
	private final int amount;
	private final String type;

	RewardItem(final int amount, final String type)
	{
		this.amount = amount;
		this.type = type;
	}

	public int getAmount()
	{
		return amount;
	}

	public String getType()
	{
		return type;
	}
}

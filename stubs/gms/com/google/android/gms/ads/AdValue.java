// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

/** What an ad earned: valueMicros is millionths of the currency unit. */
public class AdValue
{
	private final int precisionType;
	private final String currencyCode;
	private final long valueMicros;

	public AdValue(final int precisionType, final String currencyCode, final long valueMicros)
	{
		this.precisionType = precisionType;
		this.currencyCode = currencyCode;
		this.valueMicros = valueMicros;
	}

	public int getPrecisionType()
	{
		return precisionType;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public long getValueMicros()
	{
		return valueMicros;
	}
}

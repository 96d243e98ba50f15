// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size in dp. */
public class AdSize
{
	private final int width;
	private final int height;

	public AdSize(final int width, final int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Keeps width; the height follows the 320x50 aspect, between 50 and 90 dp and at most 15% of the
	 * screen height in the current orientation.
	 */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(final Context context, final int width)
	{
		int height = Math.max(50, Math.min(90, width * 50 / 320));
		int screenHeight = context.getResources().getConfiguration().screenHeightDp;
		return new AdSize(width, Math.min(height, screenHeight * 15 / 100));
	}
}

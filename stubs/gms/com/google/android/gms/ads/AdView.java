// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: it measures to its AdSize in pixels. */
public class AdView extends View
{
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(final Context context)
	{
		super(context);
	}

	public AdSize getAdSize()
	{
		return adSize;
	}

	public void setAdSize(final AdSize adSize)
	{
		this.adSize = adSize;
	}

	public void setAdUnitId(final String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(final AdListener adListener)
	{
		this.adListener = adListener;
	}

	/** The stand-in's banners raise no paid events. */
	public void setOnPaidEventListener(final OnPaidEventListener listener)
	{
	}

	public void loadAd(final AdRequest request)
	{
		FullScreenAd.deliver(adUnitId, new AdLoadCallback<AdView>() {
			@Override
			public void onAdLoaded(final AdView ad)
			{
				if(adListener != null)
				{
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onAdFailedToLoad(final LoadAdError adError)
			{
				if(adListener != null)
				{
					adListener.onAdFailedToLoad(adError);
				}
			}
		}, this);
	}

	/** Drops the listener, so a destroyed banner reports nothing more. */
	public void destroy()
	{
		adListener = null;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
	}
}

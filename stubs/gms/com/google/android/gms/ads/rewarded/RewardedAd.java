// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
	private ServerSideVerificationOptions serverSideVerificationOptions;

	public static void load(final Context context, final String adUnitId, final AdRequest request, final RewardedAdLoadCallback callback)
	{
		// Fetches nothing and ignores the context and request, whereas the SDK's load requests an
		// ad with them.
		deliver(adUnitId, callback, new RewardedAd());
	}

	public ServerSideVerificationOptions getServerSideVerificationOptions()
	{
		return serverSideVerificationOptions;
	}

	public void setServerSideVerificationOptions(final ServerSideVerificationOptions options)
	{
		serverSideVerificationOptions = options;
	}

	public void show(final Activity activity, final OnUserEarnedRewardListener listener)
	{
		play(listener == null ? null : () -> listener.onUserEarnedReward(new RewardItem(REWARD_AMOUNT, REWARD_TYPE)));
	}
}

/*
 * Runs FirebaseAdMobHelper's static calls in the order an engine would use them, against a
 * Robolectric activity. Each step makes its call and runs the main looper so that posted loads and
 * ad plays finish. It then prints the calls that ShadowFirebaseAdMobHelper recorded since the last
 * step. A handle needed by a later step is the first argument of the step's last printed callback,
 * so it must be read right after the step that produced it.
 */
package com.bridato.firebasefeatures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the engine's part. It calls the helper's static methods as the engine does, with
 * callback handles of its own, and prints each callback that the engine receives, in order. Run it with
 * mvn -q test -Dtest=AdMobExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobExample
{
	/**
	 * Index of the first recorded call not yet printed; step advances it, and lastResult reads the
	 * entry just before it.
	 */
	private int printed;

	@Test
	public void run()
	{
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// Per the tests, keywords stay on the request while test device IDs join the process-wide
		// MobileAds configuration, which is why they are read from there.
		final Object request = FirebaseAdMobHelper.newAdRequest(new String[] {"puzzle", "casual"}, new String[] {"TEST-DEVICE-1"});
		System.out.println("newAdRequest: keywords " + ((AdRequest)request).getKeywords()
			+ ", test devices " + MobileAds.getRequestConfiguration().getTestDeviceIds());

		// Handles 100 to 107 take, in order, the result (the banner), clicked, closed, failed to
		// load, impression, loaded, opened and paid, as the tests map them; height 0 is ignored
		// because the size is adaptive.
		step("initializeBannerView, adaptive, 320 wide, top center (location 0)", () -> FirebaseAdMobHelper.initializeBannerView(
			activity, 320, 0, true, 0, true, "banner-unit", 100, 101, 102, 103, 104, 105, 106, 107));
		final Object banner = lastResult();
		// false asks for the load alone; by the tests, 110 reports at once and 105 (loaded)
		// follows when the main thread delivers.
		step("loadBannerView", () -> FirebaseAdMobHelper.loadBannerView(activity, banner, request, false, 110));
		step("showBannerView", () -> FirebaseAdMobHelper.showBannerView(activity, banner, 111));
		step("moveBannerView to x 40, y 100", () -> FirebaseAdMobHelper.moveBannerView(activity, banner, 40, 100, -1, true, 112));
		step("getBannerViewBoundingBox", () -> FirebaseAdMobHelper.getBannerViewBoundingBox(activity, banner, 113));
		step("hideBannerView", () -> FirebaseAdMobHelper.hideBannerView(activity, banner, 114));
		// By the tests, a second hide reports error -2 because the banner is no longer shown.
		step("hideBannerView again", () -> FirebaseAdMobHelper.hideBannerView(activity, banner, 115));
		step("releaseBannerView", () -> FirebaseAdMobHelper.releaseBannerView(activity, banner, 116));

		step("loadInterstitialAd", () -> FirebaseAdMobHelper.loadInterstitialAd(activity, "interstitial-unit", request, 200, 201,
			FirebaseAdMobHelper.makeFullScreenCallback(202, 203, 204, 205, 206)));
		final Object interstitial = lastResult();
		step("showInterstitialAd", () -> FirebaseAdMobHelper.showInterstitialAd(activity, interstitial, 207));
		step("releaseInterstitialAd", () -> FirebaseAdMobHelper.releaseInterstitialAd(activity, interstitial, 208));

		// 307 takes the reward, which the tests see as nativeErrorCallback with the amount as the
		// code and the type as the message.
		step("loadRewardedAd with custom data and a user ID", () -> FirebaseAdMobHelper.loadRewardedAd(activity, "rewarded-unit", request, 300, 301,
			FirebaseAdMobHelper.makeFullScreenCallback(302, 303, 304, 305, 306), "level=3", "player-42", 307));
		// Unlike the interstitial handle, this one wraps the RewardedAd in its field ad.
		final Object rewarded = lastResult();
		step("showRewardedAd", () -> FirebaseAdMobHelper.showRewardedAd(activity, rewarded, 308));
		step("releaseRewardedAd", () -> FirebaseAdMobHelper.releaseRewardedAd(activity, rewarded, 309));

		step("loadAppOpenAd", () -> FirebaseAdMobHelper.loadAppOpenAd(activity, "app-open-unit", request, 400, 401,
			FirebaseAdMobHelper.makeFullScreenCallback(402, 403, 404, 405, 406)));
		final Object appOpen = lastResult();
		step("showAppOpenAd", () -> FirebaseAdMobHelper.showAppOpenAd(activity, appOpen, 407));
		step("releaseAppOpenAd", () -> FirebaseAdMobHelper.releaseAppOpenAd(activity, appOpen, 408));

		// As the tests show for app-open ads, an empty ID ends in a result with a null handle,
		// code 1 and a message.
		step("loadInterstitialAd with an empty ad unit ID", () -> FirebaseAdMobHelper.loadInterstitialAd(activity, "", request, 500, 501, null));
	}

	/** The object that the last printed callback received: the handle of what was loaded. */
	private Object lastResult()
	{
		// Throws if nothing has been printed yet.
		return ShadowFirebaseAdMobHelper.calls.get(printed - 1).args().get(0);
	}

	/** Makes one call, lets the main thread run what it posted, and prints what the engine received. */
	private void step(final String title, final Runnable call)
	{
		System.out.println(title + ":");
		call.run();
		// Runs the posted work so that results arriving on the main thread print under the step
		// that caused them.
		shadowOf(Looper.getMainLooper()).idle();
		for(; printed < ShadowFirebaseAdMobHelper.calls.size(); printed++)
		{
			System.out.println("  " + ShadowFirebaseAdMobHelper.calls.get(printed));
		}
	}
}

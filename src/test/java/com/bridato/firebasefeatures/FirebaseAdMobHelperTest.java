/*
 * Checks, under Robolectric, the exact native callbacks that FirebaseAdMobHelper sends for request
 * building, banner placement and events, and the load, show and release of interstitial, rewarded
 * and app-open ads. Each test calls the helper on a resumed activity, then compares received(),
 * which first runs the main looper, with lines "method(handle) [arguments]" built from
 * ShadowFirebaseAdMobHelper.calls. Because that list is static, setUp clears it, and tests clear
 * it again after taking handles, so each expectation covers only what follows. Results of calls
 * made on the test thread come before work posted to the main thread, unless a test idles between
 * them.
 */
package com.bridato.firebasefeatures;

import static com.bridato.firebasefeatures.ShadowFirebaseAdMobHelper.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAdMobHelperTest
{
	/**
	 * Error code and message of a load with an empty ad unit ID, as a recorded call prints them
	 * between the handle and the one-shot flag.
	 */
	private static final String EMPTY_ID_ERROR = "1, Invalid ad unit ID: it is empty.";

	private Activity activity;
	private Object request;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		request = FirebaseAdMobHelper.newAdRequest(new String[0], new String[0]);
		// Clearing after the request is built keeps anything that newAdRequest or an earlier test
		// recorded out of the expectations.
		calls.clear();
	}

	@Test
	public void newAdRequestKeepsKeywordsAndMergesTestDeviceIdsIntoTheGlobalConfiguration()
	{
		// The configuration is process-wide and keeps IDs from earlier requests, so the expected
		// list starts from its current contents.
		List<String> expected = new ArrayList<>(MobileAds.getRequestConfiguration().getTestDeviceIds());
		AdRequest adRequest = (AdRequest)FirebaseAdMobHelper.newAdRequest(new String[] {"puzzle", "casual"}, new String[] {"device-1"});
		FirebaseAdMobHelper.newAdRequest(new String[0], new String[] {"device-2"});
		// The second request appends device-2 after device-1 rather than replacing it.
		expected.addAll(List.of("device-1", "device-2"));

		assertEquals(Set.of("puzzle", "casual"), adRequest.getKeywords());
		assertEquals(expected, MobileAds.getRequestConfiguration().getTestDeviceIds());
		RequestConfiguration config = MobileAds.getRequestConfiguration();
		// Empty test device IDs must leave the configuration instance untouched, as assertSame
		// checks.
		FirebaseAdMobHelper.newAdRequest(new String[0], new String[0]);
		assertSame(config, MobileAds.getRequestConfiguration());
	}

	@Test
	public void initializeBannerViewKeepsAFixedSizeAndIgnoresTheHeightWhenAdaptive() throws Exception
	{
		// 300.9 by 250.5 must become 300x250, so fractions are dropped, not rounded.
		FirebaseAdMobHelper.initializeBannerView(activity, 300.9f, 250.5f, false, 1, false, "unit", 1, 0, 0, 0, 0, 0, 0, 0);
		// Adaptive, so the 250 height is ignored: at 320 dp wide the height is 320 * 50 / 320 =
		// 50, inside 50 to 90 and under 15% of the default screen height.
		FirebaseAdMobHelper.initializeBannerView(activity, 320, 250, true, 1, false, "unit", 2, 0, 0, 0, 0, 0, 0, 0);

		// Initialization reports only its result, one call per banner, to handles 1 and 2.
		assertEquals(List.of(1L, 2L), calls.stream().map(ShadowFirebaseAdMobHelper.Call::callback).collect(Collectors.toList()));
		// After the banner handle come error code 0, no message and the one-shot flag.
		assertEquals(Arrays.asList(0, null, true), calls.get(0).args().subList(1, 4));
		AdSize fixed = adView(handle(0)).getAdSize();
		AdSize adaptive = adView(handle(1)).getAdSize();
		assertEquals("300x250", fixed.getWidth() + "x" + fixed.getHeight());
		assertEquals("320x50", adaptive.getWidth() + "x" + adaptive.getHeight());
	}

	@Test
	public void loadBannerViewReportsTheCallThenTheLoadThroughTheWrapperAndShowsTheBannerWhenAsked()
	{
		Object banner = newBanner("unit");
		Object failing = newBanner("");
		// true asks for the banner to be shown once loaded; the second banner, with an empty ID,
		// loads without being shown.
		FirebaseAdMobHelper.loadBannerView(activity, banner, request, true, 2);
		FirebaseAdMobHelper.loadBannerView(activity, failing, request, false, 3);
		FirebaseAdMobHelper.hideBannerView(activity, banner, 4);
		FirebaseAdMobHelper.hideBannerView(activity, failing, 5);

		// The immediate results report success even for the load that later fails; hide 4 succeeds
		// because that banner was shown, and hide 5 fails. After idle, 15 (loaded) and 13 (failed,
		// code 1) arrive as repeatable events.
		assertEquals(lines("nativeErrorCallback(2) [0, null, true]", "nativeErrorCallback(3) [0, null, true]",
			"nativeErrorCallback(4) [0, null, true]", "nativeErrorCallback(5) [-2, Can't hide ad, the ad wasn't shown., true]",
			"nativeCallback(15) [false]", "nativeErrorCallback(13) [" + EMPTY_ID_ERROR + ", false]"), received());
	}

	@Test
	public void aBannerIsPlacedMovedMeasuredAndHidden()
	{
		// The box is read once the main thread has laid the popup out.
		Object banner = newBanner("unit");
		FirebaseAdMobHelper.showBannerView(activity, banner, 2);
		// x 40.9 shows up as 40 in the box; -1 as the location keeps the given coordinates.
		FirebaseAdMobHelper.moveBannerView(activity, banner, 40.9f, 100, -1, false, 3);
		idle();
		FirebaseAdMobHelper.getBannerViewBoundingBox(activity, banner, 4);
		FirebaseAdMobHelper.hideBannerView(activity, banner, 5);
		// Moving while hidden succeeds, and the next show places the banner at 10, 20.
		FirebaseAdMobHelper.moveBannerView(activity, banner, 10, 20, -1, false, 6);
		FirebaseAdMobHelper.showBannerView(activity, banner, 7);
		idle();
		FirebaseAdMobHelper.getBannerViewBoundingBox(activity, banner, 8);
		FirebaseAdMobHelper.hideBannerView(activity, banner, 9);
		FirebaseAdMobHelper.hideBannerView(activity, banner, 10);

		assertEquals(lines("nativeErrorCallback(2) [0, null, true]", "nativeErrorCallback(3) [0, null, true]",
			"nativeBoundingBoxCallback(4) [40, 100, 320, 50, true]", "nativeErrorCallback(5) [0, null, true]",
			"nativeErrorCallback(6) [0, null, true]", "nativeErrorCallback(7) [0, null, true]",
			"nativeBoundingBoxCallback(8) [10, 20, 320, 50, true]", "nativeErrorCallback(9) [0, null, true]",
			"nativeErrorCallback(10) [-2, Can't hide ad, the ad wasn't shown., true]"), received());
	}

	@Test
	public void bannerEventsReachTheirCallbacksUntilReleased()
	{
		Object banner = newBanner("unit");
		// The banner handle is itself the AdListener and OnPaidEventListener that the helper set,
		// so events can be raised on it directly.
		raiseBannerEvents(banner);
		FirebaseAdMobHelper.releaseBannerView(activity, banner, 2);
		// Releasing a null handle still reports success.
		FirebaseAdMobHelper.releaseBannerView(activity, null, 3);
		// After release these events reach no callback, so the expected lines end with the two
		// release results.
		raiseBannerEvents(banner);

		assertEquals(lines("nativeCallback(11) [false]", "nativeCallback(12) [false]", "nativeCallback(14) [false]",
			"nativeCallback(16) [false]", "nativePaidCallback(17) [EUR, 2, 2500, false]",
			"nativeCallback(2) [true]", "nativeCallback(3) [true]"), received());
	}

	@Test
	public void makeFullScreenCallbackForwardsEachEventToItsOwnCallback()
	{
		// Handles 1 to 5 map to clicked, dismissed, failed to show, impression and showed; only
		// the failure carries the error code and message.
		FullScreenContentCallback callback = (FullScreenContentCallback)FirebaseAdMobHelper.makeFullScreenCallback(1, 2, 3, 4, 5);
		callback.onAdClicked();
		callback.onAdDismissedFullScreenContent();
		callback.onAdFailedToShowFullScreenContent(new AdError(3, "Already shown."));
		callback.onAdImpression();
		callback.onAdShowedFullScreenContent();

		assertEquals(lines("nativeCallback(1) [false]", "nativeCallback(2) [false]", "nativeErrorCallback(3) [3, Already shown., false]",
			"nativeCallback(4) [false]", "nativeCallback(5) [false]"), received());
	}

	@Test
	public void anInterstitialLoadsShowsAndIsSilencedByRelease()
	{
		FirebaseAdMobHelper.loadInterstitialAd(activity, "unit", request, 1, 2, FirebaseAdMobHelper.makeFullScreenCallback(3, 4, 5, 6, 7));
		FirebaseAdMobHelper.loadInterstitialAd(activity, "unit", request, 8, 9, FirebaseAdMobHelper.makeFullScreenCallback(10, 11, 12, 13, 14));
		// Loads report nothing at once; after idle each result arrives in load order, with the ad
		// as its first argument.
		idle();
		Object shown = handle(0);
		Object released = handle(1);
		assertTrue(shown instanceof InterstitialAd);
		assertEquals(Arrays.asList(shown, 0, null, true), calls.get(0).args());
		calls.clear();

		FirebaseAdMobHelper.showInterstitialAd(activity, shown, 15);
		// Released before its show can run on the main thread.
		FirebaseAdMobHelper.releaseInterstitialAd(activity, released, 16);
		FirebaseAdMobHelper.showInterstitialAd(activity, released, 17);

		// Shows answer at once, but only the first ad plays, giving showed (7), impression (6) and
		// paid (2); the released ad sends nothing, though its show answered true.
		assertEquals(lines("nativeCallback(15) [true]", "nativeCallback(16) [true]", "nativeCallback(17) [true]",
			"nativeCallback(7) [false]", "nativeCallback(6) [false]", "nativePaidCallback(2) [USD, 1, 1500000, false]"), received());
	}

	@Test
	public void aRewardedAdKeepsItsVerificationDataRewardsAndDropsALateReward() throws Exception
	{
		// Custom data with a null user ID; the reward goes to handle 3.
		FirebaseAdMobHelper.loadRewardedAd(activity, "unit", request, 1, 2, null, "level=3", null, 3);
		FirebaseAdMobHelper.loadRewardedAd(activity, "unit", request, 4, 5, null, null, null, 6);
		idle();
		Object rewarded = handle(0);
		Object late = handle(1);
		// The rewarded handle wraps the RewardedAd in a public field named ad, unlike the
		// interstitial handle, which is the ad itself.
		ServerSideVerificationOptions options = ((RewardedAd)field(rewarded, "ad")).getServerSideVerificationOptions();
		assertEquals("level=3", options.getCustomData());
		assertNull(options.getUserId());
		calls.clear();

		FirebaseAdMobHelper.showRewardedAd(activity, rewarded, 7);
		FirebaseAdMobHelper.showRewardedAd(activity, late, 8);
		// Released before the main thread plays it, so its paid event (5) and reward (6) never
		// arrive.
		FirebaseAdMobHelper.releaseRewardedAd(activity, late, 9);

		// The reward arrives last, as nativeErrorCallback with the amount 10 as the code and coins
		// as the message; no full-screen lines appear because no callback was given.
		assertEquals(lines("nativeCallback(7) [true]", "nativeCallback(8) [true]", "nativeCallback(9) [true]",
			"nativePaidCallback(2) [USD, 1, 1500000, false]", "nativeErrorCallback(3) [10, coins, false]"), received());
	}

	@Test
	public void anAppOpenAdShowsWithItsPaidEventAndAFailedLoadPassesNoHandle()
	{
		FirebaseAdMobHelper.loadAppOpenAd(activity, "unit", request, 1, 2, FirebaseAdMobHelper.makeFullScreenCallback(3, 4, 5, 6, 7));
		// With an empty ID the result carries a null handle, code 1 and the message; a null
		// full-screen callback is accepted.
		FirebaseAdMobHelper.loadAppOpenAd(activity, "", request, 8, 9, null);
		idle();
		Object ad = handle(0);
		assertTrue(ad instanceof AppOpenAd);
		assertEquals("nativeObjectCallback(8) [null, " + EMPTY_ID_ERROR + ", true]", calls.get(1).toString());
		calls.clear();

		FirebaseAdMobHelper.showAppOpenAd(activity, ad, 10);
		// Idle here so the ad plays before it is released.
		idle();
		FirebaseAdMobHelper.releaseAppOpenAd(activity, ad, 11);
		// After release, this show answers but plays nothing.
		FirebaseAdMobHelper.showAppOpenAd(activity, ad, 12);

		assertEquals(lines("nativeCallback(10) [true]", "nativeCallback(7) [false]", "nativeCallback(6) [false]",
			"nativePaidCallback(2) [USD, 1, 1500000, false]", "nativeCallback(11) [true]", "nativeCallback(12) [true]"), received());
	}

	@Test
	public void bannerMethodsReportAMissingHandle()
	{
		FirebaseAdMobHelper.loadBannerView(activity, null, request, true, 1);
		FirebaseAdMobHelper.showBannerView(activity, null, 2);
		FirebaseAdMobHelper.moveBannerView(activity, null, 0, 0, -1, false, 3);
		FirebaseAdMobHelper.hideBannerView(activity, null, 4);
		FirebaseAdMobHelper.getBannerViewBoundingBox(activity, null, 5);

		// Load, show, move and hide report -1 with a message naming the action; the bounding box
		// reports zeros.
		assertEquals(lines("nativeErrorCallback(1) [-1, Can't load ad, the ad wasn't initialized., true]",
			"nativeErrorCallback(2) [-1, Can't show ad, the ad wasn't initialized., true]",
			"nativeErrorCallback(3) [-1, Can't move ad, the ad wasn't initialized., true]",
			"nativeErrorCallback(4) [-1, Can't hide ad, the ad wasn't initialized., true]",
			"nativeBoundingBoxCallback(5) [0, 0, 0, 0, true]"), received());
	}

	/** A 320x50 banner at bottom center whose events go to the handles 11 to 17. */
	private Object newBanner(final String adUnitId)
	{
		// Handle 1 takes the result; then clicked 11, closed 12, failed to load 13, impression 14,
		// loaded 15, opened 16 and paid 17, as the tests expect.
		FirebaseAdMobHelper.initializeBannerView(activity, 320, 50, false, 1, false, adUnitId, 1, 11, 12, 13, 14, 15, 16, 17);
		// The last recorded call is the initialization result, whose first argument is the banner;
		// calls is then cleared.
		Object banner = handle(calls.size() - 1);
		calls.clear();
		return banner;
	}

	/** Raises the banner events as the SDK does, on the listeners that the helper set. */
	private static void raiseBannerEvents(final Object banner)
	{
		((AdListener)banner).onAdClicked();
		((AdListener)banner).onAdClosed();
		((AdListener)banner).onAdImpression();
		((AdListener)banner).onAdOpened();
		((OnPaidEventListener)banner).onPaidEvent(new AdValue(2, "EUR", 2500));
	}

	private static Object handle(final int call)
	{
		return calls.get(call).args().get(0);
	}

	private static AdView adView(final Object banner) throws Exception
	{
		return (AdView)field(banner, "adView");
	}

	/** Reads a field of one of the helper's private handle classes. */
	private static Object field(final Object handle, final String name) throws Exception
	{
		// getField finds only public fields, so the handle fields read here must be public.
		Field field = handle.getClass().getField(name);
		field.setAccessible(true);
		return field.get(handle);
	}

	private static void idle()
	{
		// Runs what was posted to the main looper, where loads deliver and shown ads play.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Everything the engine received, once the main thread has run what was posted, a line a call. */
	private static String received()
	{
		// Idling first puts posted results after those recorded synchronously.
		idle();
		return calls.stream().map(Object::toString).collect(Collectors.joining("\n"));
	}

	private static String lines(final String... lines)
	{
		return String.join("\n", lines);
	}
}

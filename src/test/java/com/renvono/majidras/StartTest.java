/*
 * Launches the app as a home screen would and checks the first screen. The test asks the
 * PackageManager for the launch intent, loads the named activity class and builds it through
 * setup(). It then expects a visible menu whose interstitial carries SplashScreen's ad unit id and
 * is already loading.
 */
package com.renvono.majidras;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as a launcher does: the manifest's MAIN/LAUNCHER entry, resolved by the PackageManager.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheMenuAndRequestsTheInterstitial() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast on the next line throws ClassCastException if the launcher entry is anything
		// other than menuActivity.
		Class<?> entry = Class.forName(launch.getComponent().getClassName());
		menuActivity menu = (menuActivity) Robolectric.buildActivity(entry.asSubclass(Activity.class), launch).setup().get();
		assertTrue(menu.singerImage.isShown());
		assertEquals(SplashScreen.intersAdm, menu.mInterstitialAd.getAdUnitId());
		// isLoading shows the ad load was requested while setup() ran, before any tap.
		assertTrue(menu.mInterstitialAd.isLoading());
	}
}

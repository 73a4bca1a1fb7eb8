/*
 * Holds only a static ad unit id, which the menu's interstitial ad reads.
 */
package com.renvono.majidras;

public class SplashScreen {

	// The interstitial ad unit id: Google's published test unit; the published app puts its own here.
	public static String intersAdm = "ca-app-pub-3940256099942544/1033173712";
}

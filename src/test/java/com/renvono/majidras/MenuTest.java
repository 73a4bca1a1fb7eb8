/*
 * Drives menuActivity under Robolectric. Each test gets a fresh menu through setup(), taps a
 * button by its visible Arabic label, then checks the started intent, the toast or the latest
 * dialog through shadows. All helpers share the one menu field. opened() removes the next started
 * intent from the queue, so each assertOpened uses up one start, and a second start must be
 * checked by a second call. tap idles the main looper, so posted and delayed work runs before the
 * assertions.
 */
package com.renvono.majidras;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Each job of the menu, tapped on the menu as the app starts it.
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static final String STORE = "market://details?id=com.renvono.majidras";

	/**
	 * JUnit makes a new instance for each test, so every test builds its own menu, and stored
	 * favourites do not carry over between tests.
	 */
	menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();

	// Taps the menu button with this word, as the layout binds it; 300 ms is the wait for a loaded ad.
	void tap(String word) {
		ViewGroup buttons = (ViewGroup) menu.singerImage.getParent();
		// Index 0 is skipped, so the cast to TextView applies only from the second child on; every
		// child whose text matches is clicked.
		for (int i = 1; i < buttons.getChildCount(); i++) {
			TextView button = (TextView) buttons.getChildAt(i);
			if (word.contentEquals(button.getText())) button.performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	// With no app store, opening the store link must not crash the menu.
	void tapWithoutAStore(Runnable tap) {
		// With this check on, startActivity throws ActivityNotFoundException when nothing resolves
		// the intent, so the menu has to catch it; the assertNull then shows that no start was
		// recorded.
		shadowOf(menu.getApplication()).checkActivities(true);
		tap.run();
		assertNull(opened());
	}

	Intent opened() {
		// Returns null when the queue is empty.
		return shadowOf(menu).getNextStartedActivity();
	}

	void assertOpened(Class<?> screen) {
		assertEquals(screen.getName(), opened().getComponent().getClassName());
		// isFinishing shows that the menu called finish() after starting the screen.
		assertTrue(menu.isFinishing());
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	// The latest dialog's page is the url, and btn_cancel closes the dialog.
	static WebView pageShownUntilCancelled(String url) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView page = dialog.findViewById(R.id.wv_content);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		return page;
	}

	@Test
	public void songListOpensThePlayerWithoutAnAdOrWhenTheAdCloses() {
		tap("قائمة الأغاني");
		assertOpened(playerActivity.class);
		// No ad loads under the test runner, so the tap opens the player directly; calling the
		// close callback by hand must queue a second start of the player, which the next
		// assertOpened reads.
		menu.mInterstitialAd.getAdListener().onAdClosed();
		assertOpened(playerActivity.class);
	}

	@Test
	public void favouritesOpenWhenStored() {
		ContentValues song = new ContentValues();
		song.put("title", "song");
		// Inserting through the controller's own database makes count() 1, so the tap goes to
		// favourites.
		menu.tc_music.getWritableDatabase().insert("favorites", null, song);
		tap("المفضلة");
		assertOpened(FavoriteActivity.class);
	}

	@Test
	public void noFavouritesLeadToTheSongList() {
		// With an empty table count() is 0, so the menu shows a toast and falls back to the
		// player.
		tap("المفضلة");
		assertEquals("قائمتك المفضلة فارغة .. توجيه لقائمة الأغاني", ShadowToast.getTextOfLatestToast());
		assertOpened(playerActivity.class);
	}

	@Test
	public void backOpensTheExitDialogThatSharesRatesAndExits() {
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("إغلاق التطبيق", text(dialog, R.id.txt_exit));
		assertEquals("شارك التطبيق الآن", text(dialog, R.id.txt_minimise));
		assertEquals("قيمنا + ترك تعليق", text(dialog, R.id.txt_home));
		assertNotNull(((ImageView) dialog.findViewById(R.id.icMinimise)).getDrawable());
		assertNotNull(((ImageView) dialog.findViewById(R.id.icHome)).getDrawable());
		// Both views must exist, or this throws; isShown is false when a view or any of its
		// parents is not visible.
		assertFalse(dialog.findViewById(R.id.pub_btn).isShown() || dialog.findViewById(R.id.btn_rate).isShown());

		dialog.findViewById(R.id.btn_minimise).performClick();
		// The started intent is a chooser; the ACTION_SEND intent it offers is carried in
		// EXTRA_INTENT.
		Intent share = opened().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(menu.getString(R.string.singer_name)) && text.contains(menu.getString(R.string.bitly_link)));

		dialog.findViewById(R.id.btn_home).performClick();
		assertEquals(STORE, opened().getDataString());
		tapWithoutAStore(dialog.findViewById(R.id.btn_home)::performClick);

		dialog.findViewById(R.id.btn_exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void privacyPolicyAndMoreAppsOnlyToastOffline() {
		// A null active network makes the menu see no connection, so each tap shows a toast; a
		// count of 2 means one toast per button and no dialog.
		shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tap("سياسة الخصوصية");
		tap("تطبيقاتنا");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("عليك تفعيل خدمة الانترنت للمواصلة", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void privacyPolicyShowsItsPageOnlineUntilCancelled() {
		tap("سياسة الخصوصية");
		// The test runner reports a connected network by default, so this tap takes the online
		// path.
		pageShownUntilCancelled("https://apps.example/Privacy1.html");
	}

	@Test
	public void moreAppsFillsTheWindowWithItsScriptedPageUntilCancelled() {
		tap("تطبيقاتنا");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A height of MATCH_PARENT means the dialog window was stretched to fill the screen.
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
		assertEquals("مكتبة تطبيقاتنا", text(dialog, R.id.txt_rate));
		// The page is returned after cancelling so its JavaScript setting can still be checked.
		assertTrue(pageShownUntilCancelled("https://apps.example/playlist.html").getSettings().getJavaScriptEnabled());
	}

	@Test
	public void rateTheAppOpensItsStorePage() {
		tap("قيم التطبيق");
		assertEquals(STORE, opened().getDataString());
		// The tap is passed as a lambda so it runs only after the activity check is turned on.
		tapWithoutAStore(() -> tap("قيم التطبيق"));
	}
}

/*
 * Menu screen that sends the user to the player or favorites screens and also offers exit, share,
 * rating, privacy and app-list dialogs. onCreate loads one interstitial ad. Each of the two menu
 * taps waits 300 ms, then either shows that ad or navigates at once, and closing the ad also
 * navigates. The shared singerImage view is passed as a scene-transition element. tc_music's count
 * decides whether favorites can open, and mWebView always points at the web view of the latest
 * dialog.
 */
package com.renvono.majidras;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

public class menuActivity extends AppCompatActivity  {

	/**
	 * Passed as the shared element named "imageTransition" when the player or favorites screen
	 * opens in portrait.
	 */
	ImageView singerImage;
    /**
     * Loaded once in onCreate. Each menu tap replaces its listener, so closing the ad opens the
     * screen of the most recent tap.
     */
    public InterstitialAd mInterstitialAd;
	Context context;
	/**
	 * Only its count() is used here, to send an empty favorites list to the player screen instead.
	 */
	TableControllerMusic tc_music;
	/**
	 * Reassigned by both onPrivacyTap and MoreApps, so it holds the web view of whichever dialog
	 * opened last.
	 */
	WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);

		// Runs on every creation of this activity, including recreation after a rotation.
		OneSignal.startInit(this)
		.init();

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		singerImage = findViewById(R.id.singerImg);

		context=this;
		tc_music = new TableControllerMusic(context);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		mInterstitialAd = new InterstitialAd(this);
		// The ad unit id comes from a static field on SplashScreen.
		mInterstitialAd.setAdUnitId(SplashScreen.intersAdm);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// Loading is asynchronous. A menu tap before it finishes sees isLoaded() false and
		// navigates without an ad.
		mInterstitialAd.loadAd(adRequest);





	}
	
	public void StartMusicPlayer(View v) {
		// The listener below is set right after this call, well before the 300 ms run. For
		// example, with a tap at 0 ms and the ad shown at 300 ms, closing it calls
		// StartNextActivity.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					StartNextActivity();
				}
			}
		}, 300);
		// Replaces any listener left by StartFavoritePlayer, so the ad's close event leads to the
		// player screen.
		mInterstitialAd.setAdListener(new AdListener() {

			public void onAdClosed() {

				StartNextActivity();
			}
		});				
	}

	public void StartFavoritePlayer(View v) {
		new Handler().postDelayed(new Runnable() {

			public void run() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					StartFavoriteActivity();
				}
			}
		}, 300);
		// Replaces any listener left by StartMusicPlayer, so closing the ad leads to the favorites
		// check.
		mInterstitialAd.setAdListener(new AdListener() {

			public void onAdClosed() {

				StartFavoriteActivity();
			}
		});
	}
					
	/**
	 * Every branch calls finish(), so the menu leaves the back stack once the player starts.
	 */
	public void StartNextActivity() {

		Intent intent = new Intent(this, playerActivity.class);

		// makeSceneTransitionAnimation needs API 21, so older devices get a plain start.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {

			startActivity(intent);
			finish();

		} else {

			// Landscape gets a fade instead of the shared singerImage transition.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


				startActivity(intent);
				overridePendingTransition(R.anim.fadein,R.anim.fadeout);
				finish();

			} else {

				// The image animates only if the target screen has a view with the same transition
				// name.
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, new Pair<View, String>(singerImage, "imageTransition"));

				startActivity(intent, options.toBundle());
				finish();
			}
		}

		
	}
	
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; the user must confirm through the exit dialog.
		onExitApp();
	
	}
	
	
	/**
	 * Reuses the exit_dialog layout, relabelling its buttons as exit, share and rate and hiding
	 * pub_btn and btn_rate. An outside touch does not close it.
	 */
	private void onExitApp() {			
		final Dialog dialog = new Dialog(this);		
		dialog.setContentView(R.layout.exit_dialog);
		// The transparent window lets the layout's own rounded backgrounds define the dialog's
		// shape.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));		
		dialog.setCanceledOnTouchOutside(false);			
		final LinearLayout btnExit=dialog.findViewById(R.id.btn_exit);
		final LinearLayout btnHome=dialog.findViewById(R.id.btn_home);
		btnExit.setBackground(getResources().getDrawable(R.drawable.rnd_not));
		btnHome.setBackground(getResources().getDrawable(R.drawable.rnd_down));




		((TextView) dialog.findViewById(R.id.txt_exit)).setText("إغلاق التطبيق");
		((TextView) dialog.findViewById(R.id.txt_minimise)).setText("شارك التطبيق الآن");
		((TextView) dialog.findViewById(R.id.txt_home)).setText("قيمنا + ترك تعليق");

		((ImageView) dialog.findViewById(R.id.icMinimise)).setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
		((ImageView) dialog.findViewById(R.id.icHome)).setImageDrawable(getResources().getDrawable(R.drawable.ic_rate));

		final LinearLayout linPubs = dialog.findViewById(R.id.pub_btn);
		linPubs.setVisibility(View.GONE);
		

		dialog.show();
		// The minimise button is reused as a share button: it sends a plain-text subject and body
		// with singer_name and bitly_link through a chooser.
		final LinearLayout btnMinimise=dialog.findViewById(R.id.btn_minimise);
		btnMinimise.setOnClickListener(new android.view.View.OnClickListener() {			
			public void onClick(View v) {
				try {
					Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.singer_name) + "2022 أغاني بدون نت");
					shareIntent.putExtra(Intent.EXTRA_TEXT, "\n  أغاني " + getString(R.string.singer_name)
							+ "  القديمة والجديدة في تطبيق واحد \n\n"  + "حمله الآن من متجر بلاي ستور   \n\n" + getString(R.string.bitly_link) + "\n\n");
					startActivity(Intent.createChooser(shareIntent, "شارك التطبيق عبر ..."));
				} catch (Exception e) {
				}
			}
		});	

		// Opens this package's store page through the market scheme. If no app handles that
		// scheme, the tap does nothing.
		btnHome.setOnClickListener(new android.view.View.OnClickListener() {			
			public void onClick(View v) {
				final String appPackageName = getPackageName();
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException e) {
				}
			}
		});


		dialog.findViewById(R.id.btn_rate).setVisibility(View.GONE);


		btnExit.setOnClickListener(new android.view.View.OnClickListener() {			
			public void onClick(View v) {
				// Dismissing before finish() closes the dialog window together with the activity.
				dialog.dismiss();
				finish();
			}
		});	
		
	}


	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active.
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnected();
	}

	/**
	 * Without a connection it only shows a toast. Otherwise it opens the privacy page in a dialog,
	 * with JavaScript left at its default.
	 */
	public void onPrivacyTap(View v) {
		if (!isNetworkConnected()) {
			Toast.makeText(
					context,
					"عليك تفعيل خدمة الانترنت للمواصلة",
					Toast.LENGTH_SHORT).show();
			return;
		}
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.privacy_dialog);
		mWebView = dialog.findViewById(R.id.wv_content);
		mWebView.loadUrl("https://apps.example/Privacy1.html");
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		ImageView btnCancel = dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Uses the same privacy_dialog layout but stretches it to full screen, enables JavaScript and
	 * sets the txt_rate title.
	 */
	public void MoreApps(View v) {
		
		if (!isNetworkConnected()) {
			Toast.makeText(
					context,
					"عليك تفعيل خدمة الانترنت للمواصلة",
					Toast.LENGTH_SHORT).show();	
			return;
		}
		final Dialog dialog = new Dialog(this);	
		dialog.setContentView(R.layout.privacy_dialog);	
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);	
		mWebView = dialog.findViewById(R.id.wv_content);
		mWebView.getSettings().setJavaScriptEnabled(true);	
		((TextView) dialog.findViewById(R.id.txt_rate)).setText("مكتبة تطبيقاتنا");		
		mWebView.loadUrl("https://apps.example/playlist.html");
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
		dialog.setCanceledOnTouchOutside(false);		
		dialog.show();

		ImageView btnCancel = dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Opens this package's store page, the same action as the exit dialog's rate button.
	 */
	public void ShareApp(View v) {
		
		final String appPackageName = getPackageName(); // package name of the app		
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException e) {
		}
	}
	
	
	
	
	public void StartFavoriteActivity() {
		
		
		// With zero stored favorites it shows a long toast and falls back to the player screen.
		if (tc_music.count() ==0) 
		{
			Toast.makeText(
					context,"قائمتك المفضلة فارغة .. توجيه لقائمة الأغاني", Toast.LENGTH_LONG).show();
			StartNextActivity();
			return;
		}
			
		final Intent intent = new Intent(this, FavoriteActivity.class);

		// The threshold here is API 28, not 21 as in StartNextActivity, so on API 21–27 favorites
		// open without the shared-image transition.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {

			startActivity(intent);
			finish();

		} else {

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


				startActivity(intent);
				overridePendingTransition(R.anim.fadein,R.anim.fadeout);
				finish();

			} else {

				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, new Pair<View, String>(singerImage, "imageTransition"));

				startActivity(intent, options.toBundle());
				finish();
			}
		}

	}


}

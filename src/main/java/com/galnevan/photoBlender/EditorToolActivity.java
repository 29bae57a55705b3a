/*
 * Subclasses call setUp from onCreate with their layout and stop if it returns false. setUp fills
 * the shared fields, points originalBitmap and editedBitmap at the same shared photo, and wires
 * done to store result() and finish. Tools then replace editedBitmap, never originalBitmap, as the
 * user changes things, so each redraw can start again from the photo as it came in.
 */
package com.galnevan.photoBlender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * What the old editor's tool screens share: full screen without a title, the open and close
 * transitions, the banner, the header's font, and the photo in EditorClass.sourceBitmap, which a
 * screen reads when it opens and replaces with result() when its done button is pressed.
 */
public abstract class EditorToolActivity extends Activity
{
	ImageView imageView;
	Button doneButton;
	TextView headerText;
	/**
	 * Both fields start as the same object. The shown tools make a new bitmap for editedBitmap
	 * rather than drawing into it, which leaves the incoming photo as it was for the next redraw.
	 */
	Bitmap originalBitmap, editedBitmap;
	/**
	 * Both are read from the default preferences, once through this activity and once through the
	 * application context.
	 */
	SharedPreferences appPrefs, activityPrefs;
	Typeface typeface;
	AdView adView;

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// When there is no active network, or one that is not yet connected, this counts as
		// unavailable, and loadBanner then hides the banner.
		return networkInfo != null && networkInfo.isConnected();
	}

	/** "p" loads a personalized banner, "n" a non-personalized one (npa=1); any other value none. */
	private void loadBanner()
	{
		adView = findViewById(R.id.adView);
		// When ads are disabled, the banner is neither requested nor hidden here, so it keeps the
		// visibility the layout gives it.
		if (appPrefs.getBoolean("isAdsDisabled", false)) {
			return;
		}
		if (activityPrefs.getString("ads", "").equals("p")) {
			adView.loadAd(new AdRequest.Builder().build());
		} else if (activityPrefs.getString("ads", "").equals("n")) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
		}
		// This runs for every "ads" value, including one that made no request, so visibility
		// follows connectivity alone.
		adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the layout (with image, done, headertext and adView) and the photo in it; called from
	 * onCreate. Without a photo it says check_import, finishes and returns false.
	 */
	boolean setUp(int layout)
	{
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		// The platform requires window features to be requested before setContentView, so these
		// steps must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(layout);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// loadBanner reads both preference fields, so it can only run after they are set.
		loadBanner();

		imageView = findViewById(R.id.image);
		doneButton = findViewById(R.id.done);
		headerText = findViewById(R.id.headertext);
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		originalBitmap = editedBitmap = EditorClass.sourceBitmap;
		if (originalBitmap == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
			// finish() does not stop onCreate, so this false return is what keeps the subclass
			// from going on to its own findViewById calls.
			finish();
			return false;
		}
		imageView.setImageBitmap(editedBitmap);
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// result() is read at click time, so an override sees the screen's final state,
				// and sourceBitmap is replaced before finish() is called.
				EditorClass.sourceBitmap = result();
				finish();
			}
		});
		return true;
	}

	/** Adds a square choice, sizeDp wide, to a row of them; a click on it runs the listener. */
	void addChoice(LinearLayout row, View choice, int sizeDp, View.OnClickListener listener)
	{
		// Example: 40 dp at density 2.0 gives 80 pixels, and the cast drops any fraction. The
		// 4-pixel margins are raw pixels and are not scaled.
		int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(4, 4, 4, 4);
		row.addView(choice, params);
		choice.setOnClickListener(listener);
	}

	/** What done writes back to EditorClass.sourceBitmap. */
	Bitmap result()
	{
		return editedBitmap;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// This runs on every pause, including when the activity finishes, so leaving a tool plays
		// the reverse of the opening transition.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}
}

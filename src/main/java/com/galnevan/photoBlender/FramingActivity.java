package com.galnevan.photoBlender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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
 * Draws one of the app's frames over EditorClass.sourceBitmap, and writes the result back when
 * done.
 */
public class FramingActivity extends Activity
{
	static final int[] DRAWABLES = {
			R.drawable.frame_bg1, R.drawable.frame_bg2, R.drawable.frame_bg3, R.drawable.frame_bg4,
			R.drawable.frame_bg5, R.drawable.frame_bg6, R.drawable.frame_bg7, R.drawable.frame_bg8,
			R.drawable.frame_bg9, R.drawable.frame_bg10, R.drawable.frame_bg11,
			R.drawable.frame_bg12, R.drawable.frame_bg13, R.drawable.frame_bg14};
	static final int[] THUMBNAILS = {
			R.drawable.frame_bg_bb1, R.drawable.frame_bg_bb2, R.drawable.frame_bg_bb3,
			R.drawable.frame_bg_bb4, R.drawable.frame_bg_bb5, R.drawable.frame_bg_bb6,
			R.drawable.frame_bg_bb7, R.drawable.frame_bg_bb8, R.drawable.frame_bg_bb9,
			R.drawable.frame_bg_bb10, R.drawable.frame_bg_bb11, R.drawable.frame_bg_bb12,
			R.drawable.frame_bg_bb13, R.drawable.frame_bg_bb14};

	ImageView imageView;
	Button doneButton;
	LinearLayout frameList;
	TextView headerText;
	Bitmap originalBitmap, editedBitmap;
	int selected = -1;
	SharedPreferences appPrefs, activityPrefs;
	Typeface typeface;
	AdView adView;

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/** "p" loads a personalized banner, "n" a non-personalized one (npa=1); any other value none. */
	private void loadBanner()
	{
		adView = (AdView) findViewById(R.id.adView);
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
		adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_framing);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		frameList = (LinearLayout) findViewById(R.id.frame_list);
		headerText = (TextView) findViewById(R.id.headertext);
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		originalBitmap = EditorClass.sourceBitmap;
		if (originalBitmap == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		editedBitmap = originalBitmap;
		imageView.setImageBitmap(editedBitmap);

		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < THUMBNAILS.length; i++) {
			final int index = i;
			ImageView thumb = new ImageView(this);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setImageResource(THUMBNAILS[i]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			frameList.addView(thumb, params);
			thumb.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selected = index;
					draw();
				}
			});
		}
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditorClass.sourceBitmap = editedBitmap;
				finish();
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	/** The photo with the chosen drawable stretched over it. */
	void draw()
	{
		editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Drawable drawable = getResources().getDrawable(DRAWABLES[selected]).mutate();
		drawable.setBounds(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
		drawable.draw(new Canvas(editedBitmap));
		imageView.setImageBitmap(editedBitmap);
	}
}

package com.galnevan.photoBlender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a border of a chosen colour and width around EditorClass.sourceBitmap, and writes the
 * result back when done. The border grows the image on every side.
 */
public class EdgeActivity extends Activity
{
	static final int[] BORDER_COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
			Color.GREEN, Color.BLUE, 0xFF9C27B0, Color.GRAY};

	ImageView imageView;
	Button doneButton;
	SeekBar widthSeek;
	LinearLayout colorList;
	TextView headerText;
	Bitmap originalBitmap, editedBitmap;
	int borderColor = BORDER_COLORS[0];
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
		setContentView(R.layout.activity_edge);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		widthSeek = (SeekBar) findViewById(R.id.border_width);
		colorList = (LinearLayout) findViewById(R.id.border_colors);
		headerText = (TextView) findViewById(R.id.headertext);
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		originalBitmap = EditorClass.sourceBitmap;
		if (originalBitmap == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		int size = (int) (40 * getResources().getDisplayMetrics().density);
		for (final int color : BORDER_COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			colorList.addView(swatch, params);
			swatch.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					borderColor = color;
					drawBorder();
				}
			});
		}

		widthSeek.setProgress(10);
		drawBorder();
		widthSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				drawBorder();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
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

	/** The slider's 0-100 gives a border of up to a quarter of the shorter side. */
	void drawBorder()
	{
		int border = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight()) * widthSeek.getProgress() / 400;
		editedBitmap = Bitmap.createBitmap(originalBitmap.getWidth() + 2 * border,
				originalBitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(editedBitmap);
		canvas.drawColor(borderColor);
		canvas.drawBitmap(originalBitmap, border, border, null);
		imageView.setImageBitmap(editedBitmap);
	}
}

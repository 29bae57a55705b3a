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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lays one of the app's gradient backgrounds over EditorClass.sourceBitmap at the opacity the
 * slider sets, and writes the result back when done.
 */
public class OverlaysActivity extends Activity
{
	static final int[] DRAWABLES = {
			R.drawable.big_gradiant1, R.drawable.big_gradiant2, R.drawable.big_gradiant3,
			R.drawable.big_gradiant4, R.drawable.big_gradiant5, R.drawable.big_gradiant6,
			R.drawable.big_gradiant7, R.drawable.big_gradiant8, R.drawable.big_gradiant9,
			R.drawable.big_gradiant10, R.drawable.big_gradiant11, R.drawable.big_gradiant12,
			R.drawable.big_gradiant13, R.drawable.big_gradiant14, R.drawable.big_gradiant15};

	ImageView imageView;
	Button doneButton;
	LinearLayout overlayList;
	SeekBar opacitySeek;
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
		setContentView(R.layout.activity_overlays);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		overlayList = (LinearLayout) findViewById(R.id.overlay_list);
		opacitySeek = (SeekBar) findViewById(R.id.opacity);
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
		for (int i = 0; i < DRAWABLES.length; i++) {
			final int index = i;
			ImageView thumb = new ImageView(this);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setImageResource(DRAWABLES[i]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			overlayList.addView(thumb, params);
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

		opacitySeek.setProgress(50);
		opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (selected >= 0) {
					draw();
				}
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

	/** The photo with the chosen drawable stretched over it. */
	void draw()
	{
		editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Drawable drawable = getResources().getDrawable(DRAWABLES[selected]).mutate();
		drawable.setBounds(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
		drawable.setAlpha(opacitySeek.getProgress() * 255 / 100);
		drawable.draw(new Canvas(editedBitmap));
		imageView.setImageBitmap(editedBitmap);
	}
}

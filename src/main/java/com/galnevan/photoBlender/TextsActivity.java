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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.photoBlender.stickerview.StickerView_PE;
import com.galnevan.photoBlender.stickerview.textstickerPe;
import com.galnevan.photoBlender.util.DataBinder_PE;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts text on EditorClass.sourceBitmap (type it, add it, then drag, turn or scale it; a colour
 * applies to the text last added and to the next) and writes the photo with the text drawn in
 * back when done.
 */
public class TextsActivity extends Activity
{
	ImageView imageView;
	Button doneButton;
	StickerView_PE stickerView;
	EditText textInput;
	Button addButton;
	LinearLayout colorList;
	textstickerPe lastSticker;
	int textColor = Color.WHITE;
	TextView headerText;
	Bitmap photoBitmap;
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
		setContentView(R.layout.activity_texts);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		stickerView = (StickerView_PE) findViewById(R.id.sticker_view);
		textInput = (EditText) findViewById(R.id.text_input);
		addButton = (Button) findViewById(R.id.add_text);
		colorList = (LinearLayout) findViewById(R.id.text_colors);
		headerText = (TextView) findViewById(R.id.headertext);
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		if (EditorClass.sourceBitmap == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 102 pixels are reserved when the caller passes no "forcal" extra, as in CropActivity1.
		photoBitmap = fitToScreen(EditorClass.sourceBitmap, getIntent().getIntExtra("forcal", 102));
		imageView.setImageBitmap(photoBitmap);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(photoBitmap.getWidth(), photoBitmap.getHeight()));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		stickerView.setLayoutParams(params);
		stickerView.setConstrained(true);

		int size = (int) (40 * getResources().getDisplayMetrics().density);
		for (final int color : DataBinder_PE.fetchTextStickerColorPE()) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(size, size);
			swatchParams.setMargins(4, 4, 4, 4);
			colorList.addView(swatch, swatchParams);
			swatch.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					textColor = color;
					if (lastSticker != null) {
						lastSticker.setTextColor(color);
						stickerView.invalidate();
					}
				}
			});
		}
		addButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String text = textInput.getText().toString().trim();
				if (text.length() == 0) {
					return;
				}
				lastSticker = new textstickerPe(getApplicationContext());
				lastSticker.setText(text);
				lastSticker.setTextColor(textColor);
				lastSticker.resizeText();
				stickerView.addSticker(lastSticker);
				textInput.setText("");
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditorClass.sourceBitmap = flatten();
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

	/**
	 * The photo scaled to fit the screen's width and its height less the reserved pixels, as
	 * EditorClass hands them on in "forcal".
	 */
	Bitmap fitToScreen(Bitmap bitmap, int reserved)
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float scale = Math.min((float) displayMetrics.widthPixels / bitmap.getWidth(),
				(float) (displayMetrics.heightPixels - reserved) / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	/** The photo with the stickers drawn into it, without their frames and icons. */
	Bitmap flatten()
	{
		stickerView.setLocked(true);
		Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		stickerView.draw(new Canvas(bitmap));
		return bitmap;
	}
}

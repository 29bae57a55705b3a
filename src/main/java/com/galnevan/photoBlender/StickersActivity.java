package com.galnevan.photoBlender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.photoBlender.stickerview.DrawableSticker_PE;
import com.galnevan.photoBlender.stickerview.StickerView_PE;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts the app's stickers on EditorClass.sourceBitmap (tap one in the grid to add it, then drag,
 * turn or scale it) and writes the photo with the stickers drawn in back when done.
 */
public class StickersActivity extends Activity
{
	/** The sticker art is numbered sticker0 to sticker391. */
	static final int STICKER_COUNT = 392;

	ImageView imageView;
	Button doneButton;
	StickerView_PE stickerView;
	GridView stickerGrid;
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
		setContentView(R.layout.activity_stickers);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		stickerView = (StickerView_PE) findViewById(R.id.sticker_view);
		stickerGrid = (GridView) findViewById(R.id.sticker_grid);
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

		stickerGrid.setAdapter(new StickerAdapter());
		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				stickerView.addSticker(new DrawableSticker_PE(getResources().getDrawable(stickerId(position))));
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

	int stickerId(int position)
	{
		return getResources().getIdentifier("sticker" + position, "drawable", getPackageName());
	}

	class StickerAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return STICKER_COUNT;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView thumb = convertView == null ? new ImageView(StickersActivity.this) : (ImageView) convertView;
			int size = (int) (56 * getResources().getDisplayMetrics().density);
			thumb.setLayoutParams(new GridView.LayoutParams(size, size));
			thumb.setImageResource(stickerId(position));
			return thumb;
		}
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

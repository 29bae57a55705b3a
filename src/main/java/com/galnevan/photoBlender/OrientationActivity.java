package com.galnevan.photoBlender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Turns EditorClass.sourceBitmap a quarter left or right or flips it, and writes the result back
 * when done.
 */
public class OrientationActivity extends Activity
{
	ImageView imageView;
	Button doneButton, rotateLeftButton, rotateRightButton, flipHorizontalButton, flipVerticalButton;
	TextView headerText;
	Bitmap editedBitmap;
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
		setContentView(R.layout.activity_orientation);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		rotateLeftButton = (Button) findViewById(R.id.rotate_left);
		rotateRightButton = (Button) findViewById(R.id.rotate_right);
		flipHorizontalButton = (Button) findViewById(R.id.flip_horizontal);
		flipVerticalButton = (Button) findViewById(R.id.flip_vertical);
		headerText = (TextView) findViewById(R.id.headertext);
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		editedBitmap = EditorClass.sourceBitmap;
		if (editedBitmap == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		imageView.setImageBitmap(editedBitmap);

		rotateLeftButton.setOnClickListener(new TransformListener(-90, 1, 1));
		rotateRightButton.setOnClickListener(new TransformListener(90, 1, 1));
		flipHorizontalButton.setOnClickListener(new TransformListener(0, -1, 1));
		flipVerticalButton.setOnClickListener(new TransformListener(0, 1, -1));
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

	class TransformListener implements View.OnClickListener
	{
		final float degrees, scaleX, scaleY;

		TransformListener(float degrees, float scaleX, float scaleY)
		{
			this.degrees = degrees;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}

		@Override
		public void onClick(View v)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			matrix.postScale(scaleX, scaleY);
			editedBitmap = Bitmap.createBitmap(editedBitmap, 0, 0, editedBitmap.getWidth(),
					editedBitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(editedBitmap);
		}
	}
}

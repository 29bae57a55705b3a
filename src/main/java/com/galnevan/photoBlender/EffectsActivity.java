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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.adapter.filterAdapterPE;
import com.galnevan.photoBlender.util.DataBinder_PE;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Applies one of the app's filters (DataBinder_PE) to EditorClass.sourceBitmap, and writes the
 * result back when done.
 */
public class EffectsActivity extends Activity implements filterAdapterPE.FilterCallback
{
	ImageView imageView;
	Button doneButton;
	RecyclerView filterList;
	TextView headerText;
	Bitmap originalBitmap, editedBitmap;
	GPUImage gpuImage;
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
		setContentView(R.layout.activity_effects);
		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadBanner();

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		filterList = (RecyclerView) findViewById(R.id.filter_list);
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

		gpuImage = new GPUImage(this);
		filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		filterList.setAdapter(new filterAdapterPE(this, DataBinder_PE.fetchFilterData_PE()));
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

	/** Position 0, "Original", gives the photo back as it came. */
	@Override
	public void FilterMethod(int position)
	{
		gpuImage.setFilter(DataBinder_PE.applyFilter(this, position));
		editedBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
		imageView.setImageBitmap(editedBitmap);
	}
}

/*
 * Lets the user adjust contrast, brightness, saturation and sharpening of the shared
 * EditorClass.sourceBitmap on a GPU-rendered view, and writes the rendered result back to
 * EditorClass.sourceBitmap when Done is pressed. When a seek bar is first touched after a
 * different bar was released, its start-of-touch handler captures the current rendering and
 * rebuilds the view from that capture, so earlier adjustments are baked in before its own filter
 * is installed through applyFilter. Progress events then drive the shared filterAdjuster. The four
 * refresh flags record which bar was released last, and the Compare button shows the untouched
 * bitmap only while it is held.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ContrastingActivity extends Activity
{	
	/**
	 * Replaced by a new instance each time a seek listener rebuilds the view, so renders, captures
	 * and the Done capture always go through the latest instance.
	 */
	GPUImageView gpuImageView;
	SeekBar contrastSeek, brightnessSeek, saturationSeek, sharpenSeek;
	Button doneButton, compareButton;
	TextView contrastText, brightnessText, saturationText, sharpenText, headerText;
	/**
	 * Kept as received and shown only in previewImage for comparison; filters never modify it.
	 */
	Bitmap originalBitmap;
	ImageView previewImage;
	RelativeLayout filterContainer;
	/**
	 * A true flag means the next touch on that bar must first bake the current rendering into a
	 * new view. All four start true, so the first touch on any bar rebuilds, and releasing a bar
	 * sets its own flag false and the other three true.
	 */
	Boolean brightnessRefresh = true, contrastRefresh = true, saturationRefresh = true, sharpenRefresh = true;
	SharedPreferences appPrefs, activityPrefs;
	Typeface typeface;
	AdView adView;
	/**
	 * currentFilter is the filter last installed on gpuImageView, and filterAdjuster was built for
	 * it; both stay null until the first applyFilter call, so progress events before that only
	 * re-render.
	 */
	private GPUImageFilter currentFilter;
	private FilterFactory.FilterAdjuster filterAdjuster;
	
	/**
	 * Installs the filter only when nothing is installed yet or when its class differs from the
	 * current one. When the classes match, the existing filter and adjuster are kept, so touching
	 * the same bar again continues from its adjusted value.
	 */
	private void applyFilter(GPUImageFilter filter) 
	{
		if (currentFilter == null
				|| (filter != null && !currentFilter.getClass().equals(filter
						.getClass())))
		{
			currentFilter = filter;
			gpuImageView.setFilter(currentFilter);
			// Rebuilt together with the filter so that later adjust calls act on the filter that
			// is now on the view.
			filterAdjuster = new FilterFactory.FilterAdjuster(currentFilter);
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; onCreate uses
	 * it to hide the ad view when offline.
	 */
	private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
	
    /**
     * Builds an ad request with the bundle from buildAdExtras attached as network extras for
     * AdMobAdapter.
     */
    private void loadNonPersonalizedAd() {
		AdView adView = findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, buildAdExtras());
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);
	}

	private void loadAd() {
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}
    
	/**
	 * Produces the extras bundle with "npa" set to "1" that loadNonPersonalizedAd attaches.
	 */
	public Bundle buildAdExtras() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);  
		
		// Sets the entry animation pair; onPause sets the reverse pair.
		overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
    	// The title feature must be requested before setContentView, or the window rejects it.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_contrast);
    	
		activityPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		adView = findViewById(R.id.adView);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Ads are considered only when "isAdsDisabled" is false. An "ads" value of "p" loads a
		// plain request, "n" loads one with extras, and any other or missing value loads none. The
		// view is hidden when offline whichever request was made.
		if (!appPrefs.getBoolean("isAdsDisabled", false)) {
			
			if (activityPrefs.getString("ads", "").equals("p")) {
				loadAd();
			}
			else if(activityPrefs.getString("ads", "").equals("n"))
			{
				loadNonPersonalizedAd();
			}
			if (!isNetworkAvailable()) {
				adView.setVisibility(View.GONE);
			}
		}
    	gpuImageView=findViewById(R.id.gpuimage);
    	filterContainer=findViewById(R.id.rel);
    	contrastSeek=findViewById(R.id.coseek);
    	brightnessSeek=findViewById(R.id.brseek);
    	saturationSeek=findViewById(R.id.saseek);
    	sharpenSeek=findViewById(R.id.shseek);
    	doneButton=findViewById(R.id.done);
    	compareButton=findViewById(R.id.compare);
    	previewImage=findViewById(R.id.image1);
    	
    	// Each bar starts at 50 before any listener is attached, so these calls trigger no filter
    	// work.
    	contrastSeek.setProgress(50);
    	brightnessSeek.setProgress(50);
    	saturationSeek.setProgress(50);
    	sharpenSeek.setProgress(50);
    	
    	headerText=findViewById(R.id.headertext);
    	contrastText=findViewById(R.id.cotext);
    	brightnessText=findViewById(R.id.brtext);
    	saturationText=findViewById(R.id.satext);
    	sharpenText=findViewById(R.id.shtext);
    	typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
    	headerText.setTypeface(typeface);
    	compareButton.setTypeface(typeface, Typeface.BOLD);
    	contrastText.setTypeface(typeface, Typeface.BOLD);
    	brightnessText.setTypeface(typeface, Typeface.BOLD);
    	saturationText.setTypeface(typeface, Typeface.BOLD);
    	sharpenText.setTypeface(typeface, Typeface.BOLD);
    	
    	// The image comes from the static EditorClass.sourceBitmap. When it is null, a toast is
    	// shown and the activity is finished.
    	originalBitmap=EditorClass.sourceBitmap;
    	if(originalBitmap==null)
    	{
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import).toString(), Toast.LENGTH_SHORT).show();
    		finish();
    	}
    	
    	try 
    	{
    		// The view's ratio is width over height; for example, 4000x3000 gives 1.333.
    		gpuImageView.setRatio((float) originalBitmap.getWidth() / originalBitmap.getHeight());
    		gpuImageView.setImage(originalBitmap);
    		previewImage.setImageBitmap(originalBitmap);
		} 
    	catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Hidden by default and shown only while Compare is held.
		previewImage.setVisibility(View.INVISIBLE);
		
		contrastSeek.setOnSeekBarChangeListener(new ContrastSeekListener());
		brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener());
		saturationSeek.setOnSeekBarChangeListener(new SaturationSeekListener());
		sharpenSeek.setOnSeekBarChangeListener(new SharpenSeekListener());
		doneButton.setOnClickListener(new DoneClickListener());
		compareButton.setOnTouchListener(new CompareTouchListener());
    }
    
	@Override
	protected void onPause() 
	{
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
		{
			// The raw progress value is passed to the adjuster of whichever filter is currently
			// installed.
			if (filterAdjuster != null) {
				filterAdjuster.adjust(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{	
			// rebuild the view from the current result so the new filter stacks on top of it
			if(contrastRefresh)
			{
				// capture() waits for the rendered frame; the resulting bitmap becomes the input
				// of the new view.
				Bitmap bitmap = null;
				try {
					bitmap=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Every child of the container is removed, so the old view and the filter on it
				// are discarded.
				filterContainer.removeAllViews();
				gpuImageView=new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
				gpuImageView.setImage(bitmap);
				gpuImageView.requestRender();
				filterContainer.addView(gpuImageView);
			}		
			// A new contrast filter is created on every touch, but applyFilter replaces the
			// current one only if its class differs.
			applyFilter(FilterFactory.createFilterForType(ContrastingActivity.this, FilterFactory.FilterType.CONTRAST));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			// Marks contrast as the bar released last, so the next contrast touch skips the
			// rebuild while touches on the other bars bake in its result.
			contrastRefresh=false;
			brightnessRefresh=true;
			saturationRefresh=true;
			sharpenRefresh=true;
		}
		
	}
	
	/**
	 * Follows the same flow as ContrastSeekListener, using a brightness filter and
	 * brightnessRefresh.
	 */
	class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
		{
			if (filterAdjuster != null) {
				filterAdjuster.adjust(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
			if(brightnessRefresh)
			{
				Bitmap bitmap = null;
				try {
					bitmap=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				filterContainer.removeAllViews();
				gpuImageView=new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
				gpuImageView.setImage(bitmap);
				gpuImageView.requestRender();
				filterContainer.addView(gpuImageView);
			}
			
			applyFilter(FilterFactory.createFilterForType(ContrastingActivity.this, FilterFactory.FilterType.BRIGHTNESS));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			contrastRefresh=true;
			brightnessRefresh=false;
			saturationRefresh=true;
			sharpenRefresh=true;
		}
		
	}
	
	/**
	 * Follows the same flow as ContrastSeekListener, using a saturation filter and
	 * saturationRefresh.
	 */
	class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
		{
			if (filterAdjuster != null) {
				filterAdjuster.adjust(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
			if(saturationRefresh)
			{
				Bitmap bitmap = null;
				try {
					bitmap=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				filterContainer.removeAllViews();
				gpuImageView=new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float)  bitmap.getWidth() / bitmap.getHeight());
				gpuImageView.setImage(bitmap);
				gpuImageView.requestRender();
				filterContainer.addView(gpuImageView);
			}
			
			applyFilter(FilterFactory.createFilterForType(ContrastingActivity.this, FilterFactory.FilterType.SATURATION));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			contrastRefresh=true;
			brightnessRefresh=true;
			saturationRefresh=false;
			sharpenRefresh=true;
		}		
	}
	
	/**
	 * Follows the same flow as ContrastSeekListener, using a sharpen filter and sharpenRefresh.
	 */
	class SharpenSeekListener implements SeekBar.OnSeekBarChangeListener
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
		{
			if (filterAdjuster != null) {
				filterAdjuster.adjust(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
			if(sharpenRefresh)
			{
				Bitmap bitmap = null;
				try {
					bitmap=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				filterContainer.removeAllViews();
				gpuImageView=new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float)  bitmap.getWidth() / bitmap.getHeight());
				gpuImageView.setImage(bitmap);
				gpuImageView.requestRender();
				filterContainer.addView(gpuImageView);
			}
			applyFilter(FilterFactory.createFilterForType(ContrastingActivity.this, FilterFactory.FilterType.SHARPEN));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			contrastRefresh=true;
			brightnessRefresh=true;
			saturationRefresh=true;
			sharpenRefresh=false;
		}		
	}
	
	/**
	 * Captures the current rendering, including the baked-in and live adjustments, as the new
	 * shared source bitmap. If the capture is interrupted, nothing is written and the activity
	 * stays open.
	 */
	class DoneClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			try 
			{
				EditorClass.sourceBitmap=gpuImageView.capture();
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	class CompareTouchListener implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// show the unfiltered image while the button is held
			switch (event.getAction())
			{
			
				case MotionEvent.ACTION_DOWN:
				previewImage.setVisibility(View.VISIBLE);
				break;
				// Only ACTION_UP hides the preview; other actions leave its visibility unchanged.
				case MotionEvent.ACTION_UP:
				previewImage.setVisibility(View.INVISIBLE);
				break;
			}
			
			// Returning true consumes ACTION_DOWN, which is what makes Android deliver the
			// matching ACTION_UP to this listener.
			return true;
		}
		
	}	
}

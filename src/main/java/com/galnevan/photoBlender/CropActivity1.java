/*
 * Crops the shared EditorClass.sourceBitmap and writes the cropped result back to it. onCreate
 * first scales the image to fit the screen width and the screen height minus a reserved height,
 * which comes from the "forcal" intent extra and defaults to 102. The scaled copy is then handed
 * to the Crop view. Each ratio button locks the crop frame to a fixed width-to-height ratio, and
 * Done reads the cropped image from the view and finishes. Ads load depending on the same
 * preferences the other editing screens read.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevan.photoBlender.crop.Crop;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CropActivity1 extends Activity
{	
	/**
	 * squareButton, customRatioButton and ratio1Button through ratio15Button each set a crop ratio
	 * through the listeners wired in onCreate.
	 */
	Button squareButton, doneButton, ratio1Button, ratio2Button, ratio3Button, 
			ratio4Button, ratio5Button, ratio6Button, ratio7Button, ratio8Button, ratio9Button, ratio10Button, 
			ratio11Button, ratio12Button, ratio13Button, ratio14Button, ratio15Button, customRatioButton;
	Crop cropView;
	RelativeLayout footerLayout;
	TextView headerText;
	/**
	 * Holds the screen-scaled copy after onCreate and the cropped result after Done.
	 */
	Bitmap croppedBitmap;
	SharedPreferences appPrefs, defaultPrefs;
	Typeface typeface;
	AdView adView;
	
	/**
	 * Returns true only when an active network exists and reports itself connected; it decides ad
	 * visibility and is also called in scaleToScreen.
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
     * reservedHeight is the number of vertical pixels reserved for the rest of the layout. If anything
     * throws, for example on a null bitmap, the input is returned unchanged.
     */
    Bitmap scaleToScreen(Bitmap bitmap, int reservedHeight)
    {
   	 try
		 {
    	 DisplayMetrics displayMetrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         // The screen size comes from the default display's metrics, in pixels.
         float screenWidth = displayMetrics.widthPixels;
         float screenHeight = (float) displayMetrics.heightPixels - reservedHeight;
         
         float width;
         
         //bitmap ads/noads cases
         if(isNetworkAvailable())
         {
             width = bitmap.getWidth();
         }
         else
         {
             width = bitmap.getWidth();
         }
         
         float height = bitmap.getHeight();
         // Worked example on a 1080x1920 screen with reservedHeight 102, which leaves 1818 pixels of height.
         // For 2000x1500 the first branch gives 1080x810. For 600x1200 the ratios are 0.5 and 2,
         // so the else branch gives 909x1818. Small images are enlarged as well.
         float widthRatio  = width / height;
         float heightRatio = height / width;
         
         // fit to the screen width where the height then fits, else to the available height
         if(screenWidth * heightRatio <= screenHeight)
         {                	
        	 screenHeight = screenWidth * heightRatio;
         }
         else                
         {
        	 screenWidth = screenHeight * widthRatio;
         }
         // Casting to int drops fractions, so 1079.9 becomes 1079. Passing false scales without
         // bilinear filtering.
         bitmap = Bitmap.createScaledBitmap(bitmap, (int) screenWidth, (int) screenHeight, false);
		 }
		 
		 catch (Exception e) 
    	 {
    		 e.printStackTrace();
    	 }
   	 return bitmap;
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
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_crop_layout);
    	defaultPrefs=PreferenceManager.getDefaultSharedPreferences(this);
    	adView = findViewById(R.id.adView);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Ads are considered only when "isAdsDisabled" is false; an "ads" value of "p" or "n"
		// selects the request type. Unlike in ContrastingActivity, the view is also set back to
		// VISIBLE when online.
		if (!appPrefs.getBoolean("isAdsDisabled", false)) {
			
			if (defaultPrefs.getString("ads", "").equals("p")) {
				loadAd();
			}
			else if(defaultPrefs.getString("ads", "").equals("n"))
			{
				loadNonPersonalizedAd();
			}
			if (!isNetworkAvailable()) {
				adView.setVisibility(View.GONE);
			}
			else
			{
				adView.setVisibility(View.VISIBLE);
			}
		}
    	
    	
    	RelativeLayout headerLayout=findViewById(R.id.header);
    	RelativeLayout contentLayout=findViewById(R.id.rel);
    	footerLayout=findViewById(R.id.footer);
    	footerLayout.setVisibility(View.INVISIBLE);
    	
    	cropView=findViewById(R.id.cropimage);
    	doneButton=findViewById(R.id.done);
    	customRatioButton=findViewById(R.id.cutom);
    	squareButton=findViewById(R.id.square);
    	ratio1Button=findViewById(R.id.ratio1);
    	ratio2Button=findViewById(R.id.ratio2);
    	ratio3Button=findViewById(R.id.ratio3);
    	ratio4Button=findViewById(R.id.ratio4);
    	ratio5Button=findViewById(R.id.ratio5);
    	ratio6Button=findViewById(R.id.ratio6);
    	ratio7Button=findViewById(R.id.ratio7);
    	ratio8Button=findViewById(R.id.ratio8);
    	ratio9Button=findViewById(R.id.ratio9);
    	ratio10Button=findViewById(R.id.ratio10);
    	ratio11Button=findViewById(R.id.ratio11);
    	ratio12Button=findViewById(R.id.ratio12);
    	ratio13Button=findViewById(R.id.ratio13);
    	ratio14Button=findViewById(R.id.ratio14);
    	ratio15Button=findViewById(R.id.ratio15);
    	
    	headerText=findViewById(R.id.headertext);
      	
    	footerLayout.setVisibility(View.VISIBLE);
    	
    	typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
    	headerText.setTypeface(typeface);
    	customRatioButton.setTypeface(typeface, Typeface.BOLD);
    	squareButton.setTypeface(typeface, Typeface.BOLD);
    	
    	croppedBitmap=EditorClass.sourceBitmap;
    	// When the intent has no "forcal" extra, 102 pixels are reserved for the header, footer
    	// and ad areas.
    	croppedBitmap=scaleToScreen(croppedBitmap, getIntent().getIntExtra("forcal", 102));
    	
    	// The view receives the scaled copy, not the source, so the crop result is limited to the
    	// on-screen size; for example, a 4000x3000 source on a 1080-wide screen is cropped from
    	// 1080x810.
    	cropView.setImageBitmap(croppedBitmap);
    	
    	doneButton.setOnClickListener(new CropDoneListener());
    	customRatioButton.setOnClickListener(new CustomRatioListener());
    	// squareButton gives 1:1, and ratio1Button through ratio6Button give 1:2, 2:1, 2:3, 3:2,
    	// 3:4 and 3:5 through the named listener classes.
    	squareButton.setOnClickListener(new Ratio11Listener());
    	ratio1Button.setOnClickListener(new Ratio12Listener());
    	ratio2Button.setOnClickListener(new Ratio21Listener());
    	ratio3Button.setOnClickListener(new Ratio23Listener());
    	ratio4Button.setOnClickListener(new Ratio32Listener());
    	ratio5Button.setOnClickListener(new Ratio34Listener());
    	ratio6Button.setOnClickListener(new Ratio35Listener());
    	
    	// ratio7Button through ratio15Button use inline listeners for 4:3, 4:5, 4:7, 5:3, 5:4,
    	// 5:6, 5:7, 9:16 and 16:9.
    	ratio7Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 3);
			}
		});
    	
    	ratio8Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 5);
			}
		});
    	
    	ratio9Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 7);
			}
		});
    	
    	ratio10Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 3);
			}
		});
    	
    	ratio11Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 4);
			}
		});
    	
    	ratio12Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 6);
			}
		});
    	
    	ratio13Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 7);
			}
		});
    	
    	ratio14Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(9, 16);
			}
		});
    	
    	ratio15Button.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(16, 9);
			}
		});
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
		
	/**
	 * Turns on the fixed ratio without setting one, so the frame keeps whichever ratio the view
	 * last held.
	 */
	class CustomRatioListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
		}		
	}
	
	/**
	 * Replaces the shared source bitmap with the cropped image and closes the screen.
	 */
	class CropDoneListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			croppedBitmap=cropView.getCroppedImage();
			EditorClass.sourceBitmap=croppedBitmap;
			finish();
		}
		
	}
	
	/**
	 * Each Ratio listener turns on the fixed ratio and then sets width and height in that order.
	 */
	class Ratio11Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(1, 1);
		}
	}
	
	class Ratio12Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(1, 2);
		}
		
	}
	
	class Ratio21Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(2, 1);
		}	
	}
	
	class Ratio23Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(2, 3);
		}	
	}
	
	class Ratio32Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(3, 2);
		}	
	}
	
	class Ratio34Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(3, 4);
		}	
	}
	
	class Ratio35Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(3, 5);
		}
	}
}

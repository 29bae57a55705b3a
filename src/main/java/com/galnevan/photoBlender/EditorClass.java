/*
 * Runs the photo editor screen. It loads a picture either from an image shared through ACTION_SEND
 * or from MainActivity_PE.mImagePE under ACTION_MAIN, scales it to the display and keeps it in the
 * static sourceBitmap, which onResume puts back into the ImageView. Each tool icon opens its own
 * editing activity, after showing an interstitial ad if one has loaded. Done trims transparent
 * edges off sourceBitmap and writes a PNG under DCIM on background threads, then registers the
 * file and opens ShareActivity_PE. The "ads" preference decides whether the banner and
 * interstitial requests are made at all.
 */
package com.galnevan.photoBlender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditorClass extends Activity {

	ImageView imageView;
	ImageView contrastingView;
	ImageView cropView;
	ImageView orientationView;
	ImageView effectsView;
	ImageView overlaysView;
	ImageView framesView;
	ImageView borderView;
	ImageView stickersView;
	ImageView textToolView;
	Button doneButton;
	Button compareButton;
	/**
	 * Filled in onCreate from the default display's pixel metrics. The ACTION_SEND branch declares
	 * float locals with the same names, so its scaling never changes these ints.
	 */
	int screenHeight = 0;
	int screenWidth = 0;
	Bitmap currentBitmap;
	/**
	 * Static, so the picture outlives this Activity instance and is shared by every instance.
	 * onCreate sets it, onResume and the compare button's release show it, and Done trims it.
	 */
	static Bitmap sourceBitmap;
	/**
	 * Holds the last trimmed result, set on the first save thread.
	 */
	static Bitmap trimmedBitmap;
	RelativeLayout footerLayout;
	TextView headerText;
	Typeface customTypeface;
	RelativeLayout forcalLayout;
	/**
	 * Written by the trim thread and read by the write thread. After a failed trim it is null, so
	 * compress throws and savedPath ends up null.
	 */
	Bitmap resultBitmap;
	String fileName;
	/**
	 * Set by the write thread. Null means the directory or file could not be written, and
	 * ShareDismissListener turns that into a "Can't save image." toast.
	 */
	String savedPath;
	SharedPreferences prefs;



	com.google.android.gms.ads.AdView adView;
	InterstitialAd interstitialAd;
	/**
	 * Builds the request from the "ads" preference. "p" gives a plain request and "n" adds the
	 * bundle from createNonPersonalizedAdBundle. Any other value, including the "" default for a
	 * missing key, returns without loading.
	 */
	private void loadInterstitialAd() {

		AdRequest adRequest;
		if (prefs.getString("ads", "").equals("p")) {
			adRequest = new AdRequest.Builder().build();
		} else if (prefs.getString("ads", "").equals("n")) {
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class,
							createNonPersonalizedAdBundle()).build();
		} else {
			// With no load here, isLoaded stays false, so tool clicks and saves skip the ad step.
			return;
		}

		interstitialAd.loadAd(adRequest);

	}
	/**
	 * Loads the banner at R.id.adView with the extras bundle attached; onCreate chooses it when
	 * "ads" is "n".
	 */
	private void loadNonPersonalizedBannerAd()
	{
		com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdBundle()).build();
		mAdView.loadAd(adRequest);
	}
	/**
	 * Loads the same banner with a plain request; onCreate chooses it when "ads" is "p".
	 */
	private void loadBannerAd()
	{
		com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * The "npa" extra set to "1" is the AdMob network extra that asks for non-personalized ads.
	 */
	public Bundle createNonPersonalizedAdBundle()
	{
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	/**
	 * Asks before leaving. The first button finishes the activity and the second only cancels the
	 * dialog, so Back does not close the editor without a confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getResources().getString(R.string.exit_alert));
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setMessage(getResources().getString(R.string.exit_msg));
		alertDialog.setButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog.setButton2(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Sets the enter animation pair; onPause sets the pair used when leaving.
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_editor);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			bundle.getString("code");
		adView = this.findViewById(R.id.adView);
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Follows the same "ads" values as loadInterstitialAd; with any other value the banner is
		// never loaded.
		if (prefs.getString("ads", "").equals("p")) {
			loadBannerAd();
		} else if (prefs.getString("ads", "").equals("n")) {
			loadNonPersonalizedBannerAd();
		}
		// The ad unit id has to be set before loadInterstitialAd calls loadAd.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.intertiatial_ads_id));
		loadInterstitialAd();

		interstitialAd.setAdListener(new AdListener() {

			// A shown interstitial cannot be shown again, so each close requests a fresh one for
			// the next tool click or save.
			@Override
			public void onAdClosed() {

				loadInterstitialAd();
			}

			@Override
			public void onAdLoaded() {

				if (interstitialAd.isLoaded()) {
					loadInterstitialAd();
				}
			}
		});
		// The banner is hidden when there is no connected network; this check runs only once,
		// here.
		if (!isNetworkAvailable()) {
			adView.setVisibility(View.GONE);
		} else
			adView.setVisibility(View.VISIBLE);

		footerLayout = findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);
		forcalLayout = findViewById(R.id.forcalrel);
		headerText = findViewById(R.id.headertext);
		contrastingView = findViewById(R.id.enhancer);
		cropView = findViewById(R.id.crop);
		orientationView = findViewById(R.id.orientation);
		effectsView = findViewById(R.id.effects);
		overlaysView = findViewById(R.id.overlays);
		framesView = findViewById(R.id.frames);
		borderView = findViewById(R.id.border);
		stickersView = findViewById(R.id.stickers);
		textToolView = findViewById(R.id.text);
		doneButton = findViewById(R.id.done);
		compareButton = findViewById(R.id.compare);
		imageView = findViewById(R.id.image);
		logoLayout = findViewById(R.id.logo_ll);
		ImageView back_btn = findViewById(R.id.back_btn);

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footerLayout.setVisibility(View.VISIBLE);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		Intent intent = getIntent();
		// There are two launch paths: ACTION_SEND with the image Uri in EXTRA_STREAM, and
		// ACTION_MAIN. Under any other action currentBitmap keeps its null default and
		// sourceBitmap is not changed.
		String action = intent.getAction();


		// Intent Filter check
		if (action.equals(Intent.ACTION_SEND)) {
			Uri returnUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

			try {

				if (returnUri != null) {
					// get full path of picture
					String selectedImagePath = getFilePathFromUri(returnUri);

					// resize picture into a temporary file
					String destPath = Environment.getExternalStorageDirectory() + "/MUS.png";

					try {
						// Passes the larger screen side to ImageResizer as the length limit, for
						// example 1920 on a 1080x1920 display, whatever the image's orientation.
						int maxLength = (screenWidth > screenHeight) ? screenWidth : screenHeight;
						ImageResizer.resizeAndSave(selectedImagePath, destPath, maxLength);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// If nothing decodable is at destPath, decodeFile returns null and getWidth
					// throws. The outer catch then leaves sourceBitmap as it was.
					currentBitmap = BitmapFactory.decodeFile(destPath);

					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay()
							.getMetrics(displayMetrics);
					// These floats shadow the int fields. They start as the display size, and one
					// of them is replaced so that together they become the target size.
					float screenWidth = displayMetrics.widthPixels;
					float screenHeight = displayMetrics.heightPixels;

					float width = currentBitmap.getWidth();
					float height = currentBitmap.getHeight();

					// Because && binds tighter than ||, the test below reads: width too wide, OR
					// (height fits AND (ratioWidth > 0.75 OR ratioHeight <= 1.5)). On a 1080x1920
					// display, an 800x1200 image (ratioHeight exactly 1.5) becomes 1080x1620. A
					// 600x1800 image has ratioHeight 3, so its width becomes 1920*0.333, giving
					// 640x1920.
					float ratioWidth = width / height;
					float ratioHeight = height / width;

					// fit to screen width, unless a tall image fits within the screen height
					if (width > screenWidth || !(height > screenHeight)
							&& (ratioWidth > 0.75f || !(ratioHeight > 1.5f))) {
						screenHeight = screenWidth * ratioHeight;
					} else {
						screenWidth = screenHeight * ratioWidth;
					}

					// Passing false as the filter argument skips bilinear filtering when scaling.
					currentBitmap = Bitmap.createScaledBitmap(currentBitmap,
							(int) screenWidth, (int) screenHeight, false);

					sourceBitmap = currentBitmap;

				}



			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals(Intent.ACTION_MAIN)) {
			// Both fields now refer to the same bitmap object as MainActivity_PE.mImagePE.
			currentBitmap = MainActivity_PE.mImagePE;
			sourceBitmap = currentBitmap;
		}

		imageView.setImageBitmap(currentBitmap);

		// The font is read from the app's assets; createFromAsset throws if the file is absent.
		customTypeface = Typeface.createFromAsset(getAssets(),
				"Aspergit.otf");

		headerText.setTypeface(customTypeface);
		contrastingView.setOnClickListener(new ContrastingClickListener());
		cropView.setOnClickListener(new CropClickListener());
		orientationView.setOnClickListener(new OrientationClickListener());
		effectsView.setOnClickListener(new EffectsClickListener());
		overlaysView.setOnClickListener(new OverlaysClickListener());
		framesView.setOnClickListener(new FramesClickListener());
		borderView.setOnClickListener(new EdgeClickListener());
		stickersView.setOnClickListener(new StickersClickListener());
		textToolView.setOnClickListener(new TextClickListener());
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoLayout.setVisibility(View.VISIBLE);
				logoLayout.setDrawingCacheEnabled(true);
				Bitmap.createBitmap(logoLayout.getDrawingCache());
				logoLayout.setDrawingCacheEnabled(false);
				logoLayout.setVisibility(View.INVISIBLE);

				// Saving is a chain of three steps driven by dismiss listeners. This dialog covers
				// the trim, and its dismissal opens a second dialog for the file write. That
				// second dismissal shows the toast, registers the file and opens ShareActivity, or
				// says that nothing was saved.
				final ProgressDialog progress = ProgressDialog.show(EditorClass.this, "",
						getString(R.string.save_image_), true);
				progress.setCancelable(false);
				// The trim runs off the UI thread. The dialog is dismissed whether or not the trim
				// succeeded, and that dismissal starts the write step.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							trimmedBitmap = trimTransparentBorders(sourceBitmap);
							resultBitmap = trimmedBitmap;
							// Keeps the dialog on screen for at least one second after the trim.
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
							resultBitmap = null;
						}
						progress.dismiss();
					}
				}).start();

				class SaveDismissListener implements DialogInterface.OnDismissListener {
					@Override
					public void onDismiss(DialogInterface dialog) {

						final ProgressDialog progress = ProgressDialog.show(EditorClass.this, "",
								getString(R.string.save_image_), true);
						progress.setCancelable(false);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The target is a "Photo Blender" folder under the public DCIM
									// directory. File drops the leading slash of the child name
									// when joining the two parts.
									File imageDir = new File(
											Environment
													.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
											"/Photo Blender");
									if (!imageDir.exists()
											&& !imageDir.mkdirs()) {
										Log.d("",
												"Can't create directory to save image.");
										// The share step tells the user, on the UI thread.
										savedPath = null;
									} else {
										// The millisecond timestamp gives each save a different
										// name unless two saves land in the same millisecond.
										fileName = "Photo_"
												+ System.currentTimeMillis()
												+ ".png";
										savedPath = imageDir.getPath()
												+ File.separator + fileName;
										File file = new File(savedPath);
										try {
											if (!file.exists()) {
												file.createNewFile();
											}
											try (FileOutputStream fileOutputStream = new FileOutputStream(
													file)) {
												// compress returns false when it cannot write, and
												// that is turned into an IOException so the catch
												// clears savedPath. PNG is lossless, so the quality
												// value 10 does not change the output.
												if (!resultBitmap.compress(
														Bitmap.CompressFormat.PNG,
														10, fileOutputStream)) {
													throw new IOException("Can't write " + savedPath);
												}
												// try-with-resources closes the stream after the
												// flush, and also when compress throws.
												fileOutputStream.flush();
											}
										} catch (Exception e) {
											e.printStackTrace();
											savedPath = null;
										}
									}
									// Keeps the second dialog up for at least one second after the
									// write.
									Thread.sleep(1000);
									progress.dismiss();
								} catch (Exception e) {
								}
							}
						}).start();

						// This dialog's dismissal on the write thread triggers
						// ShareDismissListener.
						progress.setOnDismissListener(new ShareDismissListener());
					}

					class ShareDismissListener implements DialogInterface.OnDismissListener {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// A null savedPath covers three cases: a directory that could not be
							// created, a failed write, or a null resultBitmap left by a failed
							// trim.
							if (savedPath == null) {
								Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
								return;
							}
							Toast.makeText(getApplicationContext(), getString(R.string.saved).toString() + " " + savedPath, Toast.LENGTH_SHORT).show();
							// scanFile is asynchronous, so the MediaStore entry may appear after
							// ShareActivity_PE has started.
							addToMediaStore(new File(savedPath));
							Intent shareIntent = new Intent(EditorClass.this, ShareActivity_PE.class);
							shareIntent.putExtra("path", savedPath);
							shareIntent.putExtra("name", fileName);
							startActivity(shareIntent);

							// This is the same show-then-reload step the tool listeners use.
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
								loadInterstitialAd();
							}
						}
					}
				}

				progress.setOnDismissListener(new SaveDismissListener());
			}
		});

		// Returning true consumes ACTION_DOWN, which is what makes the ACTION_UP of the same touch
		// arrive here.
		compareButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						imageView.setImageBitmap(currentBitmap);
						break;
					}

					case MotionEvent.ACTION_UP: {
						imageView.setImageBitmap(sourceBitmap);
						break;
					}
				}

				return true;
			}
		});
	}

	/**
	 * Gives a filesystem path for the Uri. An IOException from the cache copy propagates, and
	 * onCreate's catch then leaves the image unloaded.
	 */
	private String getFilePathFromUri(Uri returnUri) throws IOException
	{
		String selectedImagePath;
		// media gallery: query the MediaStore.Images.Media.DATA column
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		// If the provider gives no cursor, the Uri's own path is used. Otherwise the DATA column
		// of the first row holds the file path, or, where there is none, a copy is made.
		Cursor cursor = getContentResolver().query(returnUri, null, null,
				null, null);
		if (cursor == null)
		{
			selectedImagePath = returnUri.getPath();
		}
		else {
			try {
				cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(filePathColumn[0]);
				if (column_index < 0) {
					// No path column: the image is copied out of the provider into the cache.
					selectedImagePath = new File(getCacheDir(), "shared_image").getPath();
					try (InputStream in = getContentResolver().openInputStream(returnUri);
						 FileOutputStream out = new FileOutputStream(selectedImagePath)) {
						byte[] buffer = new byte[8192];
						// read returns -1 at the end of the stream, which ends the loop.
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
						}
					}
				} else {
					selectedImagePath = cursor.getString(column_index);
				}
			} finally {
				cursor.close();
			}
		}
		return  selectedImagePath;
	}

	private void addToMediaStore(File imageFile) {
		// The media scanner writes the row: since Android 10 an app may not set the DATA column
		// itself, and MediaStore rejects "image/*" as a file's type.
		MediaScannerConnection.scanFile(EditorClass.this, new String[] {imageFile.getAbsolutePath()},
				new String[] {"image/png"}, null);
	}
	/**
	 * Returns true only when there is an active network that reports itself as connected; no
	 * active network gives null and therefore false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return !(activeNetworkInfo == null || !activeNetworkInfo.isConnected());
	}

	/**
	 * Crops to the smallest rectangle containing every pixel with nonzero alpha, scanning every
	 * pixel through getPixel.
	 */
	public static Bitmap trimTransparentBorders(Bitmap bitmap) {
		int left = bitmap.getWidth();
		int top = bitmap.getHeight();
		int right = -1;
		int bottom = -1;

		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// Alpha is the top byte of the ARGB int. The mask removes the sign extension from
				// >>, so an opaque pixel gives 255, not -1.
				if ((((bitmap.getPixel(x, y)) >> 24) & 0xff) > 0) {
					if (x < left) {
						left = x;
					}

					if (x > right) {
						right = x;
					}

					if (y < top) {
						top = y;
					}

					if (y > bottom) {
						bottom = y;
					}
				}
			}
		}

		// If every pixel is transparent, right stays -1 and left stays at the width, so the bitmap
		// is returned uncropped.
		if ((right < left) || (bottom < top)) {
			return bitmap;
		}

		// The bounds are inclusive, hence the +1. Opaque pixels only at (1,1) and (2,1) give left
		// 1, right 2, top 1 and bottom 1, so the result is a 2x1 crop starting at (1,1).
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom
				- top + 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows whatever sourceBitmap holds each time the activity returns to the front, so a
		// change to that static field made while away appears here.
		imageView.setImageBitmap(sourceBitmap);
	}

	/**
	 * Shows the interstitial if one has loaded and requests the next, then starts the tool
	 * activity; the other tool listeners follow the same pattern.
	 */
	class ContrastingClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this,
					ContrastingActivity.class);
			startActivity(intent);
		}
	}

	class CropClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, CropActivity1.class);
			// Passes forcalLayout's height in pixels. A click arrives after layout, so by then the
			// view has been measured rather than reporting 0.
			intent.putExtra("forcal", forcalLayout.getHeight());
			startActivity(intent);
		}
	}

	class OrientationClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this,
					OrientationActivity.class);
			startActivity(intent);
		}
	}

	class EffectsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, EffectsActivity.class);
			startActivity(intent);
		}
	}

	class OverlaysClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, OverlaysActivity.class);
			startActivity(intent);
		}
	}

	class FramesClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, FramingActivity.class);
			startActivity(intent);
		}
	}

	class EdgeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, EdgeActivity.class);
			startActivity(intent);
		}
	}

	class StickersClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, StickersActivity.class);
			// Passes the same measured forcalLayout height that the crop screen receives.
			intent.putExtra("forcal", forcalLayout.getHeight());
			startActivity(intent);
		}
	}

	class TextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}
			Intent intent = new Intent(EditorClass.this, TextsActivity.class);
			// Passes the same measured forcalLayout height that the crop and sticker screens
			// receive.
			intent.putExtra("forcal", forcalLayout.getHeight());
			startActivity(intent);
		}
	}

	/**
	 * Found in onCreate under R.id.logo_ll; the Done handler makes it visible only while it reads
	 * the drawing cache.
	 */
	LinearLayout logoLayout;
}

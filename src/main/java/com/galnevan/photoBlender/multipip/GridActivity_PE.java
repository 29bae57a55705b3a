/*
 * Builds a full-screen grid of 60 heart frame drawables split into five headed sections, and turns
 * a tap into a section number and an index within that section, stored in Helper_PE, before moving
 * on to the photo picker. onCreate sets up the window and toolbar, then initControlsPE wraps
 * ImageAdapter in SimpleSectionedGridAdapter_PE using the parallel header arrays, and wires up the
 * click handler and the banner. ImageAdapter draws each cell from mImageIds through the inherited
 * loadBitmap_PE and caches the ImageView lookup with ViewHolder. The Up button goes to
 * MainActivity_PE instead.
 */
package com.galnevan.photoBlender.multipip;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.ads.AdUtils;
import com.galnevan.photoBlender.ui.MainActivity_PE;

import java.util.ArrayList;

/**
 * Shows the heart frames in sections and opens the photo picker for the chosen frame.
 */
public class GridActivity_PE extends CacheActivity_PE {

    private static final String TAG = "GridActivity";
    GridView gridPE;
    ImageAdapter mAdapterPE;
    ArrayList<SimpleSectionedGridAdapter_PE.Section> sectionsPE = new ArrayList<>();
    /**
     * Frame drawables in grid order, 15 + 15 + 13 + 9 + 8 = 60 entries. The section starts in
     * mHeaderPositions (0, 15, 30, 43, 52) and the click thresholds (15, 30, 43, 52, 60) depend on
     * these counts, so adding or removing a drawable means updating both.
     */
    Integer mImageIds[] = new Integer[]{
            R.drawable.heart1, R.drawable.heart_2_,
            R.drawable.heart3_, R.drawable.heart4_,
            R.drawable.heart5_, R.drawable.heart6,
            R.drawable.heart7, R.drawable.heart8,
            R.drawable.heart9, R.drawable.heart10,
            R.drawable.heart11, R.drawable.heart12,
            R.drawable.heart13, R.drawable.heart14,
            R.drawable.heart15, R.drawable.heart_2_1,
            R.drawable.heart_2_2, R.drawable.heart_2_3,
            R.drawable.heart_2_4, R.drawable.heart_2_5,
            R.drawable.heart_2_6, R.drawable.heart_2_7,
            R.drawable.heart_2_8, R.drawable.heart_2_9,
            R.drawable.heart_2_10, R.drawable.heart_2_11,
            R.drawable.heart_2_12, R.drawable.heart_2_13,
            R.drawable.heart_2_14, R.drawable.heart_2_15,
            R.drawable.heart3_1, R.drawable.heart3_2,
            R.drawable.heart3_3, R.drawable.heart3_4,
            R.drawable.heart3_5, R.drawable.heart3_6,
            R.drawable.heart3_7, R.drawable.heart3_8,
            R.drawable.heart3_9, R.drawable.heart3_10,
            R.drawable.heart3_11, R.drawable.heart3_12,
            R.drawable.heart3_13, R.drawable.heart4_1,
            R.drawable.heart4_2, R.drawable.heart4_3,
            R.drawable.heart4_4, R.drawable.heart4_5,
            R.drawable.heart4_6, R.drawable.heart4_7,
            R.drawable.heart4_8, R.drawable.heart4_9,
            R.drawable.heart5_1, R.drawable.heart5_2,
            R.drawable.heart5_3, R.drawable.heart5_4,
            R.drawable.heart5_5, R.drawable.heart5_6,
            R.drawable.heart5_7, R.drawable.heart5_8
    };

    /**
     * Header labels, read by index alongside mHeaderPositions. The loop in initControlsPE runs to
     * mHeaderPositions.length, so a shorter names array throws ArrayIndexOutOfBoundsException.
     */
    String mHeaderNames[] = new String[]{"1","2", "3", "4", "5"};
    /**
     * Each value is the mImageIds index where a section starts, and the values must rise in order.
     * For example, 43 marks the fourth section, from heart4_1 onward.
     */
    Integer mHeaderPositions[] = new Integer[]{0, 15, 30,43, 52};

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.gridactivity_pe);
        Toolbar toolbar = findViewById(R.id.toolbar_PE);

        TextView textView = toolbar.findViewById(R.id.toolbar_title_PE);

        // Styles the layout's own title view with the shared typeface held in the static Helper_PE
        // field.
        textView.setTypeface(Helper_PE.txtfacePE);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so the
        // calls below use it without a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Hides the toolbar's built-in title, leaving the styled toolbar_title_PE view. The Up
        // arrow enabled above is handled in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setElevation(25f);
        // Runs last, so the grid and banner views already exist from setContentView.
        initControlsPE();
    }


    /**
     * Builds the section list from the two parallel header arrays, wraps the plain image adapter
     * in the sectioned adapter and attaches it, then registers the click handler and loads the
     * banner.
     */
    private void initControlsPE() {
        gridPE = findViewById(R.id.grid_PE);

        mAdapterPE = new ImageAdapter(GridActivity_PE.this);

        // sectionsPE is an instance field that is never cleared, so calling this method a second
        // time would append a duplicate set of sections.
        for (int i = 0; i < mHeaderPositions.length; i++) {
            sectionsPE.add(new SimpleSectionedGridAdapter_PE.Section(mHeaderPositions[i], mHeaderNames[i]));
        }

        // The sectioned adapter wraps mAdapterPE and inflates grid_item_header_pe for headers,
        // using the two ids for the header's container and its text view.
        SimpleSectionedGridAdapter_PE gridAdapterPE = new SimpleSectionedGridAdapter_PE(GridActivity_PE.
                this, mAdapterPE, R.layout.grid_item_header_pe, R.id.header_layout, R.id.header_PE);

        // The adapter receives the grid and its sections before it is attached with setAdapter.
        gridAdapterPE.setGridView(gridPE);
        gridAdapterPE.setSections(sectionsPE.toArray(new SimpleSectionedGridAdapter_PE.Section[0]));
        gridPE.setAdapter(gridAdapterPE);

        gridPE.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long position) {


                // The branches test the long argument, not itemPosition. Each range matches a
                // section of mImageIds. positionOfImageInGridPE gets the 1-based section number,
                // and noOfSelectedImagePE gets the offset within that section. Example: 33 gives
                // section 3, index 33 − 30 = 3. A value of 60 or more matches no branch and leaves
                // both Helper_PE fields unchanged.
                if (position < 15) {
                    Helper_PE.positionOfImageInGridPE = 1;
                    Helper_PE.noOfSelectedImagePE =  (int) position;
                } else if (position < 30) {
                    Helper_PE.positionOfImageInGridPE = 2;
                    // Values 15 through 29 map one to one onto indexes 0 through 14. The range
                    // check above guarantees that exactly one equality in this chain matches.
                    if ((int) position == 15) {
                        Helper_PE.noOfSelectedImagePE =  0;
                    } else if ((int) position == 16) {
                        Helper_PE.noOfSelectedImagePE =  1;
                    }else if ((int) position == 17) {
                        Helper_PE.noOfSelectedImagePE =  2;
                    } else if ((int) position == 18) {
                        Helper_PE.noOfSelectedImagePE =  3;
                    }else if ((int) position == 19) {
                        Helper_PE.noOfSelectedImagePE =  4;
                    }else if ((int) position == 20) {
                        Helper_PE.noOfSelectedImagePE =  5;
                    } else if ((int) position == 21) {
                        Helper_PE.noOfSelectedImagePE =  6;
                    }else if ((int) position == 22) {
                        Helper_PE.noOfSelectedImagePE =  7;
                    }else if ((int) position == 23) {
                        Helper_PE.noOfSelectedImagePE =  8;
                    }else if ((int) position == 24) {
                        Helper_PE.noOfSelectedImagePE =  9;
                    }else if ((int) position == 25) {
                        Helper_PE.noOfSelectedImagePE =  10;
                    }else if ((int) position == 26) {
                        Helper_PE.noOfSelectedImagePE =  11;
                    }else if ((int) position == 27) {
                        Helper_PE.noOfSelectedImagePE =  12;
                    }else if ((int) position == 28) {
                        Helper_PE.noOfSelectedImagePE =  13;
                    }else if ((int) position == 29) {
                        Helper_PE.noOfSelectedImagePE =  14;
                    }
                }
                else if (position < 43) {
                    Helper_PE.positionOfImageInGridPE = 3;
                    if ((int) position == 30) {
                        Helper_PE.noOfSelectedImagePE =  0;
                    } else if ((int) position == 31) {
                        Helper_PE.noOfSelectedImagePE =  1;
                    }else if ((int) position == 32) {
                        Helper_PE.noOfSelectedImagePE =  2;
                    } else if ((int) position == 33) {
                        Helper_PE.noOfSelectedImagePE =  3;
                    }else if ((int) position == 34) {
                        Helper_PE.noOfSelectedImagePE =  4;
                    }else if ((int) position == 35) {
                        Helper_PE.noOfSelectedImagePE =  5;
                    } else if ((int) position == 36) {
                        Helper_PE.noOfSelectedImagePE =  6;
                    }else if ((int) position == 37) {
                        Helper_PE.noOfSelectedImagePE =  7;
                    }else if ((int) position == 38) {
                        Helper_PE.noOfSelectedImagePE =  8;
                    }else if ((int) position == 39) {
                        Helper_PE.noOfSelectedImagePE =  9;
                    }else if ((int) position == 40) {
                        Helper_PE.noOfSelectedImagePE =  10;
                    }else if ((int) position == 41) {
                        Helper_PE.noOfSelectedImagePE =  11;
                    }else if ((int) position == 42) {
                        Helper_PE.noOfSelectedImagePE =  12;
                    }
                }
                else if (position < 52) {
                    Helper_PE.positionOfImageInGridPE = 4;
                    if ((int) position == 43) {
                        Helper_PE.noOfSelectedImagePE =  0;
                    } else if ((int) position == 44) {
                        Helper_PE.noOfSelectedImagePE =  1;
                    }else if ((int) position == 45) {
                        Helper_PE.noOfSelectedImagePE =  2;
                    } else if ((int) position == 46) {
                        Helper_PE.noOfSelectedImagePE =  3;
                    }else if ((int) position == 47) {
                        Helper_PE.noOfSelectedImagePE =  4;
                    }else if ((int) position == 48) {
                        Helper_PE.noOfSelectedImagePE =  5;
                    } else if ((int) position == 49) {
                        Helper_PE.noOfSelectedImagePE =  6;
                    }else if ((int) position == 50) {
                        Helper_PE.noOfSelectedImagePE =  7;
                    }else if ((int) position == 51) {
                        Helper_PE.noOfSelectedImagePE =  8;
                    }
                }

                else if (position < 60) {
                    // The upper bound 60 equals mImageIds.length, the end of the last section.
                    Helper_PE.positionOfImageInGridPE = 5;
                    if ((int) position == 52) {
                        Helper_PE.noOfSelectedImagePE =  0;
                    } else if ((int) position == 53) {
                        Helper_PE.noOfSelectedImagePE =  1;
                    }else if ((int) position == 54) {
                        Helper_PE.noOfSelectedImagePE =  2;
                    } else if ((int) position == 55) {
                        Helper_PE.noOfSelectedImagePE =  3;
                    }else if ((int) position == 56) {
                        Helper_PE.noOfSelectedImagePE =  4;
                    }else if ((int) position == 57) {
                        Helper_PE.noOfSelectedImagePE =  5;
                    } else if ((int) position == 58) {
                        Helper_PE.noOfSelectedImagePE =  6;
                    }else if ((int) position == 59) {
                        Helper_PE.noOfSelectedImagePE =  7;
                    }
                }

                // The chosen frame reaches the picker only through the static Helper_PE fields set
                // above, since the intent carries no extras. FLAG_ACTIVITY_CLEAR_TOP clears any
                // activities above an existing picker in the task, and finish removes this grid
                // from the back stack.
                Intent intentPE = new Intent(GridActivity_PE.this, PhotoPickerActivitypip_PE.class);
                intentPE.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentPE);
                finish();
            }
        });
        // Loads a banner ad into the google_banner view through AdUtils after the grid is wired
        // up.
        AdUtils.bannerAd(this, findViewById(R.id.google_banner));

    }


    /**
     * Returns to MainActivity_PE with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task
     * is brought forward with everything above it cleared, then finishes this activity.
     */
    public void nextActivity(int position) {
        Intent intent = new Intent(GridActivity_PE.this,
                MainActivity_PE.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button (android.R.id.home) is handled here. Every other item, including
        // those inflated from R.menu.main, falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                nextActivity(0);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static class ViewHolder {
        // Caches child views in the parent's tag to avoid repeated lookups
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The view's tag must be either unset or this SparseArray keyed by view id. Any other
            // tag object causes a ClassCastException here.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // When the id is not found, null is stored, so later calls for that id repeat
            // findViewById instead of hitting the cache.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            // The unchecked cast trusts the caller's type argument, so a wrong T fails with a
            // ClassCastException at the call site.
            return (T) childView;
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting, and false
     * when there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Supplies the frame cells that the sectioned adapter wraps. Positions here index mImageIds
     * directly.
     */
    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ImageAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // This is 60 with the current array, matching the last click threshold.
            return mImageIds.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is provided, so cells are identified by position alone, and getItemId
            // returns that same position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its inflated layout and its tag cache. Only the image is
            // rebound below, so every call must set it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item_pe, parent, false);
            }

            ImageView imageView = ViewHolder.get(convertView, R.id.image_PE);
            // The resource id and the target view are passed to loadBitmap_PE, inherited from
            // CacheActivity_PE, which does the actual loading.
            loadBitmap_PE(mImageIds[position], imageView);

            return convertView;
        }

    }

}

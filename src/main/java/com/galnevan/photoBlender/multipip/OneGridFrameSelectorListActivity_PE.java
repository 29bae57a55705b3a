/*
 * Shows a full-screen grid of frame drawables and returns the tapped cell's index to the caller.
 * By default the grid holds heart1 through heart15, but a "frames" int array extra replaces that
 * list entirely. onItemClick puts the index under "res" in the launching intent and finishes with
 * RESULT_OK, so the caller must map the index back to a drawable itself. StickerAdapter renders
 * each resource id with setImageResource.
 */
package com.galnevan.photoBlender.multipip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevan.photoBlender.R;

import java.util.ArrayList;
import java.util.List;

public class OneGridFrameSelectorListActivity_PE extends Activity implements AdapterView.OnItemClickListener {

    private GridView gvPE;
    TextView titlePE;
    private List<Integer> dataPe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_frame_selector_pe);

        gvPE = findViewById(R.id.gv_PE);

        titlePE = findViewById(R.id.SelectFrame_PE);
        titlePE.setText(R.string.SelectOneGridFrame);

        gvPE.setOnItemClickListener(this);

        // The default list holds the same 15 drawables as the first section of the GridActivity_PE
        // grid.
        dataPe = new ArrayList<Integer>();
        dataPe.add(R.drawable.heart1);
        dataPe.add(R.drawable.heart_2_);
        dataPe.add(R.drawable.heart3_);
        dataPe.add(R.drawable.heart4_);
        dataPe.add(R.drawable.heart5_);
        dataPe.add(R.drawable.heart6);
        dataPe.add(R.drawable.heart7);
        dataPe.add(R.drawable.heart8);
        dataPe.add(R.drawable.heart9);
        dataPe.add(R.drawable.heart10);
        dataPe.add(R.drawable.heart11);
        dataPe.add(R.drawable.heart12);
        dataPe.add(R.drawable.heart13);
        dataPe.add(R.drawable.heart14);
        dataPe.add(R.drawable.heart15);
        // The editors for two to five photos hand in their own section's frames.
        int[] frames = getIntent().getIntArrayExtra("frames");
        // A non-null extra replaces the defaults completely. An empty array leaves an empty grid,
        // and a missing extra keeps the 15 defaults.
        if (frames != null) {
            dataPe.clear();
            for (int frame : frames)
                dataPe.add(frame);
        }


        // The adapter keeps a reference to dataPe itself rather than a copy, as its constructor
        // shows.
        gvPE.setAdapter(new StickerAdapter(this, dataPe));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reuses the launching intent, so the result also carries back the "frames" extra and
        // anything else the caller sent. The value under "res" is the grid position, for example 2
        // for the third frame, not the drawable id.
        Intent result = getIntent();
        result.putExtra("res", position);
        setResult(RESULT_OK, result);
        finish();

    }



    /**
     * Same connectivity check as in GridActivity_PE: it returns true only when an active network
     * is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }



    /**
     * Declared static, so the adapter holds no implicit reference to the activity and receives its
     * context explicitly.
     */
    private static class StickerAdapter extends BaseAdapter {
        private Context context;
        private List<Integer> data;

        public StickerAdapter(Context context, List<Integer> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Integer getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A given view is reused, and the image is rebound on every call, so a recycled cell
            // never keeps a previous frame.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_frame_pe, null);
            ImageView iv = convertView
                    .findViewById(R.id.iv_sticker_PE);
            // getItem's Integer is unboxed to the drawable resource id that is shown.
            iv.setImageResource(getItem(position));
            return convertView;
        }
    }

}

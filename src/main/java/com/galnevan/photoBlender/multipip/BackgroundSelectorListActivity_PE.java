package com.galnevan.photoBlender.multipip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Lets the user pick one of the 15 backgrounds and returns its index, 0 to 14, as "res", in the
 * order of EditorActivity_1Grid_PE's setBackgroundPE.
 */
public class BackgroundSelectorListActivity_PE extends Activity implements AdapterView.OnItemClickListener {

    private final int[] backgroundsPE = new int[]{
            R.drawable.big_gradiant1, R.drawable.big_gradiant2, R.drawable.big_gradiant3,
            R.drawable.big_gradiant4, R.drawable.big_gradiant5, R.drawable.big_gradiant6,
            R.drawable.big_gradiant7, R.drawable.big_gradiant8, R.drawable.big_gradiant9,
            R.drawable.big_gradiant10, R.drawable.big_gradiant11, R.drawable.big_gradiant12,
            R.drawable.big_gradiant13, R.drawable.big_gradiant14, R.drawable.big_gradiant15
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_selector_pe);
        ((TextView) findViewById(R.id.SelectFrame_PE)).setText(R.string.SelectBackground);
        GridView gvPE = (GridView) findViewById(R.id.gv_PE);
        gvPE.setOnItemClickListener(this);
        gvPE.setAdapter(new BackgroundAdapter(this, backgroundsPE));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = getIntent();
        i.putExtra("res", position);
        setResult(RESULT_OK, i);
        finish();
    }

    private static class BackgroundAdapter extends BaseAdapter {
        private final Context context;
        private final int[] data;

        BackgroundAdapter(Context context, int[] data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Integer getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_frame_pe, parent, false);
            ((ImageView) convertView.findViewById(R.id.iv_sticker_PE)).setImageResource(data[position]);
            return convertView;
        }
    }
}

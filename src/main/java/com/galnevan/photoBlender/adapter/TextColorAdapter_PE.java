/*
 * BaseAdapter for swatches, with one optional selected position that shows a border. listKindPE
 * chooses how each entry is read: as a color that tints a stroke drawable, or as a drawable
 * resource id.
 */
package com.galnevan.photoBlender.adapter;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnevan.photoBlender.R;

import java.util.ArrayList;

public class TextColorAdapter_PE extends BaseAdapter {

    int listKindPE;
    String Selection_PE = "";
    ArrayList<Integer> itemsPE;
    private Activity activityPE;

    public TextColorAdapter_PE(Activity activity, ArrayList<Integer> items, int listKind) {
        this.activityPE = activity;
        this.itemsPE = items;
        this.listKindPE = listKind;
    }

    public int getCount() {

        return itemsPE.size();
    }

    public Object getItem(int position) {

        // Returns the position itself, not the list entry.
        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call, and the passed convertView is not reused.
        convertView = LayoutInflater.from(activityPE).inflate(R.layout.adapter_text_color_pe, null, false);
        Holder holder = new Holder();
        holder.imageView = convertView.findViewById(R.id.imageView_PE);
        holder.border = convertView.findViewById(R.id.border_PE);
        if (Selection_PE.equals("")) {
            holder.border.setVisibility(View.GONE);
        } else {
            if (Selection_PE.equals(String.valueOf(position))) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.GONE);
            }
        }
        if (listKindPE == 1) {

            Drawable drawable = activityPE.getResources().getDrawable(R.drawable.stroke_rect_pe);
            // Multiplier and addend are the same color, so each channel ends at least at that
            // color's value; for 0xFFFF0000, red becomes 255 and green and blue become 0, while
            // alpha, and so the stroke's shape, is kept.
            drawable.setColorFilter(new LightingColorFilter(itemsPE.get(position), itemsPE.get(position)));

            holder.imageView.setImageDrawable(drawable);

        } else {

            holder.imageView.setImageResource(itemsPE.get(position));

        }


        return convertView;
    }

    public void setSelection(int position) {
        Selection_PE = String.valueOf(position);
        notifyDataSetChanged();
    }

    public class Holder {

        ImageView imageView, border;

    }

}

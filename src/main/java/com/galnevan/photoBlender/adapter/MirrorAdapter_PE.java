/*
 * Shows mirror presets as images loaded with Glide and reports taps to the hosting activity. The
 * selected position, kept as a string, colors the selected row's outer layout with
 * Const.selectedColor and the others with Const.transparentColor; a tap updates it, rebinds all
 * rows and calls MirrorMethod.
 */
package com.galnevan.photoBlender.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.model.Mirror_PE;
import com.galnevan.photoBlender.util.Const;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MirrorAdapter_PE extends RecyclerView.Adapter<MirrorAdapter_PE.ViewHolder> {

    ArrayList<Mirror_PE> mirrorArrayList;
    Activity activity;
    /**
     * Starts at "0", so the first item is highlighted before any tap.
     */
    String Selection = "0";
    MirrorCallback mirrorCallback;

    public MirrorAdapter_PE(Activity activity, ArrayList<Mirror_PE> mirrorArrayList) {
        this.activity = activity;

        this.mirrorArrayList = mirrorArrayList;

        // The activity must implement MirrorCallback, or the constructor throws
        // ClassCastException.
        mirrorCallback = (MirrorCallback) activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_mirror_pe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        if (position == Integer.parseInt(Selection)) {
            holder.border1.setBackgroundColor(ContextCompat.getColor(activity, Const.selectedColor));
        } else {
            holder.border1.setBackgroundColor(ContextCompat.getColor(activity, Const.transparentColor));
        }

        // The value from getImage() is handed to Glide, which loads it asynchronously into the
        // row's image view.
        Glide.with(activity).load(mirrorArrayList.get(position).getImage()).into(holder.imageView);

        // Taps are caught on the inner border layout, and the listener is replaced on each bind so
        // it carries the current position.
        holder.border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection = String.valueOf(position);
                notifyDataSetChanged();

                mirrorCallback.MirrorMethod(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mirrorArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout border1;
        LinearLayout border;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_PE);
            border1 = itemView.findViewById(R.id.border1_PE);
            border = itemView.findViewById(R.id.border_PE);

        }
    }


    /**
     * Implemented by the activity passed to the constructor; receives the tapped position after
     * the highlight has been refreshed.
     */
    public interface MirrorCallback {

        public void MirrorMethod(int position);

    }
}

/*
 * Binds each picked photo in the given list to a cell, where Glide loads the file as a
 * center-cropped thumbnail. It forwards taps on the image and on the delete mark to listeners the
 * owner sets. The adapter keeps the caller's list object itself, so the owner's edits show up once
 * the owner notifies. Positions are read from the holder when a tap happens, not when the cell is
 * bound, so a recycled or shifted cell reports the index it has now.
 */
package com.galnevan.photoBlender.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.entity.multiSelectedPhotoPE;
import com.galnevan.photoBlender.gallery.event_PE.OnSelectedItemClickListener_PE;
import com.galnevan.photoBlender.gallery.event_PE.OnSelectedItemDelListener_PE;

import java.io.File;
import java.util.List;

/**
 * The strip of picked photos, in pick order, each with a delete mark. It shows the list it is
 * given; the owner of that list changes it and notifies.
 */
public class PhotoSelectedAdapter_PE extends RecyclerView.Adapter<PhotoSelectedAdapter_PE.SelectedViewHolder> {

    private Context mContextPE;
    private List<multiSelectedPhotoPE> selectedPhotosPE;
    private OnSelectedItemClickListener_PE onSelectedItemClickListenerPE;
    private OnSelectedItemDelListener_PE onSelectedItemDelListenerPE;

    public PhotoSelectedAdapter_PE(Context context, List<multiSelectedPhotoPE> selectedPhotos) {
        this.mContextPE = context;
        this.selectedPhotosPE = selectedPhotos;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself; the
        // parent is passed only so the layout's params are resolved against it.
        return new SelectedViewHolder(LayoutInflater.from(mContextPE).inflate(R.layout.item_selected_photo_pe, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedViewHolder holder, int position) {
        // The path becomes a file Uri. The placeholder shows while the image decodes, and
        // broken_img shows if the file can't be read, for example when it was deleted after it was
        // picked.
        Glide.with(mContextPE)
                .load(Uri.fromFile(new File(selectedPhotosPE.get(position).getPath())))
                .centerCrop()
                .placeholder(R.drawable.photo_black_ic)
                .error(R.drawable.broken_img)
                .into(holder.ivSelectedPE);

        // Listeners are set again on every bind and replace the ones from the holder's previous
        // position.
        holder.ivSelectedPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while a removal is still pending in layout;
                // such a tap is dropped rather than reporting a stale index.
                int adapterPosition = holder.getAdapterPosition();
                if (onSelectedItemClickListenerPE != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onSelectedItemClickListenerPE.onClick(v, adapterPosition);
                }
            }
        });
        holder.tvDelPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onSelectedItemDelListenerPE != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // The item is read at tap time from the shared list, so the listener gets the
                    // photo now at that index along with the index.
                    onSelectedItemDelListenerPE.onClick(adapterPosition, selectedPhotosPE.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, but RecyclerView only acts on a change
        // after the owner calls a notify method.
        return selectedPhotosPE.size();
    }

    /**
     * The listener may stay null; image taps are then ignored.
     */
    public void setOnSelectedItemClickListener(OnSelectedItemClickListener_PE onSelectedItemClickListener) {
        this.onSelectedItemClickListenerPE = onSelectedItemClickListener;
    }

    /**
     * The listener may stay null; delete taps are then ignored.
     */
    public void setOnSelectedItemDelListener(OnSelectedItemDelListener_PE onSelectedItemDelListener) {
        this.onSelectedItemDelListenerPE = onSelectedItemDelListener;
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelectedPE;
        TextView tvDelPE;

        SelectedViewHolder(View itemView) {
            super(itemView);
            ivSelectedPE = itemView.findViewById(R.id.iv_selected_PE);
            tvDelPE = itemView.findViewById(R.id.tv_del_PE);
        }
    }
}

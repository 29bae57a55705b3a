/*
 * Shows one directory's photos, chosen by index from a list shared with the picker, as a
 * RecyclerView grid. An optional camera cell at position 0 shifts every photo down by one. The
 * selection is kept in two places that change together: an ordered list of picks, and a counter on
 * each Photo_PE that drives its badge. Clicks and long presses go to listeners with the photo's
 * index in the directory. The adapter never notifies itself, so the host must refresh the grid
 * after changing the directory or the selection.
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
import com.galnevan.photoBlender.gallery.entity.Photo_PE;
import com.galnevan.photoBlender.gallery.entity.multiSelectedPhotoPE;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;
import com.galnevan.photoBlender.gallery.event_PE.MultiSelectable_PE;
import com.galnevan.photoBlender.gallery.event_PE.OnItemClickListener_PE;
import com.galnevan.photoBlender.gallery.event_PE.OnZoomListener_PE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the current directory's photos, with a camera cell first when asked for. Picks are kept
 * in the order made; one photo may be picked more than once, and its cell shows how often.
 */
public class PhotoMultiGridAdapterPE_PE extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MultiSelectable_PE {

    /**
     * The camera type occurs only at position 0, and only when showCameraPE is set.
     */
    public static final int ITEM_TYPE_CAMERA_PE = 100;
    public static final int ITEM_TYPE_PHOTO_PE = 101;

    private Context mContextPE;
    private LayoutInflater inflaterPE;
    private List<photoDirectoryPE> photoDirectoriesPE;
    private List<multiSelectedPhotoPE> selectedPhotosPE = new ArrayList<>();
    /**
     * An index out of range gives an empty grid rather than an error; see getCurrentPhotos.
     */
    private int currentDirectoryIndexPE = 0;
    private boolean showCameraPE;

    private OnItemClickListener_PE onItemClickListenerPE;
    private OnZoomListener_PE onZoomListenerPE;
    private View.OnClickListener onCameraClickListenerPE;

    public PhotoMultiGridAdapterPE_PE(Context context, List<photoDirectoryPE> photoDirectories, boolean showCamera) {
        this.mContextPE = context;
        this.photoDirectoriesPE = photoDirectories;
        this.showCameraPE = showCamera;
        inflaterPE = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return (showCameraPE && position == 0) ? ITEM_TYPE_CAMERA_PE : ITEM_TYPE_PHOTO_PE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CAMERA_PE) {
            View camera = inflaterPE.inflate(R.layout.item_camera_pe, parent, false);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCameraClickListenerPE != null) {
                        onCameraClickListenerPE.onClick(v);
                    }
                }
            });
            // The camera cell needs no binding, so a bare holder is enough; its click reads the
            // field at click time, so a listener set later still applies.
            return new RecyclerView.ViewHolder(camera) {
            };
        }
        return new PhotoViewHolder(inflaterPE.inflate(R.layout.item_photo_pe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Camera holders are skipped; every other position maps to a photo through photoIndex.
        if (!(viewHolder instanceof PhotoViewHolder)) {
            return;
        }
        final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        final Photo_PE photo = getCurrentPhotos().get(photoIndex(position));

        // The thumbnail(0.1f) request shows a tenth-size image first while the full load runs.
        Glide.with(mContextPE)
                .load(Uri.fromFile(new File(photo.getPath())))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.photo_black_ic)
                .error(R.drawable.broken_img)
                .into(holder.ivPhotoPE);

        // The badge is hidden at zero; a photo picked three times shows 3.
        int times = photo.getSelectedTimes();
        holder.tvSelectedPE.setVisibility(times > 0 ? View.VISIBLE : View.GONE);
        holder.tvSelectedPE.setText(String.valueOf(times));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because the holder may have moved since binding; NO_POSITION
                // means it is being removed, and the click is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListenerPE != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // Passes the pick count before this click; with the camera cell on, adapter
                    // position 5 gives photo index 4.
                    onItemClickListenerPE.onItemClick(adapterPosition, photo, getSelectedItemCount(), photoIndex(adapterPosition));
                }
            }
        });
        // A long press shows the directory's photos full size, from this one on.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // Returning false lets the press fall through when there is no zoom listener.
                if (onZoomListenerPE == null || adapterPosition == RecyclerView.NO_POSITION) {
                    return false;
                }
                onZoomListenerPE.onClick(v, photoIndex(adapterPosition));
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // With the camera cell on, 10 photos give 11 items.
        return getCurrentPhotos().size() + (showCameraPE ? 1 : 0);
    }

    private int photoIndex(int adapterPosition) {
        // Undoes the camera shift; position 0 with the camera on would give -1, but that cell is a
        // camera holder and is never mapped.
        return showCameraPE ? adapterPosition - 1 : adapterPosition;
    }

    private List<Photo_PE> getCurrentPhotos() {
        // An index at or past the directory count, which includes any index on an empty list,
        // gives a fresh empty list instead of throwing.
        if (photoDirectoriesPE.size() <= currentDirectoryIndexPE) {
            return new ArrayList<>();
        }
        return photoDirectoriesPE.get(currentDirectoryIndexPE).getPhotos();
    }

    /**
     * Paths in grid order without the camera cell, so index i matches the photo index passed to
     * the listeners.
     */
    public ArrayList<String> getCurrentPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo_PE photo : getCurrentPhotos()) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    @Override
    public void add(Photo_PE photo) {
        // The counter and the list change together: the counter feeds the badge, and the list
        // keeps pick order and repeats.
        photo.add();
        selectedPhotosPE.add(new multiSelectedPhotoPE(photo.getPath(), photo));
    }

    /**
     * Takes back the photo's latest pick.
     */
    public void del(Photo_PE photo) {
        // Searches from the end so the most recent pick is taken back; a photo never picked leaves
        // everything unchanged.
        for (int i = selectedPhotosPE.size() - 1; i >= 0; i--) {
            if (selectedPhotosPE.get(i).getPhoto().equals(photo)) {
                del(i);
                return;
            }
        }
    }

    /**
     * Takes back the pick at this place in the selection.
     */
    @Override
    public void del(int position) {
        // Removes by index and lowers that photo's counter; an index outside the list throws from
        // ArrayList.remove.
        selectedPhotosPE.remove(position).getPhoto().del();
    }

    @Override
    public int selectedTimes(Photo_PE photo) {
        // Reads the photo's own counter rather than counting the list.
        return photo.getSelectedTimes();
    }

    /**
     * The live list: the selected strip shows it and removes from it.
     */
    @Override
    public List<multiSelectedPhotoPE> getSelectedPhotos() {
        return selectedPhotosPE;
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        // Paths in pick order, repeats included: a photo picked twice appears twice.
        ArrayList<String> paths = new ArrayList<>(selectedPhotosPE.size());
        for (multiSelectedPhotoPE selected : selectedPhotosPE) {
            paths.add(selected.getPath());
        }
        return paths;
    }

    @Override
    public int getSelectedItemCount() {
        return selectedPhotosPE.size();
    }

    @Override
    public void clearSelection() {
        // Zeroes the counters of the picked photos only, then empties the list.
        for (multiSelectedPhotoPE selected : selectedPhotosPE) {
            selected.getPhoto().setSelectedTimes(0);
        }
        selectedPhotosPE.clear();
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        // Not range-checked and does not refresh; an index out of range shows an empty grid.
        this.currentDirectoryIndexPE = currentDirectoryIndex;
    }

    public List<photoDirectoryPE> getPhotoDirectories() {
        return photoDirectoriesPE;
    }

    public void setOnItemClickListener(OnItemClickListener_PE onItemClickListener) {
        this.onItemClickListenerPE = onItemClickListener;
    }

    public void setOnZoomListener(OnZoomListener_PE onZoomListener) {
        this.onZoomListenerPE = onZoomListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListenerPE = onCameraClickListener;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhotoPE;
        TextView tvSelectedPE;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhotoPE = itemView.findViewById(R.id.iv_photo_PE);
            tvSelectedPE = itemView.findViewById(R.id.tv_selected_PE);
        }
    }
}

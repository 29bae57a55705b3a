/*
 * Fills a list view with one row per photoDirectoryPE, keeping the given list by reference, so
 * changes to it appear once the adapter is told its data changed. getView reuses recycled rows but
 * sets the cover, name and count on every call, so a reused row keeps nothing from the directory
 * it showed before. The count is the size of the directory's photo list at bind time.
 */
package com.galnevan.photoBlender.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;

import java.io.File;
import java.util.List;

/**
 * The directory list of the picker's popup: cover, name and photo count of each folder, in the
 * order of the picker's directories.
 */
public class PhotoDirectoryAdapter_PE extends BaseAdapter {

    private Context mContextPE;
    private List<photoDirectoryPE> directoriesPE;

    public PhotoDirectoryAdapter_PE(Context context, List<photoDirectoryPE> directories) {
        this.mContextPE = context;
        this.directoriesPE = directories;
    }

    @Override
    public int getCount() {
        return directoriesPE.size();
    }

    @Override
    public photoDirectoryPE getItem(int position) {
        return directoriesPE.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContextPE).inflate(R.layout.item_directory_pe, parent, false);
        }
        photoDirectoryPE directory = directoriesPE.get(position);
        ImageView cover = convertView.findViewById(R.id.iv_dir_cover_PE);
        // Glide loads the cover file asynchronously, centre-cropped, with the placeholder while
        // loading and the broken image on failure. Without a cover path the placeholder is set
        // directly, which also replaces any image left on a recycled row.
        if (directory.getCoverPath() != null) {
            Glide.with(mContextPE)
                    .load(Uri.fromFile(new File(directory.getCoverPath())))
                    .centerCrop()
                    .placeholder(R.drawable.photo_black_ic)
                    .error(R.drawable.broken_img)
                    .into(cover);
        } else {
            cover.setImageResource(R.drawable.photo_black_ic);
        }
        ((TextView) convertView.findViewById(R.id.tv_dir_name_PE)).setText(directory.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count_PE)).setText(String.valueOf(directory.getPhotos().size()));
        return convertView;
    }
}

/*
 * Pages through a list of image paths, showing one image per page. Each image is loaded with Glide
 * from a URL when the path starts with "http", and from a local file otherwise. instantiateItem
 * inflates a page, adds it to the container and returns the view itself as the page key;
 * isViewFromObject compares against that key and destroyItem removes it. Tapping an image inside a
 * PhotoPickerActivity_PE host triggers that activity's back action.
 */
package com.galnevan.photoBlender.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.ui.PhotoPickerActivity_PE;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter_PE extends PagerAdapter {

private Context mContextPE;
private LayoutInflater mLayoutInflaterPE;
private List<String> pathsPE = new ArrayList<>();

public PhotoPagerAdapter_PE(Context contextPE, List<String> pathsPE) {
        this.mContextPE = contextPE;
        this.pathsPE = pathsPE;
        mLayoutInflaterPE = LayoutInflater.from(contextPE);
        }

@Override
public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflaterPE.inflate(R.layout.item_pager_pe, container, false);
        ImageView imageView = itemView.findViewById(R.id.iv_pager_PE);

        String path = pathsPE.get(position);
        Uri uri;
        // The "http" prefix also covers https; anything else is treated as a file path, e.g.
        // /sdcard/a.jpg becomes a file Uri.
        if (path.startsWith("http")) {
        uri = Uri.parse(path);
        } else {
        uri = Uri.fromFile(new File(path));
        }

        // A thumbnail at 40% size shows first, with a placeholder while loading and a broken-image
        // drawable if loading fails.
        Glide.with(mContextPE)
        .load(uri)
        .thumbnail(0.4f)
        .placeholder(R.drawable.photo_black_ic)
        .error(R.drawable.broken_img)
        .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // Acts only when the context is the picker activity and it is not already finishing.
        if (mContextPE instanceof PhotoPickerActivity_PE) {
        if (!((PhotoPickerActivity_PE) mContextPE).isFinishing())
        ((PhotoPickerActivity_PE) mContextPE).onBackPressed();
}
}
});

        container.addView(itemView);
        return itemView;
}

@Override
public int getCount() {
        return pathsPE.size();
}

@Override
public boolean isViewFromObject(View view, Object object) {
        return view == object;
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
}

// Forces pages to be recreated whenever the data set changes
@Override
public int getItemPosition(Object object) {
        return POSITION_NONE;
}
}

package com.galnevan.photoBlender.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.util.Const;
import com.galnevan.photoBlender.util.ImageOperation_PE;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The images saved in the album folder, Pictures/Glob_PE.editFolderNamePE, newest first. A tap
 * opens the image on the share screen.
 */
public class MyAlbumActivity_PE extends AppCompatActivity {
    List<File> savedFilesPE = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_pe);
        File[] files = ImageOperation_PE.albumFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    savedFilesPE.add(file);
                }
            }
        }
        Collections.sort(savedFilesPE, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        GridView grid = findViewById(R.id.gridAlbum_PE);
        grid.setEmptyView(findViewById(R.id.txtEmptyAlbum_PE));
        grid.setAdapter(new AlbumAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAlbumActivity_PE.this, ShareActivity_PE.class);
                intent.putExtra(Const.INT_STOREPATH, savedFilesPE.get(position).getPath());
                startActivity(intent);
            }
        });
    }

    class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return savedFilesPE.size();
        }

        @Override
        public Object getItem(int position) {
            return savedFilesPE.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MyAlbumActivity_PE.this);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().widthPixels / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Glide.with(MyAlbumActivity_PE.this).load(savedFilesPE.get(position)).into(imageView);
            return imageView;
        }
    }
}

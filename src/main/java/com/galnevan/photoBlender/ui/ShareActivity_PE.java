package com.galnevan.photoBlender.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.util.Const;

import java.io.File;

/**
 * Shows an image just saved (or picked in the album), its path under Const.INT_STOREPATH, and
 * shares it with other apps.
 */
public class ShareActivity_PE extends AppCompatActivity {
    String savedPathPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pe);
        savedPathPE = getIntent().getStringExtra(Const.INT_STOREPATH);
        ImageView imgSaved = findViewById(R.id.imgSaved_PE);
        imgSaved.setImageBitmap(BitmapFactory.decodeFile(savedPathPE));
    }

    /**
     * Sends the file as an image through the app's FileProvider, which lets the chosen app read
     * it without storage permission.
     */
    public void share(View view) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(savedPathPE));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharetitle)));
    }

    /** Back to the home screen, closing the screens opened above it. */
    public void home(View view) {
        Intent intent = new Intent(this, MainActivity_PE.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}

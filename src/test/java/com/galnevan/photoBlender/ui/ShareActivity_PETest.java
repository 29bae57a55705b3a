/*
 * Runs the share screen end to end on a blue 4 x 3 PNG that the test writes into the album folder
 * under Pictures. The activity is started with that file's path as an extra, and the test checks
 * that the image view shows that bitmap. It then calls the share handler and unpacks the chooser
 * to check the send intent and the bytes behind its content URI. Finally it calls the home handler
 * and checks that the main activity starts and the share screen finishes.
 */
package com.galnevan.photoBlender.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.util.Const;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareActivity_PETest {

    @Test
    public void showsTheSavedImageSendsTheFileAsAnImageAndGoesHome() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // As on a device: Pictures lies in the external storage that the FileProvider's paths name.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps the roots it first saw for the whole run; each test has new folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The album folder must exist before the PNG can be written into it, because
        // FileOutputStream creates no parent folders.
        File folder = new File(pictures, Glob_PE.editFolderNamePE);
        folder.mkdirs();
        File saved = new File(folder, "Blend_1.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(saved);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The activity reads the image path from this extra, so the path has to be set before the
        // activity is built.
        Intent start = new Intent().putExtra(Const.INT_STOREPATH, saved.getPath());
        // setup() runs create, start and resume, so the image view is filled before the lookup
        // below.
        ShareActivity_PE share = Robolectric.buildActivity(ShareActivity_PE.class, start).setup().get();
        // The cast assumes the activity set a Bitmap on the view, since any other drawable type
        // throws here; comparing width 4 and the colour of pixel (1, 1) shows it is the saved
        // file.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgSaved_PE)).getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(1, 1));

        // The share handler is called directly with null in place of the clicked view, and it has
        // to start exactly one chooser intent.
        share.share(null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real send intent in EXTRA_INTENT, so the type and stream are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading the content URI back through the resolver only works if the FileProvider maps it
        // to the saved file, which is why its roots were reset above.
        InputStream in = share.getContentResolver().openInputStream(uri);
        byte[] sent = new byte[(int) saved.length()];
        // One read() is expected to fill the whole small file; a short read would fail here before
        // the byte comparison.
        assertEquals(sent.length, in.read(sent));
        in.close();
        assertArrayEquals(Files.readAllBytes(saved.toPath()), sent);

        // The home handler is also called with a null view; it must start MainActivity_PE and
        // finish this screen.
        share.home(null);
        assertEquals(MainActivity_PE.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}

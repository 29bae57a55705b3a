/*
 * Sets the save folder name through SettingActivity_PE: a blank name is refused with a toast,
 * keeping the old name and the screen open, while Trips is accepted, closes the screen and becomes
 * the folder under Pictures where ImageOperation_PE.takeScreenshot writes the next image.
 */
package com.galnevan.photoBlender.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.util.ImageOperation_PE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity_PETest {
    /**
     * Glob_PE.editFolderNamePE is static, so its starting value is kept here and put back after
     * the test for later tests.
     */
    private final String defaultName = Glob_PE.editFolderNamePE;

    @After
    public void restoreName() {
        Glob_PE.editFolderNamePE = defaultName;
    }

    @Test
    public void theNewNameIsWhereTheNextSaveLandsAndAnEmptyOneIsRefused() {
        SettingActivity_PE setting = Robolectric.setupActivity(SettingActivity_PE.class);
        EditText name = (EditText) setting.findViewById(R.id.edtFolderName_PE);
        // Two spaces count as empty, so the name is judged without its whitespace.
        name.setText("  ");
        // saveFolderName takes a view argument; null is enough here.
        setting.saveFolderName(null);
        assertEquals(setting.getString(R.string.setting_empty_name), ShadowToast.getTextOfLatestToast());
        assertEquals(defaultName, Glob_PE.editFolderNamePE);
        assertFalse(setting.isFinishing());

        name.setText("Trips");
        setting.saveFolderName(null);
        assertTrue(setting.isFinishing());

        String saved = ImageOperation_PE.takeScreenshot(setting,
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "Blend");
        File trips = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trips");
        assertEquals(trips, new File(saved).getParentFile());
    }
}

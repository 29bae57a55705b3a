/*
 * Runs the blend, mirror and PIP editors under Robolectric on a grey 300 by 300 PNG and works
 * their Text tool only through views: opening the panel, typing, picking a colour swatch and
 * tapping Done. The helpers idle the main looper after each step so posted work settles, and the
 * tests check the pager's height across repeated use, the swatch colours, and that two texts of
 * different colours both reach the saved image.
 */
package com.galnevan.photoBlender.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.multipip.EditorActivity_1Grid_PE;
import com.galnevan.photoBlender.multipip.Helper_PE;
import com.galnevan.photoBlender.ui.editor.EditorActivity_PE;
import com.galnevan.photoBlender.ui.mirror.MirrorActivity_PE;
import com.galnevan.photoBlender.util.Const;
import com.galnevan.photoBlender.util.DataBinder_PE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Text tool of the blend, mirror and PIP editors, as a user works it. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTextTest {
    /**
     * addText looks these up by indexOf in DataBinder_PE.fetchTextStickerColorPE(), so both must
     * be in that list.
     */
    private static final int PURPLE = Color.parseColor("#8e24aa"), GREEN = Color.parseColor("#43a047");
    private final String photo = RuntimeEnvironment.getApplication().getCacheDir() + "/grey.png";

    @Before
    public void writePhoto() throws Exception {
        // AsyncTask work runs straight on the calling thread, so loading and saving finish within
        // the step that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap grey = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Grey stays far from both text colours under count's measure: against PURPLE it scores 6
        // + 100 + 34 = 140 and against GREEN 69 + 24 + 65 = 158, both above the limit of 60.
        grey.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is kept in the static Helper_PE.firstImageUrlPE as well as passed in each
        // editor's selectedImg extra.
        Helper_PE.firstImageUrlPE = photo;
    }

    private static void idle() {
        // Advances the paused main looper by one second of fake time, running the tasks due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<Activity> editors() {
        List<Activity> editors = new ArrayList<>();
        for (Class<? extends Activity> editor : List.of(EditorActivity_PE.class, MirrorActivity_PE.class, EditorActivity_1Grid_PE.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("selectedImg", photo);
            // setup takes each editor through create, start, resume and visible before the looper
            // is idled.
            editors.add(Robolectric.buildActivity(editor, intent).setup().get());
            idle();
        }
        return editors;
    }

    /** Opens the text panel with the editor's Text tool. */
    private static void openText(Activity editor) {
        View mirrorText = editor.findViewById(R.id.btnText_PE), pipText = editor.findViewById(R.id.BtnTxt_PE);
        // Whichever Text button the editor has is clicked; with neither, the Text tool is the item
        // at adapter position 5 of rvControl.
        if (mirrorText != null) {
            mirrorText.performClick();
        } else if (pipText != null) {
            pipText.performClick();
        } else {
            RecyclerView controls = editor.findViewById(R.id.rvControl);
            // Scrolling first matters: findViewHolderForAdapterPosition returns null for an item
            // that has not been laid out.
            controls.scrollToPosition(5);
            idle();
            controls.findViewHolderForAdapterPosition(5).itemView.performClick();
        }
        idle();
    }

    /** Types the text, picks a text colour on the colour page and taps Done. */
    private static void addText(Activity editor, String text, int colour) {
        openText(editor);
        ((EditText) editor.findViewById(R.id.addTxtEditText_PE)).setText(text);
        ((ViewPager) editor.findViewById(R.id.viewPagerTextSticker_PE)).setCurrentItem(2);
        idle();
        GridView colours = editor.findViewById(R.id.gridTextColor_PE);
        // The swatch grid follows the list's order, so the colour's list index is its grid
        // position; it is passed as both position and id.
        int position = DataBinder_PE.fetchTextStickerColorPE().indexOf(colour);
        colours.performItemClick(null, position, position);
        ArrayList<View> done = new ArrayList<>();
        // Done is found by its label inside textFullLayout and the first match is tapped.
        editor.findViewById(R.id.textFullLayout).findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        idle();
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart, with no move between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static int count(Bitmap image, int colour) {
        int n = 0;
        // Samples every second pixel along both axes and counts those whose summed red, green and
        // blue differences from colour are under 60.
        for (int x = 0; x < image.getWidth(); x += 2) {
            for (int y = 0; y < image.getHeight(); y += 2) {
                int p = image.getPixel(x, y);
                n += Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 60 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theFontAndColourPagesHaveRoomBeforeAndAfterAText() {
        for (Activity editor : editors()) {
            // The second round reopens the panel after a text was added, so the pager must keep
            // its height then too.
            for (int round = 0; round < 2; round++) {
                openText(editor);
                View pages = editor.findViewById(R.id.viewPagerTextSticker_PE);
                assertTrue(editor + " round " + round, pages.getHeight() > 100);
                addText(editor, "HELLO", PURPLE);
            }
        }
    }

    @Test
    public void eachColourSwatchShowsItsOwnColour() {
        Activity editor = editors().get(0);
        openText(editor);
        ((ViewPager) editor.findViewById(R.id.viewPagerTextSticker_PE)).setCurrentItem(2);
        idle();
        GridView colours = editor.findViewById(R.id.gridTextColor_PE);
        for (int i = 0; i < 3; i++) {
            ImageView swatch = colours.getChildAt(i).findViewById(R.id.imageView_PE);
            Bitmap drawn = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
            swatch.draw(new Canvas(drawn));
            // The expected colour is forced opaque, so each swatch is compared on red, green and
            // blue with full alpha.
            assertEquals(DataBinder_PE.fetchTextStickerColorPE().get(i) | 0xFF000000,
                    drawn.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        }
    }

    @Test
    public void aTapOffTheTextStartsANewTextAndBothAreSaved() throws Exception {
        for (Activity editor : editors()) {
            addText(editor, "HELLO", PURPLE);
            View stickers = editor.findViewById(R.id.sticker_view_PE);
            // The tap lands 3 px in from the bottom-left corner, off the first text; after it the
            // edit box must open empty for a new text.
            tap(stickers, 3, stickers.getHeight() - 3);
            openText(editor);
            assertEquals("", ((EditText) editor.findViewById(R.id.addTxtEditText_PE)).getText().toString());
            addText(editor, "WORLD", GREEN);

            // Each editor saves from a different control: right, txtNext_PE or btnSave_PE.
            View save = editor.findViewById(editor instanceof EditorActivity_PE ? R.id.right
                    : editor instanceof MirrorActivity_PE ? R.id.txtNext_PE : R.id.btnSave_PE);
            save.performClick();
            idle();
            Intent share = shadowOf(editor).getNextStartedActivity();
            // Saving starts the next screen with the saved file's path in Const.INT_STOREPATH;
            // that file is decoded and scanned for both colours.
            Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra(Const.INT_STOREPATH));
            assertTrue(editor + " purple", count(saved, PURPLE) > 100);
            assertTrue(editor + " green", count(saved, GREEN) > 100);
        }
    }
}

/*
 * Exercises the text-sticker panel inside a small host activity that stands in for an editor: an
 * EditText with the editor's id, and a ViewPager holding four FragmentText pages. Each test works
 * the pages' real widgets: the font list, the colour and pattern grids, the background check box
 * and the seek bars. It then checks both the static fields of FragmentText and the EditText those
 * widgets should change. setUp builds the host, lets the pages create their views and resets every
 * value with setDefaultValues, so each test starts from the same state.
 */
package com.galnevan.photoBlender.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.util.DataBinder_PE;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentTextTest {

    /** Holds the editor's text box and the four text pages, as the editors do. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            EditText editText = new EditText(this);
            editText.setId(R.id.addTxtEditText_PE);
            root.addView(editText);
            // The pager only creates its pages once it has an adapter and a pass of the main
            // looper, which setUp provides.
            ViewPager pager = new ViewPager(this);
            pager.setId(R.id.viewPagerTextSticker_PE);
            // A limit of 3 keeps three pages on each side of the current one alive, so with page 0
            // showing all four pages exist and their widgets can be found through
            // host.findViewById.
            pager.setOffscreenPageLimit(3);
            // A fixed size lets the pager and its pages measure to a non-zero area, so list and
            // grid children are laid out and can be tapped.
            root.addView(pager, new LinearLayout.LayoutParams(480, 600));
            setContentView(root);
            FragmentPagerItems.Creator pages = FragmentPagerItems.with(this);
            // Four entries of the same class under the same title; the tests expect the four pages
            // together to hold every widget they look up by id.
            for (int i = 0; i < 4; i++) {
                pages.add("Fragment_Text", FragmentText.class);
            }
            pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages.create()));
        }
    }

    private Host host;
    private EditText editText;

    @Before
    public void setUp() {
        // setup() takes the host through create, start, resume and visible, so onCreate has run
        // and the pager is attached.
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Runs the pending fragment transactions, so the pages' views exist before any lookup by
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        editText = host.findViewById(R.id.addTxtEditText_PE);
        // Given the EditText and the host, this resets the static values and the pages' widgets.
        FragmentText.setDefaultValues(editText, host);
        // Lets the lists lay out again after the defaults cleared their selections.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Calls the grid's item-click listener directly with no view and an id equal to the position,
     * so the listener must not depend on the clicked view.
     */
    private void click(GridView grid, int position) {
        grid.performItemClick(null, position, position);
    }

    @Test
    public void fontPageSetsTheTappedFont() {
        RecyclerView fonts = host.findViewById(R.id.recyclerFont_PE);
        // Row 1, the second font, so the tap picks a font other than the one at the top of the
        // list.
        View row = fonts.getChildAt(1);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the row's centre with the same down time make a tap that the list's
        // touch handling turns into an item pick.
        fonts.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        fonts.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNotNull(FragmentText.fontTypefacePE);
        // The same Typeface object, not an equal one, must reach the EditText.
        assertSame(FragmentText.fontTypefacePE, editText.getTypeface());
    }

    @Test
    public void colourPageSetsTextColourAndBackground() {
        // The grids show this colour list in order, so tapping cell 7 should give the colour at
        // index 7.
        int red = DataBinder_PE.fetchTextStickerColorPE().get(7);
        click((GridView) host.findViewById(R.id.gridTextColor_PE), 7);
        assertEquals(red, FragmentText.txtColorPE);
        // Picking a text colour sets currentColorPE to 0.
        assertEquals(0, FragmentText.currentColorPE);
        assertEquals(red, editText.getCurrentTextColor());

        CheckBox bgCheck = host.findViewById(R.id.checkBg_PE);
        // Pattern cell 2 should switch the background on, tick the check box and store the
        // drawable resource id text_bg3_pe in bgColorPE, with currentBgPE 1 marking a pattern.
        click((GridView) host.findViewById(R.id.gridBgPattern_PE), 2);
        assertTrue(FragmentText.bgStatusPE && bgCheck.isChecked());
        assertEquals(1, FragmentText.currentBgPE);
        assertEquals(R.drawable.text_bg3_pe, FragmentText.bgColorPE);
        // A tap on the background colour grid switches currentBgPE back to 0, and bgColorPE then
        // holds a colour value, here Color.BLACK for cell 1.
        click((GridView) host.findViewById(R.id.gridBgColor_PE), 1);
        assertEquals(0, FragmentText.currentBgPE);
        assertEquals(Color.BLACK, FragmentText.bgColorPE);
        // Unticking the box goes through its change listener, which clears bgStatusPE.
        bgCheck.setChecked(false);
        assertFalse(FragmentText.bgStatusPE);
    }

    @Test
    public void adjustPageSetsOpacitiesAndShadowAndDefaultsResetThem() {
        ((SeekBar) host.findViewById(R.id.seekTxtOpacity_PE)).setProgress(40);
        ((SeekBar) host.findViewById(R.id.seekBgOpacity_PE)).setProgress(30);
        ((SeekBar) host.findViewById(R.id.seekShadowRadius_PE)).setProgress(5);
        ((SeekBar) host.findViewById(R.id.seekShadowX_PE)).setProgress(30);
        click((GridView) host.findViewById(R.id.gridShadowColor_PE), 7);
        // The seek bars' values reach the statics and the EditText at once, without any further
        // call.
        assertEquals(40, FragmentText.opacityTxtProgressPE);
        // Text opacity 40 out of 100 gives a paint alpha of 255 * 40 / 100 = 102.
        assertEquals(102, editText.getPaint().getAlpha());
        assertEquals(30, FragmentText.opacityBGProgressPE);
        // A shadow X bar position of 30 is expected to give an offset of 10, so the bar's progress
        // is not the offset itself.
        assertEquals(10f, FragmentText.shadowXPE, 0f);
        assertEquals(DataBinder_PE.fetchTextStickerColorPE().get(7).intValue(), FragmentText.shadowColorPE);
        assertEquals(5f, editText.getShadowRadius(), 0f);
        assertEquals(10f, editText.getShadowDx(), 0f);

        // Sets some text so that the reset clearing it can be seen.
        editText.setText("old");
        // setDefaultValues must put the seek bar itself back to 100, not just the static, and
        // remove the shadow and the text.
        FragmentText.setDefaultValues(editText, host);
        assertEquals(100, FragmentText.opacityTxtProgressPE);
        assertEquals(100, ((SeekBar) host.findViewById(R.id.seekTxtOpacity_PE)).getProgress());
        assertEquals(0f, editText.getShadowRadius(), 0f);
        assertEquals("", editText.getText().toString());
    }

    @Test
    public void keyboardComesAndGoes() {
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shadow input method manager records show and hide requests, so the test can read the
        // keyboard's visibility after each call.
        FragmentText.showSoftKeyboard(imm, editText);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        FragmentText.dismissSoftKeyboard(imm, editText);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}

/*
 * Taps one entry of the background chooser and checks that the activity finishes with RESULT_OK,
 * returning the tapped position under the extra "res".
 */
package com.galnevan.photoBlender.multipip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.galnevan.photoBlender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSelectorListActivity_PETest {

    @Test
    public void returnsTheTappedBackgroundsIndex() {
        BackgroundSelectorListActivity_PE activity =
                Robolectric.buildActivity(BackgroundSelectorListActivity_PE.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_PE);
        // The grid lists 15 drawable resource ids, starting with big_gradiant1.
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals(R.drawable.big_gradiant1, grid.getAdapter().getItem(0));

        grid.performItemClick(null, 7, 7);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // -1 as the default tells a missing extra apart from position 0.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("res", -1));
    }
}

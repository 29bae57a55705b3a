/*
 * Wraps a plain 60-item adapter in SimpleSectionedGridAdapter_PE on a three-column GridView and
 * checks the combined positions. Each header takes a whole row of disabled cells, a short section
 * is padded with disabled cells to its row's end, and every frame cell still returns its own
 * frame's id and each header shows its section title.
 */
package com.galnevan.photoBlender.multipip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galnevan.photoBlender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleSectionedGridAdapter_PETest {

    @Test
    public void cellsPastEachHeaderCarryTheirFramesIds() {
        final Context context = RuntimeEnvironment.getApplication();
        // GridActivity_PE's 60 frames, in sections starting at 0, 15, 30, 43 and 52.
        BaseAdapter frames = new BaseAdapter() {
            public int getCount() { return 60; }
            public Object getItem(int position) { return null; }
            // Ids equal positions, so the id read back from a sectioned cell tells which frame
            // that cell shows.
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) { return new View(context); }
        };
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        SimpleSectionedGridAdapter_PE adapter = new SimpleSectionedGridAdapter_PE(context, frames,
                R.layout.grid_item_header_pe, R.id.header_layout, R.id.header_PE);
        // The adapter is given the grid as well as being set on it; the three-cell header rows and
        // padding checked below follow from its three columns.
        adapter.setGridView(grid);
        int[] starts = {0, 15, 30, 43, 52};
        SimpleSectionedGridAdapter_PE.Section[] sections = new SimpleSectionedGridAdapter_PE.Section[5];
        for (int i = 0; i < 5; i++) sections[i] = new SimpleSectionedGridAdapter_PE.Section(starts[i], "" + (i + 1));
        adapter.setSections(sections);
        grid.setAdapter(adapter);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 900);

        // Each header row is 3 cells; sections of 13 and 9 frames end with 2 and 0 empty cells.
        int[] headerCells = {0, 18, 36, 54, 66};
        // Sections hold 15, 15, 13, 9 and 8 frames; for example header 4 sits at 36 + 3 header
        // cells + 13 frames + 2 padding cells = 54.
        for (int i = 0; i < 5; i++) {
            int header = headerCells[i];
            assertFalse(adapter.isEnabled(header));
            assertFalse(adapter.isEnabled(header + 2));
            assertTrue(adapter.isEnabled(header + 3));
            assertEquals(starts[i], adapter.getItemId(header + 3));
            TextView title = adapter.getView(header, null, grid).findViewById(R.id.header_PE);
            assertEquals("" + (i + 1), title.getText().toString());
        }
        // Cell 51 is 12 past section 3's first frame cell, 39, so it shows frame 30 + 12 = 42.
        assertEquals(42, adapter.getItemId(51));
        assertFalse(adapter.isEnabled(53));
        // 77 = 5 header rows of 3 + 60 frames + 2 padding cells; the last section's 8 frames end
        // in a partial row with no padding after it.
        assertEquals(77, adapter.getCount());
        assertEquals(59, adapter.getItemId(76));
    }
}

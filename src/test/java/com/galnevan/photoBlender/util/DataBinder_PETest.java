/*
 * Checks DataBinder_PE's static lists and its filter factory against the adapters that show them.
 * A Host activity implements the control, filter and mirror callbacks and records each tap as a
 * string, because the adapters take their callbacks from the context they are given. One test maps
 * every filter id to the filter it builds and checks the out-of-range ids. The other binds one row
 * of each adapter, clicks it and checks the recorded taps in order, and also checks the size and
 * contents of the mask and text-colour lists.
 */
package com.galnevan.photoBlender.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.adapter.ControlAdapter_PE;
import com.galnevan.photoBlender.adapter.MirrorAdapter_PE;
import com.galnevan.photoBlender.adapter.filterAdapterPE;
import com.galnevan.photoBlender.filter.IF1977Filter_PE;
import com.galnevan.photoBlender.filter.IFBrannanFilter_PE;
import com.galnevan.photoBlender.filter.IFEarlybirdFilter_PE;
import com.galnevan.photoBlender.filter.IFInkwellFilter_PE;
import com.galnevan.photoBlender.filter.IFSierraFilter_PE;
import com.galnevan.photoBlender.filter.IFToasterFilter_PE;
import com.galnevan.photoBlender.filter.IFXprollFilter_PE;
import com.galnevan.photoBlender.model.Mask_PE;
import com.galnevan.photoBlender.model.Mirror_PE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
public class DataBinder_PETest {

    /** A host for the adapters, which require their context to take their callbacks. */
    public static class Host extends Activity implements ControlAdapter_PE.ControlCallback,
            filterAdapterPE.FilterCallback, MirrorAdapter_PE.MirrorCallback {
        /**
         * Taps in the order they arrive, such as "control8", compared as a whole list at the end.
         */
        final List<String> taps = new ArrayList<>();

        public void ControlMethod(int position) { taps.add("control" + position); }

        public void FilterMethod(int position) { taps.add("filter" + position); }

        public void MirrorMethod(int position) { taps.add("mirror" + position); }
    }

    @Test
    public void everyFilterEntryHasItsFilterAndOtherIdsHaveNone() {
        Activity activity = Robolectric.setupActivity(Host.class);
        // Twenty filter entries, so the valid ids are 0 to 19.
        assertEquals(20, DataBinder_PE.fetchFilterData_PE().size());
        // Ids 0 to 7 each build their own class, id 0 being the plain GPUImageFilter; every higher
        // id must be a lookup filter.
        Class<?>[] own = {GPUImageFilter.class, IF1977Filter_PE.class, IFBrannanFilter_PE.class,
                IFEarlybirdFilter_PE.class, IFInkwellFilter_PE.class, IFSierraFilter_PE.class,
                IFToasterFilter_PE.class, IFXprollFilter_PE.class};
        for (int id = 0; id < 20; id++) {
            GPUImageFilter filter = DataBinder_PE.applyFilter(activity, id);
            if (id < own.length) {
                assertSame(own[id], filter.getClass());
                // Each shader must write gl_FragColor, so an empty or truncated shader fails here.
                assertTrue(filter.getFragmentShader().contains("gl_FragColor"));
            } else {
                // The cast fails for any id at 8 or above that is not a lookup filter, and a
                // missing lookup bitmap fails the null check.
                assertNotNull("lookup map of id " + id, ((GPUImageLookupFilter) filter).getBitmap());
            }
        }
        // Ids just past each end, 20 and -1, must return null rather than throwing.
        assertNull(DataBinder_PE.applyFilter(activity, 20));
        assertNull(DataBinder_PE.applyFilter(activity, -1));
    }

    @Test
    public void listsBindIntoTheirRowsAndTapsReachTheHost() {
        Host host = Robolectric.setupActivity(Host.class);
        // The parent is only needed to inflate row layouts in onCreateViewHolder, so it is never
        // laid out.
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));

        ControlAdapter_PE controls = new ControlAdapter_PE(host, DataBinder_PE.fetchEditorControlDataPE(), 0);
        assertEquals(9, controls.getItemCount());
        ControlAdapter_PE.ViewHolder control = controls.onCreateViewHolder(parent, 0);
        // Binds the last of the 9 control rows, position 8, which must read "Rotate" and have an
        // icon.
        controls.onBindViewHolder(control, 8);
        assertEquals("Rotate", ((TextView) control.itemView.findViewById(R.id.txtName_PE)).getText().toString());
        assertNotNull(((ImageView) control.itemView.findViewById(R.id.imgControl_PE)).getDrawable());
        // The click must reach the host as ControlMethod(8), which adds "control8".
        control.itemView.findViewById(R.id.rlControlItem_PE).performClick();

        filterAdapterPE filters = new filterAdapterPE(host, DataBinder_PE.fetchFilterData_PE());
        filterAdapterPE.ViewHolder filter = filters.onCreateViewHolder(parent, 0);
        // List position 15 is labelled "Inkwell", although applyFilter builds the Inkwell class
        // for id 4.
        filters.onBindViewHolder(filter, 15);
        assertEquals("Inkwell", ((TextView) filter.itemView.findViewById(R.id.txtName_PE)).getText().toString());
        filter.itemView.findViewById(R.id.imgFilter_PE).performClick();

        ArrayList<Mirror_PE> mirrorList = DataBinder_PE.fetchMirrorData_PE();
        for (int i = 0; i < mirrorList.size(); i++) {
            // Each mirror entry's stored position must equal its index, so a tap reports the right
            // mode.
            assertEquals(i, mirrorList.get(i).getPosition());
        }
        MirrorAdapter_PE mirrors = new MirrorAdapter_PE(host, mirrorList);
        MirrorAdapter_PE.ViewHolder first = mirrors.onCreateViewHolder(parent, 0);
        MirrorAdapter_PE.ViewHolder second = mirrors.onCreateViewHolder(parent, 0);
        // Two holders are bound so that the selected and unselected borders can be compared:
        // position 0 gets the selected colour and position 5 a transparent one.
        mirrors.onBindViewHolder(first, 0);
        mirrors.onBindViewHolder(second, 5);
        assertEquals(ContextCompat.getColor(host, Const.selectedColor),
                ((ColorDrawable) first.itemView.findViewById(R.id.border1_PE).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT,
                ((ColorDrawable) second.itemView.findViewById(R.id.border1_PE).getBackground()).getColor());
        second.itemView.findViewById(R.id.border_PE).performClick();

        // The order shows that each click calls back at once with the position it was bound to.
        assertEquals(List.of("control8", "filter15", "mirror5"), host.taps);

        ArrayList<Mask_PE> masks = DataBinder_PE.fetchMaskableFrames_PE();
        assertEquals(15, masks.size());
        for (Mask_PE mask : masks) {
            // Every mask must resolve both its thumbnail and its full image to drawables.
            assertNotNull(ContextCompat.getDrawable(host, mask.getThumb()));
            assertNotNull(ContextCompat.getDrawable(host, mask.getImage()));
        }
        ArrayList<Integer> colors = DataBinder_PE.fetchTextStickerColorPE();
        assertEquals(256, colors.size());
        // The text colour list has 256 entries and starts with white.
        assertEquals(Color.WHITE, (int) colors.get(0));
    }
}

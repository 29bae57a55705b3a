/*
 * Places a 400 by 400 StickerView_PE in constrained mode with a listener that logs each callback's
 * name in events, then drives it with single-finger touches and renders it to bitmaps to check
 * what is drawn where. The sticker tests use the plain red sticker30 drawable; the last test draws
 * a textstickerPe on its own.
 */
package com.galnevan.photoBlender.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galnevan.photoBlender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerView_PETest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a fresh instance per test, so each test starts with an empty log and the clock
     * at 1000.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Fake event clock in ms; touch moves it 20 ms forward per event.
     */
    private long time = 1000;

    private Bitmap render(StickerView_PE view) {
        // Draws into a fresh transparent bitmap with the view locked, then unlocks it again; an
        // empty spot reads 0.
        view.setLocked(true);
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        view.setLocked(false);
        return out;
    }

    private void touch(StickerView_PE view, int action, float x, float y) {
        time += 20;
        // Every event shares the down time 1000 and only the event time advances, so a tap's down
        // and up are 20 ms apart.
        MotionEvent event = MotionEvent.obtain(1000, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private StickerView_PE stickerView() {
        StickerView_PE view = new StickerView_PE(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setConstrained(true);
        view.setOnStickerOperationListener(new StickerView_PE.OnStickerOperationListener() {
            public void onStickerClicked(Sticker_PE s) { events.add("click"); }
            public void onStickerDeleted(Sticker_PE s) { events.add("delete"); }
            public void onStickerDragFinished(Sticker_PE s) { events.add("drag"); }
            public void onStickerZoomFinished(Sticker_PE s) { events.add("zoom"); }
            public void onStickerFlipped(Sticker_PE s) { events.add("flip"); }
            public void onStickerDoubleTapped(Sticker_PE s) { events.add("double"); }
        });
        return view;
    }

    @Test
    public void addedStickerIsDrawnMovesUnderADragAndIsDeletedFromItsCorner() {
        StickerView_PE view = stickerView();
        // sticker30 is a plain red square, 48 px; the view shows it at half its size, 200 px, centred.
        view.addSticker(new DrawableSticker_PE(ContextCompat.getDrawable(app, R.drawable.sticker30)));
        int red = render(view).getPixel(200, 200);
        assertEquals(0xFFE53935, red);
        assertEquals(0, render(view).getPixel(90, 90));

        // Dragging from the centre by (100, 50) moves the sticker's span from 100..300 to 200..400
        // across and 150..350 down.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 250, 230);
        touch(view, MotionEvent.ACTION_MOVE, 300, 250);
        touch(view, MotionEvent.ACTION_UP, 300, 250);
        Bitmap moved = render(view);
        // (390, 340) lies inside the moved square and (110, 110) now outside it.
        assertEquals(red, moved.getPixel(390, 340));
        assertNotEquals(red, moved.getPixel(110, 110));

        // The delete icon sits on the moved sticker's top-left corner, (200, 150).
        touch(view, MotionEvent.ACTION_DOWN, 200, 150);
        touch(view, MotionEvent.ACTION_UP, 200, 150);
        assertEquals(0, render(view).getPixel(300, 250));
        // The drag reports once, on the up, and the corner tap reports a delete but no click.
        assertEquals("[drag, delete]", events.toString());
    }

    @Test
    public void tapsReportClicksAndAQuickSecondTapADoubleTap() {
        StickerView_PE view = stickerView();
        view.addSticker(new DrawableSticker_PE(ContextCompat.getDrawable(app, R.drawable.sticker30)));
        // Each tap lasts 20 ms and the second starts 20 ms after the first ends, quick enough to
        // count as a double tap.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_UP, 200, 200);
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_UP, 200, 200);
        // A tap beside the sticker reaches no callback.
        touch(view, MotionEvent.ACTION_DOWN, 20, 380);
        touch(view, MotionEvent.ACTION_UP, 20, 380);
        // The second tap reports both a click and a double tap.
        assertEquals("[click, click, double]", events.toString());
    }

    @Test
    public void textStickerDrawsItsTextInItsColourOverItsBackground() {
        textstickerPe sticker = new textstickerPe(app);
        Bitmap box = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        box.eraseColor(Color.BLUE);
        sticker.setDrawable(new BitmapDrawable(app.getResources(), box));
        sticker.setText("HELLO THERE, A TEXT TOO LONG FOR ONE LINE");
        sticker.setTextColor(Color.RED);
        // After resizeText the sticker keeps its drawable's 200 px width.
        sticker.resizeText();
        assertEquals(200, sticker.getWidth());

        Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(out));
        int red = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                int p = out.getPixel(x, y);
                // Strong red with little blue picks out text pixels and skips the blue background.
                if (Color.red(p) > 200 && Color.blue(p) < 60) {
                    red++;
                    // The text shrinks to fit inside its 60 px box.
                    assertTrue(y < 60);
                }
            }
        }
        assertTrue(red > 50);
        // The corner shows the background, untouched by the text.
        assertEquals(Color.BLUE, out.getPixel(1, 1));
    }
}

/*
 * Keeps the crop window in bitmap pixels and converts it through the image matrix in both
 * directions. onDraw maps the window to the view to shade the outside and outline it, and
 * onTouchEvent maps each touch back to bitmap pixels before moving or resizing the window. A fixed
 * aspect ratio is applied whenever the bitmap, the flag or the ratio changes, and again on every
 * corner drag.
 */
package com.galnevan.photoBlender.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Crop view of CropActivity1: shows a bitmap with a crop window over it. The window starts on the
 * whole image; dragging inside moves it and dragging a corner resizes it, keeping the aspect ratio
 * when a fixed one is set. getCroppedImage() returns the part of the bitmap under the window.
 */
public class Crop extends ImageView
{
	/**
	 * The corner grab radius in dp; onTouchEvent converts it to bitmap pixels, and dragCorner also
	 * uses it as the smallest window side.
	 */
	private static final float HANDLE_DP = 24;
	/**
	 * These are the values of touched besides the corner indexes 0 to 3 from corners().
	 */
	private static final int NONE = -2, MOVE = -1;

	private Bitmap bitmap;
	/** The crop window in bitmap pixels. */
	private final RectF window = new RectF();
	private boolean fixedAspectRatio;
	/**
	 * These are read only while fixedAspectRatio is set, and both are used as divisors, so neither
	 * may be zero then.
	 */
	private int aspectRatioX = 1, aspectRatioY = 1;
	private int touched = NONE;
	/**
	 * The previous touch point in bitmap pixels, from which each move delta is measured.
	 */
	private float lastX, lastY;
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Crop(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		shadePaint.setColor(0x99000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		bitmap = bm;
		if (bm != null) {
			// A new bitmap resets the window to the full image, dropping any earlier crop.
			window.set(0, 0, bm.getWidth(), bm.getHeight());
			if (fixedAspectRatio) {
				fitWindow();
			}
		}
	}

	public void setFixedAspectRatio(boolean fixed)
	{
		fixedAspectRatio = fixed;
		if (fixed) {
			fitWindow();
		}
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY)
	{
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		if (fixedAspectRatio) {
			fitWindow();
		}
	}

	public Bitmap getCroppedImage()
	{
		if (bitmap == null) {
			return null;
		}
		int left = Math.max(0, Math.round(window.left));
		int top = Math.max(0, Math.round(window.top));
		// Rounding can push the window a pixel past the bitmap. Example: a window from 10.6 to
		// 110.4 on a 110-wide bitmap gives left 11 and a rounded width of 100, which is clipped to
		// the 99 that remain. The floor of 1 keeps a zero-size window from reaching createBitmap.
		int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(window.width())));
		int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(window.height())));
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}

	/** The largest window of the set ratio, centred on the image. */
	private void fitWindow()
	{
		if (bitmap == null) {
			return;
		}
		float width = bitmap.getWidth();
		// Example: a 1200 by 800 bitmap at 16:9 tries 1200 by 675, which fits, so the window
		// starts at top 62.5. At 1:1 a height of 1200 is too tall, so the window becomes 800 by
		// 800 at left 200.
		float height = width * aspectRatioY / aspectRatioX;
		if (height > bitmap.getHeight()) {
			height = bitmap.getHeight();
			width = height * aspectRatioX / aspectRatioY;
		}
		float left = (bitmap.getWidth() - width) / 2;
		float top = (bitmap.getHeight() - height) / 2;
		window.set(left, top, left + width, top + height);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF frame = new RectF(window);
		// The image matrix holds the fit-centre scale and offset from the bitmap to the content
		// area, and the translate below adds the padding.
		getImageMatrix().mapRect(shown);
		getImageMatrix().mapRect(frame);
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// Four bands shade the image outside the window: above it, below it, and then left and
		// right of it between its top and bottom, so no area is shaded twice.
		canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint);
		canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint);
		canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
		canvas.drawRect(frame, borderPaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (bitmap == null) {
			return false;
		}
		// touch point in bitmap pixels
		Matrix inverse = new Matrix();
		// Inverting the same matrix that onDraw uses turns view coordinates into bitmap pixels.
		// mapRadius(1) on the inverse gives bitmap pixels per view pixel, so the handle keeps the
		// same size on screen at any zoom.
		getImageMatrix().invert(inverse);
		float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
		inverse.mapPoints(point);
		float x = point[0], y = point[1];
		float handle = HANDLE_DP * getResources().getDisplayMetrics().density * inverse.mapRadius(1);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Corners are tested after the inside test and win over it, so a press near a
				// corner resizes even inside the window. When handles overlap on a small window,
				// the later corner in the loop wins.
				touched = window.contains(x, y) ? MOVE : NONE;
				float[][] corners = corners();
				for (int i = 0; i < 4; i++) {
					if (Math.abs(x - corners[i][0]) < handle && Math.abs(y - corners[i][1]) < handle) {
						touched = i;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touched == MOVE) {
					// The move is clamped so the window stays inside the bitmap. Example: with the
					// window's left at 5, a drag of -20 moves it only -5.
					float dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, x - lastX));
					float dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, y - lastY));
					window.offset(dx, dy);
				} else if (touched >= 0) {
					dragCorner(touched, x, y, handle);
				}
				invalidate();
				break;
			default:
				// Up, cancel and any other action end the drag.
				touched = NONE;
				break;
		}
		// This is stored on every event, including down, so the first move is measured from the
		// press point.
		lastX = x;
		lastY = y;
		// Returning true on the down event is what keeps the following move events coming to this
		// view.
		return true;
	}

	/** Corners clockwise from the top left. */
	private float[][] corners()
	{
		return new float[][] {{window.left, window.top}, {window.right, window.top},
				{window.right, window.bottom}, {window.left, window.bottom}};
	}

	/** Moves a corner to (x, y) while the opposite corner stays put. */
	private void dragCorner(int corner, float x, float y, float minSize)
	{
		// (corner + 2) % 4 is the opposite corner in the clockwise order, so 0 (top left) pairs
		// with 2 (bottom right).
		float[] anchor = corners()[(corner + 2) % 4];
		// sx and sy point from the anchor toward the dragged corner: corners 1 and 2 lie right of
		// their anchor, and corners 2 and 3 lie below it.
		int sx = (corner == 1 || corner == 2) ? 1 : -1;
		int sy = (corner >= 2) ? 1 : -1;
		float roomX = sx > 0 ? bitmap.getWidth() - anchor[0] : anchor[0];
		float roomY = sy > 0 ? bitmap.getHeight() - anchor[1] : anchor[1];
		// Each side is at least minSize and at most the room between the anchor and the bitmap
		// edge. Dragging past the anchor does not flip the window; it stops at minSize.
		float width = Math.min(roomX, Math.max(minSize, sx * (x - anchor[0])));
		float height = Math.min(roomY, Math.max(minSize, sy * (y - anchor[1])));
		if (fixedAspectRatio) {
			// With a fixed ratio the height follows the width, and if that runs past the edge the
			// width is cut back to match. Example: at 4:3 with width 400 and roomY 240, a height
			// of 300 is too tall, so it becomes 240 and the width 320.
			height = width * aspectRatioY / aspectRatioX;
			if (height > roomY) {
				height = roomY;
				width = height * aspectRatioX / aspectRatioY;
			}
		}
		float x2 = anchor[0] + sx * width, y2 = anchor[1] + sy * height;
		// min and max put the anchor and the new corner in order, whichever side of the anchor the
		// corner ends up on.
		window.set(Math.min(anchor[0], x2), Math.min(anchor[1], y2),
				Math.max(anchor[0], x2), Math.max(anchor[1], y2));
	}
}

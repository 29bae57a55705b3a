/*
 * Reads the default display's size through a WindowManager and returns it as a Point, or as just
 * its width or height. The Activity and Context overloads only obtain a WindowManager and delegate
 * to the WindowManager versions, so every path ends in Display.getSize.
 */
package com.dalsaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * This class is to source information about the display.
 */
public final class DisplayUtils {
    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private DisplayUtils() { throw new AssertionError(); }

    /**
     * Convenience method to retrieve the current display size.
     */
    public static Point getDisplaySize(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize writes into the supplied Point rather than returning one, so a fresh Point is
        // made on each call.
        display.getSize(size);
        return size;
    }

    /**
     * Convenience method to retrieve the current display width.
     */
    public static int getDisplayWidth(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getDisplayWidth(Activity activity) {
        return getDisplayWidth(activity.getWindowManager());
    }

    public static int getDisplayWidth(Context context) {
        // getSystemService returns Object, so the result is cast to WindowManager before
        // delegating.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return getDisplayWidth(windowManager);
    }

    public static int getDisplayHeight(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Convenience method to retrieve the current display height.
     */
    public static int getDisplayHeight(Activity activity) {
        return getDisplayHeight(activity.getWindowManager());
    }

    public static int getDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return getDisplayHeight(windowManager);
    }
}

/*
 * Checks whether a raw screen point lies inside a view, counting the left and top edges but not
 * the right and bottom: a view at screen x 100 with width 50 covers x 100 through 149.
 */
package com.dg.inmathwork.utils;

import android.view.View;

public class ViewTouchUtils {

    public static boolean isTouchPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}

/*
 * Launches whatever activity the manifest marks as the launcher under Robolectric, then lets
 * startup network work settle. It prints every visible non-empty text in the window and in any
 * showing dialog, and draws the window to target/screen.png. NATIVE graphics mode is what lets the
 * drawing produce real pixels.
 */
package com.dg.inmathwork;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The README's start, not a test: the launcher activity under Robolectric, printed and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dg.inmathwork");
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 150 rounds of 20 ms real sleep and 10 ms looper time: about 3 s of wall clock for
        // background calls to answer, and 1.5 s of main-thread time for their callbacks.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
        }
        // The decor view has already been laid out by setup, so its size gives the bitmap's
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap)); // the next frame, once the images have faded in
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    private static void print(View view) {
        if (view instanceof ConvenientBanner) {
            // A banner is summarized by the child count of its second child instead of being
            // walked.
            System.out.println("banner: " + ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildCount() + " ads");
        } else if (view instanceof TextView && view.getVisibility() != View.GONE && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition doubles as the type check, so leaf views recurse into nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

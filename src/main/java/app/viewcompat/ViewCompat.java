/*
 * Static helpers: extractByte returns bits 8 to 15 of an int, and postOnAnimation schedules a
 * Runnable through View.postOnAnimation for the view's next animation frame.
 */
package app.viewcompat;

import android.annotation.TargetApi;
import android.view.View;

public class ViewCompat {

    public static final int DEFAULT_FLAGS = 16;

    /**
     * For example, 0x1234 masks to 0x1200 and shifts down to 0x12, which is 18.
     */
    public static int extractByte(int extra) {
        return extractByteApi11(extra);
    }

    @TargetApi(5)
    public static int extractByteApi5(int extra) {
        return (extra & 0xFF00) >> 8;
    }

    @TargetApi(11)
    public static int extractByteApi11(int extra) {
        return (extra & 0xFF00) >> 8;
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        postOnAnimationApi16(view, runnable);
    }

    @TargetApi(16)
    public static void postOnAnimationApi16(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}

/*
 * Starts the backend and the home screen, then waits two seconds on the main looper so the tab's
 * requests can settle. It renders the home window and the current tab's window into one bitmap,
 * saves it as target/home.png, and prints every visible non-empty text of both view trees, the
 * tab's first.
 */
package com.melritix.trip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (README): runs the backend stand-in, launches the launcher activity
 * in Robolectric as an install and the system would, writes target/home.png and prints the
 * texts on screen. Not part of the test suite: `mvn test -Dtest=Launcher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        HomeActivity home = AppHost.startHome();
        Activity tab = AppHost.currentTab(home);
        // waitFor idles the main looper on each turn, so this time check keeps replies from worker
        // threads being handled for the whole two seconds.
        long settle = System.currentTimeMillis() + 2000;
        AppHost.waitFor(() -> System.currentTimeMillis() > settle);

        View root = home.getWindow().getDecorView();
        View content = home.findViewById(android.R.id.tabcontent);
        View tabRoot = tab.getWindow().getDecorView();
        // The tab activity's decor view is measured and laid out by hand to exactly the size of
        // the tabcontent area.
        tabRoot.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
        tabRoot.layout(0, 0, content.getWidth(), content.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // Shifting the canvas to the tabcontent position draws the tab over the home window in
        // that spot.
        canvas.translate(at[0], at[1]);
        tabRoot.draw(canvas);
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        printTexts(tabRoot);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

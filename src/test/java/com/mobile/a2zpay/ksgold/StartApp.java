/*
 * Builds SelectMode and settles it, then walks the window's view tree to print the text of each
 * visible TextView. It draws the decor view at its laid-out size into a bitmap and writes that
 * bitmap as a PNG.
 */
package com.mobile.a2zpay.ksgold;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches SelectMode under Robolectric with the portal stand-in running,
 * prints the texts the screen shows and saves it as target/start.png. Run by name only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Portal stand-in: " + System.getProperty("ksgold.server"));
		SelectMode activity = Robolectric.buildActivity(SelectMode.class).setup().get();
		settle();
		View decor = activity.getWindow().getDecorView();
		System.out.println("SelectMode shows:");
		print(decor);
		// The native graphics mode on the class makes the draw produce real pixels, and the bitmap
		// takes the decor view's measured width and height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist.
		FileOutputStream out = new FileOutputStream(new File("target/start.png"));
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved as target/start.png");
	}

	private static void print(View view) {
		// Buttons and EditTexts are TextViews and are printed too; a TextView is never searched as
		// a group, and hidden ones are skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

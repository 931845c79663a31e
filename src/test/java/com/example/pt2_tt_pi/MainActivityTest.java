/*
 * Robolectric tests that drive MainActivity as a user would. tippe fills the six fields in form
 * order and clicks the button, zeichne renders the resulting plot view into an 800 x 1000 bitmap,
 * and gruen looks for a green pixel near an expected curve point. The parameters live in static
 * fields shared by all tests, so each test types all six values before it checks any of them.
 */
package com.example.pt2_tt_pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * werte needs at least six entries, mapped in order to Ks, T1, T2, Tt, Kp and Tn.
	 */
	private static MainActivity tippe(String... werte) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] felder = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};
		for (int i = 0; i < felder.length; i++)
			((EditText) activity.findViewById(felder[i])).setText(werte[i]);
		activity.findViewById(R.id.button1).performClick();
		return activity;
	}

	// Draws the activity's content on 800 x 1000: ix0 40, idxom 240, iy0 550, idyG 163, idygrd 14.
	private static Bitmap zeichne(MainActivity activity) {
		// After the click, the plot view has taken the form's place as the first child of the
		// content frame.
		View plot = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(plot instanceof up1Pt2_Tt_PI);
		Bitmap bild = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
		plot.draw(new Canvas(bild));
		return bild;
	}

	/**
	 * Checking rows y-1 to y+1 allows a curve that is off by one pixel, so y must lie between 1
	 * and the bitmap height minus 2.
	 */
	private static boolean gruen(Bitmap bild, int x, int y) {
		for (int dy = -1; dy <= 1; dy++)
			if (bild.getPixel(x, y + dy) == Color.GREEN) return true;
		return false;
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsFormAndMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] namen = {"Ks", "T1", "T2", "Tt", "Kp", "Tn"};
		int[] labels = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};
		for (int i = 0; i < 6; i++) assertEquals(namen[i], text(activity, labels[i]));
		assertEquals(activity.getString(R.string.rechne), text(activity, R.id.button1));
		assertEquals(activity.getString(R.string.hinweis1), text(activity, R.id.textView7));
		assertEquals(activity.getString(R.string.hinweis2), text(activity, R.id.textView8));
		assertEquals(activity.getString(R.string.hinweis3), text(activity, R.id.textView9));
		// A PopupMenu supplies a real Menu instance to inflate the options menu into.
		Menu menu = new PopupMenu(activity, null).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void buttonShowsPlotOfTypedValues() {
		Bitmap bild = zeichne(tippe("2", "5", "0.5", "0.2", "1.5", "4"));
		assertEquals(2, up2Pt2_Tt_PI.Ks, 0);
		assertEquals(5, up2Pt2_Tt_PI.T1, 0);
		assertEquals(0.5, up2Pt2_Tt_PI.T2, 0);
		assertEquals(0.2, up2Pt2_Tt_PI.Tt, 0);
		assertEquals(1.5, up2Pt2_Tt_PI.Kp, 0);
		assertEquals(4, up2Pt2_Tt_PI.Tn, 0);
		// om = 0.631 (x 472): open-loop gain 0.930 lies at y 224 - (int) (163 * log10 0.930) = 229.
		assertTrue(gruen(bild, 472, 229));
		// om = 3.162 (x 640): open-loop phase -184.8° lies at y 592 + (int) (14 * 18.48) = 850.
		assertTrue(gruen(bild, 640, 850));
	}

	@Test
	public void emptyFieldGivesZeroAndTnIsKeptAtLeast0001() {
		// Starting from 7 shows that the empty field really wrote 0, rather than leaving an
		// earlier value in place.
		up2Pt2_Tt_PI.Tn = 7;
		Bitmap leer = zeichne(tippe("2", "5", "0.5", "0.2", "1.5", ""));
		assertEquals(0, up2Pt2_Tt_PI.Tn, 0);
		// om = 0.316 (x 400): phase -57.7° - 9.0° - 3.6° - 90° lies at y 592 + (int) (14 * 16.03) = 816.
		assertTrue(gruen(leer, 400, 816));
		// Identical bitmaps mean the drawing treats a Tn of 0 exactly like 0.001.
		assertTrue(leer.sameAs(zeichne(tippe("2", "5", "0.5", "0.2", "1.5", "0.001"))));
	}

	@Test
	public void smallerT1IsSwappedWithT2() {
		// Swapping the two time constants must leave every curve unchanged, since the smaller of
		// T1 and T2 is swapped into T2 before drawing.
		Bitmap getauscht = zeichne(tippe("2", "0.5", "5", "0.2", "1.5", "4"));
		Bitmap bild = zeichne(tippe("2", "5", "0.5", "0.2", "1.5", "4"));
		// Below the parameter rows, which print T1 and T2 as typed.
		assertTrue(Bitmap.createBitmap(getauscht, 0, 60, 800, 940).sameAs(Bitmap.createBitmap(bild, 0, 60, 800, 940)));
	}
}

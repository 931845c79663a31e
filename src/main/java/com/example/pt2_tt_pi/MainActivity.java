/*
 * Copies the six form values into static fields of up2Pt2_Tt_PI when the button is pressed, then
 * replaces the form with an up1Pt2_Tt_PI view. Because that view is built only after all six
 * fields are written, it sees the values just typed.
 */
package com.example.pt2_tt_pi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

/**
 * Reads the plant and controller parameters from the form and shows their Bode plot.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				up2Pt2_Tt_PI.Ks = wert(R.id.editText1);
				up2Pt2_Tt_PI.T1 = wert(R.id.editText2);
				up2Pt2_Tt_PI.T2 = wert(R.id.editText3);
				up2Pt2_Tt_PI.Tt = wert(R.id.editText4);
				up2Pt2_Tt_PI.Kp = wert(R.id.editText5);
				up2Pt2_Tt_PI.Tn = wert(R.id.editText6);
				// This drops the form and its EditText fields, so wert can no longer find them
				// after this line.
				setContentView(new up1Pt2_Tt_PI(MainActivity.this));
			}
		});
	}

	// Ein leeres Feld oder eines ohne Zahl gibt 0.
	private double wert(int id) {
		try {
			return Double.parseDouble(((EditText) findViewById(id)).getText().toString());
		} catch (NumberFormatException e) {
			// Text with a comma such as "1,5" also lands here, because parseDouble accepts only a
			// dot as decimal separator.
			return 0;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}

/*
 * Start screen for the blood-pressure app. Its single button closes this screen and opens the
 * scanner.
 */
package com.seldevio.blood.pressure.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	Button btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing keeps the start screen out of the back stack, so Back from the scanner
				// leaves the app instead of returning here; startActivity still runs after it.
				finish();
				startActivity(new Intent(MainActivity.this, ScannerActivity.class));
			}
		});
	}
}

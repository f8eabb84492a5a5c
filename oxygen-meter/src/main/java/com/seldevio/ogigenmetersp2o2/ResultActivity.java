/*
 * Shows a result screen whose pulse-rate and SpO2 figures are random numbers drawn in onCreate,
 * not measured values, and reveals them through a timed count. CountUpThread counts txtPR up from
 * 0, then starts CountToReadingsThread, which counts down to the PR result and then on to the SpO2
 * result. Both threads sleep off the UI thread and post each step through the shared handler. The
 * buttons show an interstitial ad, then share a store link, ask for a screenshot, or return to
 * MainActivity.
 */
package com.seldevio.ogigenmetersp2o2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Random;

public class ResultActivity extends Activity {
	Button btnShareApp, btnShareImg, btnStartStop;
	TextView txtTitle, txtPRTitle, txtSpO2Title;
	TextView txtPR, txtSpO2;
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; the
	 * counting threads need this to touch views.
	 */
	Handler handler = new Handler();
	int ResultPR, ResultSpO2;
	private GoogleApiClient client;
	InterstitialAd mInterstitialAd;
	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
	    // Look up the AdView as a resource and load a request.
	    mAdView = (AdView) this.findViewById(R.id.ad_view);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	    mAdView.loadAd(adRequest);
	    

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Create ad listener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	requestNewInterstitial();
            	
            }
        });

        // Begin loading your interstitial.
        requestNewInterstitial();
		
		
		mInterstitialAd.show();
		
		
		
		// Clears any per-window brightness override so the system brightness applies again.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getWindow().setAttributes(layout);

		txtPR = (TextView) findViewById(R.id.txt_sys);
		txtSpO2 = (TextView) findViewById(R.id.txt_dia);
		txtPRTitle = (TextView) findViewById(R.id.txt_sys_title);
		txtSpO2Title = (TextView) findViewById(R.id.txt_dia_title);
		btnShareApp = (Button) findViewById(R.id.btn_share_app);
		btnShareImg = (Button) findViewById(R.id.btn_share_img);
		btnStartStop = (Button) findViewById(R.id.btn_start_stop);
		txtTitle = (TextView) findViewById(R.id.textTitle);

		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"digital.ttf");
		txtPR.setTypeface(myTypeface);
		txtSpO2.setTypeface(myTypeface);
		txtTitle.setTypeface(myTypeface);
		
		Random r = new Random();
		int LowPR = 60;
		int HighPR = 90;
		// nextInt(30) gives 0–29, so ResultPR falls in 60–89; likewise nextInt(5) puts ResultSpO2
		// in 95–99, since upper bounds are excluded.
		ResultPR = r.nextInt(HighPR-LowPR) + LowPR;		
		
		int LowSpO2 = 95;
		int HighSpO2 = 100;
		ResultSpO2 = r.nextInt(HighSpO2-LowSpO2) + LowSpO2;
		

		new CountUpThread().start();

		txtPR.setText(ResultPR+"");
		txtSpO2.setText(ResultSpO2+"");
		// The final values are set but hidden; each thread makes its view visible on its first
		// posted step and overwrites the text as it counts.
		txtPR.setVisibility(View.INVISIBLE);
		txtSpO2.setVisibility(View.INVISIBLE);
		

		
		btnShareApp.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mInterstitialAd.show();
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Appending the package name makes the shared link point at this app's own store
				// page.
				String shareBody = "Oxgen Meter SpO2\n\n"
						+ "https://play.google.com/store/apps/details?id="+getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(sharingIntent);
			}
		});

		btnShareImg.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mInterstitialAd.show();
				
				Toast.makeText(ResultActivity.this,
						"Take Screenshot & share.", Toast.LENGTH_LONG)
						.show();
			}
		});
		btnStartStop.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mInterstitialAd.show();
				// Finishing first keeps this result screen off the back stack once MainActivity
				// opens.
				finish();
				startActivity(new Intent(ResultActivity.this, MainActivity.class));
				
				
			}
		});
		// App Indexing API client.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API)
				.build();
	}
	
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        .build();
	    mInterstitialAd.loadAd(adRequest);
		
	}


	/**
	 * With ResultPR 72 and ResultSpO2 97, this thread makes 49 PR steps (120 down to 72) and 26
	 * SpO2 steps (72 up to 97), about 22.5 s at 300 ms each.
	 */
	class CountToReadingsThread extends Thread {
		int i;
		long pattern[]={50, 100, 1000};

		public void run() {
			for (i = 120; i >= ResultPR; i--) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}
				// Copies the loop counter because the posted Runnable runs later, after i has
				// moved on.
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtPR.setVisibility(View.VISIBLE);
						txtPR.setText(value + "");
					}
				});
			}
			// vibrate(400) buzzes for 400 ms to mark the end of each count.
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			 
			v.vibrate(400);
	        
			for (i = ResultPR; i <= ResultSpO2; i++) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtSpO2.setVisibility(View.VISIBLE);
						txtSpO2.setText(value + "");
					}
				});
			}
			v.vibrate(400);
		}
	}

	/**
	 * Makes 120 steps of 300 ms, about 36 s, showing 0 through 119 on txtPR before handing off.
	 */
	class CountUpThread extends Thread {
		int i;
		int maxI = 120;

		public void run() {
			for (i = 0; i < maxI; i++) {
				
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}

				System.out.println(i);
				Log.e("PrintLog", i+"");
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtPR.setVisibility(View.VISIBLE);
						txtPR.setText(value + "");
					}

				});
				
			}
			// Started only after the count-up loop ends, so the two threads never write txtPR at
			// the same time.
			new CountToReadingsThread().start();
		}

		
	}


}

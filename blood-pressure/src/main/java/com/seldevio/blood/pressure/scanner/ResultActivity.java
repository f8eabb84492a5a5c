/*
 * Shows a result screen whose systolic, diastolic and pulse numbers are drawn at random in
 * onCreate rather than measured. CountUpThread counts the systolic field from 0 to 199. When it
 * finishes, it starts CountToReadingsThread, which counts down to each stored reading in turn and
 * vibrates after each one. Both threads hand every number to the UI thread through the shared
 * handler. Banner and interstitial ads load on creation. The three buttons share a text message,
 * show a toast, or return to MainActivity.
 */
package com.seldevio.blood.pressure.scanner;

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

public class ResultActivity extends Activity{

	TextView txtTitle;
	TextView txtSYS;
	TextView txtDIA;
	TextView txtPUL;
	TextView txtSYSTitle;
	TextView txtDIATitle;
	TextView txtPULTitle;
	
	Button btnShareApp;
	Button btnShareImg;
	Button btnStartStop;
	
	/**
	 * Built during construction on the UI thread, so runnables posted from the counting threads
	 * run on the UI thread, where views may be changed.
	 */
	Handler handler = new Handler();
	
	/**
	 * Set in onCreate before any thread starts; CountToReadingsThread reads them as the end points
	 * of its countdowns.
	 */
	int ResultSYS;
	int ResultDIA;
	int ResultPUL;
	
	AdView mAdView;
	InterstitialAd mInterstitialAd;
	private GoogleApiClient client;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        
        mInterstitialAd = new InterstitialAd(this);
        
        mInterstitialAd.setAdUnitId(getResources().getString(
                R.string.interstitial_ad_unit_id));
   
        mInterstitialAd.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		requestNewInterstitial();
        		}
        });
        
        requestNewInterstitial();
        mInterstitialAd.show();
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Tells the window to use the user's preferred brightness instead of a per-window
		// override.
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getWindow().setAttributes(params);
		
		txtSYS = (TextView)findViewById(R.id.txt_sys);
		txtDIA = (TextView)findViewById(R.id.txt_dia);
		txtPUL= (TextView)findViewById(R.id.txt_pul);
		
		txtSYSTitle= (TextView)findViewById(R.id.txt_sys_title);
		txtDIATitle= (TextView)findViewById(R.id.txt_dia_title);
		txtPULTitle= (TextView)findViewById(R.id.txt_pul_title);
		
		btnShareApp= (Button)findViewById(R.id.btn_share_app);
		btnShareImg= (Button)findViewById(R.id.btn_share_img);
		btnStartStop= (Button)findViewById(R.id.btn_start_stop);
		txtTitle= (TextView)findViewById(R.id.textTitle);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "digital.ttf");
		
		txtSYS.setTypeface(font);
		txtDIA.setTypeface(font);
		txtPUL.setTypeface(font);
		txtTitle.setTypeface(font);
		
		Random r = new Random();
		int LowForSYS = 110;
		int LowForDIA = 70;
		int LowForPUL = 65;
		
		// nextInt(20) yields 0..19, so SYS falls in 110..129 and DIA in 70..89, while PUL, from
		// nextInt(10), falls in 65..74; a draw of 7 gives SYS 117.
		ResultSYS = r.nextInt(20) + LowForSYS;
		ResultDIA = r.nextInt(20) + LowForDIA;
		ResultPUL = r.nextInt(10) + LowForPUL;
		
		// Started before the fields are filled and hidden below. Its first post comes only after a
		// 300 ms sleep, so the hiding happens first and the thread's posts make the systolic field
		// visible again.
		new CountUpThread().start();
		
		txtSYS.setText(""+ResultSYS);
		txtDIA.setText(""+ResultDIA);
		txtPUL.setText(""+ResultPUL);
		
		// Each field stays hidden until a counting thread posts a value for it, since every posted
		// runnable sets its field visible.
		txtSYS.setVisibility(View.INVISIBLE);
		txtDIA.setVisibility(View.INVISIBLE);
		txtPUL.setVisibility(View.INVISIBLE);
		
		btnShareApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mInterstitialAd.show();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				// Sent with ACTION_SEND to whichever app handles plain text, carrying the store
				// listing address built from this package's name.
				i.putExtra(Intent.EXTRA_TEXT, "Blood Preasure Scanner\n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
				startActivity(i);
			}
		});
		
		btnShareImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mInterstitialAd.show();
				Toast.makeText(ResultActivity.this, "Take Screenshot & share.", Toast.LENGTH_LONG).show();
			}
		});
		
		btnStartStop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mInterstitialAd.show();
				// finish() only marks the activity to close once this handler returns, so the
				// following startActivity still runs and opens a fresh MainActivity.
				finish();
				startActivity( new Intent( ResultActivity.this,MainActivity.class));
			}
		});
		
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	/**
	 * Loads a new interstitial at startup and again from onAdClosed, so the ad just shown is
	 * replaced before the next show() call.
	 */
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
 
        mInterstitialAd.loadAd(adRequest);
    }
	
	/**
	 * Counts the systolic field upward from 0 to 199, one step per 300 ms (about 60 s). It then
	 * starts CountToReadingsThread, so the countdowns begin only after the count-up ends.
	 */
	class CountUpThread extends Thread {
		int i = 0, maxI = 200;

		@Override
		public void run() {
			for (i = 0; i < maxI; i++) {
				try {
					sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}
				System.out.println(i);
				Log.e("PrintLog",""+i);
				// Copied to a final local because the anonymous Runnable can only capture
				// effectively final values, and i keeps changing after the post.
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtSYS.setVisibility(View.VISIBLE);
						txtSYS.setText(""+value);
					}
				});
				
			}
			new CountToReadingsThread().start();
		}
	}

	/**
	 * Runs three countdowns in sequence at 300 ms per step: systolic from 200 down to ResultSYS,
	 * diastolic from ResultSYS down to ResultDIA, and pulse down to ResultPUL. With SYS 117 the
	 * first countdown takes 84 steps, about 25 s.
	 */
	class CountToReadingsThread extends Thread {
		int i = 200, maxI = ResultSYS;
		long[] pattern = { 50, 100, 1000 };

		@Override
		public void run() {
			for (i = 200; i >= ResultSYS; i--) {
				try {
					sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtSYS.setVisibility(View.VISIBLE);
						txtSYS.setText("" + value);
					}
				});
				
			}
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// A 400 ms buzz marks that the systolic value has been reached; the same Vibrator
			// marks the end of each later countdown.
			v.vibrate(400);
			
			// Starts at the systolic value so the diastolic display picks up where systolic
			// stopped. Since SYS is at least 110 and DIA at most 89, this loop runs.
			for (i = ResultSYS; i >= ResultDIA; i--) {
				try {
					sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtDIA.setVisibility(View.VISIBLE);
						txtDIA.setText(""+value);
					}
				});
			}
			v.vibrate(400);
			
			// Math.max keeps the start at or above ResultPUL, so the loop runs at least once. With
			// DIA 80 and PUL 70 it counts 80 down to 70, but with DIA 70 and PUL 72 it shows only
			// 72.
			for (i = Math.max(ResultDIA, ResultPUL); i >= ResultPUL; i--) {
				try {
					sleep(300);
				} catch (InterruptedException e) {
					System.out.println(e);
				}
				final int value = i;
				handler.post(new Runnable() {
					public void run() {
						txtPUL.setVisibility(View.VISIBLE);
						txtPUL.setText(""+value);
					}
				});
			}
			v.vibrate(400);
			
		}
	}
}

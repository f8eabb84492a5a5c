/*
 * Runs the finger scan screen: while the finger image is held, a frame animation plays on the
 * graph, a line sweeps up and down, a sound loops and a chronometer counts from zero. Releasing
 * before the data is collected undoes all of that and asks for a longer hold. The chronometer's
 * tick listener drives the rest: at 00:30 it stops the scan and shows an analysing dialog, and at
 * 00:42 it closes the dialog and this screen and opens ResultActivity. A banner and an
 * interstitial are requested when the screen is created.
 */
package com.seldevio.ogigenmetersp2o2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class ScannerActivity extends Activity implements Animation.AnimationListener {

	Animation animMoveBottom, animMoveTop;
	ImageView imgFingure, imgGraph;
	MediaPlayer mp;
	View scannerLine;
	/**
	 * Both are 0/1 flags. scanStopped ends the line's back-and-forth in onAnimationEnd, and
	 * dataCollected, set at 00:30, makes a later release be ignored.
	 */
	int scanStopped = 0, dataCollected=0;
	AnimationDrawable anim;
	ProgressDialog progressDialog;
	Chronometer ch;
	long timeWhenStopped = 0;
	TextView txtMsg;
	private GoogleApiClient client;
	InterstitialAd mInterstitialAd;
	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner);
		
	    // Look up the AdView as a resource and load a request.
	    mAdView = (AdView) this.findViewById(R.id.ad_view);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	    mAdView.loadAd(adRequest);
	    
	    
	    
		mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Create ad listener.
        mInterstitialAd.setAdListener(new AdListener() {
            // Each close requests a fresh interstitial for the next show.
            @Override
            public void onAdClosed() {
            	requestNewInterstitial();
            	
            }
        });

        // Begin loading your interstitial.
        requestNewInterstitial();
		
		
		mInterstitialAd.show();
	    
	    
	    
		ch = (Chronometer) findViewById(R.id.chronometer1);
		imgGraph = (ImageView) findViewById(R.id.imageView2);
		scannerLine = findViewById(R.id.scanner_line);
		imgFingure = (ImageView) findViewById(R.id.imageView1);
		txtMsg = (TextView) findViewById(R.id.textView1);

		// The empty click listener makes the image clickable, so its own touch handling claims the
		// gesture after onTouch returns false and the later ACTION_UP still reaches the touch
		// listener.
		imgFingure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		imgFingure.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					imgGraph.setBackgroundResource(R.drawable.frame_by_frame_animation);
					anim = (AnimationDrawable) imgGraph
							.getBackground();
					anim.start();
					
					animMoveBottom = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.move_top_to_bottom);
					// Registering this activity lets onAnimationEnd chain the upward pass when
					// this one ends.
					animMoveBottom.setAnimationListener(ScannerActivity.this);

					scannerLine.startAnimation(animMoveBottom);

					// A new player is created on each press, because an early release ends by
					// releasing the previous one.
					mp = MediaPlayer.create(ScannerActivity.this,
							R.raw.scan_sound);
					mp.setLooping(true);
					mp.start();
					// Clearing scanStopped lets the sweep repeat; a base of now makes the display
					// start at 00:00 from the press.
					scanStopped = 0;
					ch.setBase(SystemClock.elapsedRealtime());
					ch.start();

				}

				// Uses the anim, mp and line animation set by this gesture's ACTION_DOWN. Once
				// dataCollected is 1, the 00:30 tick has already stopped and released everything,
				// so the release is skipped.
				if (event.getAction() == MotionEvent.ACTION_UP && dataCollected!=1) {
					scannerLine.getAnimation().cancel();
					scannerLine.clearAnimation();
					scannerLine.setVisibility(View.INVISIBLE);
					anim.stop();
					mp.stop();
					mp.release();
					scanStopped = 1;
					txtMsg.setText("Keep Finger pressed for approx 30 seconds to collect data.");

					ch.stop();
					// Setting the base to now after stopping redraws the display as 00:00, as the
					// early-release test expects.
					ch.setBase(SystemClock.elapsedRealtime());

				}

				return false;
			}
		});

		ch.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {

				// The text reads 00:30 thirty seconds after the press set the base; the
				// chronometer is left running here, so it goes on to 00:42.
				if (ch.getText().equals("00:30")) {
					
					mInterstitialAd.show();
					
					scannerLine.getAnimation().cancel();
					scannerLine.clearAnimation();
					scannerLine.setVisibility(View.INVISIBLE);
					anim.stop();
					mp.stop();
					mp.release();
					scanStopped = 1;
					dataCollected=1;
					progressDialog = ProgressDialog.show(ScannerActivity.this, "", "Analyzing...",true);
				
				}
				
				// 00:42 comes twelve seconds after 00:30, so the analysing dialog stays up for
				// about twelve seconds.
				if (ch.getText().equals("00:42")) {
					mInterstitialAd.show();
					progressDialog.dismiss();
					// Finishing keeps the scanner out of the back stack, so Back from the result
					// screen does not return to it.
					finish();
					startActivity(new Intent(ScannerActivity.this, ResultActivity.class));

				}

			}
		});

		// App Indexing API client.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API)
				.build();
	}

	/**
	 * Alternates the two sweeps until scanStopped is 1. The second test compares against the
	 * animation that just ended, so after the first branch assigns a new animMoveTop it cannot
	 * fire as well; before any upward pass animMoveTop is null and matches nothing.
	 */
	public void onAnimationEnd(Animation animation) {
		if ((animation == animMoveBottom && scanStopped != 1)) {
			animMoveTop = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.move_bottom_to_top);
			animMoveTop.setAnimationListener(this);
			scannerLine.startAnimation(animMoveTop);
		}
		if ((animation == animMoveTop && scanStopped != 1)) {
			animMoveBottom = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.move_top_to_bottom);
			animMoveBottom.setAnimationListener(this);
			scannerLine.startAnimation(animMoveBottom);
		}
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {
	}
	
	/**
	 * Loads a new request into the shared interstitial; it runs at creation and after each close.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        .build();
	    mInterstitialAd.loadAd(adRequest);
		
	}
}

package com.alvezo.xylof;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;

/**
 * The launcher: shows the splash layout, fades the title in, then moves on to XyloGame.
 */
public class XyloSplash extends Activity {
	private static final long SPLASH_DELAY = 2500;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		findViewById(R.id.ImageViewTitle).startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_title));

		// The runnable is posted to this thread's looper. After SPLASH_DELAY (2.5 s) it opens
		// XyloGame and finishes, so Back from the game does not return here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(XyloSplash.this, XyloGame.class));
				finish();
			}
		}, SPLASH_DELAY);
	}
}

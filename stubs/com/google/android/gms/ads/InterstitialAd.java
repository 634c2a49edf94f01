package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial, which no registry here serves. A load reports
 * onAdLoaded on the main thread afterwards, to the listener set by then; show shows nothing and
 * only logs.
 */
public class InterstitialAd
{
	public InterstitialAd (Context context) { }
	
	/**
	 * Ignored here; the library's interstitial keeps the id and refuses to load without one.
	 */
	public void setAdUnitId (String adUnitId) { }
	
	public void setAdListener (AdListener adListener)
	{
		this.adListener = adListener;
	}
	
	public void loadAd (AdRequest adRequest)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run ()
			{
				if (adListener != null) adListener.onAdLoaded();
			}
		});
	}
	
	public void show ()
	{
		Log.d("InterstitialAd", "show");
	}
	
	private AdListener adListener;
}

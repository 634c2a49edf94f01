package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdListener, which no registry here serves.
 */
public abstract class AdListener
{
	/**
	 * Only onAdLoaded exists; the library's listener also has failure and close callbacks.
	 */
	public void onAdLoaded () { }
}

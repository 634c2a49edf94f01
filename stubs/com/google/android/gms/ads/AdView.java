package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad service's banner, which no registry here serves. It inflates from a layout,
 * shows nothing and only logs each request it loads.
 */
public class AdView extends View
{
	/**
	 * Layout ad size and unit attributes are ignored here; the library's AdView reads them.
	 */
	public AdView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void loadAd (AdRequest adRequest)
	{
		Log.d("AdView", "loadAd");
	}
}

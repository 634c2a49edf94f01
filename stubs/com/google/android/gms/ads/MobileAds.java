package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's MobileAds, which no registry here serves. Initialising does
 * nothing.
 */
public class MobileAds
{
	public static void initialize (Context context, String applicationId) { }
}

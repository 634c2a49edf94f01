package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest, which no registry here serves. A request carries
 * nothing.
 */
public class AdRequest
{
	/**
	 * Unlike the library's builder, this one takes no keywords, extras or test devices.
	 */
	public static class Builder
	{
		public AdRequest build ()
		{
			return new AdRequest();
		}
	}
}

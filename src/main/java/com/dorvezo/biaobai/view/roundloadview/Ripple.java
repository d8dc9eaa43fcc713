/*
 * State of one coloured dot in RoundView: its colour, radius, position, and milliseconds since it
 * was placed.
 */
package com.dorvezo.biaobai.view.roundloadview;

final class Ripple
{
	final RoundView view;
	Ripple(RoundView view)
	{
		this.view = view;
	}
	
	public int color = 0;
	public int radius = 0;
	public int elapsed = 0;
	public int x = 0;
	public int y = 0;
}

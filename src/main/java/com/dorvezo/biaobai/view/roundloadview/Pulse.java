/*
 * State of one circle in RoundView; a radius of zero or less marks it free for tick to restart.
 */
package com.dorvezo.biaobai.view.roundloadview;

final class Pulse
{
	final RoundView view;
	Pulse(RoundView view)
	{
		this.view = view;
	}
	
	public int radius = -1;
	public int alpha = 0;
}

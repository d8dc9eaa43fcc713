/*
 * Holds a context and a list of GifMovie entries, which starts empty; GifImageView shares one
 * instance.
 */
package com.dorvezo.biaobai.view.gifview;

import android.content.Context;

import java.util.ArrayList;

/**
 * 缓存gifs
 *
 */
public final class GifCache {
	/**
	 * 上下文
	 */
	private Context context;
	private ArrayList<GifMovie> gifs = new ArrayList<GifMovie>();

	public GifCache(Context context) {
		super();
		this.context = context;
	}
}

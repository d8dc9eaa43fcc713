// Stand-in for the image loader's display options (com.image.options.DisplayOptions; the code also
// named it com.image.core/loader/option.DisplayOptions, com.imageloader.core.DisplayOptions and,
// by ProGuard names, com.h.b.d/d_2). It holds the Universal Image Loader options that
// com.image.loader.ImageLoader.createOptions builds.
package com.image.options;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {
	private final DisplayImageOptions options;

	public DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}

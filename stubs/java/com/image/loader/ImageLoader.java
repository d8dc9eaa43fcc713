// Stand-in for the image loader (com.image.loader.ImageLoader; the code also named it
// com.image.core/load.ImageLoader, com.imageloader.util.ImageLoader and, by ProGuard names,
// com.h.c.a/a_2). It hands the work to Universal Image Loader 1.9.5, set up with its defaults on
// first use. Options take three drawables (0 = none): shown while loading, for an empty address,
// and on failure; images are cached in memory and on disk. A plain file path is loaded as a file.
package com.image.loader;

import android.widget.ImageView;

import com.image.options.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public final class ImageLoader {
	private ImageLoader() {
	}

	public static DisplayOptions createOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayOptions(new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build());
	}

	public static void displayImage(String uri, ImageView imageView, DisplayOptions options) {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		synchronized (ImageLoader.class) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
			}
		}
		if (uri != null && uri.startsWith("/")) {
			uri = ImageDownloader.Scheme.FILE.wrap(uri);
		}
		loader.displayImage(uri, imageView, options == null ? null : options.getOptions());
	}
}

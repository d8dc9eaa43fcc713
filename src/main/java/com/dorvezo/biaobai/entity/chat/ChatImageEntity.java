/*
 * Holds an image message's storage keys, sizes, bucket, host, local file paths and upload flags,
 * and converts them to two JSON forms. createContentFromSendImage builds the wire form sent to the
 * peer, which has keys, sizes, bucket and host. setImageDataToContent builds a fuller local form
 * that also keeps local paths and sent flags. getImageDataFromContent reads both forms back, and
 * when no local path is stored it derives one from the image or thumbnail cache directory and the
 * key.
 */
package com.dorvezo.biaobai.entity.chat;

import android.text.TextUtils;

import com.app.cache.ImageCache;
import com.app.cache.ThumbCache;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class ChatImageEntity {
	public int show_width;
	public int show_height;

	/**
	 * Object keys of the full image and its thumbnail; both must be non-empty before a wire form
	 * can be built.
	 */
	public String key_image;
	public String key_thumb_image;
	public String local_path_image;
	public String local_path_thumb_image;

	public long size_image_width;
	public long size_image_height;
	public long size_image;
	public long size_thumb_image_width;
	public long size_thumb_image_height;
	public long size_thumb_image;

	public String oss_bucket;
	public String oss_host;

	/**
	 * Upload flags, stored as 1 or 0 in the local form; any other stored value reads back as
	 * false.
	 */
	public boolean is_send_image;
	public boolean is_send_thumb_image;

	public ChatImageEntity() {
		show_width = -1;
		show_height = -1;
		key_image = null;
		key_thumb_image = null;
		local_path_image = null;
		local_path_thumb_image = null;
		size_image_width = 0L;
		size_image_height = 0L;
		size_image = 0L;
		size_thumb_image_width = 0L;
		size_thumb_image_height = 0L;
		size_thumb_image = 0L;
		is_send_image = false;
		is_send_thumb_image = false;
		oss_bucket = null;
		oss_host = null;
	}

	public String toString() {
		return " key_image=" + key_image + " key_thumb_image="
				+ key_thumb_image + " local_path_image=" + local_path_image
				+ " local_path_thumb_image=" + local_path_thumb_image
				+ " size_image_width=" + size_image_width
				+ " size_image_height=" + size_image_height + " size_image="
				+ size_image + " size_thumb_image_width="
				+ size_thumb_image_width + " size_thumb_image_height="
				+ size_thumb_image_height + " oss_bucket=" + oss_bucket
				+ " oss_host=" + oss_host + " is_send_image=" + is_send_image
				+ " is_send_thumb_image=" + is_send_thumb_image;
	}

	/**
	 * True only when both keys are non-empty and equal, that is, when the thumbnail key names the
	 * full image itself.
	 */
	public boolean isSameImage() {
		boolean ret = false;
		if (TextUtils.isEmpty(key_image) || TextUtils.isEmpty(key_thumb_image))
			return ret;

		if (key_image.equals(key_thumb_image))
			ret = true;

		return ret;
	}

	public void getImageDataFromContent(String content, String subContent) {
		// Parses the local form first and the wire form second, each in its own try, so a bad
		// local form still lets the wire form load. Keys, sizes, bucket and host from the wire
		// form overwrite those from the local form, while paths and flags come only from the local
		// form.
		try {
			if (!TextUtils.isEmpty(subContent)) {
				JSONObject obj = new JSONObject(subContent);
				// A missing bucket or host falls back to the same fixed defaults the writers use.
				oss_bucket = obj.optString("bucket", "example-img");
				oss_host = obj.optString("oss_host", "oss-cn-beijing.aliyuncs.com");
				key_image = obj.optString("key", null);
				key_thumb_image = obj.optString("t_key", null);
				size_image_width = obj.optLong("width", 0L);
				size_image_height = obj.optLong("height", 0L);
				size_image = obj.optLong("size", 0L);
				size_thumb_image_width = obj.optLong("t_width", 0L);
				size_thumb_image_height = obj.optLong("t_height", 0L);
				size_thumb_image = obj.optLong("t_size", 0L);

				is_send_image = (obj.optInt("is_send_image") == 1);
				is_send_thumb_image = (obj.optInt("is_send_thumb_image") == 1);
				local_path_image = obj.optString("local_path_image", null);
				local_path_thumb_image = obj.optString(
						"local_path_thumb_image", null);
			}
		} catch (Exception e) {
			e.toString();
		}

		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject obj = new JSONObject(content);
				oss_bucket = obj.optString("bucket", "example-img");
				oss_host = obj.optString("oss_host", "oss-cn-beijing.aliyuncs.com");
				key_image = obj.optString("key", null);
				key_thumb_image = obj.optString("t_key", null);
				size_image_width = obj.optLong("width", 0L);
				size_image_height = obj.optLong("height", 0L);
				size_image = obj.optLong("size", 0L);
				size_thumb_image_width = obj.optLong("t_width", 0L);
				size_thumb_image_height = obj.optLong("t_height", 0L);
				size_thumb_image = obj.optLong("t_size", 0L);

				// A path is derived only when the local form supplied none, from the matching
				// cache directory and key; cachePath can return null, which leaves the path empty.
				if (TextUtils.isEmpty(local_path_image)) {
					local_path_image = cachePath(ImageCache.getInstance()
							.getCacheDirectory(), key_image);
				}
				if (TextUtils.isEmpty(local_path_thumb_image)) {
					local_path_thumb_image = cachePath(ThumbCache
							.getInstance().getCacheDirectory(),
							key_thumb_image);
				}

			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Joins the directory text and key with a slash and returns the joined path only if its
	 * canonical form lies strictly inside the canonical directory. For example, directory /c and
	 * key ../x resolve to /x, which does not start with /c/, so null is returned. The appended
	 * separator also keeps a sibling such as /cx from matching /c. An IOException while resolving
	 * also gives null.
	 */
	private static String cachePath(Object cacheDir, String key) {
		String path = cacheDir + "/" + key;
		try {
			String base = new File(String.valueOf(cacheDir)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if (!target.startsWith(base + File.separator))
				return null;
		} catch (IOException e) {
			return null;
		}
		return path;
	}

	/**
	 * Returns null without building anything unless both keys are set. Empty bucket and host are
	 * replaced by the defaults in the fields themselves, not just in the JSON. Sizes are always
	 * written, even when 0, and local paths and flags are left out.
	 */
	public String createContentFromSendImage(String imageUrl,
			String imageThumbUrl) {
		String content = null;

		if (TextUtils.isEmpty(key_image)
				|| TextUtils.isEmpty(key_thumb_image))
			return content;

		try {
			JSONObject obj = new JSONObject();

			if (TextUtils.isEmpty(oss_bucket))
				oss_bucket = "example-img";
			if (TextUtils.isEmpty(oss_host))
				oss_host = "oss-cn-beijing.aliyuncs.com";
			obj.putOpt("bucket", oss_bucket);
			obj.putOpt("oss_host", oss_host);
			obj.putOpt("key", key_image);
			obj.putOpt("t_key", key_thumb_image);

			obj.putOpt("width", size_image_width);
			obj.putOpt("height", size_image_height);
			obj.putOpt("size", size_image);
			obj.putOpt("t_width", size_thumb_image_width);
			obj.putOpt("t_height", size_thumb_image_height);
			obj.putOpt("t_size", size_thumb_image);

			content = obj.toString();
		} catch (Exception e) {
			e.toString();
		}

		return content;
	}

	/**
	 * Unlike the wire form this builds whatever keys are missing: keys and local paths appear only
	 * when non-empty. Flags are always written as 1 or 0 to match the == 1 test on reading.
	 * Returns null only if building throws.
	 */
	public String setImageDataToContent() {
		String subContent = null;

		try {
			JSONObject obj = new JSONObject();

			if (TextUtils.isEmpty(oss_bucket))
				oss_bucket = "example-img";
			if (TextUtils.isEmpty(oss_host))
				oss_host = "oss-cn-beijing.aliyuncs.com";
			obj.putOpt("bucket", oss_bucket);
			obj.putOpt("oss_host", oss_host);

			obj.putOpt("width", size_image_width);
			obj.putOpt("height", size_image_height);
			obj.putOpt("size", size_image);
			obj.putOpt("t_width", size_thumb_image_width);
			obj.putOpt("t_height", size_thumb_image_height);
			obj.putOpt("t_size", size_thumb_image);
			obj.putOpt("is_send_image", is_send_image ? 1 : 0);
			obj.putOpt("is_send_thumb_image", is_send_thumb_image ? 1 : 0);

			if (!TextUtils.isEmpty(key_image)) {
				obj.putOpt("key", key_image);
			}
			if (!TextUtils.isEmpty(key_thumb_image)) {
				obj.putOpt("t_key", key_thumb_image);
			}

			if (!TextUtils.isEmpty(local_path_image))
				obj.putOpt("local_path_image", local_path_image);
			if (!TextUtils.isEmpty(local_path_thumb_image))
				obj.putOpt("local_path_thumb_image", local_path_thumb_image);

			subContent = obj.toString();
		} catch (Exception e) {
			e.toString();
		}

		return subContent;
	}

}

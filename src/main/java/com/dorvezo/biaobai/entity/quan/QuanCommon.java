/*
 * Static helpers for stream data: Gson conversion between JSON and the stream, post, chat-post and
 * notify entities, cached image display options, view heights scaled to an image's aspect ratio,
 * and image loading into ImageViews. Text fields travel Base64-encoded, so each reader decodes
 * them right after parsing and each post writer encodes them just before serializing. The parse
 * and build methods catch exceptions and return null instead. msWillOpenPost and the two option
 * fields are static state shared by every caller.
 */
package com.dorvezo.biaobai.entity.quan;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.entity.chat.ChatEntityQuanPost;
import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyEntity;
import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyStreamEntity;
import com.c.util.Base64Helper;
import com.c.util.ListUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.image.loader.ImageLoader;
import com.image.options.DisplayOptions;
import com.upload.ShareImageHelper;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class QuanCommon {
	public static final int QUAN_TYPE_TOPIC = 1;
	public static final int QUAN_TYPE_POST = 2;
	public static final int QUAN_TYPE_LINK = 3;//外链
	
	public static final int POST_TYPE_NORMAL = 1;
	public static final int POST_TYPE_PRAISE = 2;//赞
	public static final int POST_TYPE_COMMENT = 3;//评论。
	public static final int POST_TYPE_TUIJIAN = 4;//推荐。
	
	public static final int LINK_OPEN_BY_WEBVIEW = 1;
	public static final int LINK_OPEN_BY_WEBBROWER = 2;
	
	/**
	 * Holds one post from setWillOpenPostEntity until a later getWillOpenPostEntity; reading does
	 * not clear it, so it stays until the next set.
	 */
	private static QuanStreamPostEntity msWillOpenPost = null;
	public static QuanStreamPostEntity getWillOpenPostEntity() {
		return msWillOpenPost;
	}
	public static void setWillOpenPostEntity(QuanStreamPostEntity entity) {
		msWillOpenPost = entity;
	}
	
	public static DisplayOptions msF7Options = null;
	public static DisplayOptions msAlphaOptions = null;
	/**
	 * Created lazily on the first call and then reused; the same placeholder drawable fills all
	 * three option slots.
	 */
	public static DisplayOptions getF7StreamImageOptions(){
		if (msF7Options == null) {
			msF7Options = ImageLoader.createOptions(
					R.drawable.default_broken_drawable_f7,
					R.drawable.default_broken_drawable_f7,
					R.drawable.default_broken_drawable_f7
					);
		}
		return msF7Options;
	}
	public static DisplayOptions getAlphaStreamImageOptions(){
		if (msAlphaOptions == null) {
			msAlphaOptions = ImageLoader.createOptions(
					R.drawable.default_broken_drawable_transparent,
					R.drawable.default_broken_drawable_transparent,
					R.drawable.default_broken_drawable_transparent
					);
		}
		return msAlphaOptions;
	}
	
	
	/**
	 * Returns null for empty or unparsable JSON; otherwise decodes notify_title and notify_info of
	 * each non-null list entry and leaves null entries in place.
	 */
	public static QuanNotifyStreamEntity readQuanNotifyFromJson(String json) {
		 QuanNotifyStreamEntity entity = null;
		try {
			if(!TextUtils.isEmpty(json)){
				Gson gson = new Gson();
				Type t = new TypeToken<QuanNotifyStreamEntity>(){}.getType();
				entity = gson.fromJson(json, t);
				if(entity != null && !ListUtils.isEmpty(entity.list)){
					for (int i = 0; i < entity.list.size(); i++) {
						QuanNotifyEntity notify = entity.list.get(i);
						if(notify != null){
							notify.notify_title = Base64Helper.decodeBase64(notify.notify_title);
							notify.notify_info = Base64Helper.decodeBase64(notify.notify_info);
						}
					}
				}
			}
		} catch (Exception e) {
			e.toString();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * Works on a clone of entity.post, so encoding does not alter the caller's post, and the
	 * caller's my_content is encoded into a new chat object. Returns null when entity or its post
	 * is null, or when cloning or serializing fails.
	 */
	public static String createSendChatPostJson(ChatEntityQuanPost entity) {
		if(entity != null && entity.post != null){
			 ChatEntityQuanPost sendChat = null;
			 QuanStreamPostEntity post = null;
			 String jsonPost = null;
			try {
				post = clonePostEntity(entity.post);
				if(post != null){
					sendChat = new ChatEntityQuanPost();
					sendChat.my_content = Base64Helper.encodeBase64(entity.my_content);
					sendChat.post = post;
					encodeBase64WithPost(post);
					Gson gson = new Gson();
					Type t = new TypeToken<ChatEntityQuanPost>(){}.getType();
					jsonPost = gson.toJson(sendChat, t);
				}
			} catch (Exception e) {
				e.toString();
				jsonPost = null;
			}
			return jsonPost;
		}else {
			return null;
		}
	}
	/**
	 * Reverses createSendChatPostJson: parses, then decodes my_content and the text fields of the
	 * nested post.
	 */
	public static ChatEntityQuanPost readChatPostFromJson(String json) {
		 ChatEntityQuanPost entity = null;
		try {
			if(!TextUtils.isEmpty(json)){
				Gson gson = new Gson();
				Type t = new TypeToken<ChatEntityQuanPost>(){}.getType();
				entity = gson.fromJson(json, t);
				if(entity != null){
					entity.my_content = Base64Helper.decodeBase64(entity.my_content);
					decodeBase64WithPost(entity.post);
				}
			}
		} catch (Exception e) {
			e.toString();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * Encodes the caller's entity in place before serializing, so afterwards its text fields hold
	 * Base64; pass a clonePostEntity copy if the original must stay readable.
	 */
	public static String createPostJson(QuanStreamPostEntity entity) {
		if(entity != null){
			String jsonPost = null;
			try {
				encodeBase64WithPost(entity);
				Gson gson = new Gson();
				Type t = new TypeToken<QuanStreamPostEntity>(){}.getType();
				jsonPost = gson.toJson(entity, t);
			} catch (Exception e) {
				e.toString();
				jsonPost = null;
			}
			return jsonPost;
		}else {
			return null;
		}
	}
	/**
	 * decodeBase64WithPost ignores null, so JSON that parses to null just returns null.
	 */
	public static QuanStreamPostEntity readPostFromJson(String json) {
		 QuanStreamPostEntity entity = null;
		try {
			if(!TextUtils.isEmpty(json)){
				Gson gson = new Gson();
				Type t = new TypeToken<QuanStreamPostEntity>(){}.getType();
				entity = gson.fromJson(json, t);
				decodeBase64WithPost(entity);
			}
		} catch (Exception e) {
			e.toString();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * Deep copy by a JSON round trip through Gson, so nested image objects are new instances too;
	 * null input or any failure gives null.
	 */
	public static QuanStreamPostEntity clonePostEntity(QuanStreamPostEntity post) {
		QuanStreamPostEntity clone = null;
		if(post != null){
				Gson gson = new Gson();
				Type t = new TypeToken<QuanStreamPostEntity>(){}.getType();
				try {
					String json = gson.toJson(post, t);
					if(!TextUtils.isEmpty(json)){
						clone = new Gson().fromJson(json, t);
					}
				} catch (Exception e) {
					e.toString();
					clone = null;
				}
		}
		return clone;
	}
	
	/**
	 * Parses a stream page, decodes its top-level post and topic, then walks the list, decoding
	 * each item and removing the ones it cannot use.
	 */
	public static QuanStreamContentEntity readQuanStreamFromJson(String json) {
		QuanStreamContentEntity entity = null;
		try {
			if(!TextUtils.isEmpty(json)){
				Gson gson = new Gson();
				Type t = new TypeToken<QuanStreamContentEntity>(){}.getType();
				entity = gson.fromJson(json, t);
				if(entity != null){
					decodeBase64WithPost(entity.post);
					decodeBase64WithTopic(entity.topic);
					if(!ListUtils.isEmpty(entity.list)){
						// 删除后下标不变，下一项移到当前位置
						for (int i = 0; i < entity.list.size();) {
							 QuanStreamTypeEntity typeEntity = entity.list.get(i);
							if(typeEntity != null){
								if(typeEntity.post != null){
									// Keeps only the four known post types. For the list [post of
									// type 5, link, null], the post is removed, the link shifts to
									// index 0 and is decoded, and the null entry at index 1 is
									// passed over by i++ and stays.
									if(typeEntity.post.post_type != POST_TYPE_NORMAL
											&& typeEntity.post.post_type != POST_TYPE_PRAISE
											&& typeEntity.post.post_type != POST_TYPE_TUIJIAN
											&& typeEntity.post.post_type != POST_TYPE_COMMENT
											){
										entity.list.remove(i);
										continue;
									}
									decodeBase64WithPost(typeEntity.post);
								}else if(typeEntity.link != null){
									typeEntity.link.link_url = Base64Helper.decodeBase64(typeEntity.link.link_url);
									typeEntity.link.link_title = Base64Helper.decodeBase64(typeEntity.link.link_title);
								}else if(typeEntity.topic != null){
									decodeBase64WithTopic(typeEntity.topic);
								}else {
									// An entry with no post, link or topic is dropped; the checks
									// run in post, link, topic order, so an entry with a post
									// never has its link or topic decoded.
									entity.list.remove(i);
									continue;
								}
							}
							i++;
						}
					}
				}
			}
		} catch (Exception e) {
			e.toString();
			entity = null;
		}
		return entity;
	}

	private static void decodeBase64WithTopic(QuanStreamTopicEntity entity) {
		if(entity != null){
			entity.topic_title = Base64Helper.decodeBase64(entity.topic_title);
			entity.topic_info = Base64Helper.decodeBase64(entity.topic_info);
		}		
	}
	 /**
	  * Besides decoding five text fields, fills an empty post_src_id with post_id, so readers can
	  * use post_src_id as the source id even when the JSON lacks it.
	  */
	 private static void decodeBase64WithPost(QuanStreamPostEntity post) {
		if(post != null){
			post.topic_title = Base64Helper.decodeBase64(post.topic_title);
			post.post_info = Base64Helper.decodeBase64(post.post_info);
			post.post_comment = Base64Helper.decodeBase64(post.post_comment);
			post.post_show_avatar = Base64Helper.decodeBase64(post.post_show_avatar);
			post.post_show_name = Base64Helper.decodeBase64(post.post_show_name);
			if(TextUtils.isEmpty(post.post_src_id)){
				post.post_src_id = post.post_id;
			}
		}
	}

	 /**
	  * Mirror of decodeBase64WithPost for the same five fields; it leaves post_src_id untouched.
	  */
	 private static void encodeBase64WithPost(QuanStreamPostEntity post) {
		if(post != null){
			post.topic_title = Base64Helper.encodeBase64(post.topic_title);
			post.post_info = Base64Helper.encodeBase64(post.post_info);
			post.post_comment = Base64Helper.encodeBase64(post.post_comment);
			post.post_show_avatar = Base64Helper.encodeBase64(post.post_show_avatar);
			post.post_show_name = Base64Helper.encodeBase64(post.post_show_name);
		}
	}
	 
	/**
	 * Serializes the entity exactly as it is, with no Base64 step.
	 */
	public static String createQuanStreamJson(QuanStreamContentEntity entity) {
		if(entity != null){
			String jsonQuanStream = null;
			try {
				Gson gson = new Gson();
				Type t = new TypeToken<QuanStreamContentEntity>(){}.getType();
				jsonQuanStream = gson.toJson(entity, t);
			} catch (Exception e) {
				e.toString();
				jsonQuanStream = null;
			}
			return jsonQuanStream;
		}else {
			return null;
		}
	}
	
	/**
	 * True only when bucket and key are non-empty and both dimensions are positive; the three
	 * image loaders below repeat this test.
	 */
	public static boolean hasImage(QuanStreamImageEntity entity){
		if(entity != null 
				&& !TextUtils.isEmpty(entity.image_bucket) 
				&& !TextUtils.isEmpty(entity.image_key) 
				&& entity.image_height > 0
				&& entity.image_width > 0){
				return true;
		}else {
			return false;
		}
	}
	public static boolean hasTopicTitle(QuanStreamPostEntity entity){
		if(entity != null 
				&& !TextUtils.isEmpty(entity.topic_id) 
				&& !TextUtils.isEmpty(entity.topic_title))
		{
				return true;
		}else {
				return false;
		}
	}
	
	/**
	 * Reads my_content through the JSONObject overload of Base64Helper.decodeBase64; empty or
	 * malformed JSON returns null.
	 */
	public static String getPostMyContentFromJson(String json) {
		String ret = null;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject object = new JSONObject(json);
				ret = Base64Helper.decodeBase64(object, "my_content");
			} catch (Exception e) {
			}	
		}
		return ret;
	}
	
	/**
	 * Returns 0 for empty or malformed JSON or a missing timeline key.
	 */
	public static long getTimelineFromJson(String json) {
		long timeline = 0;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject object = new JSONObject(json);
				timeline = object.optLong("timeline", 0);
			} catch (Exception e) {
			}	
		}
		return timeline;
	}
	
	/**
	 * Sets the view height to the image height scaled by viewWidth/imageWidth, plus heightExt: a
	 * view 1080 wide with a 540x300 image and heightExt 20 gets 300*2+20 = 620. Returns 0 and
	 * changes nothing until the view has a measured width. The layout params must be
	 * LinearLayout.LayoutParams or the cast throws ClassCastException.
	 */
	public static int setViewSizeWithImageToLinearLayout(View view, int imageWidth,int imageHeight, int heightExt) {
		int ret = 0;
		if(view != null && imageWidth > 0 && imageHeight > 0){
			float bgWidth = view.getWidth();
			if(bgWidth > 0){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
				params.height = (int) (imageHeight * (bgWidth / imageWidth)) + heightExt;
				view.setLayoutParams(params);
				view.requestLayout();
				ret = params.height;
			}
		}
		return ret;
	}
	
	/**
	 * Same calculation as setViewSizeWithImageToLinearLayout, for views whose params are
	 * FrameLayout.LayoutParams.
	 */
	public static int setViewSizeWithImageToFrameLayout(View view, int imageWidth,int imageHeight, int heightExt) {
		int ret = 0;
		if(view != null && imageWidth > 0 && imageHeight > 0){
			float bgWidth = view.getWidth();
			if(bgWidth > 0){
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
				params.height = (int) (imageHeight * (bgWidth / imageWidth)) + heightExt;
				view.setLayoutParams(params);
				view.requestLayout();
				ret = params.height;
			}
		}
		return ret;
	}
	
	/**
	 * Calculation only, with no view: 720, 1080, 1920 gives 720/1080*1920 = 1280, and any
	 * non-positive input gives 0. The int cast truncates the float result toward zero.
	 */
	public static int getScaleHeight(int dstWidth,int imageWidth, int imageHeight) {
		return (dstWidth > 0 && imageWidth > 0 && imageHeight > 0)?((int)(  (float)dstWidth / (float)imageWidth *  (float)imageHeight)):0;
	}
	
	/**
	 * Same calculation again, for list item views with AbsListView.LayoutParams.
	 */
	public static int setViewSizeWithImageToListView(View view, int imageWidth,int imageHeight, int heightExt) {
		int ret = 0;
		if(view != null && imageWidth > 0 && imageHeight > 0){
			float bgWidth = view.getWidth();
			if(bgWidth > 0){
				AbsListView.LayoutParams params = (AbsListView.LayoutParams)view.getLayoutParams();
				params.height = (int) (imageHeight * (bgWidth / imageWidth)) + heightExt;
				view.setLayoutParams(params);
				view.requestLayout();
				ret = params.height;
			}
		}
		return ret;
	}
	
	//STYLE_1080
		public static void getStyle1080ImageFromBucket(QuanStreamImageEntity entity,ImageView imageView){
			// Appends image_key and a style1080 suffix to a fixed host and shows the image with
			// the f7 placeholder; does nothing when the image fields fail the hasImage checks.
			if(imageView != null && entity != null 
					&& !TextUtils.isEmpty(entity.image_bucket) 
					&& !TextUtils.isEmpty(entity.image_key) 
					&& entity.image_height > 0
					&& entity.image_width > 0){
				String url = entity.image_key;
				url = TextUtils.isEmpty(url)?null:("http://image-host.example/"+entity.image_key + "@!style1080");
				ImageLoader.displayImage(url, imageView, getF7StreamImageOptions());
		 }
	}
	/**
	 * The URL comes from ShareImageHelper.imageUrlWithStyle on the key; image_bucket must still be
	 * non-empty, though only the key is used.
	 */
	public static void getStyle168ImageFromBucket(QuanStreamImageEntity entity,ImageView imageView){
		if(imageView != null && entity != null 
				&& !TextUtils.isEmpty(entity.image_bucket) 
				&& !TextUtils.isEmpty(entity.image_key) 
				&& entity.image_height > 0
				&& entity.image_width > 0){
			String url = ShareImageHelper.imageUrlWithStyle(entity.image_key);
			ImageLoader.displayImage(url, imageView, getF7StreamImageOptions());
		}
	}
	/**
	 * Resolves the URL with a null first argument and uses the transparent placeholder instead of
	 * the f7 one.
	 */
	public static void getSelfImageFromBucket(QuanStreamImageEntity entity,ImageView imageView){
		if(imageView != null && entity != null 
				&& !TextUtils.isEmpty(entity.image_bucket) 
				&& !TextUtils.isEmpty(entity.image_key) 
				&& entity.image_height > 0
				&& entity.image_width > 0){
			String url = ShareImageHelper.resolveImageUrl(null,entity.image_key);
			ImageLoader.displayImage(url, imageView, getAlphaStreamImageOptions());
		}
	}

	public static void showAvatarFromNet(String url,ImageView imageView){
		if(imageView != null && !TextUtils.isEmpty(url)){
			// Called for its side effect: it ensures msF7Options is built before the field is read
			// directly on the next line.
			getF7StreamImageOptions();
			SessionViewHolder.loadAvatar(imageView, url, msF7Options);
		}
	}
	
	public QuanCommon(){
	}
}

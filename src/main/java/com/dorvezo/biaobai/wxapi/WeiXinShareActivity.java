/*
 * Share panel activity started either for a post (post id, image URL and text) or for a chat
 * message (session id plus local message id); which inputs load decides between two layouts.
 * onCreate reads the extras, prefetches the image, creates the WeChat and QQ API objects and wires
 * the share buttons. shareWebpage, shareToQq and shareToQzone build the actual requests, and QQ
 * shares run as runnables posted to handler. WeChat responses come in through the static
 * postResult, which reaches the live activity through the static instance field and the same
 * handler the add-friend view uses.
 */
package com.dorvezo.biaobai.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.c.util.BitmapUtils;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.prefetch.HashedKeyLoadTask;
import com.dorvezo.prefetch.PageLoadTask;
import com.app.cache.IconCache;
import com.app.cache.ImageCache;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 分享面板：分享到微信好友、朋友圈、QQ和QQ空间
 */
@SuppressLint("HandlerLeak")
public class WeiXinShareActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy so postResult can find the running panel; null when
     * none is alive.
     */
    private static WeiXinShareActivity instance = null;

	/**
	 * Static and reassigned on each onCreate; shareWebpage sends through whichever instance was
	 * created last.
	 */
	public static IWXAPI wxApi = null;

	private View rootView = null;
    private View weixinGroupButton = null;
    private View momentsButton = null;
    private View qqGroupButton = null;
    private View qzoneButton = null;

	/**
	 * Null when the layout has no add_friend_view; visible only when the intent carries a
	 * TYPE_SHARE_TYPE other than -1.
	 */
	AddFriendFromWeiXinView addFriendView = null;

	/**
	 * chatEntity, friendEntity and shareInfo are loaded together for a chat-message share, and any
	 * exception while loading resets all three to null.
	 */
	ChatEntity chatEntity = null;
	FriendEntity friendEntity = null;
	ShareParams shareInfo = null;
	public com.tencent.tauth.Tencent qqApi = null;
	/**
	 * Built from postId; both are reset to null together if building it throws.
	 */
	String shareUrl = null;
	String postId = null;
	String imageUrl = null;
	String postInfo = null;
	/**
	 * -1 when the intent has no TYPE_SHARE_TYPE extra, which hides the add-friend view.
	 */
	private int shareType = -1;


	/**
	 * One handler for the whole panel: the QQ runnables, postResult and the add-friend view all
	 * send through it.
	 */
	Handler handler = new ShareResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

		if(getIntent() != null) {
			try {
				postId = getIntent().getStringExtra("POST_ID");
				imageUrl = getIntent().getStringExtra("POST_IMG_URL");
				postInfo = getIntent().getStringExtra("POST_INFO");

				final String session_id = getIntent().getStringExtra("SHARE_SID");
				// The chat-share path needs both a non-empty session id and a non-zero message id;
				// 0 is the default when the extra is absent.
				final int msgId = getIntent().getIntExtra("SHARE_LOCAL_MSG_ID", 0);
				shareType = getIntent().getIntExtra("TYPE_SHARE_TYPE", -1);

				// A non-empty postId selects the post-share path; the image is prefetched under a
				// hashed key that shareWebpage later looks up with HashedKeyLoadTask.hashKey in
				// ImageCache.
				if(!TextUtils.isEmpty(postId)) {
					try {
						shareUrl = "http://api.example/share/post?pid=" + postId;
						// 加载图片
						if(!TextUtils.isEmpty(imageUrl)) {
							new HashedKeyLoadTask(imageUrl).execute();
						}
					} catch (Exception e) {
						postId = null;
						shareUrl = null;
					}
				}

				if(!TextUtils.isEmpty(session_id) && msgId != 0) {
					try {
						friendEntity = FriendTable.getFriendBySession(BiaoBaiApplication.getContext(),
								session_id, LoginManager.getUid());
						chatEntity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), msgId);
						// A null chatEntity throws here, and the catch clears all three fields; an
						// unparsable action_content only leaves shareInfo null.
						shareInfo = ShareParams.parse(BiaoBaiApplication.getContext(), chatEntity.action_content);
						if(shareInfo != null) {
							new PageLoadTask(shareInfo.imageUrl).execute();
						}
					} catch (Exception e) {
						friendEntity = null;
						chatEntity = null;
						shareInfo = null;
					}
				}
			} catch (Exception e) {
			}
		}

		// share_weixin_moments3 is used only when the chat-share data fully loaded; a post share,
		// or nothing usable, gets share_weixin_moments2.
		if(friendEntity != null && chatEntity != null && shareInfo != null) {
			this.setContentView(R.layout.share_weixin_moments3);
		} else {
			this.setContentView(R.layout.share_weixin_moments2);
		}


		wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WEIXIN_APP_ID", false);
		qqApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		// Must exist before any QQ share runnable runs, since both runnables pass it to the SDK.
		qqListener = new ShareListener(this, (byte) 0);

		rootView = findViewById(R.id.root_share_moments);
		rootView.setOnClickListener(new CloseClickListener(this));

		weixinGroupButton = findViewById(R.id.weixin_group_button);
		weixinGroupButton.setOnClickListener(new WeixinGroupShareClickListener(this));

        momentsButton = findViewById(R.id.weixin_moments_button);
        momentsButton.setOnClickListener(new WeixinMomentsShareClickListener(this));

		qqGroupButton = findViewById(R.id.qq_group_button);
		qqGroupButton.setOnClickListener(new QqGroupShareClickListener(this));

		qzoneButton = findViewById(R.id.qzone_button);
		qzoneButton.setOnClickListener(new QzoneShareClickListener(this));

		addFriendView = (AddFriendFromWeiXinView) findViewById(R.id.add_friend_view);
		if(addFriendView != null) {
			// This visibility decides routing later: ShareResultHandler, handleWxResp and
			// onActivityResult forward to the view only while it is VISIBLE.
			addFriendView.setVisibility(shareType == -1 ? View.GONE : View.VISIBLE);
			// The view is given the same handler that ShareResultHandler dispatches from.
			addFriendView.bind(this, handler);
		}

		// Fades the panel in with duration argument 200; close() runs the reverse fade.
		ViewAnimator.fadeAlpha(rootView, true, 0.0f, 1.0f, 200, null);
    }

    /**
     * Fades the root view out and finishes through CloseAnimationListener; with no root view it
     * finishes at once. Message 440 and shareWebpage both end here.
     */
    public final void close() {
    	if(rootView == null) {
    		this.finish();
    	} else {
    		ViewAnimator.fadeAlpha(rootView, true, 1.0f, 0.0f, 200, new CloseAnimationListener(this));
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the panel closes with the fade-out instead of finishing immediately.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current for a reused instance; onCreate does not rerun, so the extras
        // are not read again.
        setIntent(intent);
    }

    // 430: 微信分享结果
    public static void postResult(final BaseResp resp) {
    	// Wraps a WeChat response as message 430 for the live instance's handler, so handleWxResp
    	// runs on that handler's thread; it is dropped when no panel is alive.
    	try {
			if(instance != null && instance.handler != null) {
				Message msg = new Message();
				msg.what = 430;
				msg.obj = resp;
				instance.handler.sendMessage(msg);
			}
		} catch (Exception e) {
		}
    }



	/**
	 * Returns the chat text, shortened when long: 60 or more characters keep the first 59 plus
	 * "...", so a 100-character message becomes 62 characters, while 59 or fewer pass unchanged.
	 * Null when there is no chat entity or its content is empty.
	 */
	final String getShareDescription() {
		String shareContent = null;
		if(chatEntity != null && !TextUtils.isEmpty(chatEntity.content)) {
			if(chatEntity.content.length() >= 60) {
				shareContent = chatEntity.content.substring(0, 59) + "...";
			} else {
				shareContent = chatEntity.content;
			}
		}
		return shareContent;
	}

	/**
	 * Sends a webpage message to WeChat and does nothing unless url and title are both non-empty.
	 * With isMe the thumbnail comes from ImageCache under the hashed imgUrl and is scaled to
	 * 64x64; otherwise it comes from IconCache by imgUrl unscaled. The drawable thumId is used
	 * when no thumbnail bytes resulted. Thumbnail errors are only toasted and the message is still
	 * sent. The panel closes afterwards whether sending succeeded or threw.
	 */
	public final void shareWebpage(String imgUrl, boolean isMe, String url, String title, String description, int thumId, int scene) {
		if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
			try {
				WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                // 缩略图
                try {
                	String filePath = null;
                	if(isMe) {
                		final String fileKey = HashedKeyLoadTask.hashKey(imgUrl);
                		filePath = ImageCache.getInstance().getFilePath(fileKey);
                	} else {
                		filePath = IconCache.getInstance().getFilePath(imgUrl);
                	}
            		if(!TextUtils.isEmpty(filePath)) {
            			Bitmap bmp = BitmapUtils.decodeBitmap(filePath);
    					if(bmp != null && !bmp.isRecycled()) {
    						if(isMe) {
    							// createScaledBitmap can return the source itself when no scaling
    							// is needed, so the source is recycled only when a different
    							// bitmap came back.
    							Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 64, 64, true);
    							if(bitmap != bmp) {
    								bmp.recycle();
    							}
    							if(bitmap != null && !bitmap.isRecycled()) {
    								msg.thumbData = BitmapUtils.bitmapToBytes(bitmap);
    							}
    						} else {
    							msg.thumbData = BitmapUtils.bitmapToBytes(bmp);
    						}
    					}
    				} else {
    					ToastUtils.showToast("sendToWeixin 没有图片的微信分享");
    				}
                    // thumId 0 means there is no fallback drawable.
                    if(msg.thumbData == null && thumId != 0) {
                    	Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), thumId);
    					if(bmp != null && !bmp.isRecycled()) {
    							msg.thumbData = BitmapUtils.bitmapToBytes(bmp);
    					}
                    }
                } catch (Exception e) {
                	ToastUtils.showToast("sendToWeixin 分享带上图片，出错了：" +e.toString());
				}

                SendMessageToWX.Req reqM = new SendMessageToWX.Req();
                // The timestamp gives each request its own transaction string.
                reqM.transaction = "webpage" + System.currentTimeMillis();
                reqM.message = msg;
                reqM.scene = scene;
                // Uses the static wxApi, which onCreate must have created first.
                WeiXinShareActivity.wxApi.sendReq(reqM);
			} catch (Exception e) {
				ToastUtils.showToast("sendToWeixin 开始分享到微信 异常="+e.toString());
				close();
				return;
			}
			ToastUtils.showToast("sendToWeixin 开始分享到微信");
			close();
		}
	}


    public final void handleWxResp(BaseResp resp) {
		// A null response or missing add-friend view is ignored. While the view is visible it
		// receives the response; otherwise the response is taken as a share result, its error is
		// toasted, and the activity finishes without the fade-out.
		if(addFriendView != null && resp != null) {
			if(addFriendView.getVisibility() == View.VISIBLE) {
				ToastUtils.showToast("onResp 开始请求用户数据");
				addFriendView.onWeiXinResponse(resp);
			} else {
				int errCode = resp.errCode;
				ToastUtils.showToast("onResp ---- resp.errCode="+resp.errCode + " resp.errStr="+resp.errStr);
				this.finish();
				return;
			}
		}

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data ) {
    	// Only acts while the add-friend view is visible, by having it check the QQ session; the
    	// request code, result code and data are not read.
    	try {
    		if(this.addFriendView != null) {
    			if(qqApi != null && this.addFriendView.getVisibility() == View.GONE) {
    				com.tencent.tauth.Tencent tencent = qqApi;
    			}
    			if(this.addFriendView.getVisibility() == View.VISIBLE) {
    				this.addFriendView.checkQQSession();
    			}
    		}
    	} catch (Exception e) {
    	}
    }

    /**
     * Builds the Qzone bundle and posts it as a QzoneShareRunnable instead of calling the SDK
     * directly; the runnable closes the panel afterwards.
     */
    public final void shareToQzone(String icon, String url, String title, String summary) {
    	try {
    		final Bundle params = new Bundle();
	        params.putInt("req_type", 1);
	        params.putString("title", title);
	        params.putString("summary", summary);
	        params.putString("targetUrl", url);
	        params.putInt("cflag", 1);

	        final ArrayList<String> urlList = new ArrayList<String>();
	        // The image goes in as a one-entry list; an empty icon is replaced by the default
	        // image URL.
	        if(!TextUtils.isEmpty(icon)) {
	        	urlList.add(icon);
	        } else {
	        	urlList.add("http://images.example/icon.png");
	        }
	        params.putStringArrayList("imageUrl", urlList);

				handler.post(new QzoneShareRunnable(this, params));
		} catch (Exception e) {
				ToastUtils.showToast("分享到QQ空间发生异常：" + e.toString());
		}
    }

	/**
	 * Like shareToQzone but for QQ: the image is a single string, there is no cflag, and
	 * exceptions are swallowed without a toast.
	 */
	public final void shareToQq(String icon, String url, String title, String summary) {
    	try {
    		final Bundle params = new Bundle();
        	params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", summary);
			params.putString("targetUrl", url);
			if(!TextUtils.isEmpty(icon)) {
				params.putString("imageUrl", icon);
			} else {
				params.putString("imageUrl", "http://images.example/icon.png");
			}

			handler.post(new QqShareRunnable(this, params));
		} catch (Exception e) {
		}
	}

	/**
	 * Created in onCreate; both QQ share runnables hand it to the SDK.
	 */
	ShareListener qqListener = null;

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // Cleared after destruction so postResult drops later responses instead of reaching a dead
        // activity.
        instance = null;
    }

}

/*
 * Panel for inviting friends through WeChat or QQ, showing the login status of each account. bind
 * must run first: it stores the share activity and the handler, wires the buttons and fills the
 * status labels from SettingConfig. Each invite method shares straight away when the account is
 * already bound, reading the user from the saved settings; otherwise it starts that service's
 * login. Login results arrive as handler messages 400/401 for QQ and 420/421 for WeChat, and
 * handleMessage turns them into toasts or a WeixinInfoUpdater call.
 */
package com.dorvezo.biaobai.wxapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.entity.setting.SubLoginEntity;
import com.dorvezo.biaobai.entity.share.ShareUrlParam;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.user.weixin.WeixinInfoUpdater;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.prefetch.HashedKeyLoadTask;
import com.c.download.HttpHelper;
import com.c.util.DesCipher;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;

public class AddFriendFromWeiXinView extends FrameLayout {
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AddFriendFromWeiXinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AddFriendFromWeiXinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AddFriendFromWeiXinView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 用于加载UI和设置监听器
	 * 
	 * @param context
	 */
	private void init(Context context) {
		if (context != null) {
			/** inflate的辅助类 **/
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.add_friend_from_weixin, this);
		}
	}

	/** 分享的activity **/
	WeiXinShareActivity shareActivity = null;

	/** 执行分享动作的线程回执 **/
	Handler handler = null;

	private View loginButton = null;

	private View weixinShareButton = null;

	private View qqShareButton = null;

	private View weixinInviteButton = null;

	private View qqInviteButton = null;

	private TextView weixinTitleText = null;

	private TextView weixinSubText = null;

	private TextView qqTitleText = null;

	private TextView qqSubText = null;

	/** QQ登录监听 **/
	private AddFriendQqLoginListener qqAuthListener = null;

	/** QQ用户信息的监听 **/
	private AddFriendQqUserInfoListener qqUserInfoListener = null;

	/**
	 * The bound or newly authorised QQ user. Once it is set, getQQBandUser no longer rereads the
	 * settings.
	 */
	SubLoginEntity qqUser = null;

	/** QQ的用户信息 **/
	private com.tencent.connect.UserInfo qqUserInfo = null;

	/**
	 * The WeChat counterpart of qqUser, filled from the settings by getWeiXinBandUser or from the
	 * web profile by loadWeiXinUser.
	 */
	SubLoginEntity weixinUser = null;

	private FullScreenLoadingView loadingView = null;

	/**
	 * 邀请微信朋友圈，未绑定微信时先登录微信
	 */
	final void inviteWeixinTimeline() {
		// Every invite method does nothing until bind has set shareActivity.
		if (shareActivity != null) {
			if (new SettingConfig(false, true).hasWeixin()) {
				getWeiXinBandUser();
				// If the saved settings lack a WeChat entry, weixinUser stays null and nothing is
				// shared.
				if (weixinUser != null) {
					// Passes 1 as the last argument where inviteWeixinFriends passes 0, and sends
					// no description text.
					shareActivity.shareWebpage(weixinUser.avatar, true, buildInviteUrl("weixin"),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_title), null,
							R.drawable.invite_share_icon, 1);
				}
			} else {
				sendWeiXinLogin();
			}
		}
	}

	/**
	 * 邀请微信好友，未绑定微信时先登录微信
	 */
	final void inviteWeixinFriends() {
		if (shareActivity != null) {
			if (new SettingConfig(false, true).hasWeixin()) {
				getWeiXinBandUser();
				if (weixinUser != null) {
					shareActivity.shareWebpage(weixinUser.avatar, true, buildInviteUrl("weixin"),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_title),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_weixin_desc),
							R.drawable.invite_share_icon, 0);
				}
			} else {
				sendWeiXinLogin();
			}
		}
	}

	/**
	 * 邀请QQ好友，未绑定QQ时先登录QQ
	 */
	final void inviteQqFriends() {
		if (shareActivity != null) {
			if (new SettingConfig(false, true).hasQq()) {
				getQQBandUser();
				if (qqUser != null) {
					shareActivity.shareToQq(qqUser.avatar, buildInviteUrl("qq"),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_title),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_qq_desc));
				}
			} else {
				loginQQ();
			}
		}
	}

	/**
	 * 邀请QQ空间，未绑定QQ时先登录QQ
	 */
	final void inviteQzone() {
		if (shareActivity != null) {
			if (new SettingConfig(false, true).hasQq()) {
				getQQBandUser();
				if (qqUser != null) {
					shareActivity.shareToQzone(qqUser.avatar, buildInviteUrl("qq"),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_title),
							BiaoBaiApplication.getContext().getString(R.string.invite_share_qq_desc));
				}
			} else {
				loginQQ();
			}
		}
	}

	/**
	 * 处理返回消息
	 * 
	 * @param message
	 */
	public final void handleMessage(Message message) {
		if (message != null && getVisibility() == View.VISIBLE) {
			// Messages are dropped while the view is hidden. 400 and 420 mean a finished login:
			// they save the user's id, nick and avatar through WeixinInfoUpdater, with type 2 for
			// QQ and 1 for WeChat.
			if (message.what == 400) {
				if (qqUser != null) {
					if (loadingView != null) {
						loadingView.hide();
					}
					new WeixinInfoUpdater().updateWeixinInfo(2, qqUser.id, qqUser.nick, qqUser.avatar,
							qqLoginCallback);
				}
			} else if (message.what == 401) {
				ToastUtils.showToastWithDuration("QQ授权失败", Toast.LENGTH_SHORT);
			} else if (message.what == 420) {
				if (weixinUser != null) {
					if (loadingView != null) {
						loadingView.hide();
					}
					new WeixinInfoUpdater().updateWeixinInfo(1, weixinUser.id, weixinUser.nick, weixinUser.avatar,
							weixinLoginCallback);
				}
			} else if (message.what == 421) {
				ToastUtils.showToastWithDuration("微信授权失败", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 出始化，添加监听器
	 * 
	 * @param activity
	 * @param handler
	 */
	public final void bind(WeiXinShareActivity activity, Handler handler) {

		// With a null activity nothing is stored or wired, and the panel stays inactive.
		if (activity != null) {

			this.shareActivity = activity;
			this.handler = handler;

			weixinTitleText = (TextView) findViewById(R.id.weixin_title);
			weixinSubText = (TextView) findViewById(R.id.weixin_sub_title);

			qqTitleText = (TextView) findViewById(R.id.qq_title);
			qqSubText = (TextView) findViewById(R.id.qq_sub_title);

			weixinShareButton = (View) findViewById(R.id.weixin_group);
			// The buttons are used right after lookup, so the layout must contain each id.
			weixinShareButton.setOnClickListener(new AddFriendWeixinGroupListener(this));

			qqShareButton = (View) findViewById(R.id.qq_group);
			qqShareButton.setOnClickListener(new AddFriendQqGroupListener(this));

			weixinInviteButton = (View) findViewById(R.id.weixin_friend);
			weixinInviteButton.setOnClickListener(new AddFriendSharePanelListener(this));

			qqInviteButton = (View) findViewById(R.id.qq_friend);
			qqInviteButton.setOnClickListener(new AddFriendQzoneListener(this));

			loadingView = (FullScreenLoadingView) findViewById(R.id.add_friend_share_loading);

			loginButton = findViewById(R.id.add_friend_login_ok);
			loginButton.setOnClickListener(new AddFriendCancelListener(this));

			refreshBindState();

			refreshBindState();
		}
	}

	final void refreshBindState() {
		// Only bind sets weixinTitleText, so before bind this does nothing. The QQ labels are
		// expected to have been found with it.
		if (weixinTitleText != null) {
			SettingConfig config = new SettingConfig(false, true);
			if (config.hasQq()) {
				qqTitleText.setText(R.string.login_success);
				qqTitleText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_normal));

				qqSubText.setText(config.serviceSetting.ext.qq.nick);
				qqSubText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_normal));
			} else {
				qqTitleText.setText(R.string.login_waiting);
				qqTitleText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_title));

				qqSubText.setText(R.string.login_waiting);
				qqSubText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_title));
			}
			if (config.hasWeixin()) {
				weixinTitleText.setText(R.string.login_success);
				weixinTitleText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_normal));

				weixinSubText.setText(config.serviceSetting.ext.weixin.nick);
				weixinSubText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_normal));

				if (config.hasWeixin() && !TextUtils.isEmpty(config.serviceSetting.ext.weixin.avatar)) {
					// Starts loading the bound WeChat avatar every time the labels are refreshed.
					HashedKeyLoadTask task = new HashedKeyLoadTask(config.serviceSetting.ext.weixin.avatar);
					task.execute();
				}
			} else {
				weixinTitleText.setText(R.string.login_waiting);
				weixinTitleText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_title));

				weixinSubText.setText(R.string.login_waiting);
				weixinSubText.setTextColor(BiaoBaiApplication.getContext().getResources()
						.getColor(R.color.weixin_share_title));

			}
		}
	}

	final void getQQBandUser() {
		if (qqUser == null) {
			SettingConfig config = new SettingConfig(false, true);
			// A missing serviceSetting or ext leaves qqUser null, and then the QQ invite methods
			// share nothing.
			qqUser = (config.serviceSetting != null && config.serviceSetting.ext != null) ? config.serviceSetting.ext.qq
					: null;

		}
	}

	private static String buildInviteUrl(String shareType) {
		String result = null;

		// Returns null for an empty share type, an empty push key or any exception while building
		// the URL.
		if (!TextUtils.isEmpty(shareType)) {
			try {
				String key = CredentialCache.getPushKey();

				if (!TextUtils.isEmpty(key)) {
					ShareUrlParam param = new ShareUrlParam();
					param.type = shareType;
					param.uid = LoginManager.getUid();

					// The JSON holds the share type and the logged-in uid. It goes with the push
					// key to DesCipher.encryptString, and the result becomes the key query
					// parameter.
					String json = (new com.google.gson.Gson()).toJson(param, new ShareUrlParamCallback().getType());
					String base64Enc = DesCipher.encryptString(json, key);

					result = "http://api.app.example/share/invite?sv=1&key=" + base64Enc;
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	static void sendWeiXinLogin() {
		SendAuth.Req req = new SendAuth.Req();
		// The scope asks for profile access, which the userinfo request in loadWeiXinUser needs.
		req.scope = "snsapi_userinfo";
		req.state = "xiuxiaobai_weixin_login";
		WeiXinShareActivity.wxApi.sendReq(req);
	}

	final void loginQQ() {
		// shareActivity must be set. A new Tencent instance is made on every login and kept in
		// shareActivity.qqApi, where getUserInfo later takes the token from.
		shareActivity.qqApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", shareActivity.getApplicationContext());
		qqAuthListener = new AddFriendQqLoginListener(this);
		shareActivity.qqApi.login(shareActivity, "get_simple_userinfo", qqAuthListener);
	}

	public final void checkQQSession() {
		if (getVisibility() == View.VISIBLE) {
			try {
				if (shareActivity.qqApi != null) {
				}
			} catch (Exception e) {
			}
		}
	}

	final void getUserInfo() {
		// The loading view stays up until handleMessage hides it on a successful login message.
		if (loadingView != null) {
			loadingView.setLoadingText(null);
			loadingView.show();
		}
		// Needs loginQQ to have created qqApi; the reply goes to AddFriendQqUserInfoListener.
		QQToken token = shareActivity.qqApi.getQQToken();
		qqUserInfo = new com.tencent.connect.UserInfo(token);
		qqUserInfoListener = new AddFriendQqUserInfoListener(this);
		qqUserInfo.getUserInfo(qqUserInfoListener);
	}

	final void finishLogin() {
		if (shareActivity != null) {
			shareActivity.close();
		}
	}

	public final void onWeiXinResponse(BaseResp response) {
		// Ignored while the view is hidden or before bind has set the handler. Error codes other
		// than the two handled here do nothing.
		if (getVisibility() == View.VISIBLE && response != null && handler != null) {
			if (response.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) // 登录拒绝
			{
				handler.sendEmptyMessage(421);
				// A refused login posts the failure message and closes the share activity.
				finishLogin();
			} else if (response.errCode == BaseResp.ErrCode.ERR_OK) {
				// The cast expects an OK response here to be the auth reply to sendWeiXinLogin.
				SendAuth.Resp resp = (SendAuth.Resp) response;

				// The rest of the handling runs on WeixinAuthThread, off the UI thread.
				WeixinAuthThread loginThread = new WeixinAuthThread(this, resp);
				loginThread.start();
			}
		}
	}

	/**
	 * Passed to WeixinInfoUpdater on the QQ path (message 400).
	 */
	private SessionCallback qqLoginCallback = new AddFriendWeixinLoginCallback(this);

	/**
	 * Passed to WeixinInfoUpdater on the WeChat path (message 420).
	 */
	private SessionCallback weixinLoginCallback = new AddFriendWeixinAuthCallback(this);

	final boolean loadWeiXinUser(String code) {
		boolean result = false;

		// Makes blocking HTTP GETs, so it must not run on the UI thread, and it reports back
		// through handler messages. The first request trades the code for an access_token and an
		// openid. Returns true only when a profile was read.
		if (!TextUtils.isEmpty(code) && handler != null) {
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
					+ code + "&grant_type=authorization_code";

			String response = HttpHelper.doGet(BiaoBaiApplication.getContext(), url);
			if (TextUtils.isEmpty(response)) {
				result = false;
			} else {
				String accessToken = null;
				String openid = null;

				try {

					JSONObject json = new JSONObject(response);
					accessToken = json.optString("access_token");
					openid = json.optString("openid");
				} catch (Exception e) {
				}

				// optString gives an empty string for a missing key, and a body that fails to
				// parse leaves both values null. Either case ends here with false and no message.
				if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
					result = false;
				} else {
					url = String.format(
							"https://api.weixin.qq.com/sns/userinfo?appid=YOUR_WEIXIN_APP_ID&access_token=%s&openid=%s",
							accessToken, openid);

					response = HttpHelper.doGet(BiaoBaiApplication.getContext(), url);
					if (TextUtils.isEmpty(response)) {
						result = false;
					} else {
						// An existing weixinUser object is reused and its fields are overwritten.
						if (weixinUser == null) {
							weixinUser = new SubLoginEntity();
						}

						try {
							JSONObject json = new JSONObject(response);

							weixinUser.id = openid;
							weixinUser.avatar = json.optString("headimgurl");
							weixinUser.nick = json.optString("nickname");

							// A profile with neither an avatar nor a nick counts as failure:
							// message 421 is sent and weixinUser is reset.
							if (TextUtils.isEmpty(weixinUser.avatar) && TextUtils.isEmpty(weixinUser.nick)) {
								handler.sendEmptyMessage(421);
								weixinUser = null;
								return false;
							}
						} catch (Exception e) {
							ToastUtils.showToast("微信授权 第三步失败");
							weixinUser = null;
							return false;
						}

						HashedKeyLoadTask.ensureCached(weixinUser.avatar);
						// Posted after the avatar URL goes to HashedKeyLoadTask.ensureCached;
						// handleMessage then saves the user.
						handler.sendEmptyMessage(420);
						result = true;
					}
				}
			}
		}
		return result;
	}

	final void getWeiXinBandUser() {
		// Reads the settings only when no user is cached, so a user filled by loadWeiXinUser comes
		// first.
		if (weixinUser == null) {
			SettingConfig config = new SettingConfig(false, true);
			weixinUser = (config.serviceSetting != null && config.serviceSetting.ext != null) ? config.serviceSetting.ext.weixin
					: null;
		}
	}
}

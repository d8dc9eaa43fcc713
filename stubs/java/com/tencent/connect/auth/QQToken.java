// Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth): the app id and the signed-in
// user's openid and access token, filled by com.tencent.tauth.Tencent.
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;
	public String openId;
	public String accessToken;
	public long expiresAt;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
	}
}

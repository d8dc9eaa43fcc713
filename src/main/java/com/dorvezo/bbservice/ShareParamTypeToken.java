/*
 * Gson type token for ShareBiz1Param, used when parsing share JSON; the server reference it holds
 * is never read.
 */
package com.dorvezo.bbservice;

import com.dorvezo.biaobai.entity.share.ShareBiz1Param;
import com.google.gson.reflect.TypeToken;

final class ShareParamTypeToken extends TypeToken<ShareBiz1Param> {
	final LocalSocketServer server;

	ShareParamTypeToken(final LocalSocketServer localSocketServer) {
		this.server = localSocketServer;
	}
}

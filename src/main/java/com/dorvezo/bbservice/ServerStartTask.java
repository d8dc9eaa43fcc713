/*
 * Runs the loopback share server, listening on port 8959 and serving one connection at a time. A
 * connection is read line by line while a user is logged in and a push key exists. The query after
 * xxb? is split into parameters, and the json parameter is URL-decoded into a ShareBiz1Param whose
 * phone and name are decrypted with the push key. The result is stored, the main tab is opened,
 * and an optional JSONP reply is written. A non-empty line without xxb?, or any line that carries
 * a json parameter, ends the connection.
 */
package com.dorvezo.bbservice;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.share.ShareBiz1Param;
import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.util.RequestEncryptor;
import com.c.util.Base64Helper;
import com.c.util.DeviceHelper;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

final class ServerStartTask implements Runnable {
    final LocalSocketServer server;

    ServerStartTask(final LocalSocketServer localSocketServer) {
        this.server = localSocketServer;
    }

    @Override
    public final void run() {
        // Clears the field the constructor set; the thread itself keeps running.
        this.server.serverThread = null;
        try {
            // InetAddress.getByName(null) is the loopback address, so only clients on the device
            // can connect; up to 50 pending connections are queued.
            ServerSocket servsock = new ServerSocket(8959, 50, InetAddress.getByName(null));
            while (true) {
                // Blocks until a client connects; connections are handled one after another on
                // this thread.
                Socket sock = servsock.accept();
                if (sock == null) {
                    break;
                }
                try {
                    InputStream is = sock.getInputStream();
                    OutputStream os = sock.getOutputStream();
                    Scanner sc = new Scanner(is);
                    PrintWriter pw = new PrintWriter(os, true);
                    // Both conditions are checked again before each line, so logging out or losing
                    // the push key ends the connection.
                    while (sc.hasNextLine() && LoginManager.isLoggedIn()) {
                        String pushKey = CredentialCache.getPushKey();
                        if (TextUtils.isEmpty(pushKey)) {
                            break;
                        }
                        String line = sc.nextLine();
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        // An HTTP request line such as GET /xxb?json=X&callback=cb HTTP/1.1 yields
                        // json=X&callback=cb HTTP/1.1 after the cut, and splitting on spaces puts
                        // the query in items[0].
                        int index = line.indexOf("xxb?");
                        if (index == -1) {
                            break;
                        }
                        line = line.substring(index + 4);
                        String[] items = line.split(" ");
                        // A line with no space after the query, and so no trailing protocol token,
                        // is skipped and the next line is read.
                        if (items == null || items.length <= 1 || TextUtils.isEmpty(items[0])) {
                            continue;
                        }

                        /**
                         * get参数
                         */
                        Map<String, String> params = new HashMap<String, String>();
                        String[] pairs = items[0].split("&");
                        // At least two pairs are required, so a query carrying only json and
                        // nothing else is skipped.
                        if (pairs == null || pairs.length <= 1) {
                            continue;
                        }
                        for (int i = 0; i < pairs.length; i++) {
                            String pair = pairs[i];
                            if (!TextUtils.isEmpty(pair)) {
                                int idx = pair.indexOf("=");
                                if (idx != -1) {
                                    String name = pair.substring(0, idx);
                                    String value = pair.substring(idx + 1, pair.length());
                                    // Pairs with an empty name or value are dropped, as is the
                                    // name _. A repeated name keeps its last value.
                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && !name.equals("_")) {
                                        params.put(name, value);
                                    }
                                }
                            }
                        }
                        String jsonString = params.get("json");
                        if (TextUtils.isEmpty(jsonString)) {
                            continue;
                        }
                        // URLDecoder.decode without a charset uses the platform default encoding.
                        jsonString = URLDecoder.decode(jsonString);

                        Gson gson = new Gson();
                        // Malformed JSON throws; the exception is caught below and the finally
                        // block closes the socket.
                        ShareBiz1Param oldPEntity = gson.fromJson(jsonString, new ShareParamTypeToken(server).getType());
                        if (oldPEntity != null && !TextUtils.isEmpty(oldPEntity.name)
                                && !TextUtils.isEmpty(oldPEntity.phone)) {
                            ShareBiz1Param newPEntity = new ShareBiz1Param();
                            // The phone is decrypted with the push key. The name is decrypted and
                            // then Base64-decoded.
                            newPEntity.phone = RequestEncryptor.decryptBody(pushKey, oldPEntity.phone);
                            newPEntity.name = Base64Helper.decodeBase64(RequestEncryptor.decryptBody(pushKey, oldPEntity.name));

                            // Stores the decrypted entity as JSON for the rest of the app to read.
                            TypeJsonDao.setLoginScopedValue(gson.toJson(newPEntity, newPEntity.getClass()));
                            // If the app is in the foreground, the open main tab gets a broadcast;
                            // otherwise the main tab is launched without an activity context.
                            if (DeviceHelper.isAppInForeground("com.dorvezo.biaobai")) {
                                MainTabActivity.sendOpenMainBroadcast();
                            } else {
                                ActivityLauncher.openMainTabWithTransition((Activity) null, true);
                            }

                            String callback = params.get("callback");
                            // 发送jsonp
                            if (!TextUtils.isEmpty(callback)) {
                                pw.println(LocalSocketServer.buildJsonpResponse(callback, "ok"));
                                // Closed and set to null here so the finally block does not close
                                // it a second time.
                                sock.close();
                                sock = null;
                            }
                        }
                        // 处理完一个请求后结束本次连接
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the socket on every exit that did not already close it: a break, an
                    // exception, or a handled request without a callback.
                    if (sock != null) {
                        sock.close();
                    }
                }
            }
        } catch (Exception e) {
            // Reached if the port cannot be bound or accept throws; the thread then ends and no
            // server is listening.
            e.printStackTrace();
        }
    }
}

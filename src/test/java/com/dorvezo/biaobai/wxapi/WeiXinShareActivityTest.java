package com.dorvezo.biaobai.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.app.cache.IconCache;
import com.app.cache.ImageCache;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.Base64Helper;
import com.c.util.DesCipher;
import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.quan.base.holder.QuanPostHolder;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamImageEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.prefetch.HashedKeyLoadTask;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import replacement.CircleRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class WeiXinShareActivityTest {
    private ReplacementServer server;
    private UserRoutes.User me;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        WXAPIFactory.lastRequest = null;
        Tencent.lastShare = null;
        me = server.users.createUser("13800138012", "secret12");
        Map<String, String> p = new HashMap<String, String>();
        p.put("mb", me.phone);
        p.put("pw", "secret12");
        HttpResult login = HttpHelper.getSync(context, "http://api.service.example/an/user/login?sv=1&", p);
        UserEntity user = new UserEntity();
        user.phone = me.phone;
        user.uid = me.uid;
        UserDao.saveUserData(context, user);
        TypeJsonDao.setUserDetail(me.uid, login.content);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharePostToWeChatQqAndQzone() throws Exception {
        CircleRoutes.Image image = new CircleRoutes.Image();
        image.key = "post/" + System.nanoTime() + ".png";
        CircleRoutes.Post post = CircleRoutes.of(server).postAs(me.uid, "I like the girl in the library", null, image);
        server.chat.objects.put("/" + image.key + "@!style168", png());
        final QuanStreamPostEntity entity = new QuanStreamPostEntity();
        entity.post_src_id = post.id;
        entity.post_info = post.text;
        entity.image = new QuanStreamImageEntity();
        entity.image.image_key = image.key;
        final Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Runnable open = new Runnable() {
            public void run() {
                QuanPostHolder.sharePost(list, entity);
            }
        };
        final String imageUrl = "http://image-host.example/" + image.key + "@!style168";
        open.run();
        assertTrue(Screens.waitFor(() -> ImageCache.getInstance().getFilePath(HashedKeyLoadTask.hashKey(imageUrl)) != null));
        String link = "http://api.example/share/post?pid=" + post.id;
        String title = context.getString(R.string.biaobai_share);
        for (int scene = 0; scene < 2; scene++) {
            SendMessageToWX.Req req = shareToWeChat(open, scene == 0 ? R.id.weixin_group_button : R.id.weixin_moments_button);
            assertEquals(scene, req.scene);
            assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals(title, req.message.title);
            assertEquals(scene == 0 ? post.text : null, req.message.description);
            assertTrue(req.message.thumbData.length > 0);
        }
        Bundle qq = shareToQq(open, R.id.qq_group_button, "qq");
        assertEquals(link, qq.getString("targetUrl"));
        assertEquals(title, qq.getString("title"));
        assertEquals(post.text, qq.getString("summary"));
        assertEquals(imageUrl, qq.getString("imageUrl"));
        Bundle qzone = shareToQq(open, R.id.qzone_button, "qzone");
        assertEquals(link, qzone.getString("targetUrl"));
        assertEquals(imageUrl, qzone.getStringArrayList("imageUrl").get(0));
    }

    @Test
    public void shareChatMessageFromItsShareParams() throws Exception {
        final String imageUrl = "http://image-host.example/share/card.png";
        server.chat.objects.put("/share/card.png", png());
        FriendEntity friend = new FriendEntity(null);
        friend.session_id = "s-share-1";
        friend.my_uid = me.uid;
        FriendTable.updateSessionFriend(context, friend);
        ChatEntity msg = new ChatEntity();
        msg.my_uid = me.uid;
        msg.session_id = friend.session_id;
        msg.local_msg_id = 4711;
        msg.content = "Someone sent you a confession card";
        msg.action_content = "{\"url\":\"" + Base64Helper.encodeBase64("http://api.example/card?c=9")
                + "\",\"title\":\"" + Base64Helper.encodeBase64("A card for you")
                + "\",\"image\":\"" + Base64Helper.encodeBase64(imageUrl) + "\"}";
        ChatMessageDao.upsertByLocalMsgId(context, msg);
        Runnable open = new Runnable() {
            public void run() {
                ActivityLauncher.openWeiXinShareByMsg("s-share-1", 4711);
            }
        };
        open.run();
        assertTrue(Screens.waitFor(() -> IconCache.getInstance().getFilePath(imageUrl) != null));
        SendMessageToWX.Req req = shareToWeChat(open, R.id.weixin_group_button);
        assertEquals("http://api.example/card?c=9", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("A card for you", req.message.title);
        assertEquals(msg.content, req.message.description);
        assertTrue(req.message.thumbData.length > 0);
        Bundle qq = shareToQq(open, R.id.qq_group_button, "qq");
        assertEquals("http://api.example/card?c=9", qq.getString("targetUrl"));
        assertEquals("A card for you", qq.getString("title"));
        assertEquals(imageUrl, qq.getString("imageUrl"));
    }

    @Test
    public void bindWeChatShowsNameThenInvites() throws Exception {
        assumeLifecycleOnClassPath();
        WeiXinShareActivity panel = openAddFriendPanel();
        assertEquals(context.getString(R.string.login_waiting), text(panel, R.id.weixin_title));
        panel.findViewById(R.id.weixin_group).performClick();
        assertTrue(WXAPIFactory.lastRequest instanceof SendAuth.Req);
        Screens.openNext(WXEntryActivity.class);
        assertTrue(Screens.waitFor(() -> me.weixin != null && me.weixin.nick.equals(text(panel, R.id.weixin_sub_title))));
        assertEquals(context.getString(R.string.login_success), text(panel, R.id.weixin_title));
        assertTrue(me.weixin.nick.startsWith("WeChat "));
        SendMessageToWX.Req group = inviteOnWeChat(R.id.weixin_group);
        assertEquals(0, group.scene);
        assertEquals(context.getString(R.string.invite_share_weixin_desc), group.message.description);
        assertEquals("weixin", inviteOf(((WXWebpageObject) group.message.mediaObject).webpageUrl));
        assertEquals(1, inviteOnWeChat(R.id.weixin_friend).scene);
    }

    @Test
    public void bindQqShowsNameThenInvites() throws Exception {
        assumeLifecycleOnClassPath();
        WeiXinShareActivity panel = openAddFriendPanel();
        panel.findViewById(R.id.qq_friend).performClick();
        assertTrue(Screens.waitFor(() -> me.qq != null && me.qq.nick.equals(text(panel, R.id.qq_sub_title))));
        assertEquals(context.getString(R.string.login_success), text(panel, R.id.qq_title));
        for (int id : new int[] {R.id.qq_group, R.id.qq_friend}) {
            openAddFriendPanel().findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(id == R.id.qq_group ? "qq" : "qzone", Tencent.lastShareTarget);
            assertEquals("qq", inviteOf(Tencent.lastShare.getString("targetUrl")));
            assertEquals(context.getString(R.string.invite_share_title), Tencent.lastShare.getString("title"));
        }
    }

    @Test
    public void wxEntryFinishesWhenThePanelIsGone() throws Exception {
        ActivityLauncher.openWeiXinSharePost("p1", null, "text");
        org.robolectric.android.controller.ActivityController<WeiXinShareActivity> panel = Robolectric
                .buildActivity(WeiXinShareActivity.class, Screens.nextStarted()).setup();
        panel.get().findViewById(R.id.weixin_moments_button).performClick();
        panel.pause().stop().destroy();
        ShadowToast.reset();
        WXEntryActivity entry = Screens.openNext(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("errCode"));
    }

    /** Opens the panel, clicks the WeChat button, then lets the stand-in answer through WXEntryActivity. */
    private SendMessageToWX.Req shareToWeChat(Runnable open, int button) {
        open.run();
        WeiXinShareActivity panel = Screens.openNext(WeiXinShareActivity.class);
        panel.findViewById(button).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        WXEntryActivity entry = Screens.openNext(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertTrue(panel.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("errCode=0"));
        return req;
    }

    private Bundle shareToQq(Runnable open, int button, String target) {
        open.run();
        WeiXinShareActivity panel = Screens.openNext(WeiXinShareActivity.class);
        panel.findViewById(button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(target, Tencent.lastShareTarget);
        assertTrue(panel.isFinishing());
        return Tencent.lastShare;
    }

    private WeiXinShareActivity openAddFriendPanel() {
        TypeJsonEntity config = new TypeJsonEntity();
        config.key = "28";
        config.value = server.users.config.toString();
        TypeJsonDao.saveEntity(context, config);
        ActivityLauncher.openWeiXinShareByType();
        WeiXinShareActivity panel = Screens.openNext(WeiXinShareActivity.class);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.add_friend_view).getVisibility());
        return panel;
    }

    private SendMessageToWX.Req inviteOnWeChat(int button) {
        openAddFriendPanel().findViewById(button).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(context.getString(R.string.invite_share_title), req.message.title);
        assertNotNull(req.message.thumbData);
        Screens.openNext(WXEntryActivity.class);
        return req;
    }

    /** The invite link's type, after checking it names the app user (key = DES with the push key). */
    private String inviteOf(String url) throws Exception {
        String prefix = "http://api.app.example/share/invite?sv=1&key=";
        assertTrue(url, url.startsWith(prefix));
        byte[] json = DesCipher.decrypt(Base64.decode(url.substring(prefix.length()), Base64.DEFAULT),
                CredentialCache.getPushKey().getBytes());
        org.json.JSONObject invite = new org.json.JSONObject(new String(json, "UTF-8"));
        assertEquals(me.uid, invite.getString("uid"));
        return invite.getString("type");
    }

    /** A bind ends in MainTabActivity (a support FragmentActivity), which needs the lifecycle runtime aar. */
    private static void assumeLifecycleOnClassPath() {
        try {
            Class.forName("android.arch.lifecycle.LifecycleRegistry");
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeNoException("pom: copy-dependencies needs prependGroupId (two runtime-1.1.1.aar)", e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}

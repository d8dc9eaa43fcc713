/*
 * Opens the app's screens from anywhere through static methods that build an explicit Intent on
 * the application context returned by BiaoBaiApplication.getContext(). Most methods follow the
 * same steps: fetch the context, return quietly if it is null, return if a required argument is
 * empty, put extras under fixed string keys, add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, then start the screen. Every exception thrown inside a method is caught and dropped,
 * so callers never learn whether a screen opened. Three shared static flags let the main tab,
 * guide and goto-biaobai openers refuse repeated launches until the flag is false again.
 */
package com.dorvezo.biaobai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.chat.TransparentFriendChatActivity;
import com.dorvezo.biaobai.activity.gotobiaobai.NewGotoBiaobaiActivity;
import com.dorvezo.biaobai.activity.guide.GuideActivity;
import com.dorvezo.biaobai.activity.login.activity.ForgetPasswordActivity;
import com.dorvezo.biaobai.activity.login.activity.UserLoginActivity;
import com.dorvezo.biaobai.activity.login.activity.UserRegActivity;
import com.dorvezo.biaobai.activity.login.activity.UserSetNewPasswordActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.phonelist.PhoneListActivity;
import com.dorvezo.biaobai.activity.quan.comment.QuanCommentListActivity;
import com.dorvezo.biaobai.activity.quan.friendstream.QuanFriendStreamListActivity;
import com.dorvezo.biaobai.activity.quan.mecomment.QuanMeCommentStreamListActivity;
import com.dorvezo.biaobai.activity.quan.mecreate.QuanMeCreateStreamListActivity;
import com.dorvezo.biaobai.activity.quan.mezan.QuanMeZanStreamListActivity;
import com.dorvezo.biaobai.activity.quan.notify.QuanNotifyListActivity;
import com.dorvezo.biaobai.activity.quan.topiclist.QuanTopicListActivity;
import com.dorvezo.biaobai.activity.quan.topicpostlist.QuanTopicPostListActivity;
import com.dorvezo.biaobai.activity.setting.SettingUserLoginInfoActivity;
import com.dorvezo.biaobai.activity.setting.blacklist.SettingBlackListActivity;
import com.dorvezo.biaobai.activity.setting.msgalert.SettingSetMessageAlertActivity;
import com.dorvezo.biaobai.activity.setting.setarea.SettingSetUserAddressActivity;
import com.dorvezo.biaobai.activity.setting.setarea.SettingSetUserAreaActivity;
import com.dorvezo.biaobai.activity.showbigimage.chatimg.ShowChatBigImageActivity;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ShowOssHttpBigImageActivity;
import com.dorvezo.biaobai.activity.webview.SimpleWebViewAcitivy;
import com.dorvezo.biaobai.activity.zhenxinhua.ZhenXinHuaActivity;
import com.dorvezo.biaobai.wxapi.WeiXinShareActivity;

/**
 * 统一打开Activity
 *
 */
public final class ActivityLauncher {
    /**
     * Set to true only by openMainTabWithTransition. This class clears it only on a null context
     * or a caught exception, in that method or in openMainTab, so after a successful launch it
     * stays true until outside code sets it back.
     */
    public static boolean mainTabLaunching = false; //防止频繁启动TabActivity
    /**
     * Set to true by openGuide just before the start. Once true, every later openGuide call
     * returns without doing anything; this class clears it only on a null context or a caught
     * exception.
     */
    public static boolean guideLaunching = false; //防止频繁启动GuideActivity
    /**
     * Set to true by openGotoBiaobai before the Intent is built. Nothing in this class sets it
     * back to false, so each later call returns early until outside code resets it.
     */
    public static boolean gotoBiaobaiLaunching = false; //防止重复启动NewGotoBiaobaiActivity

    /**
     * Brings the main tab screen forward with no transition animation and without checking or
     * setting mainTabLaunching. A null context makes the Intent constructor or the instanceof path
     * fail inside the try, and the catch then clears the flag.
     */
    public static void openMainTab() {
        try {
            Context context = BiaoBaiApplication.getContext();
            Intent intent = new Intent(context, MainTabActivity.class);
            // getContext() is normally not an Activity. Starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform rejects the
            // start. Every opener below repeats this check for the same reason.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // With REORDER_TO_FRONT an existing MainTabActivity in the task is moved to the front
            // instead of a new copy being created, and SINGLE_TOP reuses the instance when it is
            // already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception ignore) {
            // Clears the guard flag so that a failed start here does not leave
            // openMainTabWithTransition blocked.
            mainTabLaunching = false;
        }
    }

    /**
     * Starts the main tab screen and then plays the enter/exit animation on currentActivity.
     * ignoreGoto skips the mainTabLaunching guard; the flag is still set to true either way.
     */
    public static void openMainTabWithTransition(Activity currentActivity, boolean ignoreGoto) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                mainTabLaunching = false;
                return;
            }

            // Example: if mainTabLaunching is true, a call with ignoreGoto=false returns here and
            // starts nothing, while a call with ignoreGoto=true goes on and starts the screen
            // again.
            if (mainTabLaunching && !ignoreGoto) {
                return;
            }

            // The flag is set before startActivity, so a second call made while this start is
            // running is already refused; if the start throws, the catch clears the flag again.
            mainTabLaunching = true;
            Intent intent = new Intent(context, MainTabActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Only REORDER_TO_FRONT is added here, not SINGLE_TOP as in openMainTab.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            context.startActivity(intent);

            // A null currentActivity still opens the screen, just with the default transition.
            if (null == currentActivity) {
                return;
            }
            // overridePendingTransition affects the transition of the start just requested, so it
            // has to come after startActivity; calling it before would not apply these animations
            // to this launch.
            currentActivity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

        } catch (Exception ignore) {
            mainTabLaunching = false;
        }
    }

    /**
     * Opens the guide screen at most once while guideLaunching is true, then animates away from
     * currentActivity when one is given.
     */
    public static void openGuide(Activity currentActivity) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                guideLaunching = false;
                return;
            }

            // Unlike the main tab opener, this guard has no bypass argument.
            if (guideLaunching) {
                return;
            }
            guideLaunching = true;
            Intent intent = new Intent(context, GuideActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (null == currentActivity) {
                return;
            }
            currentActivity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        } catch (Exception ignore) {
            guideLaunching = false;
        }
    }

    /**
     * Opens the set-new-password screen. The doLogout flag is passed as a boolean extra named
     * param_do_logout.
     */
    public static void openSetNewPassword(boolean doLogout) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, UserSetNewPasswordActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("param_do_logout", doLogout);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the chat with friendId. An empty or null friendId returns before any close broadcast
     * is sent, so an open chat is left alone in that case.
     */
    public static void openFriendChat(String friendId, boolean addFirstBb, int fromPost) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }

            if (TextUtils.isEmpty(friendId)) {
                return;
            }

            // sendCloseBroadcast closes any open chat before the intent is built. The
            // transparent variant below calls the same FriendChatActivity hook, so both chat
            // screens share that preparation.
            FriendChatActivity.sendCloseBroadcast(context);
            Intent intent = new Intent(context, FriendChatActivity.class);
            intent.putExtra("f1", friendId);
            // The boolean is sent as an int: true becomes 1 and false becomes 0. A receiver
            // reading it as a boolean extra would not get this value.
            intent.putExtra("param_add_first_bb_string", addFirstBb ? 1 : 0);
            // fromPost is passed through as it is, with no range check here.
            intent.putExtra("param_show_post_info_from", fromPost);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same guards and close broadcast as openFriendChat, but only the friend id is sent. The
     * first-message and post-origin extras are not set for the transparent chat.
     */
    public static void openTransparentFriendChat(String friendId) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }

            if (TextUtils.isEmpty(friendId)) {
                return;
            }

            FriendChatActivity.sendCloseBroadcast(context);
            Intent intent = new Intent(context, TransparentFriendChatActivity.class);
            intent.putExtra("f1", friendId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the message alert settings with no extras. A null context returns quietly, and a
     * failing start is swallowed.
     */
    public static void openMessageAlertSetting() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, SettingSetMessageAlertActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the blacklist settings with no extras, using the same null-context and exception
     * handling as the other plain openers.
     */
    public static void openBlackList() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, SettingBlackListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the forget-password screen with no extras.
     */
    public static void openForgetPassword() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, ForgetPasswordActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the login screen with no flag beyond NEW_TASK. Repeated calls can stack several
     * copies, since nothing here guards against that.
     */
    public static void openUserLogin() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, UserLoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the registration screen with no extras.
     */
    public static void openUserReg() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, UserRegActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the goto-biaobai screen at most once while gotoBiaobaiLaunching is true. The phone
     * number and name are optional, and showGuide is always sent.
     */
    public static void openGotoBiaobai(String phoneNo, String name, boolean showGuide) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }

            // The null-context check comes first, so a missing context does not set the flag.
            if (gotoBiaobaiLaunching) {
                return;
            }
            gotoBiaobaiLaunching = true;
            Intent intent = new Intent(context, NewGotoBiaobaiActivity.class);

            // Empty or null values are left out entirely rather than stored as empty extras. The
            // receiver sees the key as absent and not as "".
            if (!TextUtils.isEmpty(phoneNo)) {
                intent.putExtra("GotoBiaobaiActivity_BB_PHONE", phoneNo);
            }
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra("GotoBiaobaiActivity_BB_NAME", name);
            }
            // The same key is used by openPhoneList, so both screens read the guide switch under
            // one name.
            intent.putExtra("DO_XIU_XIAO_BAI_GUIDANCE", showGuide);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the account login info settings with no extras.
     */
    public static void openUserLoginInfoSetting() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, SettingUserLoginInfoActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the user address settings with no extras.
     */
    public static void openSetUserAddress() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, SettingSetUserAddressActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the in-app web view. url is required; title is optional.
     */
    public static void openWebView(String title, String url) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }

            // Without a URL nothing is started, so an empty link fails silently.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            Intent intent = new Intent(context, SimpleWebViewAcitivy.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("open_url_param", url);
            // An empty title is not put at all, which leaves the receiving screen to its own
            // default.
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("open_url_title_param", title);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the user area settings with no extras.
     */
    public static void openSetUserArea() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, SettingSetUserAreaActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts the chat big-image screen with no extras, so this Intent carries nothing about which
     * image to show.
     */
    public static void openChatBigImage() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, ShowChatBigImageActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts the big-image screen for network images with no extras, like openChatBigImage.
     */
    public static void openOssHttpBigImage() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, ShowOssHttpBigImageActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts the WeChat share screen for a message. msg and msgId are stored without any empty or
     * null check, so a null msg is passed on as a null extra.
     */
    public static void openWeiXinShareByMsg(String msg, int msgId) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, WeiXinShareActivity.class);
            intent.putExtra("SHARE_SID", msg);
            intent.putExtra("SHARE_LOCAL_MSG_ID", msgId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts the WeChat share screen for a post. None of the three strings is validated, and nulls
     * are stored as they are.
     */
    public static void openWeiXinSharePost(String postId, String postImgUrl, String postInfo) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, WeiXinShareActivity.class);
            intent.putExtra("POST_ID", postId);
            intent.putExtra("POST_IMG_URL", postImgUrl);
            intent.putExtra("POST_INFO", postInfo);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the ZhenXinHua screen. The query extra is added only when it is non-empty.
     */
    public static void openZhenXinHua(String query) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, ZhenXinHuaActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (!TextUtils.isEmpty(query)) {
                intent.putExtra("zxh_ext_param", query);
            }

            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the phone list screen. showGuide is sent under the same key as openGotoBiaobai uses.
     */
    public static void openPhoneList(boolean showGuide) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, PhoneListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("DO_XIU_XIAO_BAI_GUIDANCE", showGuide);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens a topic's post list. Both the id and the name must be non-empty, otherwise nothing
     * happens.
     */
    public static void openTopicPostList(String topic_id, String topic_name) {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }

            // TextUtils.isEmpty is true for null and for "", so either a missing or a blank value
            // stops the launch.
            if (TextUtils.isEmpty(topic_id) || TextUtils.isEmpty(topic_name)) {
                return;
            }

            Intent intent = new Intent(context, QuanTopicPostListActivity.class);
            intent.putExtra("topic_post_list_topic_id", topic_id);
            intent.putExtra("topic_post_list_topic_name", topic_name);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the friend stream list with no extras.
     */
    public static void openFriendStream() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanFriendStreamListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the list of posts the user created, with no extras.
     */
    public static void openMeCreateStream() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanMeCreateStreamListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the list of posts the user liked, with no extras.
     */
    public static void openMeZanStream() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanMeZanStreamListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }    
    
    /**
     * Opens the topic list with no extras.
     */
    public static void openTopicList() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanTopicListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }    
    
    /**
     * Opens the comment list for mainPostId. The empty check runs before the try and before the
     * context is fetched.
     */
    public static void openCommentList(String mainPostId, boolean clearNotify) {
    	if (TextUtils.isEmpty(mainPostId)) {
    		return;
    	}
    	
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanCommentListActivity.class);
            intent.putExtra("QuanCommentListActivity.OPEN_POST_ID", mainPostId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // As in openFriendChat, the boolean goes out as an int: true becomes 1 and false
            // becomes 0.
            intent.putExtra("QuanCommentListActivity.OPEN_POST_CLEAR_NOTIFY", clearNotify ? 1 : 0);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
    
    /**
     * Opens the notification list with no extras.
     */
    public static void openNotifyList() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanNotifyListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
    
    /**
     * Opens the list of posts the user commented on, with no extras.
     */
    public static void openMeCommentStream() {
    	try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, QuanMeCommentStreamListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Third WeiXinShareActivity opener. It sends only TYPE_SHARE_TYPE with a fixed value and none
     * of the keys the message or post share openers use.
     */
    public static void openWeiXinShareByType() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (null == context) {
                return;
            }
            Intent intent = new Intent(context, WeiXinShareActivity.class);
            intent.putExtra("TYPE_SHARE_TYPE", 1);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}

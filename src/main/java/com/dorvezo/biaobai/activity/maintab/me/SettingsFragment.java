/*
 * Builds the me tab's settings list and keeps its right-hand texts and icons current. initViews
 * finds six rows by id, labels them and attaches a click listener to each. initData creates the
 * SettingConfig and fills the rows from it, the pending count, the version name and the upgrade
 * state. A broadcast registered in initViews and removed in onDestroyView becomes message 9, which
 * reloads the config and refreshes the rows; the upgrade check started from the last row reports
 * back through upgradeCallback.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.content.BroadcastReceiver;
import android.os.Message;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.fragement.BaseTabFragment;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;
import com.dorvezo.biaobai.view.settinglayout.SettingTextView;
import com.dorvezo.request.upgrade.UpgradeCallback;
import com.c.util.DeviceHelper;

public class SettingsFragment extends BaseTabFragment
{

    private SettingTextView privacyItem = null;
    private SettingTextView notifyItem = null;
    private SettingTextView friendCountItem = null;
    private SettingTextView upgradeItem = null;
    SettingTextView feedbackItem = null;
    private SettingTextView clearCacheItem = null;
    private SettingConfig settings = null;
    FullScreenLoadingView loadingView = null;
    /**
     * Registered in initViews and unregistered in onDestroyView, so those two calls must stay
     * paired.
     */
    private BroadcastReceiver updateReceiver = new UpgradeReceiver(this);
    /**
     * Handed to each upgrade check; it hides the loading view and updates feedbackItem when the
     * result arrives.
     */
    UpgradeCallback upgradeCallback = new UpgradeResultHandler(this);
    
    public static void warmUp()
    {
        
    }
    
    /**
     * The entity only decides whether the dialog is shown; it is not passed on.
     */
    final void showUpgradeDialog(final SelfUpgradeEntity inEntity)
    {
        if (inEntity != null)
        {
            UpgradeManager.showUpgradeDialog(activity);
        }
    }
    
    // 9: settings broadcast received, 210: refresh request
    public final void handleMessage(final Message msg)
    {
        // Needs settings, so initData must have run first; any other message is ignored.
        if ((msg != null)
                && ((msg.what == 9) || (msg.what == 210)))
        {
            settings.loadConfig(true, true);
            refreshItems();
        }
    }
    
    public final void setLoadingView(final FullScreenLoadingView inView)
    {
        loadingView = inView;
    }
    
    public final void dismissLoading()
    {
        if (loadingView != null)
        {
            loadingView.hide();
        }
    }
    
    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_main_tab_me;
    }
    
    @Override
    protected final void initViews()
    {
        int theTempResID = 0;
        
        theTempResID = R.id.setting_item_privacy;
        privacyItem = (SettingTextView)contentView.findViewById(theTempResID);
        privacyItem.setLeftText(R.string.infomation_55);
        privacyItem.showBottomDivider();
        theTempResID = R.drawable.set_user;
        privacyItem.setLeftIconImage(theTempResID);
        privacyItem.showArrow();
        privacyItem.setClickEvent(new FirstSettingClickListener(this));
        
        theTempResID = R.id.setting_item_notify;
        notifyItem = (SettingTextView)contentView.findViewById(theTempResID);
        notifyItem.setLeftText(R.string.infomation_56);
        notifyItem.showBottomDivider();
        theTempResID = R.drawable.set_remind;
        notifyItem.setLeftIconImage(theTempResID);
        notifyItem.showArrow();
        notifyItem.setClickEvent(new SecondSettingClickListener(this));
        
        // This row opens the black list and, in refreshItems, shows the pending count on its
        // right.
        theTempResID = R.id.setting_item_black_list;
        friendCountItem = (SettingTextView)contentView.findViewById(theTempResID);
        friendCountItem.setLeftText(R.string.infomation_57);
        friendCountItem.showBottomDivider();
        theTempResID = R.drawable.set_blacklist;
        friendCountItem.setLeftIconImage(theTempResID);
        friendCountItem.showArrow();
        friendCountItem.setClickEvent(new ThirdSettingClickListener(this));
        
        theTempResID = R.id.setting_item_user_info;
        // This row opens the address screen and, in refreshItems, shows a hint and its left icon
        // only while no address is set.
        upgradeItem = (SettingTextView)contentView.findViewById(theTempResID);
        upgradeItem.setLeftText(R.string.infomation_58);
        upgradeItem.showBottomDivider();
        theTempResID = R.drawable.set_user;
        upgradeItem.setLeftIconImage(theTempResID);
        upgradeItem.showArrow();
        upgradeItem.setClickEvent(new FourthSettingClickListener(this));
        
        // Labelled with the same string that FeedbackClickListener uses as its web view title.
        theTempResID = R.id.setting_item_clear_cache;
        clearCacheItem = (SettingTextView)contentView.findViewById(theTempResID);
        clearCacheItem.setLeftText(R.string.infomation_66);
        clearCacheItem.showBottomDivider();
        theTempResID = R.drawable.set_help;
        clearCacheItem.setLeftIconImage(theTempResID);
        clearCacheItem.showArrow();
        clearCacheItem.setClickEvent(new FeedbackClickListener(this));
        
        // The last row has no arrow; its click starts an upgrade check, and its right side shows
        // the version and an upgrade icon.
        theTempResID = R.id.setting_item_feedback;
        feedbackItem = (SettingTextView)contentView.findViewById(theTempResID);
        feedbackItem.setLeftText(R.string.infomation_59);
        feedbackItem.showBottomDivider();
        theTempResID = R.drawable.set_update;
        feedbackItem.setLeftIconImage(theTempResID);
        feedbackItem.setClickEvent(new UpdateClickListener(this));
        
        loadDataOnce();
        
        // Broadcasts to this receiver come back here as message 9 through UpgradeReceiver.
        DeviceHelper.registerActionReceiver(updateReceiver, "com.dorvezo.biaobai.update_setting_broadcast");
    }
    
    @Override
    protected final void initData()
    {
        // A fresh config is built on every call, so reload rereads all settings.
        settings = new SettingConfig(true, true);
        refreshItems();
    }
    
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        
        DeviceHelper.unregisterActionReceiver(updateReceiver);
    }
    
    private void refreshItems()
    {
        // Skips all updates until the rows exist; clearCacheItem is not checked because nothing
        // here writes to it.
        if ((privacyItem != null) && (notifyItem != null) && (friendCountItem != null)
                && (upgradeItem != null) && (feedbackItem != null))
        {
            // The left icons act as markers, shown while the service is off or the address is
            // missing.
            privacyItem.setLeftIconVisible(!settings.isServiceOn());
            upgradeItem.setLeftIconVisible(!settings.hasAddress());
            
            int theBlackListCount = MainTabSessionManager.getInstance().getPendingCount();
            // format_9 is filled with the count, so 3 pending items put 3 into the text.
            String theBlackListCommand = String.format(BiaoBaiApplication.getContext().getString(
                    R.string.format_9), theBlackListCount);
            friendCountItem.setRightText(theBlackListCommand);
            if (settings.hasAddress())
            {
                upgradeItem.setRightText("");
            }
            else
            {
                upgradeItem.setRightText(R.string.infomation_62);
            }

            // format_10 is filled with the installed version name from DeviceHelper.
            String theVersionName = DeviceHelper.getVersionName(BiaoBaiApplication.getContext());
            String theFeedbackCommandText = String.format(
                    BiaoBaiApplication.getContext().getString(R.string.format_10),
                    theVersionName);
            feedbackItem.setRightText(theFeedbackCommandText);
            // Hidden again on every refresh when no upgrade is available, even after
            // UpgradeResultHandler showed it.
            feedbackItem.setRightIconVisible(UpgradeManager.isUpgradeAvailable());
        }
    }
    
    public final void reload()
    {
        initData();
    }

	@Override
	protected final String getPageName() {
		return SettingsFragment.class.getSimpleName();
	}
}

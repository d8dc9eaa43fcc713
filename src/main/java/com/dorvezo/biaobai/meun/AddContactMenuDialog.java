/*
 * Shows a full-screen popup with two add-contact entries and routes taps on them to
 * ActionItemHolder. The static instance field tracks the visible menu: the constructor sets it and
 * dismiss clears it. As a result, showAddContactMenu opens a new menu only when none is showing
 * and otherwise closes the current one. Each CustomMenuItemView reports clicks through
 * onMenuItemClick with the id assigned here, 170 or 171. Tapping the root view dismisses the menu
 * through AddContactMenuDismissListener.
 */
package com.dorvezo.biaobai.meun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.friend.ActionItemHolder;
import com.dorvezo.biaobai.dialog.BaseDialog;
import com.dorvezo.push.PushRegistry;

@SuppressLint("InflateParams")
public final class AddContactMenuDialog extends BaseDialog implements MenuItemClickCallback
{
    // 当前显示的菜单，未显示时为null
    public static AddContactMenuDialog instance = null;

    public CustomMenuItemView addContactItem = null;
    public CustomMenuItemView addNumItem = null;

    private Activity activity = null;
    private View rootView = null;

    /**
     * Private, so it is created only through showAddContactMenu. The layout is inflated here,
     * before onCreate runs, so the item views exist when their ids, texts and callbacks are set.
     * An image of 0 hides each icon.
     */
    private AddContactMenuDialog (Activity activity)
    {
        super(activity);
        instance = this;

        this.activity = activity;
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.action_contact_main, null);
        rootView.setOnClickListener(new AddContactMenuDismissListener(this));

        addContactItem = (CustomMenuItemView) rootView.findViewById(R.id.action_contact_1);
        addContactItem.setMenuId(170);
        addContactItem.setMenuItemClickCallback(this);
        addContactItem.setMenuText(R.string.action_contact_1);
        addContactItem.setMenuItemImage(0);

        addNumItem = (CustomMenuItemView) rootView.findViewById(R.id.action_contact_2);
        addNumItem.setMenuId(171);
        addNumItem.setMenuItemClickCallback(this);
        addNumItem.setMenuText(R.string.action_contact_2);
        addNumItem.setMenuItemImage(0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 清除不可获取焦点的标志位
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // screenWidth and screenHeight come from BaseDialog; when either is not positive, the
        // window keeps its default size. Otherwise both the window and the root view are stretched
        // to those dimensions.
        if (screenWidth > 0 && screenHeight > 0)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = screenWidth;
            lp.height = screenHeight;
            getWindow().setAttributes(lp);

            FrameLayout.LayoutParams frameLayoutLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            frameLayoutLayoutParams.width = screenWidth;
            frameLayoutLayoutParams.height = screenHeight;
            rootView.setLayoutParams(frameLayoutLayoutParams);
        }

        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public final void onMenuItemClick(int menuId, Object extraObject, int positon, int extraId)
    {
        // Id 170 runs action 2 and id 171 runs action 3 with the inherited handler, each followed
        // by its own PushRegistry.register key.
        if(menuId == 170)
        {
            ActionItemHolder.handleAction(activity, 2, handler);

            PushRegistry.register("message_add_contact");
        }
        else if(menuId == 171)
        {
            ActionItemHolder.handleAction(activity, 3, handler);

            PushRegistry.register("message_add_num");
        }

        // Reached for every id, including ids not handled above, so any tap closes the menu.
        dismiss();
    }

    @Override
    public final void show()
    {
        // The animation is set before super.show so that it applies to the opening.
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        super.show();
    }

    @Override
    public final void dismiss()
    {
        // Exceptions from super.dismiss are swallowed, so instance is cleared even when the window
        // could not be removed.
        try
        {
            super.dismiss();
        }
        catch (Exception e)
        {
        }

        instance = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The Menu key closes the current menu, and the key still passes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            if (instance != null)
            {
                instance.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 菜单已显示时再次调用则关闭菜单
    public static void showAddContactMenu(Activity activity)
    {
        // With no menu showing and a null activity, the else branch calls dismiss on a null
        // instance; the exception is caught, so the call does nothing.
        if (instance == null && activity != null)
        {
            new AddContactMenuDialog(activity).show();
        }
        else
        {
            try
            {
                instance.dismiss();
            }
            catch (Exception e)
            {

            }
        }
    }
}

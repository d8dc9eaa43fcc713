/*
 * Full-screen popup of per-friend actions; taps are forwarded as Handler messages rather than
 * handled here. The static instance is set by the constructor and cleared by dismiss, so
 * showFriendMenu toggles a single menu. The constructor chooses which rows are visible by
 * comparing the friend's session creator uid with LoginManager.getUid(). The tapped row's id (90,
 * 91, 92, 94 or 95) becomes the what value of a message sent to the caller's handler after the
 * dialog is dismissed.
 */
package com.dorvezo.biaobai.meun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.dialog.BaseDialog;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

@SuppressLint("InflateParams")
public final class FriendMenuDialog extends BaseDialog implements MenuItemClickCallback
{
    // 当前显示的菜单，未显示时为null
    public static FriendMenuDialog instance = null;

    public CustomMenuItemView itemOne = null;
    public CustomMenuItemView itemTwo = null;
    public CustomMenuItemView itemThree = null;
    public CustomMenuItemView itemFour = null;
    public CustomMenuItemView itemFive = null;

    private Context context = null;
    private View rootView = null;

    private FriendEntity friend = null;
    private Handler handler2 = null;

    private View separatorTop = null;
    private View separatorBottom = null;

    /**
     * Private and reached only through showFriendMenu, which guarantees that friend is non-null.
     * Inflation and row setup run here so the rows are ready before onCreate attaches rootView.
     */
    private FriendMenuDialog (Context context, FriendEntity friend, Handler handler)
    {
        super(context);
        instance = this;

        this.context = context;
        this.friend = friend;
        this.handler2 = handler;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.action_more, null);
        rootView.setOnClickListener(new FriendMenuDismissListener(this));

        // The ids do not follow screen order: itemThree sends 94 and itemFour sends 92.
        itemOne = (CustomMenuItemView) rootView.findViewById(R.id.action_more_1);
        itemOne.setMenuId(90);
        itemOne.setMenuItemClickCallback(this);
        itemOne.setMenuText(R.string.action_more_1);
        itemOne.setMenuItemImage(R.drawable.mechat_actionbar_delmsg_selector);

        itemTwo = (CustomMenuItemView) rootView.findViewById(R.id.action_more_2);
        itemTwo.setMenuId(91);
        itemTwo.setMenuItemClickCallback(this);
        itemTwo.setMenuText(R.string.action_more_2);
        itemTwo.setMenuItemImage(R.drawable.mechat_actionbar_edit_selector);

        itemThree = (CustomMenuItemView) rootView.findViewById(R.id.action_more_3);
        itemThree.setMenuId(94);
        itemThree.setMenuItemClickCallback(this);
        itemThree.setMenuText(R.string.action_more_3);
        itemThree.setMenuItemImage(R.drawable.mechat_actionbar_del_selector);

        itemFour = (CustomMenuItemView) rootView.findViewById(R.id.action_more_4);
        itemFour.setMenuId(92);
        itemFour.setMenuItemClickCallback(this);
        itemFour.setMenuText(R.string.action_more_4);
        itemFour.setMenuItemImage(R.drawable.mechat_actionbar_forward_selector);

        itemFive = (CustomMenuItemView) rootView.findViewById(R.id.action_more_5);
        itemFive.setMenuId(95);
        itemFive.setMenuItemClickCallback(this);
        itemFive.setMenuText(R.string.action_more_5);
        itemFive.setMenuItemImage(R.drawable.mechat_actionbar_black_selector);

        separatorTop = rootView.findViewById(R.id.action_divider_1);
        separatorBottom = rootView.findViewById(R.id.action_divider_2);

        // The session creator sees rows one, four and five with neither divider. Anyone else sees
        // rows two to five with only the bottom divider. session_creater_uid must be non-null
        // because equals is called on it.
        if(this.friend.session_creater_uid.equals(LoginManager.getUid()))
        {
            itemTwo.setVisibility(View.GONE);
            separatorBottom.setVisibility(View.GONE);

            itemThree.setVisibility(View.GONE);
            separatorTop.setVisibility(View.GONE);
        }
        else
        {
            itemOne.setVisibility(View.GONE);
            separatorTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 清除不可获取焦点的标志位
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // When BaseDialog's screen size is positive, both the window and the root view take that
        // size; otherwise the defaults remain.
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
        // Dismissing first clears instance before the message is queued, so the receiver can open
        // a new menu.
        dismiss();

        if(handler2 != null)
        {
            // The row id reaches the handler unchanged; with no handler, the tap only closes the
            // menu.
            handler2.sendEmptyMessage(menuId);
        }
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
        // Exceptions from super.dismiss are swallowed, so instance is always cleared afterwards.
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
        // The Menu key closes the current menu and is still passed on to the default handling.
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
    public static void showFriendMenu(Activity activity, FriendEntity friend, Handler handler)
    {
        // A new menu opens only when none is showing and both activity and friend are non-null.
        // Otherwise the current menu is dismissed; with no menu showing, the null call in the else
        // branch throws, and the exception is caught and ignored.
        if (instance == null && activity != null && friend != null)
        {
            new FriendMenuDialog(activity, friend, handler).show();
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

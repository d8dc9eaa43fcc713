/*
 * Provides a group header row whose add-button area forwards taps to a registered
 * FriendGroupMenuCallback, and whose label shows one index character taken from the group name.
 * Every constructor inflates the row layout into this frame. The child views are then looked up in
 * one of two places: the one-argument constructor, for views built in code, or onFinishInflate,
 * for views inflated from XML. Until that lookup has run, setGroupName and setMenuVisible do
 * nothing. The view implements the callback interface itself, and its onMenuAction simply forwards
 * to whichever external callback was set.
 */
package com.dorvezo.biaobai.view.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public class FriendGroupMenuView extends FrameLayout implements FriendGroupMenuCallback {

    private TextView groupNameView;
    private View addBtnLayout;
    /**
     * Stays null until setCallback receives a non-null value; passing null later never clears it.
     */
    private FriendGroupMenuCallback callback = null;

    public FriendGroupMenuView(Context context) {
        super(context);
        inflateLayout(context);
        if (!isInEditMode()) {
            addBtnLayout = findViewById(R.id.add_btn_layout);
            groupNameView = (TextView) findViewById(R.id.group_name_b);
            addBtnLayout.setOnClickListener(new MenuClickListener(this));
        }
    }

    public FriendGroupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public FriendGroupMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context){
        // A null context skips inflation, so the later findViewById lookups have no children to
        // find.
        if (context!=null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.activity_main_friend_list_item_menu, this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            addBtnLayout = findViewById(R.id.add_btn_layout);
            groupNameView = (TextView) findViewById(R.id.group_name_b);

            addBtnLayout.setOnClickListener(new MenuClickListener(this));
        }
    }

    public void setCallback(FriendGroupMenuCallback callback){
        if (callback!=null){
            this.callback = callback;
        }
    }

    final void notifyCallback(){
        if (this.callback!=null){
            this.callback.onMenuAction();
        }
    }

    public void setGroupName(String groupName){
        if (!TextUtils.isEmpty(groupName) && groupNameView!=null){
            // Only the first character is kept, converted by DeviceHelper.toIndexLetter; a null or
            // empty name, or an unbound label, leaves the text unchanged.
            groupName = groupName.substring(0,1);
            groupName = DeviceHelper.toIndexLetter(groupName.charAt(0));
            groupNameView.setText(groupName);
        }
    }

    public final void setMenuVisible(boolean visible){
        if (addBtnLayout != null){
            if (visible){
                setVisibility(View.VISIBLE);
            }else{
                // GONE rather than INVISIBLE, so the hidden row takes no layout space.
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onMenuAction() {
        notifyCallback();
    }
}

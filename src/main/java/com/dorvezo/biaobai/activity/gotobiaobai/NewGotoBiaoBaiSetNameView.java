/*
 * A slide-up form for entering a recipient's phone number and nickname, which passes valid values
 * back to the host activity. bind must run first: it fills both fields with the given values,
 * stores them as a snapshot and wires three click targets. submit checks the phone, then the
 * trimmed nickname, shakes whichever field is wrong, and on success calls updateRecipient and
 * slides the form away. setEditing shows or hides the form. Showing it also snapshots the current
 * field values.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

@SuppressLint("HandlerLeak")
public class NewGotoBiaoBaiSetNameView extends FrameLayout {
    NewGotoBiaobaiActivity activity = null;
    private View closeButton = null;
    private View saveButton = null;
    private View clearButton = null;
    EditText phoneEdit = null;
    EditText nickEdit = null;
    private ImageView avatarView = null;
    /**
     * Snapshot of the field values taken at bind and again each time setEditing(true) opens the
     * form.
     */
    String originalNick = null;
    String originalPhone = null;
    /**
     * Set from bind's last argument and cleared whenever setEditing(false) hides the form;
     * setEditing(true) does not set it.
     */
    boolean editable = false;

    // Validates phone and nickname, shakes the offending field on error, otherwise applies them.
    void submit() {
        // Starts true and is cleared only when the nickname passes both checks, so the phone-error
        // path never reaches updateRecipient.
        boolean invalid = true;
        if (this.phoneEdit != null && this.nickEdit != null && this.activity != null) {
            ActivityHelper.hideSoftInput(this.activity);
            if (!com.c.util.DeviceHelper.isValidPhoneNumber(getFriendPhone())) {
                try {
                    AnimRequest composer = AnimLoader.create(ChatAnimType.Shake);
                    composer.duration = 700L;
                    composer.play(this.phoneEdit);
                } catch (Exception e) {
                }
                ToastUtils.showToast(R.string.error_1);
            } else {
                String nick = getFriendNick().trim();
                // The trimmed nickname is written back into the field, so the user sees exactly
                // what was checked.
                this.nickEdit.setText(nick);
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showToast(R.string.infomation_151);
                } else if (nick.length() > 15) {
                    ToastUtils.showToast(R.string.infomation_161);
                } else {
                    invalid = false;
                }
                if (invalid) {
                    try {
                        AnimRequest composer = AnimLoader.create(ChatAnimType.Shake);
                        composer.duration = 700L;
                        composer.play(this.nickEdit);
                    } catch (Exception e) {
                    }
                } else {
                    // The phone is read again from the field, which submit did not change, and
                    // only the nickname is passed in trimmed form.
                    this.activity.updateRecipient(getFriendPhone(), nick);
                    setEditing(false);
                }
            }
        }
    }

    public NewGotoBiaoBaiSetNameView(Context context) {
        super(context);
        init(context);
    }

    public NewGotoBiaoBaiSetNameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NewGotoBiaoBaiSetNameView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_new_goto_biaobai_set_name, this);
        }
    }

    /**
     * The three click targets are bound to fixed layout ids, and each gets its own listener that
     * holds this view. str is the phone and str2 the nickname, and both become the first snapshot.
     */
    public final void bind(NewGotoBiaobaiActivity newGotoBiaobaiActivity, String str, String str2, boolean z) {
        this.activity = newGotoBiaobaiActivity;
        this.editable = z;
        this.avatarView = (ImageView) findViewById(R.id.new_gbb_set_name_act_img);
        this.avatarView.setImageResource(R.drawable.bigbai);
        this.saveButton = findViewById(R.id.new_gbb_set_name_cancel);
        this.saveButton.setOnClickListener(new SetNameClickListener(this));
        this.closeButton = findViewById(R.id.new_gbb_set_name_layout);
        this.closeButton.setOnClickListener(new CopyNameClickListener(this));
        this.clearButton = findViewById(R.id.new_gbb_set_name_ok);
        this.clearButton.setOnClickListener(new SetNameAccessListener(this));
        this.phoneEdit = (EditText) findViewById(R.id.new_gbb_set_name_set_phone);
        this.phoneEdit.setText(str);
        this.nickEdit = (EditText) findViewById(R.id.new_gbb_set_name_set_name);
        this.nickEdit.setText(str2);
        this.originalNick = str2;
        this.originalPhone = str;
    }

    /**
     * After bind, posts SetNameRefreshRunnable to the nick field's queue to run 300 ms later.
     * Before bind it posts nothing.
     */
    public final void focusNick() {
        if (this.nickEdit != null && this.phoneEdit != null) {
            this.nickEdit.postDelayed(new SetNameRefreshRunnable(this), 300);
        }
    }

    /**
     * The soft keyboard is hidden first in both directions. Opening snapshots the current field
     * values before sliding up, while closing clears editable and slides the form down.
     */
    public final void setEditing(boolean z) {
        ActivityHelper.hideSoftInput(this.activity);
        if (z) {
            this.originalNick = getFriendNick();
            this.originalPhone = getFriendPhone();
            ViewAnimator.showFromBottom(this);
            return;
        }
        this.editable = false;
        ViewAnimator.hideToBottom(this);
    }

    /**
     * Both getters return null before bind or if reading the text throws, so callers that trim
     * must expect null.
     */
    public String getFriendNick() {
        String str = null;
        if (this.nickEdit != null) {
            try {
                str = this.nickEdit.getEditableText().toString();
            } catch (Exception e) {
            }
        }
        return str;
    }

    public String getFriendPhone() {
        String str = null;
        if (this.phoneEdit != null) {
            try {
                str = this.phoneEdit.getEditableText().toString();
            } catch (Exception e) {
            }
        }
        return str;
    }
}

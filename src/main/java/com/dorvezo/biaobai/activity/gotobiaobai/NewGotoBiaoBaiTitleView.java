/*
 * A header bar for the compose screen that shows the title text and forwards three button taps to
 * listeners built with this view. bind must run first to look up the child views, wire those
 * listeners and set the first title. The other methods check for null before acting, so calling
 * them before bind does nothing.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dorvezo.biaobai.R;


@SuppressLint("HandlerLeak")
public class NewGotoBiaoBaiTitleView extends FrameLayout {
    NewGotoBiaobaiActivity activity = null;
    private View setNameButton = null;
    private View actionButton = null;
    private View backButton = null;
    private View titleIcon = null;
    private TextView titleText = null;

    public NewGotoBiaoBaiTitleView(Context context) {
        super(context);
        init(context);
    }

    public NewGotoBiaoBaiTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NewGotoBiaoBaiTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_new_goto_biaobai_title, this);
        }
    }

    /**
     * Each of the three buttons gets its own listener that holds this view, and str becomes the
     * first title.
     */
    public final void bind(NewGotoBiaobaiActivity newGotoBiaobaiActivity, String str) {
        this.activity = newGotoBiaobaiActivity;
        this.setNameButton = findViewById(R.id.new_gbb_title_set_name_view);
        this.setNameButton.setOnClickListener(new TitleEditClickListener(this));
        this.backButton = findViewById(R.id.new_gbb_title_back_view);
        this.backButton.setOnClickListener(new TitleCancelClickListener(this));
        this.actionButton = findViewById(R.id.new_gbb_title_send_view);
        this.actionButton.setOnClickListener(new TitleSaveClickListener(this));
        this.titleText = (TextView) findViewById(R.id.new_gbb_name_title);
        this.titleText.setText(str);
        this.titleIcon = findViewById(R.id.new_gbb_set_name_guidance_view);
    }

    /**
     * The icon looked up as the set-name guidance view is hidden for good; nothing shown here
     * makes it visible again.
     */
    public final void hideTitleIcon() {
        if (this.titleIcon != null) {
            this.titleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only makes the action button visible; no method shown here hides it again.
     */
    public final void showActionButton() {
        if (this.actionButton != null) {
            this.actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the name, only the title text changes; no icon is touched.
     */
    public void setNameAndIcon(String str) {
        if (this.titleText != null) {
            this.titleText.setText(str);
        }
    }
}

/*
 * A bottom strip that shows a randomly chosen nickname with a matching avatar, and tints a panel
 * owned by the host activity. The constructors only inflate the layout. bind must run before the
 * other methods: it stores the activity, looks up the child views, wires the help and avatar
 * clicks, and calls refresh for the first pick. After that, refresh can be called again to choose
 * another nickname, and getRandomUser hands back the current pick.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.dialog.intro.IntroDialog;
import com.dorvezo.push.PushRegistry;
import com.image.options.DisplayOptions;

@SuppressLint("HandlerLeak")
public class NewGotoBiaoBaiBottomInfoView extends FrameLayout {
    NewGotoBiaobaiActivity activity = null;
    private View container;
    private View avatarButton = null;
    private ImageView avatarView = null;
    private TextView nameText;
    private View inviteHelpButton = null;
    private View hintView = null;
    /**
     * The nickname picked most recently; it stays null until a refresh finds both views bound and
     * the generator returns a non-null pick.
     */
    private PhraseInfo randomUser = null;
    /**
     * The same default drawable is passed for all three image states, so every fallback during
     * avatar loading shows one image.
     */
    private DisplayOptions imageOptions = com.image.loader.ImageLoader.createOptions(R.drawable.default_image, R.drawable.default_image, R.drawable.default_image);

    public NewGotoBiaoBaiBottomInfoView(Context context) {
        super(context);
        init(context);
    }

    public NewGotoBiaoBaiBottomInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NewGotoBiaoBaiBottomInfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Opens the intro dialog on the bound activity and registers the "invite_help" key with
     * PushRegistry; this needs bind to have set the activity first.
     */
    void showInviteHelp() {
        new IntroDialog(this.activity).show();
        PushRegistry.register("invite_help");
    }

    private void init(Context context) {
        if (context != null) {
            BiaoBaiTextGenerator.getInstance();
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_new_goto_biaobai_bottom_info, this);
        }
    }

    public final void bind(NewGotoBiaobaiActivity newGotoBiaobaiActivity) {
        this.activity = newGotoBiaobaiActivity;
        // The container is looked up in the activity, not in this view, so refresh recolours a
        // panel that lies outside this strip.
        this.container = this.activity.findViewById(R.id.new_gbb_mid_input_layout);
        this.inviteHelpButton = findViewById(R.id.new_gbb_bottom_help_btn);
        this.inviteHelpButton.setOnClickListener(new BottomInfoClickListener(this));
        this.avatarButton = findViewById(R.id.new_gbb_bottom_user_head_image_view);
        this.avatarButton.setOnClickListener(new AvatarClickListener(this));
        this.nameText = (TextView) findViewById(R.id.new_gbb_bottom_my_name_view);
        this.avatarView = (ImageView) findViewById(R.id.new_gbb_bottom_user_head_image);
        // refresh runs here, after avatarView and nameText are assigned, so the first nickname
        // shows as soon as the view is bound; hintView is looked up only after that.
        refresh();
        this.hintView = findViewById(R.id.new_gbb_set_majia_guidance_view);
    }

    public final void hideHint() {
        this.hintView.setVisibility(View.GONE);
    }

    public final void refresh() {
        // Before bind both fields are null, so a call at that point does nothing.
        if (this.container != null && this.nameText != null) {
            this.randomUser = BiaoBaiTextGenerator.getInstance().randomNickname();
            if (this.randomUser != null) {
                // The pick's content string feeds both the avatar URL and the panel colour, so
                // avatar and background always come from the same entry, while its title becomes
                // the shown name.
                String buildHeadUrl = BiaoBaiTextGenerator.getInstance().buildHeadUrl(this.randomUser.content);
                SessionViewHolder.loadAvatar(this.avatarView, buildHeadUrl, this.imageOptions);
                this.nameText.setText(this.randomUser.title);
                int parseColorCode = NewGotoBiaobaiActivity.parseColorCode(this.randomUser.content);
                this.container.setBackgroundColor(parseColorCode);
            }
        }
    }

    public PhraseInfo getRandomUser() {
        return this.randomUser;
    }
}

/*
 * Shows the splash image, plays one of four entrance animations on it after 600 ms and leaves the
 * screen after 2200 ms. The animation is chosen in rotation: an index stored under key "11"
 * through TypeJsonDao is read, clamped into range, used, then saved incremented for the next
 * launch. SplashAnimationTask and SplashNavigateTask are posted to views and read this activity's
 * splashImage and currentAnimation fields, so both must be set before posting. If navigation
 * throws, jumpToMain logs out and opens the guide instead.
 */
package com.dorvezo.biaobai.activity.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.HightQualityActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.util.LauncherShortcutHelper;
import com.animation.effect.ChatAnimType;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : com.dorvezo.biaobai.activity.splash.SplashActivity 
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends HightQualityActivity {
	/**
	 * Read later by SplashAnimationTask; if findViewById returns null, onCreate returns early and
	 * neither task is posted.
	 */
	ImageView splashImage = null;
	/**
	 * Created lazily by the first addAnimation call; the order of the adds decides which animation
	 * each stored index selects.
	 */
	private List<SplashAnimationItem> animations = null;
	/**
	 * Example: stored "3" plays Swing and saves "4"; on the next launch 4 is not below size 4, so
	 * it resets to 0 and plays FlashTada.
	 */
	private int splashIndex = 0;
	/**
	 * Must be set before SplashAnimationTask runs, because the task reads its animation from here.
	 */
	SplashAnimationItem currentAnimation = null;
	
	@Override
	protected final String getPageName() {
		return SplashActivity.class.getSimpleName();
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_splash);
		
		LauncherShortcutHelper.ensureShortcut(this);
		
		splashImage = (ImageView)this.findViewById(R.id.splash_animtion_image);
		if (splashImage == null) {
			return;
		}
		
		this.addAnimation(ChatAnimType.FlashTada);
		this.addAnimation(ChatAnimType.RubberBand);
		this.addAnimation(ChatAnimType.Shake);
		this.addAnimation(ChatAnimType.Swing);
		
		TypeJsonEntity item = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), 
				"11");
		if (item != null && !TextUtils.isEmpty(item.value)) {
			splashIndex = Integer.parseInt(item.value);
		}
		
		// Clamps missing or stale stored values into 0..size-1.
		if (splashIndex < 0 || splashIndex >= this.animations.size()) {
			splashIndex = 0;
		}
		
		currentAnimation = this.animations.get(splashIndex);
		if (currentAnimation == null) {
			return;
		}
		splashImage.setVisibility(currentAnimation.hidden ? View.GONE : View.VISIBLE);
	    
	    if (splashImage != null && currentAnimation != null) {
	    	// The 600 ms delay lets the layout appear before the animation starts.
	    	splashImage.postDelayed(new SplashAnimationTask(this), 600);
	    }
	    
		try {
			View splashContainer = this.findViewById(R.id.splash_view_background);
			if (splashContainer != null) {
				// 2200 ms leaves room for the 600 ms delay plus the 700 ms animation before
				// navigating.
				splashContainer.postDelayed(new SplashNavigateTask(this), 2200);
			} else {
				// Without the container, the guide opens at once and the login check in
				// SplashNavigateTask is skipped.
				ActivityLauncher.openGuide(this);
				this.finish();
			}
		} catch (Exception e) {
			// Any exception while posting falls back to logout and guide.
			this.jumpToMain();
		}
		
		// The clamped index is incremented, so an out-of-range stored value restarts the cycle:
		// index 0 is used and 1 is saved.
		splashIndex ++;
	    TypeJsonEntity indexItem = new TypeJsonEntity();
	    indexItem.key = "11";
	    indexItem.value = String.valueOf(splashIndex);
	    TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), indexItem);
	}
	
	/**
	 * Swallows every key event while the splash screen is shown.
	 * 
	 * @return always true
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	/**
	 * add animation
	 * 
	 * @param {ChatAnimType} animation
	 */
    private void addAnimation(ChatAnimType animation) {
        // A null type is ignored; if every add were null, animations would stay null and the size
        // check in onCreate would throw.
        if (animation != null) {
        	if (this.animations == null) {
        		this.animations = new ArrayList<SplashAnimationItem>();
        	}
            SplashAnimationItem item = new SplashAnimationItem(this);
            item.animation = animation;
            item.hidden = false;
            this.animations.add(item);
        }
    }
    
    /**
     * log out and fall back to the guide screen
     */
    final void jumpToMain() {
		try {
			LoginManager.logout(false);
			ActivityLauncher.openGuide(this);
		} catch (Exception e) {
		}
		this.finish();
    }
}

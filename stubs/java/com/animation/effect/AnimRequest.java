// Stand-in for the view-animation library's request (com.animation.effect.AnimRequest; the code also
// named it com.anim.core.AnimRequest and, by its ProGuard name, com.d.a.d_2, whose field c was the
// duration): plays one effect on a view for duration milliseconds, starting from the view's rest
// state (opaque, unscaled, unrotated, unmoved, pivot in the middle).
package com.animation.effect;

import android.animation.Animator;
import android.view.View;

public final class AnimRequest {
	private final ChatAnimType type;
	public long duration = 1000L;

	AnimRequest(ChatAnimType type) {
		this.type = type;
	}

	public void play(View target) {
		target.setAlpha(1);
		target.setScaleX(1);
		target.setScaleY(1);
		target.setRotation(0);
		target.setTranslationX(0);
		target.setTranslationY(0);
		target.setPivotX(target.getWidth() / 2f);
		target.setPivotY(target.getHeight() / 2f);
		Animator animator = type.build(target);
		animator.setDuration(duration);
		animator.start();
	}
}

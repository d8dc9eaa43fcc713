// Stand-in for the view-animation library's effect types (com.animation.effect.ChatAnimType; the
// code also named it com.ui.anim/com.viewanim.effect.ChatAnimType and, by its ProGuard name,
// com.d.a.b_2). Each effect builds a real android.animation animator for a view; AnimLoader and
// AnimRequest play it.
package com.animation.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public enum ChatAnimType {
	/** Side to side. */
	Shake {
		@Override
		Animator build(View v) {
			float d = dp(v, 10);
			return ObjectAnimator.ofFloat(v, View.TRANSLATION_X, 0, d, -d, d, -d, d * 0.6f, -d * 0.6f, d * 0.25f, -d * 0.25f, 0);
		}
	},
	/** Shrink a little, then grow while wobbling. */
	Tada {
		@Override
		Animator build(View v) {
			return tada(v);
		}
	},
	/** Blink twice while doing Tada. */
	FlashTada {
		@Override
		Animator build(View v) {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(tada(v), ObjectAnimator.ofFloat(v, View.ALPHA, 1, 0, 1, 0, 1));
			return set;
		}
	},
	/** Jump up twice. */
	Bounce {
		@Override
		Animator build(View v) {
			float d = dp(v, 15);
			return ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, 0, 0, -2 * d, 0, -d, 0, 0);
		}
	},
	/** Stretch wide and narrow like a rubber band. */
	RubberBand {
		@Override
		Animator build(View v) {
			return ObjectAnimator.ofPropertyValuesHolder(v,
					PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.25f, 0.75f, 1.15f, 1),
					PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 0.75f, 1.25f, 0.85f, 1));
		}
	},
	/** Swing from the top edge. */
	Swing {
		@Override
		Animator build(View v) {
			v.setPivotX(v.getWidth() / 2f);
			v.setPivotY(0);
			return ObjectAnimator.ofFloat(v, View.ROTATION, 0, 10, -10, 6, -6, 3, -3, 0);
		}
	},
	/** Fade in while rising from a quarter of its height below. */
	FadeInUp {
		@Override
		Animator build(View v) {
			return ObjectAnimator.ofPropertyValuesHolder(v,
					PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
					PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, v.getHeight() / 4f, 0));
		}
	};

	/** The animator of this effect on v, from the view's rest state. */
	abstract Animator build(View v);

	private static Animator tada(View v) {
		return ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
				PropertyValuesHolder.ofFloat(View.ROTATION, 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
	}

	private static float dp(View v, float dp) {
		return dp * v.getResources().getDisplayMetrics().density;
	}
}

// Stand-in for the view-animation library's loader (com.animation.effect.AnimLoader; the code also
// named it com.anim.core.AnimLoader and, by its ProGuard name, com.d.a.c_2): gives the request that
// plays an effect.
package com.animation.effect;

public final class AnimLoader {
	private AnimLoader() {
	}

	public static AnimRequest create(ChatAnimType type) {
		return new AnimRequest(type);
	}
}

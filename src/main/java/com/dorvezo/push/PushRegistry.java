package com.dorvezo.push;

import com.dorvezo.BiaoBaiApplication;
import com.stats.agent.EventTracker;

/**
 * 统计事件
 */
public final class PushRegistry {

    /**
     * 记录一次事件，统计尚未初始化时不记录
     */
    public static void register(final String event) {
        if (BiaoBaiApplication.initialized) {
            EventTracker.onEvent(BiaoBaiApplication.getContext(), event);
        }
    }

}

package com.dorvezo.biaobai.push;

import com.dorvezo.biaobai.entity.openui.OpenUiEntity;
import com.f.a.c.a_2;

/**
 * OpenUiEntity的类型信息，用于JSON解析
 */
final class OpenUiTypeToken extends a_2<OpenUiEntity> {
}

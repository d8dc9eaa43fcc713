package com.dorvezo.biaobai.push;

import com.dorvezo.biaobai.entity.openui.OpenUiEntity;
import com.google.gson.reflect.TypeToken;

/**
 * OpenUiEntity的类型信息，用于JSON解析
 */
final class OpenUiTypeToken extends TypeToken<OpenUiEntity> {
}

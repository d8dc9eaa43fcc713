package com.dorvezo.biaobai.activity.gotobiaobai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.dorvezo.BiaoBaiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;

/** The confession screen's assets, read by their own readers. */
@RunWith(RobolectricTestRunner.class)
public class BiaoBaiTextGeneratorTest {

    @Test
    public void assetsParseInTheirReadersFormats() throws Exception {
        BiaoBaiTextGenerator generator = BiaoBaiTextGenerator.getInstance();
        PhraseInfo nick = generator.randomNickname();
        // GBK adjective + head noun; the avatar path carries its background colour
        assertTrue(nick.title, nick.title.matches("(可爱|害羞|勇敢|安静|温柔|快乐|聪明|迷糊)的(小猫|小狗|兔子|松鼠|企鹅)"));
        assertTrue(generator.buildHeadUrl(nick.content).startsWith("http://images.app.example/head/"));
        assertNotEquals(0, NewGotoBiaobaiActivity.parseColorCode(nick.content));
        assertEquals(4, generator.getAdjectiveCount());
        assertEquals("匿名发送", generator.getAdjectives().get(0).title);

        PhraseLoader phrases = PhraseLoader.getInstance();
        assertEquals(4, phrases.getItems().size());
        assertEquals("样子", phrases.getItems().get(0).label);
        assertEquals(Arrays.asList("你笑起来很好看", "你穿白衬衫的样子很帅", "你的眼睛很亮"), phrases.getItems().get(0).phrases);
        assertNotNull(phrases.getRandomSentence());

        for (int i = 0; i < 4; i++) {
            // the guide's voice files: MPEG audio frames
            InputStream in = BiaoBaiApplication.getContext().getAssets().open("sound/guidance_" + i + "_01.mp3");
            assertEquals(0xFFFB, in.read() << 8 | in.read());
            in.close();
        }
    }

    @Test
    public void excludedNicknameIsNotDrawnAgain() {
        BiaoBaiTextGenerator generator = BiaoBaiTextGenerator.getInstance();
        String first = generator.randomNickname().title;
        generator.addExcluded(first);
        for (int i = 0; i < 50; i++) {
            assertFalse(first.equals(generator.randomNickname().title));
        }
        generator.clearExcluded();
    }
}

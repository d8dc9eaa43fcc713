package com.c.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

    @Test
    public void phoneCheckTakesElevenDigitsStartingWithOne() {
        assertTrue(DeviceHelper.isValidPhoneNumber("13800138000"));
        assertFalse(DeviceHelper.isValidPhoneNumber("1380013800"));
        assertFalse(DeviceHelper.isValidPhoneNumber("23800138000"));
        assertFalse(DeviceHelper.isValidPhoneNumber("138-0013-800"));
        assertFalse(DeviceHelper.isValidPhoneNumber(null));
    }

    @Test
    public void indexKeyUsesUpperCaseLettersAndPinyinInitials() {
        assertEquals("WANG WEI", DeviceHelper.lookupIndexKey("Wang Wei"));
        assertEquals("LL", DeviceHelper.lookupIndexKey("李雷"));
        assertEquals("ZS", DeviceHelper.lookupIndexKey("张三"));
        assertEquals("#", DeviceHelper.toIndexLetter('#'));
    }
}

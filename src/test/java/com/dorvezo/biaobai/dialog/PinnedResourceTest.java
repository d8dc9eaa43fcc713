package com.dorvezo.biaobai.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.dorvezo.biaobai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourceTest {

    @Test
    public void timePickerInflatesItsLayoutByNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(2130903131, R.layout.dialog_time_select);
        assertEquals(2131165192, R.dimen.ts_18);

        NumberPickerDialog dialog = new NumberPickerDialog(activity, 7, 30);

        dialog.show();

        assertNotNull(dialog.findViewById(R.id.picker_hour));
        assertNotNull(dialog.findViewById(R.id.btn_dialog_confirm));
    }
}

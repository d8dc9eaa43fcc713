/*
 * Region picker screen. It loads the area tree through AreaManager and shows the top level in an
 * AreaAdapter. Clicks then move down the tree until a leaf finishes this activity. closeActivity
 * clears the selection first, so closing the screen that way drops any partial pick.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.CustomTitleActivity;

@SuppressLint("HandlerLeak")
public class SettingSetUserAreaActivity extends CustomTitleActivity {

    private ListView areaList = null;

    private AreaAdapter areaAdapter = null;

    @Override
    protected final String getPageName() {
        return SettingSetUserAreaActivity.class.getSimpleName();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_setting_set_area;
    }

    @Override
    protected final void onMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(R.string.title_setting_set_user_address);

        areaList = (ListView) this.findViewById(R.id.area_list);

        // The adapter's constructor already clears AreaManager's selection.
        areaAdapter = new AreaAdapter(areaList, this);
        areaList.setAdapter(areaAdapter);

        // Areas are loaded before the list is read. setAreas ignores an empty result, which leaves
        // the list showing no rows.
        AreaManager.getInstance().loadAreas();
        areaAdapter.setAreas(AreaManager.getInstance().getAreaList());
    }

    @Override
    public final void closeActivity() {
        // The selection is cleared before the base class closes the screen.
        AreaManager.getInstance().clearSelection();
        super.closeActivity();
    }
}

/*
 * Shows a four-page image guide in a ViewPager, with a dot indicator that GuidePageChangeListener
 * keeps in step, and two buttons that open registration or login. On creation it may post a
 * delayed toast when the stored "20" entry holds a non-zero number. Once LoginManager reports a
 * logged-in user, the onLogin hook opens the main tab and closes the guide. Destroying the guide
 * clears ActivityLauncher.guideLaunching.
 */
package com.dorvezo.biaobai.activity.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Button;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.HightQualityLoginBroadcastReceiverActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.view.movepoint.MovePointView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GuideActivity extends HightQualityLoginBroadcastReceiverActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private MovePointView movePointView = null;

    @Override
    protected final String getPageName() {
        return GuideActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        enableDoubleBackExit();
        Button button = (Button) findViewById(R.id.guide_start_main);
        button.setOnClickListener(new StartMainClickListener(this));
        button = (Button) findViewById(R.id.guide_register);
        button.setOnClickListener(new RegisterClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        // The listener registers a push tag for each selected page and then calls selectPage to
        // move the indicator.
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this, (byte) 0));

        // 引导页图片
        List<GuidePage> guidePageList = new ArrayList<GuidePage>();
        GuidePage page1 = new GuidePage();
        GuidePage page2 = new GuidePage();
        GuidePage page3 = new GuidePage();
        GuidePage page4 = new GuidePage();
        page1.imageRes = R.drawable.guide_image1;
        page2.imageRes = R.drawable.guide_image2;
        page3.imageRes = R.drawable.guide_image3;
        page4.imageRes = R.drawable.guide_image4;

        guidePageList.add(page1);
        guidePageList.add(page2);
        guidePageList.add(page3);
        guidePageList.add(page4);
        pagerAdapter = new GuidePagerAdapter(guidePageList);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count (4) keeps every page attached while swiping, so
        // pages are not torn down and rebuilt.
        viewPager.setOffscreenPageLimit(guidePageList.size());
        movePointView = (MovePointView) findViewById(R.id.point_view);
        // The dot count and the adapter's page count both come from the same list, so they always
        // match.
        movePointView.initPoints(this, guidePageList.size());
        movePointView.setPointResources(R.drawable.biaobai_button_red_checked, R.drawable.biaobai_button_red);
        // ViewPager reports onPageSelected only when the page changes, so the first dot is marked
        // here by hand.
        selectPage(0);
        
        try {
            if (movePointView == null)
                return;
            // A missing entry or an empty value leaves value at 0 and returns with no toast. A
            // value of "3" gives 3, so setValueTwenty(0) is called and the toast runs 500 ms later
            // on the UI thread. A non-numeric value makes parseInt throw, and the empty catch
            // swallows it, so no toast is shown.
            TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "20");
            int value = 0;
            if (entity != null && !TextUtils.isEmpty(entity.value)) 
                value = Integer.parseInt(entity.value);
            if (value == 0) 
                return;
            TypeJsonDao.setValueTwenty(0);
            movePointView.postDelayed(new ShowGuideToastRunnable(this), 500);
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onUserKicked() {
        // no kick on this page
    }

    @Override
    protected final void onLogout() {
    }

    @Override
    protected final void onLogin() {
        // This acts only when the stored user entity says logged in; otherwise the guide stays
        // open.
        if (LoginManager.isLoggedIn()) {
            ActivityLauncher.openMainTabWithTransition((Activity) null, false);
            finish();
        }
    }
    
    /**
     * This is called from onCreate and from GuidePageChangeListener.
     */
    final void selectPage(int position) {
        if (movePointView != null) 
            movePointView.setSelect(position);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and resets the static launch flag to false.
        ActivityLauncher.guideLaunching = false;
    }
}

/*
 * Base for tab pages. A subclass supplies a layout id, wires its views in initViews, loads its
 * data in initData and names itself for page statistics. The host activity and handler are set
 * through attachHost rather than the constructor, so both stay null until it is called.
 * loadDataOnce guards initData with a flag, so repeated tab selections load only once per fragment
 * instance.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTabFragment extends Fragment{
	private final String TAG = "BaseTabFragment";
	protected View contentView;
	public Activity activity;
    public Handler handler;

    protected boolean dataLoaded = false;
    
    public BaseTabFragment(){
    	contentView = null;
    	activity = null;
    	handler = null;
    	dataLoaded = false;
    }
    
    public final void attachHost(Activity host, Handler handler){
    	this.activity = host;
    	this.handler = handler;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container because the fragment manager adds
        // the returned view itself. initViews runs afterwards so it can find views inside
        // contentView.
        contentView = inflater.inflate(getLayoutId(), container, false);

        initViews();

        return contentView;
    }
    
    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    protected abstract void initData();

    public final void loadDataOnce(){
    	if(!dataLoaded){
    		// The flag is set before initData runs, so a reentrant call made from initData does
    		// not load a second time.
    		dataLoaded = true;
    		initData();
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	com.stats.agent.EventTracker.pageStart(getPageName());
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	com.stats.agent.EventTracker.pageEnd(getPageName());
    }
    
    protected abstract String getPageName();
}

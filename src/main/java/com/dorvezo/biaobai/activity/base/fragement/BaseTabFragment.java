package com.dorvezo.biaobai.activity.base.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab page base: the host and handler come from attachHost, and data loads at most once per
 * instance.
 */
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
    
    /**
     * The host must call this; otherwise activity and handler stay null.
     */
    public final void attachHost(Activity host, Handler handler){
    	this.activity = host;
    	this.handler = handler;
    }
    
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }


    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the caller adds the returned view to the container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);

        // initViews runs after contentView is set, so subclasses can find child views through it.
        initViews();

        return contentView;
    }
    
    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void q() {
        super.q();
        // Only the view reference is dropped; dataLoaded stays true, so initData does not run
        // again for this instance.
        contentView = null;
    }

    protected abstract void initData();

    public final void loadDataOnce(){
    	if(!dataLoaded){
    		// The flag is set before initData so a reentrant call cannot load twice.
    		dataLoaded = true;
    		initData();
    	}
    }
    
    @Override
    public void o() {
    	super.o();
    	com.g.a.b.a(getPageName());
    }
    
    @Override
    public final void p() {
    	super.p();
    	com.g.a.b.b(getPageName());
    }
    
    protected abstract String getPageName();
}

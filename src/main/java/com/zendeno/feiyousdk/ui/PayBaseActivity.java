/*
 * Base class for payment activities. onCreate removes the title bar and then runs five abstract
 * hooks in a fixed order: read extras, set the layout, find views, attach listeners, run logic.
 * This lets subclasses rely on their views in setListener and processLogic. String overloads of
 * setContentView and findViewById turn resource names into ids at runtime.
 */
package com.zendeno.feiyousdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zendeno.feiyousdk.utils.ResourceUtils;

public abstract class PayBaseActivity extends Activity implements View.OnClickListener {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, which is why this comes
        // before initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.mContext = this;
        this.initView();
    }

    private void initView() {
        this.getExtraParams();
        this.loadViewLayout();
        this.findViewById();
        this.setListener();
        this.processLogic();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setContentView(String layoutName) {
        super.setContentView(ResourceUtils.getLayoutId(this.mContext, layoutName));
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View findViewById(String id) {
        return super.findViewById(ResourceUtils.getId(this.mContext, id));
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();
}

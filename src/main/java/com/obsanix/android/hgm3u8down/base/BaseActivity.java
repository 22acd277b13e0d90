/*
 * Template for screens: onCreate sets the layout the subclass names, binds its annotated views,
 * then runs initData before initListener, so listeners can rely on data already set up.
 */
package com.obsanix.android.hgm3u8down.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views, then calls initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Binding must follow setContentView, since the views are looked up in that layout.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    public abstract int getLayoutRes();

    protected abstract void initData();

    protected abstract void initListener();
}

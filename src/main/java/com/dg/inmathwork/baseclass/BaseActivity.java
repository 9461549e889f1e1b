/*
 * Gives screens a template whose onCreate wires the shared APIService and a per-activity
 * ImageLoader, inflates getLayoutId, binds annotated views, and then calls initView, initData and
 * initListener in that order. Subclasses fill those four hooks, so initData can already use
 * apiService and bound views, and they may wrap requests in showLoading and hideLoading.
 */
package com.dg.inmathwork.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dg.inmathwork.api.APIService;
import com.dg.inmathwork.application.MyApplication;
import com.dg.inmathwork.utils.ImageLoader;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected APIService apiService;
    protected ImageLoader imageLoader;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        apiService = MyApplication.getInstance().getApiService();
        imageLoader = new ImageLoader(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the annotated views do not exist before
        // inflation.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * Each call replaces the stored dialog, so after two calls hideLoading dismisses only the
     * second and the first stays up.
     */
    public void showLoading(String text) {
        loadingDialog = ProgressDialog.show(this, null, text);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

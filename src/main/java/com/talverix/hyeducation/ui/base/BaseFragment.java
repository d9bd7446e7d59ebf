package com.talverix.hyeducation.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base tab screen: a subclass supplies the layout, looks up its views in initViews and loads its
 * data in initData; both run once the root view is inflated.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();
}

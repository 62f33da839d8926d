/*
 * Base for the app's fragments. It inflates the layout the subclass names, then calls initView
 * before initData once the view exists. On attach it keeps the host both as an Activity and as a
 * CorrespondActivity, which subclasses use to report back by tag. A shared isHide flag follows
 * visibility through the lifecycle, and onDestroy runs the destroyView hook before it drops the
 * activity reference.
 */
package com.welvovel.superfast.privacy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public Activity activity;
    public CorrespondActivity correspondActivity;
    public boolean isHide = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero layout id means the subclass supplies no layout, so the default Fragment
        // behaviour decides the view.
        if (this.getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because subclasses such as ServerFragment look up widgets there
        // that initData then fills.
        initView(view);
        initData();
    }

    public void updateFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;

        try {
            // The host has to implement CorrespondActivity; any other host fails attachment with a
            // ClassCastException.
            correspondActivity = (CorrespondActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement CorrespondActivity");
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        isHide = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isHide = false;
    }

    @Override
    public void onPause() {
        isHide = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        isHide = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Runs the subclass cleanup while activity is still set.
        destroyView();
        activity = null;
        isHide = true;
        super.onDestroy();
    }

    public void destroyView() {

    }

    public boolean isFragmentHide() {
        return isHide;
    }


    public abstract void initView(View view);

    public abstract void initData();

    public abstract int getLayoutId();


    public interface CorrespondActivity {

        void onResponseFragment(String tag);


    }
}

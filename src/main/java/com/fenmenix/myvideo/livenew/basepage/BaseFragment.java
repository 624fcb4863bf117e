/*
 * Base fragment with lifecycle-bound Rx support and small helpers: it loads the refresh color
 * array in onCreate, shows throttled toasts through the application context, and starts activities
 * from the host activity with optional extras.
 */
package com.fenmenix.myvideo.livenew.basepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    /**
     * Filled in onCreate, so it is null before that point in the lifecycle.
     */
    protected int[] colors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colors = getResources().getIntArray(R.array.colors_refresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    public void showToastRes(int resId) {
        // getString needs the fragment attached to a context, so call this only while attached.
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        // Uses the application context rather than the fragment's, so a toast still works after
        // detaching; when that context is null the message is dropped.
        Context context = Appli.getContext();
        if (context != null) {
            CommonUtils.showThrottledToast(context, msg);
        }
    }
    public void openActivity(Class<?> clazz) {
        openActivityWithBundle(clazz, null);
    }

    public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
        final FragmentActivity activity = getActivity();
        // getActivity is null while the fragment is detached, and the request is then ignored
        // rather than failing.
        if (activity != null) {
            Intent intent = new Intent(activity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * Ends the stream when the fragment reaches the matching lifecycle event.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

}

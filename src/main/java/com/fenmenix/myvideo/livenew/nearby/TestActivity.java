/*
 * Hosts a NearbyFragment: it adds the fragment to the container synchronously, passing a "height"
 * argument taken from the intent (100 if absent), and routes location-change results to it.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;

public class TestActivity extends BaseActivity {

    private Fragment nearbyFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_acitivity);
        nearbyFragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putInt("height", getIntent().getIntExtra("height", 100));
        nearbyFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, nearbyFragment)
                .show(nearbyFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Results of the location search started by LocationHeader go explicitly to the
            // fragment; other request codes get the default handling.
            case LocationHeader.REQUEST_CHANGE_LOCATION:
                nearbyFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }
}

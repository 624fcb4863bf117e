/*
 * Opens MyDiamondActivity with one level-price entry from /common/expInfo. It finds the
 * DiamondPrivilegeFragment among the activity's fragments and waits for its single list item.
 * After laying the list out, it taps that item's exchange button and types levels into the
 * resulting dialog. The dialog's pay button is enabled only for a level whose price can be worked
 * out from the answer.
 */
package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My diamonds: the privilege tab's level exchange dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyDiamondTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void aLevelWhosePriceIsNotListedCannotBePaid() throws Exception {
        // The exp for a level is listed on the entry one below it: level 6 costs (300 - 100) / 10,
        // and nothing prices level 8.
        TestServer.answer("/common/expInfo", "{\"code\":\"200\",\"result\":{\"currentLevel\":3,\"currentExp\":100,"
                + "\"exchangeNum\":10,\"maxLevel\":10,\"levels\":[{\"level\":\"5\",\"exp\":300}]}}");
        MyDiamondActivity screen = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        DiamondPrivilegeFragment privileges = null;
        // Every fragment is scanned and the last DiamondPrivilegeFragment found is kept; the
        // assert below fails if there is none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiamondPrivilegeFragment) {
                privileges = (DiamondPrivilegeFragment) fragment;
            }
        }
        assertNotNull(privileges);
        RecyclerView list = privileges.getView().findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // Robolectric does not lay out by itself here, so measuring and laying out gives position
        // 0 a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_diamondprivilege_exchang).performClick();

        // The exchange tap shows the dialog straight away, so the latest dialog is read without
        // waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText level = dialog.findViewById(R.id.et_dialog_changelevel);
        // setText notifies text watchers at once, so the pay button's state can be checked right
        // after each change.
        level.setText("6");
        assertTrue(dialog.findViewById(R.id.tv_dialog_pay).isEnabled());
        level.setText("8");
        assertFalse(dialog.findViewById(R.id.tv_dialog_pay).isEnabled());
    }
}

package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** R35: edit own profile (name, signature) and save it. */
@RunWith(RobolectricTestRunner.class)
public class SettingMyDataTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        TestServer.answer("/aliOss/stoken", "{\"code\":\"200\",\"result\":{}}");
    }

    private Activity openEditor() {
        PersonPageUserInfo info = new PersonPageUserInfo();
        info.id = "42";
        info.name = "old name";
        info.sex = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMyDataActivity.class);
        intent.putExtra("personpageuserinfo", info);
        return Robolectric.buildActivity(SettingMyDataActivity.class, intent).setup().get();
    }

    @Test
    public void saveSendsTheEditedProfileAndCloses() throws Exception {
        TestServer.answer("/user/update", "{\"code\":\"200\",\"result\":{\"id\":\"42\"}}");
        Activity editor = openEditor();
        assertEquals("old name", ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).setText("new name");
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_signature)).setText("hello");
        editor.findViewById(R.id.tv_right_title).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/user/update") != null));
        TestServer.Request request = TestServer.last("/user/update");
        assertEquals("new name", request.param("name"));
        assertEquals("hello", request.param("signature"));
        assertEquals("1", request.param("sex"));
        assertTrue(idleUntil(editor::isFinishing));
    }

    @Test
    public void emptyNameIsRefusedAndAServerErrorKeepsTheEditorOpen() throws Exception {
        Activity editor = openEditor();
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).setText("  ");
        editor.findViewById(R.id.tv_right_title).performClick();
        idleUntil(() -> false);
        assertNull(TestServer.last("/user/update"));
        assertEquals(editor.getString(R.string.edit_fill_in_nikename), ShadowToast.getTextOfLatestToast());

        TestServer.answer("/user/update", "{\"code\":\"500\",\"msg\":\"name taken\"}");
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).setText("taken");
        editor.findViewById(R.id.tv_right_title).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/update") != null));
        idleUntil(() -> false);
        assertTrue(!editor.isFinishing());
    }
}

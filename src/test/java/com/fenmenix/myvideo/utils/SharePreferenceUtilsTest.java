/*
 * Checks SharePreferenceUtils under Robolectric: missing keys read as "" for strings, false for
 * booleans and -1 for ints, and written values read back both through the helper and straight from
 * the SP_NAME preference file.
 */
package com.fenmenix.myvideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings the older screens keep between starts. */
@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilsTest {

    @Test
    public void storedValuesSurviveAndMissingKeysReadAsDefaults() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", SharePreferenceUtils.getString(ctx, "token"));
        assertFalse(SharePreferenceUtils.getBoolean(ctx, "first"));
        // The default for a missing int key is -1, not 0.
        assertEquals(-1, SharePreferenceUtils.getInt(ctx, "count"));

        SharePreferenceUtils.putString(ctx, "token", "abc");
        SharePreferenceUtils.putBoolean(ctx, "first", true);
        SharePreferenceUtils.putLong(ctx, "time", 42L);

        assertEquals("abc", SharePreferenceUtils.getString(ctx, "token"));
        assertTrue(SharePreferenceUtils.getBoolean(ctx, "first"));
        assertEquals(42L, SharePreferenceUtils.getLong(ctx, "time"));
        // Reading the SP_NAME file in private mode directly shows that the helper writes to that
        // file.
        assertEquals("abc", ctx.getSharedPreferences(SharePreferenceUtils.SP_NAME, Context.MODE_PRIVATE)
                .getString("token", null));
    }
}

/*
 * One Robolectric test of MainActivity's start. It stores font, size and space in the setting
 * preferences before building the activity, then checks the visible result. Every home button must
 * be shown in the static nafeesFont, the database copy must exist, h2 must hold the expected appId
 * and senderId, and Text's statics must carry the stored size and spacing.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import d.d.h2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomePreparesDatabaseRegistersAndHandsOnSettings() {
        // commit writes synchronously, so the values are in place before onCreate reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
                .putString("font", "lateef").putInt("size", 30).putInt("space", 7).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] ids = {R.id.main_collection, R.id.main_favorite, R.id.main_search, R.id.main_images,
                R.id.main_sawal_jawab, R.id.main_sawal, R.id.main_setting, R.id.main_news,
                R.id.main_about, R.id.main_contact, R.id.main_language};
        for (int id : ids) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            // assertSame checks identity: each button must use MainActivity's own Typeface object,
            // not an equal copy.
            assertSame(MainActivity.nafeesFont, button.getTypeface());
        }
        assertTrue(activity.getDatabasePath("database").exists());
        assertEquals("00000000-0000-4000-8000-000000000001", h2.appId);
        assertEquals("123456789012", h2.senderId);
        assertNotNull(Text.typeface);
        assertEquals(30, Text.textSize);
        assertEquals(7, Text.lineSpacing);
    }
}

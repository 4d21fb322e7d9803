/*
 * Robolectric tests of app start. At launch the Application class, its static context and its
 * preferences exist. The launcher intent opens a login screen with a password tab and a
 * quick-login tab.
 */
package com.torveto.dealer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.fragment.FastLoginFragment;
import com.torveto.dealer.ui.view.fragment.NormalLoginFragment;
import com.torveto.dealer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class J01StartTest extends AppTest {

    @Test
    public void J01_coldStartRunsTheAppInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AutoApp);
        assertNotNull(AutoApp.getContext());
        assertNotNull(SPUtils.getSP());
        // Fixes the version string that the login screen shows, which is checked again below.
        assertEquals("1.0.0", Config.APP_VERSION);
    }

    @Test
    public void launcherShowsBothLoginTabs() {
        // Resolved from the manifest's launcher entry, so the test fails if another activity
        // becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("账号登录", pager.getAdapter().getPageTitle(0));
        assertEquals("快捷登录", pager.getAdapter().getPageTitle(1));
        assertNotNull(activity.findViewById(R.id.tab));
        // Index 0 of the fragment manager's list holds the password page.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof NormalLoginFragment);
        // Switching to the second page makes sure its fragment exists before the search below.
        pager.setCurrentItem(1);
        assertTrue(((TextView) activity.findViewById(R.id.tv_version)).getText().toString().endsWith("V1.0.0"));
        boolean fast = false;
        // The quick-login fragment may sit at any index, so the whole list is scanned.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            fast |= f instanceof FastLoginFragment;
        }
        assertTrue(fast);
    }
}

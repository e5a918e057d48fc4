package com.fentavio.greenshark;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.status.StatusFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharkMainActivityTest {

    @Test
    public void opensOnItsStatusPage() {
        SharkMainActivity activity = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        assertTrue(activity.currentFragment instanceof StatusFragment);
        assertSame(activity.currentFragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}

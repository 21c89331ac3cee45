package com.jalmezo.mall;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppHost.server();
    }

    @Test
    public void shopUserReachesMainWithTwoTabs() {
        MainActivity main = AppHost.login("shop01");
        assertEquals(1, Mall.getSuperApp().getUserType());
        assertEquals(View.GONE, main.findViewById(R.id.drawview_wholesale_center).getVisibility());
    }
}

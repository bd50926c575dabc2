package com.b.a.ids;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinTest {

    @Test
    public void pinnedIdsResolveToTheNumbersThatTheHoldersGive() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(ViewIds.action0, context.getResources().getIdentifier("action0", "id", context.getPackageName()));
    }
}

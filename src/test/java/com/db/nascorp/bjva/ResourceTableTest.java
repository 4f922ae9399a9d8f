/*
 * Checks that two resource ids from the cardview and lifecycle-runtime libraries resolve to their
 * expected entry names in the application's resources, so the R constants the tests were built
 * with match the resource table they run against.
 */
package com.db.nascorp.bjva;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void pinnedLibraryResourcesResolveAtTheirFixedIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("cardview_light_background",
                context.getResources().getResourceEntryName(androidx.cardview.R.color.cardview_light_background));
        assertEquals("view_tree_lifecycle_owner",
                context.getResources().getResourceEntryName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner));
    }
}

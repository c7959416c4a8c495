/*
 * Checks that GuestManager.initialize stores its settings and opens the database. The first test
 * calls it directly and reads the settings back through GuestManager and ContentManager getters,
 * then queries DataContentProvider through the content resolver. The second test leaves one
 * required setting empty at a time and expects an exception whose message names that setting.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import com.ixdarex.android.apps.mobilevalethelper.database.contentproviders.DataContentProvider;
import com.ixdarex.android.apps.mobilevalethelper.database.tables.DataContentTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GuestManager.initialize keeps the settings and opens the database; bad arguments are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestManagerSetupTest {

    /**
     * The same context serves both initialize and the content resolver query.
     */
    private final Context context = Host.app();

    @Test
    public void initializeKeepsSettingsAndOpensDatabase() throws Exception {
        // Unlike Host.initialize, this call uses the FnB_APP type with isGV true, which the
        // product-name check below depends on.
        GuestManager.initialize(context, "Production", "apim-key", "PROP1", "app-token",
                GuestManager.APP_TYPE.FnB_APP, true);

        assertEquals("PROP1", GuestManager.getPropertyCode());
        assertEquals("app-token", ContentManager.getAppToken());
        assertEquals("apim-key", GuestManager.getAPIManagementKey());
        assertTrue(GuestManager.isGV());
        // GV with the FnB app type reads as the table product.
        assertEquals("guest_table", GuestManager.getProductName());

        // The database answers through the provider the manifest declares.
        Cursor cursor = context.getContentResolver().query(new DataContentProvider(context).CONTENT_URI,
                DataContentTable.projection, null, null, null);
        // A non-null cursor from the provider's URI shows both that the provider is registered and
        // that the database opened; closing it releases the database handle.
        assertNotNull(cursor);
        cursor.close();
    }

    @Test
    public void initializeRefusesMissingSettings() {
        // Each case leaves exactly one argument empty and the other two valid, so each expected
        // message can come only from the check for that argument.
        assertRefused("Invalid apiManagementKey", "", "PROP1", "app-token");
        assertRefused("Invalid property code", "apim-key", "", "app-token");
        assertRefused("Missing App token", "apim-key", "PROP1", "");
    }

    private void assertRefused(String message, String key, String propertyCode, String appToken) {
        try {
            GuestManager.initialize(context, "Production", key, propertyCode, appToken,
                    GuestManager.APP_TYPE.GUEST_MOBILE_APP, false);
            // fail throws an AssertionError, which the catch of Exception does not take, so a call
            // that returns normally fails the test.
            fail("expected: " + message);
        } catch (Exception e) {
            // The message has to match exactly, not just the exception type.
            assertEquals(message, e.getMessage());
        }
    }
}

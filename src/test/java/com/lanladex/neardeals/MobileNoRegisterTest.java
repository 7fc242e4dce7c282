package com.lanladex.neardeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MobileNoRegisterTest {
    private MobileNoRegisterActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        activity = Robolectric.buildActivity(MobileNoRegisterActivity.class).setup().get();
    }

    private void register(String mobile, String referal) {
        ((EditText) activity.findViewById(R.id.edtMobileNo)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edtReferalMobileNo)).setText(referal);
        activity.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void launcherShowsTheRegistrationForm() {
        for (int id : new int[]{R.id.edtMobileNo, R.id.edtReferalMobileNo, R.id.btnRegister, R.id.btnSkip}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.sign_up_error_text).getVisibility());
        activity.findViewById(R.id.btnSkip).performClick();
        assertEquals(DealsDashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void validNumberIsRegisteredStoredAndOpensTheDashboard() {
        register("9876543210", "9123456789");
        Wait.until(activity::isFinishing);

        String customerId = Backend.find("MobileRegistrations", "MobileNo", "9876543210").optString("CustomerId");
        DatabaseHandler db = new DatabaseHandler(activity);
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT CustomerId, MobileNo FROM FirstRegistration", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(customerId, c.getString(0));
            assertEquals("9876543210", c.getString(1));
        } finally {
            db.close();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealsDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("MobileNo"));
    }

    @Test
    public void shortNumberShowsTheServersMessage() {
        register("12345", "");
        TextView error = activity.findViewById(R.id.sign_up_error_text);
        Wait.until(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("Please enter a valid 10 digit mobile number", error.getText().toString());
        assertTrue(Backend.table("MobileRegistrations").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyNumberIsCompulsoryAndNothingIsSent() {
        register("", "9123456789");

        assertEquals("Compulsary", ((EditText) activity.findViewById(R.id.edtMobileNo)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

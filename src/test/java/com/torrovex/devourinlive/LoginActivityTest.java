/*
 * Checks sign-in through LoginActivity against the test server. A valid user reaches the dashboard
 * with the restaurant label, today's sales and the stored logged-in flag. Blank, wrong or
 * restaurant-less sign-ins stay on the login screen. The refusal cases share assertRefused, which
 * fills the form, waits for the toast and checks that no activity was started.
 */
package com.torrovex.devourinlive;

import android.content.Intent;
import android.widget.EditText;

import com.torrovex.devourinlive.fragments.SingleDashBoardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Signing in. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void goodUserOpensTheDashboardWithTodaysFigures() throws Exception {
        DashBoardActivity dashboard = signIn("solo", "solo123");
        SingleDashBoardFragment fragment = shown(dashboard, SingleDashBoardFragment.class);
        assertEquals("Spice Route", text(dashboard.findViewById(android.R.id.content), R.id.selected_res_txt));
        assertEquals("₹2,950", text(fragment.getView(), R.id.ttl_sls_value_txt));
        assertEquals(true, dashboard.getSharedPreferences("preferences_login_key", 0).getBoolean("is_user_loged_In", false));
    }

    @Test
    public void emptyFieldSaysRequiredAndSendsNothing() throws Exception {
        int sent = server.requests().size();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.user_name_edt);
        // A name of only spaces counts as empty: the field shows the error, the request count is
        // unchanged and nothing is started.
        user.setText("  ");
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("solo123");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Required!", user.getError().toString());
        assertEquals(sent, server.requests().size());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheToastAndStays() throws Exception {
        assertRefused("solo", "wrong");
    }

    @Test
    public void userWithoutARestaurantIsRefusedAndNothingIsStored() throws Exception {
        // The closed user gets the same toast as a wrong password, and no user_info entry is
        // written to the login preferences.
        LoginActivity login = assertRefused("closed", "closed123");
        assertEquals(false, login.getSharedPreferences("preferences_login_key", 0).contains("user_info"));
    }

    private static LoginActivity assertRefused(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_edt)).setText(user);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText(password);
        // The answer arrives asynchronously, so the click is followed by waiting until a toast
        // exists before reading it.
        clickAndWait(login.findViewById(R.id.login_btn), () -> toast() != null);
        assertEquals("Invalid username or password!!!", toast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNull(next);
        return login;
    }
}

/*
 * Runs CommonValidation's static validators against real views from a Robolectric activity. Each
 * validator returns a boolean and also sets or clears the field's inline error, which error()
 * reads back. The cases pin down which checks trim their input, and the error text set by each
 * failing branch.
 */
package com.torrovex.devourinlive;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torrovex.devourinlive.utils.commonUtil.CommonValidation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The form validators' branches and the inline errors they set. */
@RunWith(RobolectricTestRunner.class)
public class CommonValidationTest {
    /**
     * Views need a context; JUnit builds a new instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private EditText edit(String text) {
        EditText e = new EditText(activity);
        e.setText(text);
        return e;
    }

    private static String error(TextView v) {
        // getError returns a CharSequence or null; converting lets it be compared with plain
        // strings.
        return v.getError() == null ? null : v.getError().toString();
    }

    @Test
    public void emailAndAddressRules() {
        // Empty text gives "Required!", but spaces alone count as typed text and fail the format
        // check with "Invalid Email!".
        EditText e = edit("");
        assertFalse(is_Valid_Email(e));
        assertEquals("Required!", error(e));
        e.setText("   ");
        assertFalse(is_Valid_Email(e));
        assertEquals("Invalid Email!", error(e));
        e.setText("chef@spice.in");
        assertTrue(is_Valid_Email(e));
        assertNull(error(e));
        // The optional variant accepts empty text but checks the format once anything is typed.
        assertTrue(is_Valid_Email_Optional(edit("")));
        EditText bad = edit("chef@");
        assertFalse(is_Valid_Email_Optional(bad));
        assertEquals("Invalid Email!", error(bad));
        assertTrue(is_Valid_Email_Optional(edit("a@b.co")));

        // Two empty fields pass; if only one is filled, the other gets "Required!"; a passing call
        // clears the errors on both.
        assertTrue(is_Valid_Address_Optional(edit(""), edit("")));
        EditText a1 = edit(""), a2 = edit("MG Road");
        assertFalse(is_Valid_Address_Optional(a1, a2));
        assertEquals("Required!", error(a1));
        assertNull(error(a2));
        a1.setText("12");
        a2.setText("");
        assertFalse(is_Valid_Address_Optional(a1, a2));
        assertEquals("Required!", error(a2));
        a2.setText("MG Road");
        assertTrue(is_Valid_Address_Optional(a1, a2));
        assertNull(error(a1));
        assertNull(error(a2));
    }

    @Test
    public void textLengthAndMatchRules() {
        EditText e = edit("  ");
        // This check trims, so spaces alone are treated as empty.
        assertFalse(is_EditText_NotEmpty(e));
        assertEquals("Required!", error(e));
        e.setText(" x ");
        assertTrue(is_EditText_NotEmpty(e));
        assertNull(error(e));

        AutoCompleteTextView a = new AutoCompleteTextView(activity);
        a.setText(" ");
        assertFalse(is_AutoCompleteText_NotEmpty(a));
        assertEquals("Required!", error(a));
        a.setText("0");
        assertTrue(is_AutoCompleteText_NotEmpty(a));
        // "0" is not empty but is not a valid party size; the input is trimmed, so " 4 " passes.
        assertFalse(is_Valid_party_Size(a));
        assertEquals("Required!", error(a));
        a.setText(" 4 ");
        assertTrue(is_Valid_party_Size(a));
        assertNull(error(a));
        // Text that is not a number, and a number too large for an int, both fail with
        // "Required!", not a separate message.
        for (String bad : new String[]{"four", "99999999999"}) {
            a.setText(bad);
            assertFalse(is_Valid_party_Size(a));
            assertEquals("Required!", error(a));
        }

        String forty = "0123456789012345678901234567890123456789";
        // forty has 40 characters; dropping one and padding with spaces gives 43, yet it fails
        // because length is counted after trimming.
        EditText d = edit("  " + forty.substring(1) + "  ");
        assertFalse(Is_Valid_Description(d));
        assertEquals("Min 40 char description required!", error(d));
        d.setText(forty);
        assertTrue(Is_Valid_Description(d));
        d.setText(" ");
        assertFalse(Is_Valid_Description(d));
        assertEquals("Required!", error(d));

        EditText c = edit("secret ");
        // Both fields are trimmed before comparing, and the comparison is case-sensitive.
        assertTrue(is_Password_Match(edit(" secret"), c));
        assertFalse(is_Password_Match(edit("secret"), c = edit("Secret")));
        // The mismatch error is set on the second field; c is reassigned inline to that field.
        assertEquals("Password Mismatch!", error(c));

        EditText m = edit(" 987654321 ");
        // Trimmed, this has 9 digits, one short of the required 10.
        assertFalse(is_validMobile_no(m));
        assertEquals("Minimum 10 digit required!", error(m));
        m.setText("9876543210");
        assertTrue(is_validMobile_no(m));
        m.setText("");
        assertFalse(is_validMobile_no(m));
        assertEquals("Required!", error(m));
        // The optional variant accepts empty but still needs 10 digits once digits are entered.
        assertTrue(is_validMobile_no_optional(m));
        m.setText("98765");
        assertFalse(is_validMobile_no_optional(m));
        assertEquals("Minimum 10 digit required!", error(m));
    }
}

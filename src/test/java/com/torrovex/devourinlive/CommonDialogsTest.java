/*
 * Checks that each CommonDialogs helper reports the right value for each button. Every show call
 * builds an AlertDialog on a real LoginActivity. click presses a button on the latest dialog and
 * drains the main looper so the listener runs. All callbacks append to one list, so the final
 * string fixes both the values and their order.
 */
package com.torrovex.devourinlive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.torrovex.devourinlive.utils.commonUtil.CommonDialogs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each button of the shared alerts reports its own answer to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    /**
     * Reads whichever alert was shown last, so each click must follow its own show call.
     */
    private static AlertDialog click(int button) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        // AlertDialog hands button clicks to a posted message, so without idling the callback
        // would not yet have run.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void eachButtonAnswersWithItsValue() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<Object> got = new ArrayList<>();
        Callback cb = (result, dialog) -> got.add(result);
        MergeCallback mcb = (result, dialog) -> got.add(result);

        // Expected order: yes/no gives true then false, the custom buttons give false then true,
        // and OK gives true. Shift-or-merge gives 1, 2 and 3 for positive, negative and neutral.
        showYesNoAlert(a, "Logout", "Sure?", cb);
        assertEquals("Yes", click(DialogInterface.BUTTON_POSITIVE).getButton(DialogInterface.BUTTON_POSITIVE).getText());
        showYesNoAlert(a, "Logout", "Sure?", cb);
        click(DialogInterface.BUTTON_NEGATIVE);
        showYesNoAlertWithCustomeButtons(a, "T", "M", "Keep", "Drop", cb);
        assertEquals("Drop", click(DialogInterface.BUTTON_NEGATIVE).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        showYesNoAlertWithCustomeButtons(a, "T", "M", "Keep", "Drop", cb);
        click(DialogInterface.BUTTON_POSITIVE);
        showOkAlert(a, "Info", "Done", cb);
        click(DialogInterface.BUTTON_POSITIVE);
        for (int b : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            showShiftOrMergeAlert(a, "Table 4", "Merge or shift?", mcb);
            click(b);
        }
        assertEquals("[true, false, false, true, true, 1, 2, 3]", got.toString());

        got.clear();
        EditCallback ecb = (result, dialog, text) -> got.add(result + ":" + text);
        showEditTextPopUp(a, "Remark", "type", ecb);
        ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("no onions");
        click(DialogInterface.BUTTON_POSITIVE);
        showEditTextPopUp(a, "Remark", "type", ecb);
        // Cancel reports false, along with the text of this second popup, which was left empty.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[true:no onions, false:]", got.toString());
    }
}

/*
 * Static helpers that build and show AlertDialogs and report the user's choice through small
 * callback interfaces. They cover a yes/no dialog with fixed or caller-supplied labels, a
 * three-way merge/shift/cancel dialog that reports 1, 2 or 3, a single OK dialog and a text-entry
 * dialog limited to 45 characters. Each helper shows its dialog and returns at once; the result
 * arrives later, when a button listener fires. Button recolouring happens only after show(),
 * because AlertDialog.getButton returns null until the dialog has been shown.
 */
package com.torrovex.devourinlive.utils.commonUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;

public class CommonDialogs {

    static int pos = -1;

    /**
     * The positive button reports true and the negative reports false, and each also passes the
     * dialog so the caller can act on it. The callback is invoked without a null check, so it must
     * not be null. Cancelling with back or an outside tap fires neither listener.
     */
    public static void showYesNoAlert(Context context, String title, String message, final Callback callback) {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(true, dialog);
                    }
                }
        ).create();

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(false, dialog);
                    }
                }
        ).create();

        AlertDialog alert11 = builder1.create();

        // show() must come first; getButton returns null before that, and setTextColor would then
        // throw.
        alert11.show();
        Button b1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        b1.setTextColor(Color.BLACK);
        b2.setTextColor(Color.BLACK);
    }

    /**
     * Same flow as showYesNoAlert, but with caller-chosen labels; the reported boolean depends
     * only on which slot, positive or negative, was pressed, not on the label text.
     */
    public static void showYesNoAlertWithCustomeButtons(Context context, String title, String message, String positiveBtnText, String NegativeBtnText, final Callback callback) {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                positiveBtnText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(true, dialog);
                    }
                }
        ).create();

        builder1.setNegativeButton(
                NegativeBtnText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(false, dialog);
                    }
                }
        ).create();

        AlertDialog alert11 = builder1.create();

        alert11.show();
        Button b1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        b1.setTextColor(Color.BLACK);
        b2.setTextColor(Color.BLACK);
    }

    /**
     * Maps MERGE on the positive slot to 1, SHIFT on the negative slot to 2 and CANCEL on the
     * neutral slot to 3, so callers switch on these ints rather than on button text.
     */
    public static void showShiftOrMergeAlert(Context context, String title, String message, final MergeCallback callback) {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                "MERGE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(1, dialog);
                    }
                }
        ).create();

        builder1.setNegativeButton(
                "SHIFT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(2, dialog);
                    }
                }
        ).create();

        builder1.setNeutralButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(3, dialog);
                    }
                }
        ).create();

        AlertDialog alert11 = builder1.create();

        alert11.show();
        Button b1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        // A neutral button exists only because setNeutralButton was called above; the other
        // helpers have no neutral button to fetch.
        Button b3 = alert11.getButton(DialogInterface.BUTTON_NEUTRAL);
        b1.setTextColor(Color.BLACK);
        b2.setTextColor(Color.BLACK);
        b3.setTextColor(Color.BLACK);
    }

    public interface SelectionCallback {

        void onItemClicked(boolean result, DialogInterface dialog, int position);
    }

    public interface MergeCallback {

        void onSuccess(int result, DialogInterface dialog);
    }

    /**
     * Has a single button, so the callback only ever receives true; dismissing the dialog any
     * other way fires no callback.
     */
    public static void showOkAlert(Context context, String title, String message, final Callback callback) {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callback.onSuccess(true, dialog);
                    }
                }
        ).create();

        AlertDialog alert11 = builder1.create();
        alert11.show();
        Button b1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        b1.setTextColor(Color.BLACK);
    }

    /**
     * The text is read inside each listener, so both Done (true) and Cancel (false) deliver
     * whatever the field holds at the moment of the press.
     */
    public static void showEditTextPopUp(final Context context, String title, String hint, final EditCallback edtCallback) {
        final EditText input = new EditText(context);
        // A resource id of 0 removes the default EditText background, leaving only the hint and
        // the typed text.
        input.setBackgroundResource(0);
        input.setHint(hint);
        // LengthFilter limits both typing and pasting; pasting 50 characters keeps only the first
        // 45.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});
        // setPadding takes raw pixels, so the visible spacing changes with screen density.
        input.setPadding(20, 20, 20, 20);
        // Unlike the other helpers, this one keeps the theme's button colours because it never
        // fetches the buttons.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        edtCallback.onSuccess(true, dialog, input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        edtCallback.onSuccess(false, dialog, input.getText().toString());
                    }
                }).show();
    }

    /**
     * Carries the entered text together with the button result; the text is present even when
     * result is false.
     */
    public interface EditCallback {
        void onSuccess(boolean result, DialogInterface dialog, String message);
    }

    /**
     * Shared by the yes/no, custom-label and OK dialogs; result tells which button slot was
     * pressed.
     */
    public interface Callback {

        void onSuccess(boolean result, DialogInterface dialog);
    }
}

/*
 * Form-field validators used before submitting input. Each one reads an EditText or
 * AutoCompleteTextView and returns whether the text passes. On failure it requests focus and sets
 * an inline error message; on success it mostly clears the error. The _optional variants accept an
 * empty field as valid.
 */
package com.torrovex.devourinlive.utils.commonUtil;

import android.util.Patterns;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public class CommonValidation {

	public static boolean is_Valid_Email(EditText email) {

		// The emptiness test uses untrimmed text, so whitespace alone counts as entered and then
		// fails the email pattern with "Invalid Email!".
		if (email.getText().toString().length() != 0 && !email.getText().toString().isEmpty()) {
			if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
				email.setError(null);
				return true;
			} else {
				email.requestFocus();
				email.setError("Invalid Email!");
			}
		} else {
			email.requestFocus();
			email.setError("Required!");
		}
		return false;
	}
	public static boolean is_Valid_Email_Optional(EditText email) {

		if (email.getText().toString().length() != 0 && !email.getText().toString().isEmpty()) {
			if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
				email.setError(null);
				return true;
			} else {
				email.requestFocus();
				email.setError("Invalid Email!");
			}
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * Both fields empty or both filled pass; when exactly one is filled, the empty one gets focus
	 * and a "Required!" error and false is returned. Whitespace counts as filled because the text
	 * is not trimmed.
	 */
	public static boolean is_Valid_Address_Optional(EditText addr1,EditText addr2) {

		if (addr1.getText().toString().length() != 0 && !addr1.getText().toString().isEmpty() 
				|| addr2.getText().toString().length() != 0 && !addr2.getText().toString().isEmpty()) {
			if ((addr1.getText().toString().length() == 0 && addr2.getText().toString().length() != 0)) {
				addr1.requestFocus();
				addr1.setError("Required!");
			} else if(addr2.getText().toString().length() == 0 && addr1.getText().toString().length() != 0){
				addr2.requestFocus();
				addr2.setError("Required!");
			}
			else {
				addr1.setError(null);
				addr2.setError(null);
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	public static boolean is_EditText_NotEmpty(EditText email) {

		if (email.getText().toString().trim().length() != 0 && !email.getText().toString().trim().isEmpty()) {
			email.setError(null);
			return true;
		} else {
			email.requestFocus();
			email.setError("Required!");
		}
		return false;
	}

	public static boolean is_AutoCompleteText_NotEmpty(AutoCompleteTextView auto_edt) {

		if (auto_edt.getText().toString().trim().length() != 0 && !auto_edt.getText().toString().trim().isEmpty()) {
			auto_edt.setError(null);
			return true;
		} else {
			auto_edt.requestFocus();
			auto_edt.setError("Required!");
		}
		return false;
	}

	public static boolean is_Valid_party_Size(AutoCompleteTextView partysize) {

		String partysizeString = partysize.getText().toString().trim();
		// Non-numeric or out-of-range text counts as 0, and like "0" it is rejected as required.
		int size = 0;
		try {
			size = Integer.parseInt(partysizeString);
		} catch (NumberFormatException e) {
			// size stays 0
		}
		if (partysizeString.length() != 0 && !partysizeString.isEmpty() && (size != 0)) {
			partysize.setError(null);
			return true;
		} else {
			partysize.requestFocus();
			partysize.setError("Required!");
		}
		return false;
	}

	public static boolean Is_Valid_Description(EditText edt_des) {

		String des = edt_des.getText().toString().trim();

		if (!des.isEmpty() && des.length() != 0) {
			int minchar = 40;
			// At least 40 characters after trimming; shorter text gets an error naming the
			// minimum.
			if (des.length() >= minchar) {
				edt_des.setError(null);
				return true;
			} else {
				edt_des.requestFocus();
				edt_des.setError("Min " + minchar + " char description required!");
			}
		} else {
			edt_des.requestFocus();
			edt_des.setError("Required!");
		}
		return false;
	}

	public static boolean is_Password_Match(EditText password, EditText confirm_password) {

		String pass = password.getText().toString().trim();
		String c_pass = confirm_password.getText().toString().trim();

		// Both values are trimmed before comparing, so two empty fields match; only the confirm
		// field gets the error.
		if (pass.equals(c_pass)) {
			return true;
		} else {
			confirm_password.requestFocus();
			confirm_password.setError("Password Mismatch!");
		}
		return false;
	}

	public static boolean is_validMobile_no(EditText mno) {

		String mNo = mno.getText().toString().trim();

		if (mNo.length() != 0 && !mNo.isEmpty()) {
			int minchar = 10;
			// Only the trimmed length is checked (ten or more characters), not whether they are
			// digits.
			if (mNo.length() >= minchar) {
				mno.setError(null);
				return true;
			} else {
				mno.requestFocus();
				mno.setError("Minimum " + minchar + " digit required!");
			}
		} else {
			mno.requestFocus();
			mno.setError("Required!");
		}
		return false;
	}
	public static boolean is_validMobile_no_optional(EditText mno) {

		String mNo = mno.getText().toString().trim();

		if (mNo.length() != 0 && !mNo.isEmpty()) {
			int minchar = 10;
			if (mNo.length() >= minchar) {
				mno.setError(null);
				return true;
			} else {
				mno.requestFocus();
				mno.setError("Minimum " + minchar + " digit required!");
			}
		} else {
			return true;
		}
		return false;
	}
}

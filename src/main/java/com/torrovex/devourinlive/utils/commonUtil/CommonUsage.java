/*
 * Static helpers shared across the app's screens. They convert and format dates, turn millisecond
 * durations into short labels, sort report lists by amount, and style whole strings with spans.
 * They also build slide and scale animations, check network and Wi-Fi state, and encode bitmaps.
 * Almost every method is independent and stateless. The one exception is the progress dialog
 * field, which each call to showProgressDialog replaces. The duration helpers all build on the
 * time-unit constants declared first.
 */
package com.torrovex.devourinlive.utils.commonUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;
import com.torrovex.devourinlive.utils.models.MenuInfo;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CommonUsage {
	/**
	 * Unit factors: SECONDS is seconds per minute, MINUTES is minutes per hour and HOURS is hours
	 * per day; each ONE_ constant is a span in milliseconds derived from them.
	 */
	public static final long SECONDS = 60;
	public static final long MINUTES = 60;
	public static final long HOURS = 24;
	public static final long ONE_SECOND = 1000;
	public static final long ONE_MINUTE = ONE_SECOND * SECONDS;
	public static final long ONE_HOUR = ONE_MINUTE * MINUTES;
	public static final long ONE_DAY = ONE_HOUR * HOURS;
	public static final long ONE_WEEK = ONE_DAY * 7;
	/**
	 * Months are fixed at 30 days and years at 12 such months (360 days), so every month and year
	 * count below is an approximation of calendar time.
	 */
	public static final long ONE_MONTH = ONE_DAY * 30;
	public static final long ONE_YEAR = ONE_MONTH * 12;
	/**
	 * Holds only the most recently created dialog; every showProgressDialog call dismisses it and
	 * puts a new instance in its place, and dismissProgressDialog closes and releases it.
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * Parses with the input pattern and reformats with the output pattern, both in the default
	 * locale and time zone; any parse failure is logged and null is returned instead of throwing.
	 */
	public static String formatDateString(String dateToFormat, String input_pattern, String output_pattern) {
		String result = null;
		SimpleDateFormat inputFormat = new SimpleDateFormat(input_pattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(output_pattern);
		Date date = null;

		try {
			date = inputFormat.parse(dateToFormat);
			result = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.i(CommonUsage.class.getSimpleName(), "Incorrect date string formate : " + date);
		}
		return result;
	}

	public static Date getDateFromString(String time, String input_pattern) {
		Date date = null;
		SimpleDateFormat inputFormat = new SimpleDateFormat(input_pattern);
		try {
			date = inputFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.i(CommonUsage.class.getSimpleName(), "Incorrect date string formate : " + date);
		}
		return date;
	}

	public static String getDateFromString(Date date, String input_pattern) {
		SimpleDateFormat inputFormat = new SimpleDateFormat(input_pattern);
		return inputFormat.format(date);
	}

	/**
	 * Returns a new Date at midnight of the same day in the device's default time zone; the input
	 * Date is not modified.
	 */
	public static Date getZeroTimeDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	// Canceled Items
	public static void getCanceledSorted(List<CanceledInfoItem> canceledList) {
		// Lists that are null or hold fewer than two items are left untouched; otherwise the list
		// is sorted in place, largest amount first, and Collections.sort keeps items with equal
		// amounts in their current order.
		if (canceledList != null && canceledList.size() > 1) {
			Collections.sort(canceledList, new Comparator<CanceledInfoItem>() {
				public int compare(CanceledInfoItem lhs, CanceledInfoItem rhs) {
					return Double.compare(rhs.getAmt(), lhs.getAmt());
				}
			});
		}
	}

	// getDiscountSorted
	public static void getDiscountSorted(List<InvoicesDiscount> discountList) {
		if (discountList != null && discountList.size() > 1) {
			Collections.sort(discountList, new Comparator<InvoicesDiscount>() {
				@Override
				public int compare(InvoicesDiscount lhs, InvoicesDiscount rhs) {
					return Double.compare(rhs.getDiscount(), lhs.getDiscount());
				}
			});
		}
	}

	public static void getMenuSortedBySales(List<MenuInfo> menuList) {
		if (menuList != null && menuList.size() > 1) {
			Collections.sort(menuList, new Comparator<MenuInfo>() {
				public int compare(MenuInfo lhs, MenuInfo rhs) {
					return Double.compare(rhs.getTot(), lhs.getTot());
				}
			});
		}
	}

	/**
	 * Applies normal style, the library's holo blue and 1.5x relative size across the whole text,
	 * which suits a chart's centre label.
	 */
	public static SpannableString generateCenterSpannableText(String text) {
		SpannableString s = new SpannableString(text);
		s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
		s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), 0);

		return s;
	}

	/**
	 * Returns true as soon as any network the system reports is in the CONNECTED state; a missing
	 * service, a null array or any exception gives false.
	 */
	public static boolean isDeviceHasNetwork(Context mContext) {
		try {
			ConnectivityManager conectivityManager = (ConnectivityManager) (mContext)
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (conectivityManager != null) {
				NetworkInfo[] netInfo = conectivityManager.getAllNetworkInfo();

				if (netInfo != null) {
					for (int i = 0; i < netInfo.length; i++)
						if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
							return true;
				}
			}
		} catch (Exception e) {
			Log.i("Got Exception", "");
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The currency symbol comes from a string resource and the number from the default-locale
	 * NumberFormat, which groups digits and keeps at most three fraction digits; in a US locale,
	 * 1234.5 becomes the symbol followed by "1,234.5".
	 */
	public static String getFormatedAmount(Context context, double amount) {
		return context.getResources().getString(R.string.rs_symb)
				+ NumberFormat.getInstance().format(amount);
	}

	public static String getFormatedAmount(Context context, float amount) {
		return context.getResources().getString(R.string.rs_symb)
				+ NumberFormat.getInstance().format(amount);
	}

	public static void hideSoftkeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The passed Context must be an Activity, because the cast below throws ClassCastException
	 * otherwise; the dialog cannot be cancelled by back press or an outside touch.
	 */
	public static void showProgressDialog(String msg, Context mActivity) {
		dismissProgressDialog();
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Showing a dialog on a finishing Activity can fail because its window is going away, so
		// the dialog is then created but never shown.
		if (!((Activity) mActivity).isFinishing()) {
			mProgressDialog.show();
		}
	}

	public static void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	/**
	 * TranslateAnimation arguments are fromX, toX, fromY and toY, each a fraction of the parent's
	 * size: here the view starts one parent width to the right and slides into place over 800 ms.
	 * The five helpers below follow the same scheme.
	 */
	public static Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		inFromRight.setDuration(800);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	public static Animation inFromTopAnimation() {
		Animation inFromTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromTop.setDuration(1000);
		inFromTop.setInterpolator(new AccelerateInterpolator());
		return inFromTop;
	}

	public static Animation outToTopAnimation() {
		Animation outToTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
		outToTop.setDuration(1000);
		outToTop.setInterpolator(new AccelerateInterpolator());
		return outToTop;
	}

	public static Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	public static Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	public static Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * The view grows from nothing to full size, pivoting on its bottom-left corner (x 0, y 1.0 of
	 * itself), and the overshoot interpolator briefly passes full size before settling.
	 */
	public static void setBubleAnimation(View v) {
		ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		anim.setDuration(700);
		anim.setInterpolator(new OvershootInterpolator());
		v.startAnimation(anim);
	}

	/**
	 * Scales the view from startScale to endScale of its size about its centre over 1.5 s;
	 * setFillAfter(false) returns it to normal size when the animation ends.
	 */
	public static void scaleView(View v, float startScale, float endScale) {
		Animation anim = new ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setFillAfter(false);
		anim.setDuration(1500);
		v.startAnimation(anim);
	}

	/**
	 * Unlike the Animation-based helpers, ViewPropertyAnimator changes the real view properties,
	 * so the view stays half size, half transparent and shifted by a quarter of its size once
	 * done. The shift uses integer division: a 100x60 view moves 25 px right and 15 px down.
	 */
	public static void scaleView(View view) {
		view.animate().scaleX(0.5f).scaleY(0.5f).translationY(view.getHeight() / 4)
				.translationX(view.getWidth() / 4).alpha(0.5f).rotation(360).setDuration(1000)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
					}
				});

	}

	public static Typeface getTypeFaceObject(AssetManager asset, String fontFamily) {
		return Typeface.createFromAsset(asset, fontFamily);
	}

	/**
	 * These span helpers mutate the given Spannable over its whole length and return that same
	 * object; Color.parseColor throws IllegalArgumentException for a colour string it cannot
	 * parse.
	 */
	public static Spannable getRequiredFontSizeToText(Spannable spannable, float fontSize) {
		int start = 0;
		int end = spannable.length();
		spannable.setSpan(new RelativeSizeSpan(fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static Spannable getRequiredColorToText(Spannable spannable, String color) {
		int start = 0;
		int end = spannable.length();
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static Spannable getRequiredColorToSpanableText(SpannableString spannable, String color) {
		int start = 0;
		int end = spannable.length();
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static Spannable getBoldTexthere(Spannable mspannable) {
		mspannable.setSpan(new StyleSpan(Typeface.BOLD), 0, mspannable.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mspannable;
	}

	public static Spannable getItalicTexthere(Spannable mspannable) {
		mspannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, mspannable.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mspannable;
	}

	/**
	 * Not static, because CustomTypefaceSpan is an inner class and can only be created through a
	 * CommonUsage instance.
	 */
	public Spannable getRequiredFontTypeToText(Spannable spannable, Typeface typeface) {
		int start = 0;
		int end = spannable.length();
		spannable.setSpan(new CustomTypefaceSpan("sans-serif", typeface), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public Spannable getRequiredFontSizeAndColorToText(Spannable spannable, Typeface typeface, float fontSize,
			String color) {
		int start = 0;
		int end = spannable.length();
		spannable.setSpan(new CustomTypefaceSpan("sans-serif", typeface), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static Spannable getRequiredSizeAndColorToText(Spannable spannable, float fontSize, String color) {
		int start = 0;
		int end = spannable.length();
		spannable.setSpan(new RelativeSizeSpan(fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * A TypefaceSpan that sets a given Typeface object on the paint for both drawing and
	 * measuring, so the text's size is measured with the same font it is drawn in.
	 */
	@SuppressLint("ParcelCreator")
	public class CustomTypefaceSpan extends TypefaceSpan {
		private final Typeface newType;

		public CustomTypefaceSpan(String family, Typeface type) {
			super(family);
			newType = type;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			applyCustomTypeFace(ds, newType);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			applyCustomTypeFace(paint, newType);
		}

		private void applyCustomTypeFace(Paint paint, Typeface tf) {
			int oldStyle;
			Typeface old = paint.getTypeface();
			if (old == null) {
				oldStyle = 0;
			} else {
				oldStyle = old.getStyle();
			}

			// fake holds the styles the paint's current typeface has but the new one lacks. Those
			// are synthesised: old BOLD_ITALIC (3) with a NORMAL face (0) gives 3, so fake bold
			// and a -0.25 skew are both applied; old BOLD with a BOLD face gives 0, so neither is.
			int fake = oldStyle & ~tf.getStyle();
			if ((fake & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}

			if ((fake & Typeface.ITALIC) != 0) {
				paint.setTextSkewX(-0.25f);
			}

			paint.setTypeface(tf);
		}
	}

	/**
	 * JPEG at quality 70, then Base64 with NO_WRAP, so the string holds no line breaks.
	 */
	public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		byte[] byteFormat = stream.toByteArray();
		return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
	}

	/**
	 * Returns null unless Wi-Fi is connected and reports a non-empty SSID; the SSID is returned
	 * exactly as WifiInfo gives it.
	 */
	public static String getCurrentWifi(Context conte) {
		String ssid_name = null;
		ConnectivityManager connManager = (ConnectivityManager) conte.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mWifi.isConnected()) {

			WifiManager wifiManager = (WifiManager) conte.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
				ssid_name = wifiInfo.getSSID();
			}
		}
		return ssid_name;

	}

	/**
	 * Reads the device address field (ipAddress) of DhcpInfo and splits its dotted text form into
	 * its four parts, first octet first.
	 */
	public static String[] getWifiGateWay(Context context) {
		int ipAddress = 0;
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		String[] dhcpI = null;
		ipAddress = dhcpInfo.ipAddress;
		// The platform keeps the first octet in the low byte of the int.
		byte[] octets = {(byte) ipAddress, (byte) (ipAddress >> 8), (byte) (ipAddress >> 16), (byte) (ipAddress >> 24)};
		try {
			InetAddress inetAddress = InetAddress.getByAddress(octets);
			String strIPAddress = inetAddress.getHostAddress();
			dhcpI = strIPAddress.split("\\.");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return dhcpI;
	}

	/**
	 * Negative input counts as zero, and anything under one second gives "Few Sec"; otherwise
	 * whole days and then hours are peeled off, and the minutes part ends the string.
	 */
	public static String millisToLongDHMS(long duration) {
		if (duration < 0)
			duration = 0;
		if (duration < ONE_SECOND) {
			return "Few Sec";
		}
		StringBuffer res = new StringBuffer();
		long temp = 0;
		temp = (duration / ONE_DAY);
		if (temp > 0) {
			duration -= temp * ONE_DAY;
			// Trace for 90061000 ms: one day leaves 3661000, giving "1 day, "; one hour leaves
			// 61000, giving "1H : "; one minute then returns "1 day, 1H : 1m".
			res.append(temp).append(" day").append(temp > 1 ? "s" : "").append(duration >= ONE_MINUTE ? ", " : "");
		}
		temp = (duration / ONE_HOUR);
		if (temp > 0) {
			duration -= temp * ONE_HOUR;
			res.append(temp).append("H").append(temp > 1 ? "" : "").append(duration >= ONE_MINUTE ? " : " : "");
		}
		temp = (duration / ONE_MINUTE);
		if (temp > 0) {
			// seconds are only shown when there are no whole minutes
			return res.append(temp).append("m").append(temp > 1 ? "" : "").toString();
		}
		temp = (duration / ONE_SECOND);
		if (temp > 0) {
			res.append(temp).append(" : sec").append(temp > 1 ? "" : "");
		}
		return res.toString();
	}
	
	/**
	 * Whole minutes remaining, e.g. 150000 ms gives "2 Min"; a duration from one second up to just
	 * under a minute has zero whole minutes and is shown as "30 Min".
	 */
	public static String millisToMinutes(long duration) {
		if (duration < 0)
			duration = 0;
		if (duration < ONE_SECOND) {
			return "ETA is Over";
		}
		String remiMin;
		long minutes = 0;
		minutes = (duration / ONE_MINUTE);
		if (minutes > 0) {
			remiMin = String.valueOf(minutes) + " Min";
		}
		else if (minutes == 0) {
			minutes += 30;
			remiMin = String.valueOf(minutes) + " Min";
		} else {
			minutes *= -1;
			remiMin = String.valueOf(minutes) + "Min, Over";
		}
		return remiMin;
	}

	/**
	 * A positive argument is taken as a past epoch timestamp and replaced by the time elapsed
	 * since then. The elapsed time is split into 360-day years, 30-day months, weeks and days, and
	 * any part under a day is dropped. Forty days gives "1 month, 1 week, 3 days", while an
	 * elapsed time over one second but under one day gives an empty string.
	 */
	public static String millisToLongDHMSForDienIn(long duration) {
		if (duration > 0)
			duration = (new Date().getTime() - duration);
		if (duration < 0)
			duration = 0;
		if (duration < ONE_SECOND) {
			return "Few Sec";
		}
		StringBuffer res = new StringBuffer();
		long temp = 0;
		temp = (duration / ONE_YEAR);
		if (temp > 0) {
			duration -= temp * ONE_YEAR;
			res.append(temp).append(" year").append(temp > 1 ? "s" : "").append(duration >= ONE_MINUTE ? ", " : "");
		}
		temp = (duration / ONE_MONTH);
		if (temp > 0) {
			duration -= temp * ONE_MONTH;
			res.append(temp).append(" month").append(temp > 1 ? "s" : "")
					.append(duration >= ONE_MINUTE ? ", " : "");
		}
		temp = (duration / ONE_WEEK);
		if (temp > 0) {
			duration -= temp * ONE_WEEK;
			res.append(temp).append(" week").append(temp > 1 ? "s" : "").append(duration >= ONE_MINUTE ? ", " : "");
		}
		temp = (duration / ONE_DAY);
		if (temp > 0) {
			duration -= temp * ONE_DAY;
			res.append(temp).append(" day").append(temp > 1 ? "s" : "").append(duration >= ONE_MINUTE ? ", " : "");
		}
		return res.toString();

	}

	/**
	 * Returns elapsed hours plus minutes scaled as hundredths, not true fractions. For example, 2
	 * h 30 min gives 2.30, and 26 h gives 26.0 because days are not split out. The StringBuffer
	 * text is built but only the float is returned.
	 */
	public static Float millisToFloatForElapsedTime(long duration) {
		if (duration > 0)
			duration = (new Date().getTime() - duration);
		if (duration < 0)
			duration = 0;
		float temp1 = 0;
		if (duration < ONE_SECOND) {
			return temp1;
		}
		StringBuffer res = new StringBuffer();
		long temp = 0;

		temp = (duration / ONE_HOUR);
		if (temp > 0) {

			duration -= temp * ONE_HOUR;
			temp1 += temp;
			res.append(temp).append(" hour").append(temp > 1 ? "s" : "")
					.append(duration >= ONE_MINUTE ? ", " : "");
		}

		// minutes are added as hundredths of an hour
		temp = (duration / ONE_MINUTE);
		if (temp > 0) {
			temp1 += temp * 0.01f;
			res.append(temp).append(" min").append(temp > 1 ? "s" : "");
		}

		return temp1;
	}

	/**
	 * Whole 30-day months elapsed since the timestamp; anything under one month, including zero or
	 * future input, gives "1", so 65 days gives "2".
	 */
	public static String millisToLongInMonth(long duration) {
		String re_val = null;
		if (duration > 0)
			duration = (new Date().getTime() - duration);
		if (duration < 0)
			duration = 0;
		if (duration < ONE_SECOND) {
			return "1";
		}
		StringBuffer res = new StringBuffer();
		long temp = 0;
		temp = (duration / ONE_MONTH);
		if (temp > 0) {
			res.append(temp);
		}
		re_val = res.toString();
		if (re_val.isEmpty()) {
			return "1";
		} else {
			return res.toString();
		}

	}

	public static String millisToLongInYear(long duration) {
		String re_val = null;
		if (duration > 0)
			duration = (new Date().getTime() - duration);
		if (duration < 0)
			duration = 0;
		if (duration < ONE_SECOND) {
			return "1";
		}
		StringBuffer res = new StringBuffer();
		long temp = 0;
		temp = (duration / ONE_YEAR);
		if (temp > 0) {
			res.append(temp);
		}
		re_val = res.toString();
		if (re_val.isEmpty()) {
			return "1";
		} else {
			return res.toString();
		}

	}

	/**
	 * The "#" pattern keeps no fraction digits, so the result is a whole number rounded by
	 * DecimalFormat's default HALF_EVEN mode: 2.5 gives 2.0 and 3.5 gives 4.0.
	 */
	public static Float roundTwoDecimals(Float val) {
		String pattern = "#";
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		float updatedFloat = Float.valueOf(decimalFormat.format(val));

		return updatedFloat;
	}

	/**
	 * Math.round rounds halves upward (2.5 gives 3, -2.5 gives -2) before formatting, so the
	 * result is always a whole number.
	 */
	public static Float rounfOffMentisa(Float val) {
		String pattern = "#";
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		long temp = Math.round(val);
		float updatedFloat = Float.valueOf(decimalFormat.format(temp));
		return updatedFloat;
	}
	

	public static String formatDate(String new_pattern, Date dateToFormat) {
		String result = null;
		SimpleDateFormat outputFormat = new SimpleDateFormat(new_pattern);
		try {
			result = outputFormat.format(dateToFormat);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(CommonUsage.class.getSimpleName(), "Incorrect date string formate : " + result);
		}
		return result;
	}
	
	/**
	 * The input must be in "yyyy-MM-dd HH:mm:ss"; any parse or pattern failure is logged and null
	 * is returned.
	 */
	public static String formatDateString(String new_pattern, String oldDateString) {
		String result = null;
		DateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			java.util.Date date = currentFormat.parse(oldDateString);
			DateFormat targetFormat = new SimpleDateFormat(new_pattern);
			result = targetFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

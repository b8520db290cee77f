/*
 * Holds app-wide values in static fields: server addresses built from ip, fixed key strings,
 * mutable date and counter fields that other classes read and write, Gson type tokens for
 * deserializing lists of the model classes, and a chart colour palette. The non-final fields are
 * shared process-wide, so any change made by one caller is seen by all others.
 */
package com.torrovex.devourinlive.utils;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.reflect.TypeToken;
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;
import com.torrovex.devourinlive.utils.models.OtypDiscount;
import com.torrovex.devourinlive.utils.models.OtypeWise;
import com.torrovex.devourinlive.utils.models.PaymentWise;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SecDiscount;
import com.torrovex.devourinlive.utils.models.SectionWise;
import com.torrovex.devourinlive.utils.models.UserInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ProjectConstant {

    /**
     * COMMON_SERVER_URL and COMMON_URL concatenate this value during class initialization, so
     * reassigning ip afterwards changes neither of them.
     */
    public static String ip = "203.0.113.10";

    // The system property devourinlive.common_server_url points the app at another common server,
    // such as the stand-in in stubs/ on this machine.
    public static String COMMON_SERVER_URL = System.getProperty("devourinlive.common_server_url",
            "http://" + ProjectConstant.ip + ":8080/DevourinLiveApp");

    /**
     * LiveApplication.getWebApiInterface uses whatever this holds at the moment it is called; it
     * stays empty until code assigns it.
     */
    public static String LIVE_URL = "";

    public static int MAX_API_COUNT = 3;

    public static int forCancelled = 1;

    public static final String preferences_key = "preference_data_key";

    public static final String httpLocal = "http://";

    public static final String portLocal = ":8081";

    public static final String war_service_name = "/DevourinLiveApp/";

    public static String COMMON_URL = httpLocal + ip + portLocal + war_service_name;

    public static String REST_NAME = "";

    public final static String user_info = "user_info";

    public static final String preferences_login_key = "preferences_login_key";

    public final static String res_key = "res_key";

    public final static String res_name = "res_name";

    public final static String cloud_url = "cloud_url";

    public static String db_name = "cinco";

    public static final String allocated_outlets = "allocated_outlets";

    /**
     * Mutable and unsynchronized, so it is shared by every caller in the process.
     */
    public static int apiCount = 0;

    public static final String is_fetched_all_data = "is_fetched_all_data";

    /**
     * from_date and to_date start empty; date_format gives a four-digit year, a two-digit month
     * and a two-digit day joined by hyphens.
     */
    public static String from_date = "";

    public static String to_date = "";

    public static final String date_format = "yyyy-MM-dd";

    public static final String is_loged_in = "is_user_loged_In";

    public static final String selected_branch_info = "selected_restaurant";

    public static final String branchwise_sale = "branchwise_sales";
    public static final String combined_sales = "combined_sales";
    public static final String section_wise = "section_wise";
    public static final String order_type = "order_type";
    public static final String payment_type = "payment_type";
    /**
     * One comma-separated string; splitting it on "," gives seven order-type names.
     */
    public static final String all_order_types = "Dinein,Rest_Delivery,Rest_Takeaway,Delivery,Takeaway,Web_Delivery,Web_Takeaway";

    public static final String order_type_dicount = "order_type_dicount";
    public static final String sec_type_dicount = "sec_type_dicount";

    public static final String action_onresume = "action_onresume";

    /**
     * Defaults to a single branch id of 1 until replaced.
     */
    public static int[] allBranchIds = {1};

    /**
     * The anonymous TypeToken subclass keeps the full generic type List<SalesInfo>, which erasure
     * would otherwise lose, so Gson can turn a JSON array into a list of that model; the constants
     * below work the same way for their models.
     */
    public static final Type BRANCH_SALES_LIST = new TypeToken<List<SalesInfo>>() {
    }.getType();

    public static final Type SECTION_SALES_LIST = new TypeToken<List<SectionWise>>() {
    }.getType();

    public static final Type ORDERTYPE_SALES_LIST = new TypeToken<List<OtypeWise>>() {
    }.getType();

    public static final Type PAYMENTTYPE_SALES_LIST = new TypeToken<List<PaymentWise>>() {
    }.getType();

    public static final Type SEC_DIS_LIST = new TypeToken<List<SecDiscount>>() {
    }.getType();

    public static final Type OT_DIC_LIST = new TypeToken<List<OtypDiscount>>() {
    }.getType();

    public static final Type rest_list_names = new TypeToken<List<UserInfo>>() {
    }.getType();

    public static final Type INVOICES_DIC_LIST = new TypeToken<List<InvoicesDiscount>>() {
    }.getType();

    /**
     * Eight colours parsed once from hex strings into packed int colours by ColorTemplate.rgb;
     * valid indexes run from 0 to 7.
     */
    public static final int[] colors =
            {
                    ColorTemplate.rgb("#FFC365"),
                    ColorTemplate.rgb("#00D564"),
                    ColorTemplate.rgb("#56e289"),
                    ColorTemplate.rgb("#3498db"),
                    ColorTemplate.rgb("#9659af"),
                    ColorTemplate.rgb("#FF7F80"),
                    ColorTemplate.rgb("#e28956"),
                    ColorTemplate.rgb("#56aee2")
            };

    public static int forDiscount = 0;
}

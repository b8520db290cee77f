/*
 * Declares the app's report service as a Retrofit 1 interface. A RestAdapter turns each method
 * into an HTTP call on its configured base endpoint, converts the request body and the reply, and
 * hands the result to the Callback instead of returning it. Every report call POSTs the same
 * SalesRequest body and differs only in its path and reply type. Only the user lookup uses GET.
 */
package com.torrovex.devourinlive.utils.networkUtil;

import com.torrovex.devourinlive.utils.models.CanceledInfo;
import com.torrovex.devourinlive.utils.models.CanceledInfoItem;
import com.torrovex.devourinlive.utils.models.InvoicesDiscount;
import com.torrovex.devourinlive.utils.models.MenuInfo;
import com.torrovex.devourinlive.utils.models.OtypDiscount;
import com.torrovex.devourinlive.utils.models.OtypeWise;
import com.torrovex.devourinlive.utils.models.PaymentWise;
import com.torrovex.devourinlive.utils.models.SalesInfo;
import com.torrovex.devourinlive.utils.models.SalesRequest;
import com.torrovex.devourinlive.utils.models.SecDiscount;
import com.torrovex.devourinlive.utils.models.SectionWise;
import com.torrovex.devourinlive.utils.models.UserInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Each method is void and takes a trailing Callback, so Retrofit 1 runs it asynchronously and
 * reports success or failure through that callback.
 */
public interface WebApiInterface {

    /**
     * Returns one combined SalesInfo object, while the branch call below returns a list of them.
     */
    @POST("/livereports")
    void getCombinedSales(@Body SalesRequest salesRequest, Callback<SalesInfo> callback);

    @POST("/brlivereports")
    void getBranchWiseSales(@Body SalesRequest salesRequest, Callback<List<SalesInfo>> callback);

    @POST("/livepaytypereports")
    void getPTypeWiseSales(@Body SalesRequest salesRequest, Callback<List<PaymentWise>> callback);

    @POST("/livesectionreports")
    void getSectionWiseSales(@Body SalesRequest salesRequest, Callback<List<SectionWise>> callback);

    @POST("/liveordertypereports")
    void getOTypeWiseSales(@Body SalesRequest salesRequest, Callback<List<OtypeWise>> callback);

    @POST("/liveorderdetailreports")
    void getCanceledInfoItems(@Body SalesRequest salesRequest, Callback<List<CanceledInfoItem>> callback);

    @POST("/livecancelledordertypereports")
    void getCanceledInfo(@Body SalesRequest salesRequest, Callback<List<CanceledInfo>> callback);

    /**
     * Uses the same CanceledInfo reply shape as the cancelled-orders call above, on a different
     * path.
     */
    @POST("/livencordertypereports")
    void getNCInfo(@Body SalesRequest salesRequest, Callback<List<CanceledInfo>> callback);

    @POST("/livesectionitemreports")
    void getMenuInfoBySection(@Body SalesRequest salesRequest, Callback<List<MenuInfo>> callback);

    @POST("/livesectiondiscountreports")
    void getSecDicount(@Body SalesRequest salesRequest, Callback<List<SecDiscount>> callback);

    @POST("/liveotypediscountreports")
    void getOTypeDiscount(@Body SalesRequest salesRequest, Callback<List<OtypDiscount>> callback);

    @POST("/livesectionortypediscountreports")
    void getInvoicesDiscount(@Body SalesRequest salesRequest, Callback<List<InvoicesDiscount>> callback);

    /**
     * Username and password are sent as URL query parameters, not in a body.
     */
    @GET("/getCloudUrlByUser")
    void getCloudUrlByUser(@Query("username") String username, @Query("password") String password, Callback<UserInfo> userInfoCallback);
}

/*
 * Sends SalesRequest queries through the web API interface and routes each reply one of two ways.
 * Seven methods cache a reply as Gson JSON in SharedPreferences, each under its own
 * ProjectConstant key, then add one to the shared static apiCount that NetReceiver checks before
 * broadcasting. Their failures are only printed. The other five methods hand the reply to a
 * listener, mostly using null for both a failure and no rows, along with values the caller passed
 * in. Four of those five show a progress dialog and close it before the listener runs.
 */
package com.torrovex.devourinlive.utils.networkUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrovex.devourinlive.utils.LiveApplication;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.AppLogging;
import com.torrovex.devourinlive.utils.listners.IGetCanceledInfo;
import com.torrovex.devourinlive.utils.listners.IGetCanceledInfoItem;
import com.torrovex.devourinlive.utils.listners.IGetInvoicesDiscounts;
import com.torrovex.devourinlive.utils.listners.IGetMenuInfo;
import com.torrovex.devourinlive.utils.listners.IGetOTypeWise;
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

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostAPIRequest {

    /**
     * Unlike the list methods, only a null reply is skipped here; any non-null SalesInfo is stored
     * under combined_sales.
     */
    public void getCombinedSales(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getCombinedSales(request, new Callback<SalesInfo>() {
            @Override
            public void success(SalesInfo salesInfo, Response response) {
                if (salesInfo != null) {
                    sp.edit().putString(ProjectConstant.combined_sales, new Gson().toJson(salesInfo)).commit();
                }
                // apiCount rises on every success, whether or not anything was stored, and never
                // on failure. For example, if NetReceiver sets it to 1 and all seven caching calls
                // then succeed, it reaches 8, and NetReceiver stays silent until it is zero again.
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure leaves any earlier cached JSON in place and leaves apiCount unchanged.
                error.printStackTrace();
            }
        });
    }

    public void getBranchWiseSales(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getBranchWiseSales(request, new Callback<List<SalesInfo>>() {
            @Override
            public void success(List<SalesInfo> salesInfos, Response response) {
                // An empty list is not written, so any earlier branchwise_sale JSON stays as it
                // was.
                if (salesInfos != null && salesInfos.size() > 0) {
                    sp.edit().putString(ProjectConstant.branchwise_sale, new Gson().toJson(salesInfos)).commit();
                }
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Caches SectionWise rows under section_wise when the list is non-empty.
     */
    public void getSectionWiseSales(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getSectionWiseSales(request, new Callback<List<SectionWise>>() {
            @Override
            public void success(List<SectionWise> sectionWises, Response response) {
                if (sectionWises != null && sectionWises.size() > 0) {
                    sp.edit().putString(ProjectConstant.section_wise, new Gson().toJson(sectionWises)).commit();
                }
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Caches OtypeWise rows under order_type. getOTypeWiseSalesByCall calls the same endpoint but
     * hands the rows to a listener instead.
     */
    public void getOTypeWiseSales(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getOTypeWiseSales(request, new Callback<List<OtypeWise>>() {
            @Override
            public void success(List<OtypeWise> otypeWises, Response response) {
                if (otypeWises != null && otypeWises.size() > 0) {
                    sp.edit().putString(ProjectConstant.order_type, new Gson().toJson(otypeWises)).commit();
                }
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Does no caching, makes no change to apiCount and shows no dialog. isTrue and oc are not
     * sent; they are handed back to the listener unchanged in every outcome.
     */
    public void getOTypeWiseSalesByCall(final Context con, SalesRequest request, final IGetOTypeWise getOTypeWise, final boolean isTrue, final int oc) {
        LiveApplication.getInstance().getWebApiInterface().getOTypeWiseSales(request, new Callback<List<OtypeWise>>() {
            @Override
            public void success(List<OtypeWise> otypeWises, Response response) {
                if (otypeWises != null && otypeWises.size() > 0) {
                    getOTypeWise.getOtypeWise(otypeWises, con, isTrue, oc);
                } else {
                    // An empty list is reported as null, the same as a failure.
                    getOTypeWise.getOtypeWise(null, con, isTrue, oc);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                getOTypeWise.getOtypeWise(null, con, isTrue, oc);
            }
        });
    }

    /**
     * Caches PaymentWise rows under payment_type when the list is non-empty.
     */
    public void getPTypeWiseSales(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getPTypeWiseSales(request, new Callback<List<PaymentWise>>() {
            @Override
            public void success(List<PaymentWise> paymentWises, Response response) {
                if (paymentWises != null && paymentWises.size() > 0) {
                    sp.edit().putString(ProjectConstant.payment_type, new Gson().toJson(paymentWises)).commit();
                }
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Caches SecDiscount rows under sec_type_dicount when the list is non-empty.
     */
    public void getSecDicount(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getSecDicount(request, new Callback<List<SecDiscount>>() {
            @Override
            public void success(List<SecDiscount> secDiscounts, Response response) {
                if (secDiscounts != null && secDiscounts.size() > 0) {
                    sp.edit().putString(ProjectConstant.sec_type_dicount, new Gson().toJson(secDiscounts)).commit();
                }
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Caches OtypDiscount rows under order_type_dicount when the list is non-empty.
     */
    public void getOTypeDiscount(SalesRequest request, final SharedPreferences sp) {
        LiveApplication.getInstance().getWebApiInterface().getOTypeDiscount(request, new Callback<List<OtypDiscount>>() {
            @Override
            public void success(List<OtypDiscount> otypDiscounts, Response response) {
                if (otypDiscounts != null && otypDiscounts.size() > 0) {
                    sp.edit().putString(ProjectConstant.order_type_dicount, new Gson().toJson(otypDiscounts)).commit();
                }
                ProjectConstant.apiCount = ProjectConstant.apiCount + 1;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Shows a dialog, fetches MenuInfo rows, and returns them, or null, to the listener along with
     * the same Context.
     */
    public void getMenuInfoBySectionBrId(SalesRequest request, final Context context, final IGetMenuInfo callBack) {
        final ProgressDialog dialog = ProgressDialog.show(context, "", "A moment please...");
        LiveApplication.getInstance().getWebApiInterface().getMenuInfoBySection(request, new Callback<List<MenuInfo>>() {
            @Override
            public void success(List<MenuInfo> menuInfos, Response response) {
                // The dialog closes before the listener runs, so any screen the listener opens is
                // not behind it.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (menuInfos != null && menuInfos.size() > 0)
                    callBack.getMenuInfo(menuInfos, context);
                else
                    callBack.getMenuInfo(null, context);
            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                error.printStackTrace();
                callBack.getMenuInfo(null, context);
            }
        });
    }

    /**
     * isTrue, ids and cs are not part of the request. They are held by the callback and passed
     * back to the listener with the result.
     */
    public void getCanceledInfo(SalesRequest request, final Context context, final IGetCanceledInfo callBack, final boolean isTrue, final int[] ids, final double cs) {
        final ProgressDialog dialog = ProgressDialog.show(context, "", "A moment please...");
        LiveApplication.getInstance().getWebApiInterface().getCanceledInfo(request, new Callback<List<CanceledInfo>>() {
            @Override
            public void success(List<CanceledInfo> canceledInfos, Response response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // An empty list becomes null, so the listener gets the same value for no rows and
                // for a failure.
                if (canceledInfos != null && canceledInfos.size() > 0)
                    callBack.getCanceledInfo(canceledInfos, context, isTrue, ids, cs);
                else
                    callBack.getCanceledInfo(null, context, isTrue, ids, cs);

            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                error.printStackTrace();
                callBack.getCanceledInfo(null, context, isTrue, ids, cs);
            }
        });
    }

    /**
     * Works like getCanceledInfo but without the isTrue flag; ids and cs pass straight through to
     * the listener.
     */
    public void getCanceledInfoItems(SalesRequest request, final Context context, final IGetCanceledInfoItem callBack, final int[] ids, final double cs) {
        final ProgressDialog dialog = ProgressDialog.show(context, "", "A moment please...");
        LiveApplication.getInstance().getWebApiInterface().getCanceledInfoItems(request, new Callback<List<CanceledInfoItem>>() {
            @Override
            public void success(List<CanceledInfoItem> canceledInfoItems, Response response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (canceledInfoItems != null && canceledInfoItems.size() > 0)
                    callBack.getCanceledInfoItem(canceledInfoItems, context, ids, cs);
                else
                    callBack.getCanceledInfoItem(null, context, ids, cs);

            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                error.printStackTrace();
                callBack.getCanceledInfoItem(null, context, ids, cs);
            }
        });
    }

    /**
     * Only a non-empty success reaches the listener. A null or empty reply just dismisses the
     * dialog and makes no call, while a failure calls the listener with null.
     */
    public void getBranchInvoicesDiscount(SalesRequest request, final Context context, final IGetInvoicesDiscounts callBk) {
        final ProgressDialog dialog = ProgressDialog.show(context, "", "A moment please...");
        LiveApplication.getInstance().getWebApiInterface().getInvoicesDiscount(request, new Callback<List<InvoicesDiscount>>() {
            @Override
            public void success(List<InvoicesDiscount> discounts, Response response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (discounts != null && discounts.size() > 0)
                    callBk.getInvoicesDiscounts(discounts);
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is logged through AppLogging before the dialog is closed, and its
                // stack trace is also printed.
                AppLogging.logItForDebug("MNM", "error : " + error);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                callBk.getInvoicesDiscounts(null);
                error.printStackTrace();
            }
        });
    }
}

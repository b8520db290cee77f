/*
 * Receives InvoicesDiscount rows; PostAPIRequest passes null only after a failed request.
 */
package com.torrovex.devourinlive.utils.listners;

import com.torrovex.devourinlive.utils.models.InvoicesDiscount;

import java.util.List;

public interface IGetInvoicesDiscounts {
    void getInvoicesDiscounts(List<InvoicesDiscount> invoicesDiscounts);
}

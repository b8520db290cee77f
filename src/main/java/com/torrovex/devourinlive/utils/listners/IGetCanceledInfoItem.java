/*
 * Receives CanceledInfoItem rows, or null after a failure or empty reply, plus the Context, ids
 * and cs.
 */
package com.torrovex.devourinlive.utils.listners;

import android.content.Context;

import com.torrovex.devourinlive.utils.models.CanceledInfoItem;

import java.util.List;

public interface IGetCanceledInfoItem {
    void getCanceledInfoItem(List<CanceledInfoItem> canceledInfoItems, Context con, int[] ids, double cs);
}

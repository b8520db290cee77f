/*
 * Receives CanceledInfo rows, or null after a failure or empty reply, plus values passed through
 * unchanged.
 */
package com.torrovex.devourinlive.utils.listners;

import android.content.Context;

import com.torrovex.devourinlive.utils.models.CanceledInfo;

import java.util.List;

public interface IGetCanceledInfo {
    void getCanceledInfo(List<CanceledInfo> canceledInfos, Context con, boolean isTrue, int[] ids, double cs);
}

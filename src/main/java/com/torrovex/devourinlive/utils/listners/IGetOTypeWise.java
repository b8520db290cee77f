/*
 * Receives OtypeWise rows, or null on failure or no rows, with isTrue and oc unchanged.
 */
package com.torrovex.devourinlive.utils.listners;

import android.content.Context;

import com.torrovex.devourinlive.utils.models.OtypeWise;

import java.util.List;

public interface IGetOTypeWise {
    void getOtypeWise(List<OtypeWise> otypeWise, Context con, boolean isTrue, int oc);
}

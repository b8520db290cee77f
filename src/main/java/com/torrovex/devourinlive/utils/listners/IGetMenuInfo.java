/*
 * Receives MenuInfo rows with the Context, or null when nothing came back.
 */
package com.torrovex.devourinlive.utils.listners;

import android.content.Context;

import com.torrovex.devourinlive.utils.models.MenuInfo;

import java.util.List;

public interface IGetMenuInfo {
    void getMenuInfo(List<MenuInfo> menuInfos, Context con);
}

/*
 * Receives UserInfo from the lookup, or null when nothing usable came back.
 */
package com.torrovex.devourinlive.utils.listners;

import com.torrovex.devourinlive.utils.models.UserInfo;

public interface IGetUserInfo {
    void getUserInfo(UserInfo userInfo);
}

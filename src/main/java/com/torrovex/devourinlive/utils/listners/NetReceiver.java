/*
 * Sends a local broadcast with the action_onresume action whenever it receives a broadcast while
 * the device has a network and the shared apiCount is zero.
 */
package com.torrovex.devourinlive.utils.listners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonUsage.isDeviceHasNetwork(context)) {
            if (ProjectConstant.apiCount == 0) {
                // Set before sending, so later broadcasts do nothing until apiCount is zero again;
                // PostAPIRequest raises it after each successful caching call.
                ProjectConstant.apiCount = 1;
                Intent intent1 = new Intent(ProjectConstant.action_onresume);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
            }
        }
    }
}

/*
 * Checks a GameRoleInfo before an adapter uses it: a null object logs one error and stops,
 * otherwise each of the five fields is tested on its own and every empty one gets its own line
 * under ActivityAdapter.logTag.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the role info before the adapters use it. Problems are only logged; nothing is thrown.
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        if (gameRoleInfo == null) {
            Log.e(ActivityAdapter.logTag, "gameRoleInfo is null");
            return;
        }
        check("serverID", gameRoleInfo.getServerID());
        check("serverName", gameRoleInfo.getServerName());
        check("gameRoleID", gameRoleInfo.getGameRoleID());
        check("gameRoleName", gameRoleInfo.getGameRoleName());
        check("gameRoleLevel", gameRoleInfo.getGameRoleLevel());
    }

    private static void check(String name, String value) {
        // TextUtils.isEmpty treats null and "" alike, so an unset field and a blank one log the
        // same message.
        if (TextUtils.isEmpty(value)) {
            Log.e(ActivityAdapter.logTag, "gameRoleInfo " + name + " is empty");
        }
    }
}

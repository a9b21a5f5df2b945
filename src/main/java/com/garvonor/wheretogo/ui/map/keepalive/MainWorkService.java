package com.garvonor.wheretogo.ui.map.keepalive;

import android.content.Intent;
import android.os.IBinder;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.shihoo.daemon.AbsWorkService;

/**
 * The track service the daemon keeps alive. While a track or group recording runs
 * (MainActivity.isCanStartWorkService) it keeps AliMapLocation locating in the foreground, so fixes
 * go on arriving with the app in the background. It reads that flag and the location singleton,
 * so it has to run in the app's main process.
 */
public class MainWorkService extends AbsWorkService {
    private static boolean isWorking;

    @Override
    public Boolean needStartWorkService() {
        return MainActivity.isCanStartWorkService;
    }

    @Override
    public void startWork() {
        AliMapLocation.getSingleton().startLocation();
        // The flag is static, so it is shared by all instances in the process; stopWork only stops
        // locating that startWork began.
        isWorking = true;
    }

    /**
     * AliMapLocation.stopLocation itself keeps locating while another recording still needs it.
     */
    @Override
    public void stopWork() {
        if (isWorking) {
            AliMapLocation.getSingleton().stopLocation();
        }
        isWorking = false;
    }

    @Override
    public Boolean isWorkRunning() {
        return isWorking;
    }

    @Override
    public IBinder onBindService(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled() {
        // Only the flag is reset; locating is not stopped here.
        isWorking = false;
    }
}

// Stand-in for the shihoo DaemonLibrary (com.shihoo.daemon.watch), which no registry here serves: the
// work service class the watch process keeps alive (set by the app; no watch process runs here).
package com.shihoo.daemon.watch;

import com.shihoo.daemon.AbsWorkService;

public class WatchProcessPrefHelper {

    public static Class<? extends AbsWorkService> mWorkServiceClass;
}

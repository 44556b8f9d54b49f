/*
 * Reports whether the app's own package is absent from the foreground. On Lollipop and later it
 * checks the importance of running processes; on earlier versions it checks the activity at the
 * top of the topmost task.
 */
package com.elrimex.collageandeditphoto.adslibrary;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ForegroundChecker {

    public static int MODE_DEFAULT = 0;
    public static int MODE_FIRST = 1;
    public static int MODE_SECOND = 2;


    public static boolean isAppInBackground(Context context){
        // Defaults to true, so an empty process list, no match, or any exception thrown while
        // querying all report the app as in the background.
        boolean back=true;
        try{
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] packages = processInfo.pkgList;
                    for (String packageName : packages) {
                        // A foreground process may list several packages, and any match with this
                        // app's package marks it as foreground.
                        if (packageName.equals(context.getPackageName())) {
                            back = false;
                        }
                    }
                }
            }
        }else {
            List<ActivityManager.RunningTaskInfo> alltasks = activityManager
                    .getRunningTasks(1);
            for (ActivityManager.RunningTaskInfo aTask : alltasks) {
                if (aTask.topActivity.getPackageName().equals(
                        context.getPackageName())) {
                    return false;
                }
            }
        }}
        catch(Exception e){
            e.printStackTrace();
        }
        return back;
    }

}

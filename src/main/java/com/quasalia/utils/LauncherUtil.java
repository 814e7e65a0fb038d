/*
 * Works with the home-screen launcher and with app state. It broadcasts a request to add a
 * home-screen shortcut and checks for an existing one by title, querying the launcher's settings
 * provider. That provider's authority is found by scanning installed packages' providers for a
 * matching permission, with SDK-based defaults as the last resort. The class also starts config
 * and user-ad requests through HttpClientManager and reports whether this app's process is in the
 * background.
 */
package com.quasalia.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.List;

public class LauncherUtil {
    
    /**
     * Broadcasts the INSTALL_SHORTCUT request, labeled with the trimmed app name and the app icon.
     * The duplicate extra set to false asks the launcher not to add a second copy. Nothing is
     * returned, so the caller cannot tell whether the launcher acted on it.
     */
    public static void addLauncherShortcut(Context context){
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name).trim());

        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.drawable.icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut reopens the class of the given context, so call this from the activity the
        // shortcut should launch.
        launcherIntent.setClass(context.getApplicationContext(), context.getClass());
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

        context.sendBroadcast(intent);
    }
    
    /**
     * Returns true only when the launcher's favorites table has at least one row whose title
     * equals title. Any exception, a null cursor or zero rows gives false.
     */
    public static boolean hasLauncherShortcut(Context context, String title){
        boolean isInstallShortcut = false;
        try {
            final ContentResolver cr = context.getContentResolver();
            StringBuilder sBuilder = new StringBuilder();
            String url = getLauncherSettingsUri(context);
            if(TextUtils.isEmpty(url)){
                sBuilder.append("content://");
                if (Build.VERSION.SDK_INT < 8) {
                    sBuilder.append("com.android.launcher.settings");
                } else if(Build.VERSION.SDK_INT < 19) {
                    sBuilder.append("com.android.launcher2.settings");
                } else {
                    sBuilder.append("com.android.launcher3.settings");
                }
                sBuilder.append("/favorites?notify=true");
            } else {
                sBuilder.append(url);
            }
            Uri CONTENT_URI = Uri.parse(sBuilder.toString());
            final Uri uri = CONTENT_URI;
            // Only the title column is selected, because only the row count is used.
            final Cursor c = cr.query(uri, new String[] { 
                        "title" }, "title=? ", new String[] {title} , null);
            if(c != null && c.getCount() > 0){
                isInstallShortcut = true;
            }
            
            // The cursor is closed before the method returns on the normal path.
            if(c != null && !c.isClosed()){
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInstallShortcut = false;
        }
        
        return isInstallShortcut;
    }
    
    /**
     * 获取当前的桌面的授权，一般是com.google..或com.android..
     */
    public static String getLauncherSettingsUri(Context context){
        String authority = getLauncherSettingsAuthority(context);
        if(authority == null || authority.trim().equals("")){
            authority = findAuthorityWithPermission(context,getHomePackageName(context) + ".permission.READ_SETTINGS");
        }
        if(!StringUtils.isValid(authority)){
            if (Build.VERSION.SDK_INT < 8) {
               authority = "com.android.launcher.settings";
            }else if(Build.VERSION.SDK_INT < 19) {
               authority = "com.android.launcher2.settings";
            } else {
               // One specific device model gets a different default authority from all other
               // devices on SDK 19 or later.
               if("Nexus 5X".equals(Build.MODEL)) {
                   authority = "com.google.android.launcher.settings";
               }else {
                   authority = "com.android.launcher3.settings";
               }
            }
        }
        // The method always returns a full favorites URI, never an empty string.
        return "content://" + authority +  "/favorites?notify=true";
    }
    
    /**
     * Returns the package of the activity that resolves HOME intents. It returns an empty string
     * when nothing resolves or when the match belongs to the android package.
     */
    public static String getHomePackageName(Context context){
        String authority = "";
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo result = context.getPackageManager().resolveActivity(i, 0);
        if (null != result && null != result.activityInfo) {
            if (result.activityInfo.packageName.equals("android")) {
                authority = "";
            } else {
                authority = result.activityInfo.packageName;
            }
        }
        return authority;
    }
    
    public static String getLauncherSettingsAuthority(Context context) {
        String permission = "com.android.launcher.permission.READ_SETTINGS";
        return findAuthorityWithPermission(context,permission);
       
    }
    
    /**
     * Returns the authority of the first installed provider whose read or write permission equals
     * permission and whose authority contains .launcher.settings. It returns an empty string for
     * an invalid permission, a null package list, no match or any exception.
     */
    public static String findAuthorityWithPermission(Context context,String permission){
        if(!StringUtils.isValid(permission)){
            return "";
        }
        try {
            List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if(packInfos == null){
                return "";
            }
            for (PackageInfo packInfo : packInfos) {
                ProviderInfo[] providers = packInfo.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                            if(StringUtils.isValid(provider.authority)){
                                if(provider.authority.contains(".launcher.settings")){
                                    return provider.authority;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Sends a GET to the config URL, and ServerTimeHandler processes the reply.
     */
    public static void requestConfig(Context context) {
        HttpClientManager.getInstance().get(context, ApiUrls.getInstance().getConfigUrl(), new ServerTimeHandler(context));
    }
    
    /**
     * Sends the same config GET, but passes flag to the response handler.
     */
    public static void requestConfigFor(Context context, final String flag) {
        HttpClientManager.getInstance().get(context, ApiUrls.getInstance().getConfigUrl(), new ServerTimeResponseHandler(context, flag));
    }
    
    /**
     * Sends userId and adId as request parameters in a GET to the user-ad URL.
     */
    public static void postUserAdEvent(final Context context, String userId, int adId) {
        final RequestParams rp = new RequestParams();
        rp.put("userId", userId);
        rp.put("adId", adId);
        HttpClientManager.getInstance().get(context, ApiUrls.getInstance().getUserAdUrl(), rp, new DeleteMvpUserHandler());
    }
    
    /**
     * Returns true only when this app's process is in the running list with an importance other
     * than foreground. For example, IMPORTANCE_VISIBLE gives true and IMPORTANCE_FOREGROUND gives
     * false. An empty list, or no matching process, gives false.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo; 
        if(StringUtils.isNotEmpty(list)){
            for(Iterator<ActivityManager.RunningAppProcessInfo> itr = list.iterator(); itr.hasNext();){
                runningAppProcessInfo = itr.next();
                // A process matches when its name equals the package name, so only the app's main
                // process is checked.
                if (runningAppProcessInfo != null && runningAppProcessInfo.processName.equals(context.getPackageName())) {
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false; 
    }
}

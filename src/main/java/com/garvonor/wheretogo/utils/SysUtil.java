/*
 * Groups static helpers that an Android activity or context calls directly: reading the app's own
 * package and version info, checking the device maker and OS brand, showing a one-time explanation
 * dialog before the location permission request, downloading an update package and handing it to
 * the system installer, styling status and navigation bars, and hashing signing certificates. The
 * permission flow runs from locPermission, optionally through showPermissionsDialog, to
 * locPermissions. The update flow runs from downloadApp, which writes a successful body into the
 * cache directory and then calls installApk. The only state shared across calls is settings read
 * and written through StorageUtil under fixed keys.
 */
package com.garvonor.wheretogo.utils;

import com.garvonor.wheretogo.event.EventCode;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.http.RetrofitApi;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SysUtil {
    /**
     * True when the running API level is 29 or higher.
     */
    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /*
    返回自己项目的包名
     */
    public static String getPackageName(Context mContext) {
        // Looks up the package info for the context's own package name and returns its packageName
        // field. If the lookup fails, a fixed placeholder string is returned instead, so the
        // failure does not propagate as an exception.
        String packageName;
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            packageName = packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            packageName = "自己项目的包名";
            e.printStackTrace();
        }
        return packageName;
    }

    /*
      返回自己项目的版本
       */
    public static String getVersionName(Context mContext) {
        // Same lookup as getPackageName, but returns versionName. If the own package cannot be
        // found, the method returns "1.0" instead of throwing.
        String versionName;
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0";
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isHuaWeiNova() {

        // Compares the manufacturer string case-insensitively against two fixed values and returns
        // true on either match, so the check is by manufacturer only, never by model.
        if (Build.MANUFACTURER.equalsIgnoreCase("PTAC")) {
            return true;
        } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            return true;
        }


        return false;
    }

    public static boolean isHarmonyOSa() {
        try {
            // Loads a vendor class by reflection and calls getOsBrand with the class as the
            // receiver, which invoke ignores if the method is static. A missing class or method,
            // or any invocation error, lands in the catch and yields false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null && "harmony".equals(osBrand.toString());
        } catch (Exception e) {
            return false;
        }
    }

    protected boolean isHarmony(Context context) {
        try {
            // getIdentifier returns 0 when the framework string is absent, and getString(0) then
            // throws, which the catch turns into false. Unlike the check above, this is an
            // instance method and needs a SysUtil object.
            int id = Resources.getSystem().getIdentifier("config_os_brand", "string", "android");
            return context.getString(id).equals("harmony");
        } catch (Exception e) {
            return false;
        }
    }

    public static String getBrand() {
        // Joins manufacturer and brand with a spaced comma, so values A and B give "A  ,  B".
        return Build.MANUFACTURER + "  ,  " + Build.BRAND;
    }


    /*
    首次启动时申请权限
     */
    public static boolean applyForPermission(Activity activity) {
        // An empty or missing ISFIRST setting counts as first launch: the method posts an A1 event
        // carrying 1 for a subscriber to handle and returns false. Any stored value returns true.
        // The flag is not written here.
        String isf = StorageUtil.getSetting(activity, ContantParmer.ISFIRST);
        if (TextUtils.isEmpty(isf)) {
            EventBusUtils.sendEvent(new Event<>(EventCode.A1, 1));
            return false;
        }
        return true;
    }


    /*
        申请定位权限
         */
    public static void locPermission(Activity activity, PermissionUtils.IPermissionIml permission) {
        // The location_permissions setting records that the explanation dialog was shown. It is
        // saved as "1" before the dialog appears, so the dialog shows at most once even if it is
        // left without confirming. Later calls go straight to the system request.
        String isfir = StorageUtil.getSetting(activity, "location_permissions");
        if (TextUtils.isEmpty(isfir)) {
            StorageUtil.saveSetting(activity, "location_permissions", "1");
            SysUtil.showPermissionsDialog(activity, "三只眼申请访问“位置”权限。选择允许后，您可以打点足迹、记录轨迹、定位当前位置（附近图片）。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The system request starts only after the confirm view is tapped.
                    locPermissions(activity, permission);
                }
            });
        } else {
            locPermissions(activity, permission);
        }
    }

    private static void locPermissions(Activity activity, PermissionUtils.IPermissionIml permission) {
        // Requests the location permission set with request code 1. Only success is forwarded to
        // the caller's callback, and a null callback is skipped. onFailed is empty, so a denial
        // reaches the caller as no callback at all.
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_LOCATION, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int requestCode) {
                if (permission != null) {
                    permission.success(requestCode);
                }
            }

            @Override
            public void onFailed(int requestCode) {

            }
        });
    }

    public static void goAppInfo(Context context) {
        // Opens the system application-details screen for this package, using a URI with scheme
        // "package" built from the context's package name.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void showPermissionsDialog(Context context, String msg, OnSelectListenerImpl listenerImpl) {
        // Builds a dialog from a layout, puts msg in the message view and wires the confirm view.
        // listenerImpl must be non-null, or tapping confirm throws.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.pop_qunaxian_msg, null);
        TextView viewById = inflate.findViewById(R.id.dia_mes);
        viewById.setText(msg);

        // The callback runs first and the dialog is dismissed afterwards.
        inflate.findViewById(R.id.dia_con).setOnClickListener(v -> {
            listenerImpl.onConfig();
            dialog.dismiss();
        });

        // Window placement and setup are delegated to ToolUtils with centered gravity.
        ToolUtils.setDialogBottomSetting(dialog, inflate, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public static void downloadApp(Activity context, String path, ProgressResponseBodyApk.ProgressListener progressListener) {
        // The file name is everything from the last slash of path onward, slash included, appended
        // to the cache directory path. For example, path "files/app-2.apk" with cache dir C gives
        // C/app-2.apk. A path with no slash makes lastIndexOf return -1, and substring then
        // throws.
        final String mApkPath = context.getCacheDir().getAbsolutePath() + path.substring(path.lastIndexOf("/"));
        File file = new File(mApkPath);
        // Any existing file at that path is removed before the request is sent.
        if (file.exists()) {
            file.delete();
        }

        // A new Retrofit instance and OkHttp client are built on each call, so the progress
        // interceptor below applies only to this download.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()));
        //设置baseurl
        builder.baseUrl("https://app-server.example/api/");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


        // As a network interceptor, it wraps the response body in ProgressResponseBodyApk with
        // progressListener, so the listener is attached to the body that onResponse reads.
        httpClient.networkInterceptors().add(chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBodyApk(originalResponse.body(), progressListener))
                    .build();
        });

        //生成执行类
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = builder.client(client).build();
        RetrofitApi fileApi = retrofit.create(RetrofitApi.class);
        Call<ResponseBody> call = fileApi.updateVersion(path);
        // enqueue runs the request asynchronously. On Android, Retrofit delivers callbacks on the
        // main thread by default, so the file copy below runs there.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.e("====", "onResponse 下载完成");
                // A non-2xx status or an absent body only logs the code and returns, so nothing is
                // written or installed.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("====", "onResponse:" + response.code());
                    return;
                }
                try {
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(mApkPath);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    // Copies the body in 1024-byte chunks until read returns -1, flushing after
                    // each chunk.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    Log.e("====", "onResponse 下载完成 准备安装");
                    // Installation starts only after the whole body has been written and the
                    // streams closed.
                    installApk(context, new File(mApkPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("====", "onFailure:" + t.getMessage());
            }
        });
    }

    /*
  系统安装app
   */
    public static void installApk(Context context, File mContent) {
        // Builds a VIEW intent with the package-archive MIME type and a content URI from the
        // FileProvider authority rather than a file path. FLAG_ACTIVITY_NEW_TASK allows starting
        // from a non-activity context.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 授予安装程序读取文件的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 包名+“.fileprovider”
        Uri uri = FileProvider.getUriForFile(context, "com.garvonor.wheretogo.fileprovider", mContent);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Besides the read grant carried by the intent flag, explicitly grants read and write on
        // the URI to every activity that can handle the intent, so whichever installer is chosen
        // can open the file.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    /**
     * Picks bar styling by the activity's package-relative class name. One screen gets a
     * transparent status bar over its content; every other screen gets white bars with dark icons
     * and content fitted below the system bars.
     */
    public static void setAppBar(Activity activity) {
        Log.e("localClassName", activity.getLocalClassName());

        // The comparison ignores case and relies on getLocalClassName, so moving or renaming that
        // class changes which branch runs.
        if (activity.getLocalClassName().equalsIgnoreCase("ui.ShareImageActivity")) {
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .init();
        } else {
            ImmersionBar.with(activity)
                    .statusBarColor("#ffffff")//状态栏颜色
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .navigationBarColor("#ffffffff")  //导航栏颜色
                    .navigationBarDarkIcon(true)  //导航栏图标是深色
                    .init();
        }
    }

    public static void setDialogBar(Activity activity, Dialog dialog) {
        // Applies the same white-bar, dark-icon styling to the dialog's window, bound to both the
        // activity and the dialog; destroyDialogBar takes the same pair.
        ImmersionBar.with(activity, dialog)
                .statusBarColor("#ffffffff")//状态栏颜色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarColor("#ffffffff")  //导航栏颜色
                .navigationBarDarkIcon(true)  //导航栏图标是深色
                .init();
    }

    public static void destroyDialogBar(Activity activity, Dialog dialog) {
        ImmersionBar.destroy(activity, dialog);
    }

    /*
    判断是否具有定位
     */
    public static boolean isLoc(Context context) {
        // Checks only coarse location, so a coarse-only grant returns true.
        return ContextCompat.checkSelfPermission(context,//需要检测的界面
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /*
    如果没有定位权限
     */
    public static void noLoc(Context context) {
        // The toast depends on the storage-write grant, not on location: it shows only when write
        // permission is held.
        if (isSavePic(context)) {
            ToastUtils.showToast("难以定位，或者未打开位置授权，上传的图片没有位置信息…");
        }

    }


    /*
   是否获取到了写入权限
    */
    public static boolean isSavePic(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void printSignature(Context context) {
        try {
            // Prints lowercase hex MD5 and SHA1 digests of every signing certificate to standard
            // output. %02x makes two characters per byte, so the 16-byte MD5 gives 32 characters
            // and the 20-byte SHA1 gives 40. Any failure is caught and printed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                // Fresh digest instances for each signature keep one certificate's bytes from
                // mixing into the next.
                MessageDigest Md5 = MessageDigest.getInstance("MD5");
                MessageDigest Sha1 = MessageDigest.getInstance("SHA1");
                Md5.update(signature.toByteArray());
                Sha1.update(signature.toByteArray());
                byte[] result = Md5.digest();
                byte[] result2 = Sha1.digest();
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (byte b : result) {
                    sb.append(String.format("%02x", b));
                }
                for (byte b : result2) {
                    sb2.append(String.format("%02x", b));
                }
                System.out.println("app info MD5: " + sb.toString());
                System.out.println("app info SHA1: " + sb2.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getSignature(Context context) {
        try {
            // 获得包管理器
            PackageManager pm = context.getPackageManager();
            // 获得应用程序的包名
            String pkgName = context.getPackageName();
            // Only the first signature is hashed, and getSHA1 returns it as uppercase hex. A
            // missing package returns null.
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            // 查询数字签名
            Signature[] signatures = pkgInfo.signatures;
            Signature signature = signatures[0];
            return getSHA1(signature.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    //获取SHA1
    public static String getSHA1(byte[] data) {
        try {
            // Each digest byte becomes two uppercase hex characters: >>> 4 then & 0x0f gives the
            // high nibble, and & 0x0f alone gives the low one. For example, byte 0xA7 (-89) gives
            // indexes 10 and 7, so "A7". The mask is needed because the byte is sign-extended to
            // int before shifting.
            final char[] DIGITS = "0123456789ABCDEF".toCharArray();
            //字节数据转换成16进制字符串
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(data);
            byte[] bytes = messageDigest.digest();
            final int size = bytes.length;
            final char[] cd = new char[size * 2];
            for (int i = 0; i < size; i++) {
                byte b = bytes[i];
                cd[i * 2] = DIGITS[(b >>> 4) & 0x0f];
                cd[i * 2 + 1] = DIGITS[b & 0x0f];
            }
            return new String(cd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any throwable while hashing is printed, and the method then returns an empty string
        // rather than null.
        return "";
    }
}

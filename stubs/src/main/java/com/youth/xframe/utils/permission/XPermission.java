// Stand-in for XFrame (com.youth.xframe): runtime permissions. Already granted -> the listener is
// told at once; otherwise the Activity asks and XActivity.onRequestPermissionsResult hands the
// answer back here. Written from this app's call sites.
package com.youth.xframe.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class XPermission {

    /** Listeners waiting for an answer, by request code. */
    private static final SparseArray<OnPermissionListener> sPending = new SparseArray<>();

    private XPermission() {
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            listener.onPermissionDenied();
            return;
        }
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            // Nothing can show the system prompt.
            listener.onPermissionDenied();
            return;
        }
        sPending.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * Called from XActivity.onRequestPermissionsResult. Unknown request codes are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = sPending.get(requestCode);
        if (listener == null) {
            return;
        }
        sPending.remove(requestCode);
        // An empty result means the request was cancelled.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Explains that a permission is missing and offers the app's system settings page.
     */
    public static void showTipsDialog(final Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("缺少所需权限，此功能无法使用。可在设置中为本应用开启相应权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}

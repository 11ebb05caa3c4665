package com.cyrevo.smartscale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.CommonConfig;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Checks whether the server offers a newer version of the app than the installed one.
 */
public final class AppUpdater {

    private AppUpdater() {
    }

    /**
     * A newer version is offered in a dialog that opens its address; otherwise the screen says
     * the app is up to date. A screen that is already closing (the launch screen) gets no answer.
     */
    public static void checkUpdate(final Activity activity) {
        DataApi.getCommonConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<CommonConfig>() {
            @Override
            public void onNext(final CommonConfig config) {
                if (activity.isFinishing()) {
                    return;
                }
                if (isNewer(config.version, installedVersion(activity))) {
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.hs_update_found, config.version))
                            .setNegativeButton(R.string.hs_cancel, null)
                            .setPositiveButton(R.string.hs_update_now, (dialog, which) -> activity.startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(config.downloadUrl))))
                            .show();
                } else {
                    Toast.makeText(activity, R.string.hs_update_none, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (!activity.isFinishing()) {
                    ErrorMsgHelper.getInstance().showError(activity, code);
                }
            }
        });
    }

    private static String installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted version numbers part by part: "1.2.0" is newer than "1.1.9".
     */
    static boolean isNewer(String offered, String installed) {
        if (offered == null) {
            return false;
        }
        String[] a = offered.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}

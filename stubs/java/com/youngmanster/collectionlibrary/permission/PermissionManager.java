// Stand-in for the collection library's permission.PermissionManager, written from the app's callers.
package com.youngmanster.collectionlibrary.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests a set of runtime permissions for an activity. The request uses request code 0;
 * after the answer, getShouldShowRequestPermissionsCode tells what is still missing.
 */
public class PermissionManager {
    /** Still denied, and the system lets the app ask again. */
    public static final int CODE_ASK_AGAIN = 10001;
    /** Still denied and "don't ask again" was chosen: only the settings page can grant it. */
    public static final int CODE_GO_SETTINGS = 1002;
    /** Everything granted. */
    public static final int CODE_GRANTED = 0;
    private static final int REQUEST_CODE = 0;

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager setNecessaryPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public boolean isLackPermission() {
        return !lacking().isEmpty();
    }

    public void requestPermissions() {
        List<String> lacking = lacking();
        String[] asked = lacking.isEmpty() ? permissions : lacking.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
    }

    public int getShouldShowRequestPermissionsCode() {
        List<String> lacking = lacking();
        if (lacking.isEmpty()) {
            return CODE_GRANTED;
        }
        for (String permission : lacking) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return CODE_ASK_AGAIN;
            }
        }
        return CODE_GO_SETTINGS;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private List<String> lacking() {
        List<String> lacking = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(permission);
            }
        }
        return lacking;
    }
}

/*
 * Checks and asks for READ_EXTERNAL_STORAGE. checkStoragePermission reports the current grant.
 * storagePermissionDialogShow explains the need first and requests the permission only when the
 * user taps ALLOW.
 */
package my.dordario.yogaworkout.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission that PlayActivity needs to read its background music.
 */
public class PermissionDialog {
    private Context context;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public boolean checkStoragePermission() {
        // True only when the permission is already granted; this check never prompts the user.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void storagePermissionDialogShow(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("The background music is read from your storage. Allow access to play it?");
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without requesting, so the permission stays ungranted.
                dialog.cancel();
            }
        });
        builder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Request code 1 is the value the activity's permission-result callback receives
                // for this request.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        });
        builder.show();
    }
}

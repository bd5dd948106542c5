/*
 * Asks for the storage write permission again from the dialog's button, then dismisses the dialog.
 * The answer comes back to the activity's permission-result callback under request code 100, which
 * that callback must match.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** "Request again": asks for the storage permission once more, with request code 100. */
public class RequestAgainClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RequestAgainClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        dialog.dismiss();
    }
}

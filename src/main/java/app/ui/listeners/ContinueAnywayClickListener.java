/*
 * Dismisses the dialog without asking for the permission again, unlike RequestAgainClickListener.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/** "Continue anyway" after the storage permission was declined: closes the dialog. */
public class ContinueAnywayClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ContinueAnywayClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

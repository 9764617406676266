// Stand-in for the com.viethoa dialog helper, which no registry here serves: the members the app calls.
package com.viethoa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogUtils {
    public interface DialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }

    /** An AlertDialog with the title, the view and two buttons that report to the listener. */
    public static Dialog createCustomDialog(Context context, String title, View view, String negative, String positive,
                                            boolean cancelable, DialogListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(cancelable)
                .setNegativeButton(negative, (dialog, which) -> listener.onNegativeButton())
                .setPositiveButton(positive, (dialog, which) -> listener.onPositiveButton())
                .create();
    }
}

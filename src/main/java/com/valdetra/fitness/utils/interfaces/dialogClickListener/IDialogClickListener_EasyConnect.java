/*
 * Yes and no callbacks of an easy-connect dialog, each given the dialog fragment that raised it.
 */
package com.valdetra.fitness.utils.interfaces.dialogClickListener;

import android.support.v4.app.DialogFragment;

public interface IDialogClickListener_EasyConnect {
    void onYesClick_EasyConnect(DialogFragment dialog);
    void onNoClick_EasyConnect(DialogFragment dialog);
}

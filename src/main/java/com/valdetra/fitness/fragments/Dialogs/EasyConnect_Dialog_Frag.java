/*
 * An empty DialogFragment subclass that adds no fields, methods or behavior.
 */
package com.valdetra.fitness.fragments.Dialogs;

import android.support.v4.app.DialogFragment;

public class EasyConnect_Dialog_Frag extends DialogFragment {
}

/*
 * Stand-in for the outside library com.cynocraft, which no registry serves: the one member that
 * the app calls, written from its callers.
 */
package com.cynocraft.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

public class dialog {

    /**
     * Shows a title-less dialog of the layout, width x height pixels, at the bottom of the screen.
     * animation is a window animation style and background a drawable; -1 keeps the window's own.
     */
    public static Dialog showBottomDialog(Activity activity, int layout, int width, int height, int animation, int background) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM);
        if (animation != -1) {
            window.setWindowAnimations(animation);
        }
        if (background != -1) {
            window.setBackgroundDrawableResource(background);
        }
        dialog.show();
        return dialog;
    }
}

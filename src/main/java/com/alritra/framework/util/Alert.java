/*
 * Shows a native dialog with a title, a message and up to three buttons, and reports the pressed
 * button's index (0, 1 or 2) to the game through FrameworkHelper.onClickedAlertButton on the GL
 * thread. setContext must come first with a Cocos2dxActivity, because the dialog builder is made
 * from context_ and button clicks cast it to that type. One builder is kept and reused across
 * alerts, so showAlert has to reset each optional button on every call.
 */
package com.alritra.framework.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltano.buyu.mi.R;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("NewApi")
public class Alert {
    static final String TAG = Alert.class.getSimpleName();
    /**
     * Made eagerly; the private constructor keeps this the only instance.
     */
    static Alert instance_ = new Alert();

    private Context context_ = null;
    /**
     * Lazily made by getBuilder and reused by every showAlert until setContext clears it.
     */
    private AlertDialog.Builder builder_ = null;

    private Alert() {
    }

    public static Alert getInstance() {
        return instance_;
    }

    public void setContext(Context context) {
        context_ = context;
        builder_ = null;
    }

    /**
     * The builder is made from the context set last; setContext drops the one made before, so a
     * new game screen shows its alerts on itself.
     */
    private AlertDialog.Builder getBuilder() {
        if (builder_ == null) {
            builder_ = new AlertDialog.Builder(context_);
        }
        return builder_;
    }

    /**
     * Click listeners run on the UI thread, so the index is passed to the game through
     * runOnGLThread; a context_ that is not a Cocos2dxActivity makes the cast throw
     * ClassCastException.
     */
    private void onClickedButton(int buttonNum) {
        Cocos2dxActivity activity = (Cocos2dxActivity) context_;
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FrameworkHelper.onClickedAlertButton(buttonNum);
            }
        });
    }

    public void showAlert(
            final String titles,
            final String content,
            final String button0,
            final String button1,
            final String button2) {
        AlertDialog.Builder builder = getBuilder();
        // All five strings must be non-null; an empty title means "use the default title
        // resource".
        if (titles.isEmpty()) {
            String defaultTitle = context_.getString(R.string.alert_title);
            builder.setTitle(defaultTitle);
        } else {
            builder.setTitle(titles);
        }

        builder.setMessage(content);

        // The positive button is always shown, labelled from a resource when button0 is empty, and
        // reports index 0 either way.
        if (button0.isEmpty()) {
            String buttonStr = context_.getString(R.string.alert_button);
            builder.setPositiveButton(buttonStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickedButton(0);

                    // The game is told first, then the dialog closes.
                    dialog.dismiss();
                }
            });

        } else {
            builder.setPositiveButton(button0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickedButton(0);

                    dialog.dismiss();
                }
            });
        }

        if (!button1.isEmpty()) {
            builder.setNeutralButton(button1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickedButton(1);

                    dialog.dismiss();
                }
            });
        } else {
            // the builder is reused, so clear a button left from an earlier alert
            builder.setNeutralButton(null, null);
        }

        if (!button2.isEmpty()) {
            builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickedButton(2);

                    dialog.dismiss();
                }
            });
        } else {
            builder.setNegativeButton(null, null);
        }

        // Each call makes a new dialog from the shared builder, so the label and listener settings
        // above carry over into the next call unless they are set again.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}

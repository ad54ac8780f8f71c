/*
 * Holds the app's dialog and toast helpers. The shared progress dialog lives in sProgressDialog
 * and is touched only inside tasks passed to runOnMain. showProgressDialog keeps a dialog that is
 * already showing for the same context; otherwise it dismisses the old one and shows a new,
 * non-cancelable spinner. dismissProgressDialog clears it. Toasts are posted to the main thread
 * with the application context, while the alert, confirm, call and options dialogs are built and
 * shown on the caller's thread.
 */
package au.com.dorromex.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialogs and toasts. There is one shared progress dialog; showing and dismissing it is
 * safe from any thread (the work is posted to the main thread).
 */
public class CommonDialog {

    /**
     * This field is read and written only inside runnables passed to runOnMain, so every access
     * happens on the main thread.
     */
    private static Dialog sProgressDialog;

    private static void runOnMain(Runnable task) {
        // On the main thread the task runs at once. From any other thread it is posted, so the
        // call returns before the dialog is shown or dismissed. Tasks posted from one thread run
        // in their posting order, so show followed by dismiss keeps that order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static boolean isGone(Context context) {
        // A context that is not an Activity, such as the application context, never counts as
        // gone.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public static void showProgressDialog(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Contexts are compared by identity. A repeat call for the same context keeps the
                // current dialog instead of replacing it.
                if (sProgressDialog != null && sProgressDialog.isShowing() && sProgressDialog.getContext() == context) {
                    return;
                }
                // This dismissal runs before the null check, so showProgressDialog(null) just
                // closes any current dialog.
                dismissNow();
                if (context == null || isGone(context)) {
                    return;
                }
                Dialog dialog = new Dialog(context);
                dialog.setContentView(new ProgressBar(context));
                // Neither the back key nor a touch outside closes the dialog; only
                // dismissProgressDialog or another show for a different context does.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                sProgressDialog = dialog;
                dialog.show();
            }
        });
    }

    public static void dismissProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    private static void dismissNow() {
        Dialog dialog = sProgressDialog;
        // The field is cleared before dismissing, so a dialog whose dismiss fails is not kept as
        // the current one.
        sProgressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window of its activity is already gone
            }
        }
    }

    public static void showToastLong(final Context context, final String message) {
        // A null context returns before anything is posted.
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast holds no reference to an activity.
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showAlertDialog(Context context, String message) {
        // For a null or finishing or destroyed activity, this returns quietly and shows nothing.
        if (context == null || isGone(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Unlike the Context overload, this one does not check whether the activity is null or gone. A
     * null or empty title leaves the dialog untitled.
     */
    public static AlertDialog showAlertDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static AlertDialog showAlertDialogTitle(Activity activity, String title, String message) {
        // Gives the same result as showAlertDialog(activity, title, message).
        return showAlertDialog(activity, title, message);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String title, String message, String positiveText,
                                                String negativeText, DialogInterface.OnClickListener onPositive) {
        // The negative button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static AlertDialog showCallDialog(Activity activity, String message, String phone, String callText,
                                             String cancelText, DialogInterface.OnClickListener onCall) {
        // The phone string is shown as the dialog title, above the message.
        return new AlertDialog.Builder(activity)
                .setTitle(phone)
                .setMessage(message)
                .setPositiveButton(callText, onCall)
                .setNegativeButton(cancelText, null)
                .show();
    }

    public static Dialog showOptionsNoneButtonDialog(Activity activity, String title, String[] items,
                                                     DialogInterface.OnClickListener onItem) {
        // Tapping an item passes its index to onItem. The dialog has no buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(items, onItem);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}

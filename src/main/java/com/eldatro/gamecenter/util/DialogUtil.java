/*
 * Builds and configures the app's dialogs: platform AlertDialogs, ProgressDialogs, and Dialogs on
 * translucent themes that load layout resources and fill in their views. A static initializer runs
 * once at class load and caches a default title in sTitle, which the AlertDialog helpers fall back
 * to. Most builders return an unshown dialog for the caller to show. dialogWithErrorMsg and the
 * showMessageByDialog variants call show() themselves. Several helpers build on each other: the
 * download and uninstall dialogs take the checkbox dialog and then rewrite its button labels, and
 * the overloads that take fewer arguments delegate with default values.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.util.List;

public class DialogUtil {
    private static DialogUtil sInstance = null;
    private static String sTitle = null;
    /**
     * The TYPE_ codes and the ALIGN_ codes below both run from 0 to 3, so a bare int cannot tell
     * which set it came from.
     */
    public static int TYPE_TREND_FIRST_OPEN = 0;
    public static int TYPE_UPGRADE_SIGN_CONFLICT = 1;
    public static int TYPE_SPEECH_SEARCH = 2;
    public static int TYPE_SETTING_MENU = 3;
    
    public static int ALIGN_PARENT_LEFT_TOP = 0;
    public static int ALIGN_PARENT_RIGHT_HEIGHT_AS_BOTTOM = 1;
    public static int ALIGN_PARENT_RIGHT_HEIGHT_AS_TOPMARGIN = 2;
    public static int ALIGN_PARENT_BOTTOM_RIGHT_AS_TOPMARGIN = 3;
    static {
        // The class initializer runs only once, so this creates one instance when the class loads.
        if (sInstance == null) {
            sInstance = new DialogUtil();
        }
        // default title, with non-breaking and ideographic spaces normalized
        sTitle = AppContent.getInstance().getString(R.string.dialogTitle);
        sTitle = sTitle.replace('\u00A0', ' ');
        sTitle = sTitle.replace('\u3000', ' ');
        sTitle = sTitle.trim();
    }

    /**
     * The dialog is shown at once and always carries the cached default title, with a single close
     * button.
     */
    public static void dialogWithErrorMsg(Context context, String errorMsg) {
        new AlertDialog.Builder(context)
        .setMessage(errorMsg)
        .setTitle(sTitle)
                .setPositiveButton(context.getResources().getString(R.string.close),
                        new DismissDialogListener())
        .show();
    }

    /**
     * Delegates with the spinner style; the returned dialog is not yet shown.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        return getProgressDialog(context, ProgressDialog.STYLE_SPINNER, message);
    }

    public static Dialog getLoadingDialog2(Context context) {
        // The translucent no-title theme lets the layout's own background, set below, serve as the
        // visible frame.
        Dialog loadingDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        loadingDialog.setContentView(R.layout.loading_dialog);
        RelativeLayout rl = (RelativeLayout) loadingDialog.findViewById(R.id.dialogLayout);
        rl.setBackgroundResource(R.drawable.dialog);
        // The alpha runs from 0 to 255, so 120 leaves the background drawable about 47% opaque.
        rl.getBackground().setAlpha(120);
        return loadingDialog;
    }

    public static ProgressDialog getProgressDialog(Context context, int style, String message) {
        ProgressDialog pg = new ProgressDialog(context);
        pg.setProgressStyle(style);
        // Indeterminate mode means no progress value is tracked, and cancelable lets the back key
        // dismiss it.
        pg.setIndeterminate(true);
        pg.setCancelable(true);
        pg.setMessage(message);
        return pg;
    }

    public static AlertDialog getAlertDialog(Activity activity, String title, String message, String positiveBtnText, DialogInterface.OnClickListener positiveListener,
            CharSequence negativeBtnText, DialogInterface.OnClickListener negativeListener) {
        // Both button flags are true, so this always adds a positive and a negative button.
        return createAlertDialog(activity, title, message, positiveBtnText, positiveListener, negativeBtnText, negativeListener, true, true);
    }

    private static AlertDialog createAlertDialog(Activity activity, String title, String message, String positiveBtnText, DialogInterface.OnClickListener positiveListener,
            CharSequence negativeBtnText, DialogInterface.OnClickListener negativeListener, boolean hasPositiveBtn, boolean hasNegativeBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // TextUtils.isEmpty is true for null or "", so either one gets the cached default title.
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(sTitle);
        } else {
            builder.setTitle(title);
        }
        // Only a dialog with a message is made non-cancelable. Without a message, the builder's
        // default leaves it cancelable by the back key or an outside touch.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message).setCancelable(false);
        }
        if (hasPositiveBtn) {
            builder.setPositiveButton(positiveBtnText, positiveListener);
        }
        if (hasNegativeBtn) {
            builder.setNegativeButton(negativeBtnText, negativeListener);
        }
        // create() builds the dialog without showing it.
        return builder.create();
    }

    public static AlertDialog getExitAppDialog(final Activity activity) {
        // The cancel button has a null listener; AlertDialog still dismisses itself when any of
        // its buttons is clicked.
        return new AlertDialog.Builder(activity).setTitle(R.string.exitApp).setMessage(R.string.sureToExitApp)
                .setOnKeyListener(new BackKeyBlockListener())
                .setPositiveButton(R.string.exit, new ActivityDialogClickListener(activity))
                .setNegativeButton(R.string.exit_cancel, null).create();
    }

    /**
     * Delegates to ActivityManagerUtil.exit with the activity.
     */
    static void exitApp(Activity activity,DialogInterface dialog) {
        ActivityManagerUtil.exit(activity);
    }

    public static Dialog getCoverLoadingDialog(Context context,int marginTop){
        // The fullscreen translucent theme lets the layout cover the whole screen, status bar
        // included.
        Dialog loadingDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.cover_loading_dialog);
        // Not cancelable, so the back key cannot dismiss it; the caller must dismiss it in code.
        loadingDialog.setCancelable(false);
        LinearLayout linearLayout = (LinearLayout) loadingDialog.findViewById(R.id.coverDialogLayout);
        linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // setPadding takes pixels, so marginTop is a pixel offset that pushes the top-centred
        // content down; for example, 200 places it 200 px below the top.
        linearLayout.setPadding(0, marginTop, 0, 0);
        return loadingDialog;
    }
    
    public static Dialog showBlackThemeDialog(Activity context, String title, String message, final View.OnClickListener onClickListener) {
        // A null activity yields null, so callers must check the result before showing it.
        if (context == null) {
            return null;
        }
        Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertDialog.setContentView(R.layout.black_theme_dialog);
        alertDialog.setCancelable(true);
        alertDialog.findViewById(R.id.close).setOnClickListener(new DialogCloseListener(alertDialog));
        // The title view is hidden when StringUtil reports the title as empty or null, so the
        // layout closes up without a blank row.
        if (!StringUtil.isEmptyOrNull(title)) {
            ((TextView) alertDialog.findViewById(R.id.alert_title)).setText(title);
        } else {
            alertDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmptyOrNull(message)) {
            TextView messageTxt = (TextView) alertDialog.findViewById(R.id.alert_msg);
            messageTxt.setText(message);
            // The message view is made visible explicitly whenever there is text.
            messageTxt.setVisibility(View.VISIBLE);
        } else {
            alertDialog.findViewById(R.id.alert_msg).setVisibility(View.GONE);
        }
        alertDialog.findViewById(R.id.ok).setOnClickListener(new DismissAndChainListener(alertDialog, onClickListener));
        return alertDialog;
    }
    
    public static Dialog showApplyCircleDialog(Activity activity, View.OnClickListener listener) {
		if (activity == null) {
			return null;
		}
		Dialog alertDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		alertDialog.setContentView(R.layout.black_theme_etdialog);
		// The same alert_msg id is cast to EditText here, so black_theme_etdialog must declare
		// that id as an editable field.
		EditText edittext = (EditText) alertDialog.findViewById(R.id.alert_msg);
		alertDialog.setCancelable(true);
		// The confirm listener gets the dialog, the caller's listener and the text field together.
		alertDialog.findViewById(R.id.ok).setOnClickListener(new TextInputConfirmListener(alertDialog, listener, edittext));
		return alertDialog;
	}

    public static Dialog showBlackThemeDialog4DownloadingDataPack(Activity context, List<Integer> btntxtIds, List<View.OnClickListener> onClickListeners) {
        // The checkbox text comes from a string resource, so the checkbox is shown whenever that
        // resource is non-empty.
        return showBlackThemeDialogWithCustomeSelection2Checkbox(context, btntxtIds, onClickListeners, context.getString(R.string.havencheckedwifi));
    }
    
    public static Dialog showBlackThemeDialogWithCustomeSelection2Checkbox(Activity context,
            List<Integer> btnTxtIds, List<View.OnClickListener> onClickListeners,
            String checkboxMessage) {
        // Exactly two button labels are required; any other count, for example 3, returns null
        // before any view is built.
        if (btnTxtIds.size() != 2) {
            return null;
        }
        Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertDialog.setContentView(R.layout.black_theme_dialog2);
        alertDialog.setCancelable(true);

        Button ok = (Button) alertDialog.findViewById(R.id.ok1);
        ok.setText(btnTxtIds.get(0));
        // The listener list is read by index 0 and 1, so it must hold at least two entries, in the
        // same order as the labels.
        View.OnClickListener listener = onClickListeners.get(0);
        // The two buttons get different listener classes, each built from the caller's listener
        // and the dialog.
        ok.setOnClickListener(new ForwardAndDismissListener(listener, alertDialog));

        Button ok2 = (Button) alertDialog.findViewById(R.id.ok2);
        ok2.setText(btnTxtIds.get(1));
        listener = onClickListeners.get(1);
        ok2.setOnClickListener(new ChainAndDismissListener(listener, alertDialog));
        
        
        CheckBox checkbox = (CheckBox) alertDialog.findViewById(R.id.checkbox);
        // When no checkbox text is given, the checkbox is removed from the layout with GONE.
        if (!StringUtil.isEmptyOrNull(checkboxMessage)) {
            checkbox.setText(checkboxMessage);
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }

        return alertDialog;
    
    }
    
    /**
     * Unlike the overload above, this one has no null check on the activity.
     */
    public static Dialog showBlackThemeDialog(Activity context, String title, String message, int btntxtId, View.OnClickListener onClickListener) {
        Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertDialog.setContentView(R.layout.black_theme_dialog);
        alertDialog.setCancelable(true);
        alertDialog.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(alertDialog));
        if (!StringUtil.isEmptyOrNull(title)) {
            ((TextView) alertDialog.findViewById(R.id.alert_title)).setText(title);
        } else {
            alertDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmptyOrNull(message)) {
            TextView messageTxt = (TextView) alertDialog.findViewById(R.id.alert_msg);
            messageTxt.setText(message);
            messageTxt.setVisibility(View.VISIBLE);
        } else {
            alertDialog.findViewById(R.id.alert_msg).setVisibility(View.GONE);
        }

        // A btntxtId of 0 keeps the label the layout already has; valid Android resource ids are
        // never 0.
        if (btntxtId != 0) {
            Button okBtn = (Button) alertDialog.findViewById(R.id.ok);
            // The null check only protects setting the label. The listener line below looks up the
            // same view again without a check.
            if (okBtn != null) {
                okBtn.setText(btntxtId);
            }
        }
        alertDialog.findViewById(R.id.ok).setOnClickListener(
                new DismissAndForwardClickListener(alertDialog, onClickListener));
        return alertDialog;
    }
    
    public static Dialog showBlackThemeDialogWithCheckbox(Context context, String title, String message,
            String checkboxMessage, final View.OnClickListener onClickListener, final View.OnClickListener hideListener) {
        // This variant takes any Context and uses the fullscreen translucent theme.
        Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        alertDialog.setContentView(R.layout.black_theme_dialog);
        alertDialog.setCancelable(true);
        alertDialog.findViewById(R.id.close).setOnClickListener(new DismissOnClickListener(alertDialog));
        if (!StringUtil.isEmptyOrNull(title)) {
            ((TextView) alertDialog.findViewById(R.id.alert_title)).setText(title);
        } else {
            alertDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmptyOrNull(message)) {
            TextView messageTxt = (TextView) alertDialog.findViewById(R.id.alert_msg);
            messageTxt.setText(message);
            messageTxt.setVisibility(View.VISIBLE);
        } else {
            alertDialog.findViewById(R.id.alert_msg).setVisibility(View.GONE);
        }
        // The checkbox is shown only for a non-empty message; callers passing null get a dialog
        // without it.
        if (!StringUtil.isEmptyOrNull(checkboxMessage)) {
            CheckBox checkbox = (CheckBox) alertDialog.findViewById(R.id.checkbox);
            checkbox.setText(checkboxMessage);
            checkbox.setVisibility(View.VISIBLE);
        } else {
            alertDialog.findViewById(R.id.checkbox).setVisibility(View.GONE);
        }
        alertDialog.findViewById(R.id.ok).setOnClickListener(
                new DismissAndNotifyListener(alertDialog, onClickListener));

        // A View holds a single click listener, so this replaces the one set on close above; close
        // ends up with the listener built from hideListener.
        alertDialog.findViewById(R.id.close).setOnClickListener(
                new DismissAndDelegateListener(alertDialog, hideListener));
        return alertDialog;
    }

    public static Dialog showDownloadingDatapackDialog(Activity context, String title,
            String message, View.OnClickListener ok, View.OnClickListener cancel) {
        // The method returns null for a null activity, the same as the result when no dialog is
        // built.
        Dialog alertDialog = null;
        if (context != null) {
            // The checkbox message is null, so the checkbox is hidden; the button labels are then
            // replaced after the dialog is built.
            alertDialog = showBlackThemeDialogWithCheckbox(context, title, message, null, ok, cancel);
            
            ((Button) alertDialog.findViewById(R.id.ok)).setText(context
                    .getString(R.string.continuedownload));
            ((Button) alertDialog.findViewById(R.id.close)).setText(context
                    .getString(R.string.canceldownload));
        }
        return alertDialog;
    }

    public static Dialog showUninstallAppWithDataPack(Activity context, String message,
            View.OnClickListener ok, View.OnClickListener cancel) {
        // The message is passed in the title slot and the body is null, so the text shows as the
        // title and the message view is hidden.
        Dialog alertDialog = showBlackThemeDialogWithCheckbox(context, message, null, null, ok,
                cancel);
        Button btn = (Button) alertDialog.findViewById(R.id.ok);
        btn.setText(context.getString(R.string.exit));
        // The ok button is relabelled and restyled red after the shared builder has configured it.
        btn.setBackgroundResource(R.drawable.button_selector_red);
        
        btn = (Button) alertDialog.findViewById(R.id.close);
        btn.setText(context.getString(R.string.exit_cancel));
        return alertDialog;
    }

    /**
     * This variant returns nothing and shows the dialog itself, with one ok button.
     */
    public static void showMessageByDialog(Activity context,String title,String message) {
        if (context == null) {
            return;
        }
        Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertDialog.setContentView(R.layout.message_dialog);
        alertDialog.setCancelable(true);
        if (!StringUtil.isEmptyOrNull(title)) {
            ((TextView) alertDialog.findViewById(R.id.alert_title)).setText(title);
            // The title is made visible explicitly because the else branch may have hidden it.
            alertDialog.findViewById(R.id.alert_title).setVisibility(View.VISIBLE);
        } else {
            alertDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
        }
        if (!StringUtil.isEmptyOrNull(message)) {
            TextView messageTxt = (TextView) alertDialog.findViewById(R.id.alert_msg);
            messageTxt.setText(message);
            messageTxt.setVisibility(View.VISIBLE);
        } else {
            alertDialog.findViewById(R.id.alert_msg).setVisibility(View.GONE);
        }
        alertDialog.findViewById(R.id.ok).setOnClickListener(
                new DismissDialogOnClickListener(alertDialog));

        alertDialog.show();
    }

    /**
     * Delegates with the confirm and cancel strings as the default labels.
     */
    public static void showMessageByDialog(final Activity context, String title, String message,
            View.OnClickListener ok, View.OnClickListener cancel) {
        if (context != null) {
            showMessageByDialog(context, title, message, ok, cancel,
                    context.getString(R.string.confirm), context.getString(R.string.cancel));
        }
    }

    public static void showMessageByDialog(final Activity context, String title, String message,
            View.OnClickListener ok, View.OnClickListener cancel, String okText, String cancelText) {
        if (context != null) {
            // Nothing happens for a null activity, and there is no return value telling the caller
            // whether a dialog appeared.
            Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            alertDialog.setContentView(R.layout.message_dialog2);
            alertDialog.setCancelable(true);

            if (!StringUtil.isEmptyOrNull(title)) {
                ((TextView) alertDialog.findViewById(R.id.alert_title)).setText(title);
                alertDialog.findViewById(R.id.alert_title).setVisibility(View.VISIBLE);
            } else {
                alertDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
            }
            if (!StringUtil.isEmptyOrNull(message)) {
                TextView messageTxt = (TextView) alertDialog.findViewById(R.id.alert_msg);
                messageTxt.setText(message);
                messageTxt.setVisibility(View.VISIBLE);
            } else {
                alertDialog.findViewById(R.id.alert_msg).setVisibility(View.GONE);
            }
            ((Button) alertDialog.findViewById(R.id.ok)).setText(okText);
            ((Button) alertDialog.findViewById(R.id.close)).setText(cancelText);
            // The text buttons get wrapper listeners built from the caller's listener and the
            // dialog. The image buttons below get the caller's listeners directly, without the
            // dialog.
            alertDialog.findViewById(R.id.ok).setOnClickListener(
                    new ConfirmButtonListener(ok, alertDialog));
            alertDialog.findViewById(R.id.okImg).setOnClickListener(ok);
            alertDialog.findViewById(R.id.close).setOnClickListener(
                    new CancelButtonListener(cancel, alertDialog));
            alertDialog.findViewById(R.id.closeImg).setOnClickListener(cancel);
            // the text buttons' wrappers click these to reach the caller's listeners
            alertDialog.findViewById(R.id.confirm).setOnClickListener(ok);
            alertDialog.findViewById(R.id.cancel).setOnClickListener(cancel);
            // The dialog is shown here and never returned, so callers cannot dismiss it except
            // through the listeners.
            alertDialog.show();
        }
    }

    public static Dialog showJumpPageNumDialog(Activity context, int maxPageNum, int currentNum,
            final View.OnClickListener jumpPageNumListener) {
        Dialog alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertDialog.setContentView(R.layout.jump_page_dialog);
        alertDialog.setCancelable(true);
        alertDialog.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(alertDialog));
        ((TextView) alertDialog.findViewById((R.id.tv_pageInfo))).setText(StringUtil.format(R.string.circle_pager_info, currentNum, maxPageNum));
        // The confirm listener gets the page limit, the activity and the caller's listener along
        // with the dialog.
        alertDialog.findViewById(R.id.ok).setOnClickListener(new NumberInputConfirmListener(alertDialog, maxPageNum, context, jumpPageNumListener));
        return alertDialog;
    }

}

/*
 * Builds share payloads and shows a dialog from which the user picks a share target. Each public
 * share method fills one ShareInfo subclass and replaces an empty or null text, tip, title or
 * description with a string resource. It then passes the payload to showShareDialog, which hands
 * it, together with the dialog, to one ShareClickListener attached to three buttons. copyToSdcard
 * is separate: it copies a picture file into the game manager's temporary directory.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.eldatro.gamecenter.R;

import java.io.File;
import java.io.IOException;

public class ShareUtils {

    /**
     * Empty base type, so the dialog's listener can take any of the three payload subclasses
     * below.
     */
    public static class ShareInfo {

    }

    public static class Text extends ShareInfo {
        public String text;
    }

    public static class Picture extends ShareInfo {
        public String path;
        public String tip;
        public String url;
    }

    public static class Webpage extends ShareInfo {
        public String url;
        public String title;
        public String description;
        public String thumbUri;
    }

    /**
     * An empty or null text is replaced by the share_template resource, so a blank argument is not
     * shared as it stands.
     */
    public static void shareText(Context context, String text) {
        Text textInfo = new Text();
        textInfo.text = text;
        if (StringUtil.isEmptyOrNull(text)) {
            textInfo.text = context.getResources().getString(R.string.share_template);
        }
        showShareDialog(context, textInfo, new Handler());
    }

    /**
     * The image URI is stored unchanged as the path, and only the tip gets the share_template
     * fallback.
     */
    public static void sharePicture(Context context, String imageUri, String tip, String url) {
        Picture pic = new Picture();
        pic.tip = tip;
        if (StringUtil.isEmptyOrNull(tip)) {
            pic.tip = context.getResources().getString(R.string.share_template);
        }
        pic.path = imageUri;
        showShareDialog(context, pic, new Handler());
    }

    /**
     * Title and description get separate fallbacks, shareapp_title and share_template; url and
     * thumbUri are stored unchanged even when empty.
     */
    public static void shareWebpage(Context context, String url, String title, String description, String thumbUri) {
        Webpage page = new Webpage();
        page.url = url;
        page.title = title;
        if (StringUtil.isEmptyOrNull(title)) {
            page.title = context.getString(R.string.shareapp_title);
        }
        page.description = description;
        if (StringUtil.isEmptyOrNull(description)) {
            page.description = context.getResources().getString(R.string.share_template);
        }
        page.thumbUri = thumbUri;
        showShareDialog(context, page, new Handler());
    }

    private static void showShareDialog(Context context, ShareInfo info, Handler handler) {

        // Devices below API level 14 get the translucent no-title theme; level 14 and above get
        // the device-default light dialog theme without an action bar.
        int theme =
                Build.VERSION.SDK_INT < 14 ? android.R.style.Theme_Translucent_NoTitleBar :
                        android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
        Dialog dialog = new Dialog(context, theme);
        // A touch outside the dialog dismisses it, so none of the share buttons is clicked.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_share);

        // One listener instance serves all three buttons and receives the dialog along with the
        // payload.
        ShareClickListener listener = new ShareClickListener(context, info, dialog);
        dialog.findViewById(R.id.button_share_wx).setOnClickListener(listener);
        dialog.findViewById(R.id.button_share_pyq).setOnClickListener(listener);
        dialog.findViewById(R.id.button_share_weibo).setOnClickListener(listener);

        dialog.show();
    }

    /**
     * Copies picFile into the temporary directory under its last path segment and returns the new
     * path; for example "/a/b/pic.png" becomes getTmpFilePath() + "/pic.png". Missing parent
     * directories are created first.
     */
    public static String copyToSdcard(String picFile) {
        String[] temp = picFile.split("/");
        String fileName = temp[temp.length - 1];
        String path = GameManagerHelper.getTmpFilePath() + "/" + fileName;
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                // A failed create is only printed, and the copy is still attempted and the path
                // returned either way.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileHelper.copyFile(new File(picFile), new File(path));
        return path;
    }
}

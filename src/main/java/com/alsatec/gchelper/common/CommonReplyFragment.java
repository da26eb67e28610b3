/*
 * Reply composer that collects text, emotion images and one optional photo, then sends them
 * through postReply, postNewThread or uploadImage. initView reads the thread, reply and group ids
 * from the arguments, binds the views and builds one emotion page per group. Photos arrive in
 * onActivityResult under request codes 100 (picker), 101 (camera) and 102 (crop). They pass
 * through handlePhoto and photoTaken, which set uploadPhotoFile and photoBitmap. submitReply
 * checks login and content, disables the send button and picks a route; onPostResult re-enables
 * the button and reports to the PostsListener.
 */
package com.alsatec.gchelper.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.MyProfilActivity;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.fragment.ActionbarFragment;
import com.alsatec.gchelper.util.HTTPClientFactory;
import com.alsatec.log.LOG;
import com.nornetia.gameplus.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.HTTPClient.FutureResponse;
import org.android.io.httpclient.request.HttpStreamingRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class CommonReplyFragment extends ActionbarFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, EmotionFragment.Delegate {
    /**
     * Argument keys read in initView; a missing key leaves the matching id at 0.
     */
    public static final String EXTRA_THREAD_ID = "threadId";
    public static final String EXTRA_REPLY_ID = "replyId";
    public static final String EXTRA_GROUP_ID = "groupId";

    static final LOG logger = LOG.get(CommonReplyFragment.class);
    /**
     * A value above 0 lets canSubmit accept a photo without text and makes uploadImage use the
     * reply-image URL; both posting paths build their URL from it.
     */
    long threadId = 0;
    /**
     * 0 sends submitReply to postNewThread; any other value sends it to postReply.
     */
    private long replyId = 0;                    // 回复帖子ID
    private long groupId;
    /**
     * onPostResult calls this without a null check, so it must be set before any result arrives.
     */
    private CommonReplyFragment$PostsListener postsListener;


    View sendButton;
    private View cameraButton;
    private View albumButton;
    private View emotionButton;
    private ImageView photoView;
    private View optionPanel;
    private CheckBox toggleCheckBox;
    ViewPager emotionPager;
    private EmotionFragmentAdapter emotionAdapter;
    EditText editText;
    RadioGroup emotionTabGroup;
    /**
     * Holds one EmotionFragment per entry in Emotions.emotionGroups, in that order, and is given
     * to the pager adapter.
     */
    private List<Fragment> emotionFragments = new ArrayList<Fragment>();
    /**
     * The source image, either the camera's output file or the picked file; uploadPhotoFile is
     * what gets previewed and uploaded, and may be a resized or cropped copy.
     */
    private File photoFile;
    protected File uploadPhotoFile;
    /**
     * Crop output size passed to CropImage; it is used only when handlePhoto takes the crop
     * branch.
     */
    protected int outputWidthWanted = 300;
    protected int outputHeightWanted = 300;
    /**
     * While bScale is false, handlePhoto never makes the first resize call and never starts
     * CropImage.
     */
    protected boolean bScale = false;
    private LayoutInflater inflater;
    /**
     * Becomes true once a crop result has been taken, and deleteTempFile deletes only while it is
     * true. The first crop therefore deletes nothing, and each later crop with a new path deletes
     * the previous cropped file.
     */
    private boolean cropPending;
    private View extraPanel;
    /**
     * Preview bitmap decoded by photoTaken and recycled by clearPhoto; together with a nonzero
     * editTargetId it makes submitReply upload the image.
     */
    Bitmap photoBitmap;
    /**
     * When this is nonzero and photoBitmap is set, submitReply uploads the photo to this id
     * instead of posting text.
     */
    long editTargetId;

    public void setPostsListener(CommonReplyFragment$PostsListener postsListener) {
        this.postsListener = postsListener;
    }

    /**
     * editText exists only after initView, so calling this earlier throws a NullPointerException.
     */
    public void setText(String text) {
        this.editText.setText(text);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // getArguments() must not be null here.
        groupId = getArguments().getLong(EXTRA_GROUP_ID, 0);
        threadId = getArguments().getLong(EXTRA_THREAD_ID, 0);
        replyId = getArguments().getLong(EXTRA_REPLY_ID, 0);
        rootView = inflater.inflate(R.layout.fragment_common_reply, null);
        // bindViews must run first because setupEmotions uses emotionPager and emotionTabGroup.
        bindViews();
        setupEmotions(getChildFragmentManager());
        return rootView;
    }

    /**
     * Every id must exist in fragment_common_reply, or the listener calls below throw on a null
     * view.
     */
    private void bindViews() {
        toggleCheckBox = findView2(rootView, R.id.toggleCheckBox);
        editText = findView2(rootView, R.id.reply_content_edittext);
        sendButton = findView2(rootView, R.id.replyspost);
        cameraButton = findView2(rootView, R.id.capture_photo);
        albumButton = findView2(rootView, R.id.photo_from_album);
        photoView = findView2(rootView, R.id.img);
        optionPanel = findView2(rootView, R.id.extra);
        extraPanel = findView2(rootView, R.id.newThreadToggleGroup);

        emotionButton = findView2(rootView, R.id.replyemotionbutton);
        emotionPager = findView2(rootView, R.id.emotionpager);
        emotionTabGroup = findView2(rootView, R.id.emotionmenugroup);

        emotionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        toggleCheckBox.setOnCheckedChangeListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        photoView.setOnClickListener(this);

        editText.setOnClickListener(this);
        editText.addTextChangedListener(new TextLimitWatcher(this));
        editText.setOnFocusChangeListener(new ReplyFocusListener(this));
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V findView2(View v, int id) {
        return (V) v.findViewById(id);
    }

    /**
     * With no emotion groups, the pager gets no adapter and neither tab listener is set. Otherwise
     * each group adds a page and, if it has a name, a tab.
     */
    private void setupEmotions(FragmentManager fragmentManager) {
        if (!Emotions.emotionGroups.isEmpty()) {
            for (EmotionGroup emotionGroup : Emotions.emotionGroups) {
                EmotionFragment fragment = EmotionFragment.newIntanceEmotionFragment(emotionGroup.getGroupEmotion().getEmotionFile(), this);
                emotionFragments.add(fragment);
                addEmotionGroupTab(emotionGroup.getGroupEmotion().getEmotionFile());
            }

            // The adapter is created after the loop so it receives the full fragment list; the
            // page listener and the tab listener both receive this fragment.
            emotionAdapter = new EmotionFragmentAdapter(fragmentManager, emotionFragments);
            emotionPager.setAdapter(emotionAdapter);
            emotionPager.setOnPageChangeListener(new TabPageChangeListener(this));
            emotionTabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        }
    }

    private void addEmotionGroupTab(String groupFile) {
        // A group whose name is empty or null gets no tab.
        String groupName = EmotionUtil.getGroupName(groupFile);
        if (!StringUtil.isEmptyOrNull(groupName)) {
            RadioButton button = (RadioButton) getActivity().getLayoutInflater()
                    .inflate(R.layout.emotion_radiobutton, null);
            button.setText(groupName);
            emotionTabGroup.addView(button);
            if (emotionTabGroup.getChildCount() == 1)
                emotionTabGroup.check(button.getId());//第一个按钮默认选中
        }
    }

    /**
     * Acts on the pager's parent view. With show true it toggles: hidden becomes visible and the
     * keyboard is hidden, while visible becomes gone, so two taps on the emotion button open the
     * panel and then close it. With show false it only hides.
     */
    final void toggleEmotionPanel(boolean show) {
        View parent = (View) emotionPager.getParent();
        if (show) {
            if (parent.getVisibility() != View.VISIBLE) {
                parent.setVisibility(View.VISIBLE);
                hideKeyboard();
            } else {
                parent.setVisibility(View.GONE);
            }
        } else {
            if (parent.getVisibility() == View.VISIBLE)
                parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and a view not listed here does nothing.
        if (v == albumButton) {// 从相册插入图片
            selectImage();
        } else if (v == cameraButton) {// 拍摄插入图片
            takePhoto();
        } else if (v == photoView) {
            clearPhoto();
        } else if (v == emotionButton) {// 选择表情
            // Records the emotion-button click under its key, with the current time in
            // milliseconds.
            AppContent.getInstance()
                    .getGameInfoSqlite()
                    .updateButtonClickCount("zh.c.bq",
                            String.valueOf(Calendar.getInstance().getTimeInMillis()));

            toggleEmotionPanel(true);
        } else if (v == sendButton) {// 提交帖子
            Editable editable = editText.getEditableText();
            // Text that StringUtils treats as empty, with no upload file, stops here with a toast;
            // canSubmit checks again inside submitReply.
            if (StringUtils.isEmpty(editable.toString()) && uploadPhotoFile == null) {
                ToastUtil.toastMessage(getActivity(), getString(R.string.text_nullpost));
            } else {
                submitReply();
            }
        } else if (v == editText) {
            toggleEmotionPanel(false);
        }
    }

    private void resetInput() {
        toggleEmotionPanel(false);
        editText.setText("");
        // Unchecking a checked box fires onCheckedChanged, which hides optionPanel.
        toggleCheckBox.setChecked(false);
    }

    private void clearPhoto() {
        // This only drops the references; the files on disk stay in place.
        photoFile = null;
        uploadPhotoFile = null;
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        photoView.setImageBitmap(null);
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    @Override
    public void OnItemClickListener(Emotion emotion) {
        // Acts only while editText has focus. A null emotion works as the delete key, through a
        // single ACTION_DOWN KEYCODE_DEL event. Any other emotion has its text code inserted at
        // the cursor.
        if (editText.hasFocus()) {
            if (null == emotion) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                editText.dispatchKeyEvent(event);
            } else {
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                String emotionString = EmotionUtil.getFormatedEmotion(emotion.getEmotionFile());
                if (!StringUtil.isEmptyOrNull(emotionString)) {
                    final Drawable drawable = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile());
                    SpannableStringBuilder builder = new SpannableStringBuilder(emotionString);
                    ImageSpan span = new ImageSpan(drawable);
                    // The ImageSpan covers the whole code, so the box shows the picture while
                    // getText still holds the text that is sent; an empty code inserts nothing.
                    builder.setSpan(span, 0, emotionString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editable.insert(index, builder);
                }
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void selectImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Item 0 carries the choose-photo label and item 1 the take-photo label;
        // PhotoChooserClickListener receives the tapped index.
        builder.setItems(new CharSequence[]{
                getString(R.string.chose_photo),
                getString(R.string.take_photo)
        }, new PhotoChooserClickListener(this));
        builder.show();
    }

    protected void takePhoto() {
        String status = Environment.getExternalStorageState();
        // Needs mounted external storage; otherwise it shows a toast and stops. The camera writes
        // to photoFile, and onActivityResult picks the result up under request code 101.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.toastMessageWithId(getActivity(), R.string.msg_no_external_storage);
            return;
        }
        try {
            photoFile = new File(GameManagerHelper.getFilePath(), newPhotoFileName());
            if (photoFile != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the file or starting the camera shows the
            // add-image-failed toast.
            ToastUtil.toastMessageWithId(getActivity(), R.string.toast_add_image_failed);
        }
    }

    private String newPhotoFileName() {
        // currentThreadTimeMillis is the calling thread's running time in milliseconds, which
        // gives names such as tmp_bmp_5321.jpg.
        return "tmp_bmp_" + SystemClock.currentThreadTimeMillis() + ".jpg";
    }

    /**
     * Inserts _temp before the last extension. For /sdcard/a/photo.jpg the last slash is at 9 and
     * the last dot at 15, giving /sdcard/a/photo_temp.jpg. A path with no slash comes back
     * unchanged. A path whose last dot sits before its last slash, like /a.b/photo, gets _temp
     * appended, giving /a.b/photo_temp.
     */
    public static String getCropFilePath(String filePath) {
        int start = filePath.lastIndexOf('/');
        if (start < 0) {
            return filePath;
        } else {
            int end = filePath.lastIndexOf('.');
            if (end < 0 || end < start) {
                return filePath + "_temp";
            } else {
                return filePath.substring(0, end) + "_temp" +
                        filePath.substring(end, filePath.length());
            }
        }
    }

    protected void chooseImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The local-only extra exists from API level 11, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        }
        intent.setType("image/*");
        // The picked file comes back under request code 100.
        startActivityForResult(Intent.createChooser(intent, "Choose image"),
                100);
    }

    private void deleteTempFile(File file) {
        // Deletes only while cropPending is set, and clears the flag even when the file is
        // missing.
        if (cropPending) {
            if (file != null && file.exists())
                file.delete();
            cropPending = false;
        }
    }

    /**
     * Always returns true. Cropping starts only when bScale is true and the first resize returns
     * null; CropImage then gets a 1:1 aspect at outputWidthWanted by outputHeightWanted and
     * answers under request code 102. Otherwise the photo is resized, the original is used when
     * that gives no path, and the preview is drawn.
     */
    private boolean handlePhoto() {
        String path;
        // 未缩放通知Crop处理
        if (bScale && (BitmapUtil.ResizeThePhoto(photoFile, bScale, true)) == null) {
            Intent intent = new Intent(getActivity(), CropImage.class);
            Uri uri = Uri.fromFile(photoFile);
            intent.setData(uri);
            intent.putExtra("outputX", outputWidthWanted);
            intent.putExtra("outputY", outputHeightWanted);
            intent.putExtra("scale", bScale);
            if (bScale) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 102);
        } else {
            path = BitmapUtil.ResizeThePhoto(photoFile, bScale, false);
            if (path != null) {
                uploadPhotoFile = new File(path);
            } else {
                uploadPhotoFile = photoFile;
            }
            photoTaken();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result that is not OK clears the photo files and the preview bitmap.
        if (resultCode == FragmentActivity.RESULT_OK) {
            // Code 100 resolves the picked content Uri to a file path through the MediaStore DATA
            // column, or uses the Uri's own path when the query gives no cursor.
            if (requestCode == 100) {
                if (intent != null) {
                    String path = null;
                    Uri uri = intent.getData();
                    Cursor cursor = null;
                    try {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = getActivity().getContentResolver().query(uri, proj,
                                null, null, null);
                        if (cursor != null) {
                            // An empty cursor yields a null path, which leads to a silent return
                            // below.
                            path = cursor.moveToFirst() ? cursor.getString(0) : null;
                        } else
                            path = uri.getPath();
                        if (StringUtil.isEmptyOrNull(path)) {
                            return;
                        }
                        // A file that is not an image, or does not exist, gets a toast and is not
                        // kept; the finally block still closes the cursor on every return.
                        if (!FileHelper.isImageType(path) ||
                                !(new File(path)).exists()) {
                            Toast.makeText(getActivity(), getString(R.string.image_file_error),
                                    Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            photoFile = new File(path);
                            handlePhoto();
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } else if (requestCode == 101) {
                // Code 101: photoFile is the output file handed to the camera in takePhoto.
                if (photoFile != null) {
                    handlePhoto();
                }
            } else if (requestCode == 102) {
                // Code 102: the crop result carries the cropped file's path as its action string.
                if (intent != null) {
                    // 删除原图
                    if (uploadPhotoFile != null && ! intent.getAction().equals(uploadPhotoFile.getAbsolutePath()))
                        deleteTempFile(uploadPhotoFile);

                    // This is set after the deletion check, so the first crop result never deletes
                    // the file it replaces.
                    cropPending = true;
                    uploadPhotoFile = new File(intent.getAction());
                    photoTaken();
                }
            }

        } else {
            clearPhoto();
        }
    }

    protected void photoTaken() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass fills in only the image dimensions in options; the second pass decodes the
            // full picture at sample size 1.
            BitmapFactory.decodeFile(uploadPhotoFile.getAbsolutePath(), options);
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            photoBitmap = BitmapFactory.decodeFile(
                    uploadPhotoFile.getAbsolutePath(), options);
            photoView.setImageBitmap(photoBitmap);
            photoView.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError e) {
            // Running out of memory hides the preview and shows a toast, but uploadPhotoFile keeps
            // its value.
            photoView.setVisibility(View.GONE);
            ToastUtil.toastMessageWithId(getActivity(),
                    R.string.msg_failed_to_resize_image);
            e.printStackTrace();
        }
    }

    private void hideKeyboardFromFocus() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view in the activity; if getCurrentFocus() returns null, this throws.
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void beforeSubmit() {
    }

    final void afterSubmit() {
    }

    final void submitReply() {
        // The checks run before the send button is disabled, so an early return leaves it enabled.
        // A nonzero editTargetId with a preview bitmap uploads the image. Otherwise replyId 0
        // calls postNewThread and any other replyId calls postReply.
        if (!canSubmit()) {
            return;
        }

        if (AppContent.getInstance().getUid() == null) {
            return;
        }

        // The button stays disabled until onPostResult re-enables it, which blocks a second
        // submission in the meantime.
        sendButton.setEnabled(false);
        hideKeyboardFromFocus();
        beforeSubmit();

        if (editTargetId != 0 && photoBitmap != null) {
            uploadImage(editTargetId);
        } else if (replyId == 0) {// 发表新的回复
            postNewThread();
        } else {
            postReply();
        }
    }

    void onPostResult(boolean success) {
        sendButton.setEnabled(true);
        // On success, the text, toggle, emotion panel and photo are cleared before the listener
        // runs; on failure, all input is kept.
        if (success) {
            resetInput();
            clearPhoto();
            postsListener.onSuccess();
        } else {
            postsListener.onFailed();
        }
    }

    private void postReply() {
        // Sends nothing when replyId is not positive or no user id is set. Otherwise it posts
        // multipart fields to the thread's reply URL, and only desc gets an explicit UTF-8
        // charset.
        if (replyId <= 0 || AppContent.getInstance().getUid() == null) {
            return;
        }
        beforeSubmit();

        String replyContent = getFormattedText();
        MultipartEntity params = new MultipartEntity();
        Charset charset = Charset.forName("utf-8");
        String url = null;
        try {
            params.addPart("userid", new StringBody(AppContent.getInstance()
                    .getUid()));
            url = ServiceHost.getInstance().getReplyThread(threadId);
            params.addPart("thread_id", new StringBody(String.valueOf(threadId)));
            params.addPart("reply_to_id", new StringBody(String.valueOf(replyId)));
            params.addPart("desc", new StringBody(replyContent, charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        GCAsyncHttpClientFree client = new GCAsyncHttpClientFree();
        client.post(this, url, params, null, new ReplySubmitResponseHandler(this, String.class));
    }

    private void postNewThread() {
        String replyContent;
        Map<String, String> params = new HashMap<String, String>();
        // Sends only desc, to the same reply URL that postReply uses, with content type
        // application/json; the response is parsed as the type from StringMapTypeToken.
        String url = ServiceHost.getInstance().getReplyThread(threadId);

        replyContent = getFormattedText();
        // Without MULTILINE, ^ matches only at the start, so only leading newlines go:
        // "\n\nhi\nthere" becomes "hi\nthere".
        replyContent = replyContent.replaceAll("^\\n*", "");
        params.put("desc", replyContent);

        try {
            Type type = new StringMapTypeToken(this).getType();

            GCAsyncHttpClient client = GCAsyncHttpClient.getInstance();
            client.post(this, url, params, "application/json", new SubmitResponseHandler(this, type));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    final void joinGroup() {
        // Makes no request when no profile is loaded. A profile where isGggBady holds is sent to
        // MyProfilActivity with file_profile true, as in canSubmit. Otherwise it logs the click
        // and PUTs an empty body to the group's join URL, parsing the answer as the
        // UserGroupListTypeToken type. Any exception shows the join-group-failed toast.
        if (AppContent.getInstance().getProfile() == null) {
            return;
        }
        if (AppContent.getInstance().getProfile().isGggBady()) {
            IntentUtil.redirectToNext(getActivity(), MyProfilActivity.class, "file_profile", Boolean.valueOf(true));
            return;
        }

        // This local shadows the groupId field.
        String groupId = String.valueOf(this.groupId);
        if (StringUtil.isEmptyOrNull(groupId)) {
            return;
        }
        AppContent
                .getInstance()
                .getGameInfoSqlite()
                .updateButtonClickCount(
                        "mgr.tjqz",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));

        try {
            Type type = new UserGroupListTypeToken(this).getType();

            GCAsyncHttpClient client = GCAsyncHttpClient.getInstance();
            String url = ServiceHost.getInstance().getJoinGroupUrl(groupId);
            client.put(this, url, (Object) null, new GroupJoinResponseHandler(this, type));

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessageWithId(getActivity(), R.string.msg_join_group_failed);
        }

    }

    /**
     * The parameter shadows the replyId field and receives editTargetId. Inside a thread
     * (threadId > 0) that id is a reply's, so the reply image URL is used, as SubmitResponseHandler
     * chose it.
     */
    void uploadImage(long replyId) {
        String url = ServiceHost.getInstance().getUpdateThreadImage(replyId);
        if (threadId > 0) {
            url = ServiceHost.getInstance().getUpdateReplyImage(replyId);
        }
        HttpStreamingRequest.Put request;
        try {
            // The body streams from uploadPhotoFile as image/jpeg; if the file is missing, failure
            // goes through onPostResult, which re-enables the send button.
            request = new HttpStreamingRequest.Put(url, null, "image/jpeg", new FileInputStream(uploadPhotoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onPostResult(false);
            return;
        }
        HTTPClient httpClient = HTTPClientFactory.get();
        // The auth cookie goes into the client config's default headers, so later requests through
        // that config carry it too.
        httpClient.getConfig().getDefaultHeaders().put("Cookie", "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());
        FutureResponse future = httpClient.executeAsync(request);

        // The request is already running when the task starts; the task receives the pending
        // FutureResponse.
        new ImageUploadTask(this, future).execute();
    }

    /**
     * Whenever it blocks, it returns false along with a toast, a redirect or the login dialog. In
     * a thread (threadId > 0), either text or a photo is enough. With threadId 0 and replyId > 0,
     * text is required, so a photo alone is refused. With both ids at 0, no content check runs.
     */
    private boolean canSubmit() {
        User user = AppContent.getInstance().getProfile();
        if (null != user && AppContent.getInstance().isLoggedIn()) {
            if (user.isGggBady()) {
                IntentUtil.redirectToNext(getActivity(), MyProfilActivity.class, "file_profile", Boolean.valueOf(true));
                return false;
            }
            if (threadId > 0) {
                Editable editable = editText.getEditableText();
                if (StringUtil.isEmptyOrNull(editable.toString()) && uploadPhotoFile == null) { // 提交为空判断
                    ToastUtil.toastMessage(getActivity(), getString(R.string.text_nullpost));
                    return false;
                }
            } else if (replyId > 0) {
                Editable editable = editText.getEditableText();
                if (StringUtil.isEmptyOrNull(editable.toString())) { // 提交为空判断
                    ToastUtil.toastMessage(getActivity(), getString(R.string.text_nullpost));
                    return false;
                }
            }
            return true;
        } else {
            // With no login or no profile, the login dialog opens with a callback that holds this
            // fragment, and nothing is sent.
            AppContent.getInstance().showLoginDialog(getActivity(), new LoginRefreshCallback(this));
            return false;
        }
    }

    private String getFormattedText() {
        String dest;
        Editable editable = editText.getText();
        String oldStr = editable.toString();

        if ((null != oldStr) && (!oldStr.equals(""))) {
            String regEx = "([^\\x00-\\xff])(([A-Za-z0-9]+(\\.[A-Za-z0-9]+)*?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(oldStr);
            String newStr = m.replaceAll("$1 $2");

            regEx = "([^ /])(((www|((http[s]?|ftp)://[A-Za-z0-9]+))(\\.[A-Za-z0-9]+)+?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
            p = Pattern.compile(regEx);
            m = p.matcher(newStr);
            newStr = m.replaceAll("$1 $2");

            dest = newStr;
        } else {
            dest = "";
        }
        return dest;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == toggleCheckBox) {
            // The next call overwrites this toggle, so optionPanel ends up visible exactly when
            // the box is checked.
            optionPanel.setVisibility(optionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            optionPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        }
    }
}

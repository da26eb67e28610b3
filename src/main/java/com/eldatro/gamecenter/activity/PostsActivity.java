package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.fragments.EmotionFragment.Delegate;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.util.HTTPClientFactory;
import com.alsatec.log.LOG;

import java.io.UnsupportedEncodingException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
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

/**
 * 发帖
 * <p>
 * Writes a new thread into a group (extra "groupId", from the group's post panel, which may also
 * ask to pick a picture first with "takephoto" and "imageOrPhoto"), or a new post on a thread
 * (extras "threadId" and "groupId", from the topic page). The text goes up first; an attached
 * picture is then uploaded to the new thread or reply. RESULT_OK is set once the text is posted.
 */
public class PostsActivity extends BasePhotoActivity implements Delegate {
    static final LOG log = LOG.get(PostsActivity.class);

    public static final String EXTRA_NEW_POST = "newPost";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_THREAD_ID = "threadId";
    public static final String EXTRA_TAKE_PHOTO = "takephoto";
    public static final String EXTRA_IMAGE_OR_PHOTO = "imageOrPhoto";
    /** imageOrPhoto values: 1 picks a picture from the gallery, 2 takes one with the camera. */
    public static final int PICK_IMAGE = 1;
    public static final int PICK_PHOTO = 2;

    /**
     * A positive threadId posts on that thread (no title, the reply id comes back). Otherwise a
     * new thread goes into groupId.
     */
    long threadId = -1;
    long groupId = -1;
    /**
     * Id of the thread or reply already created whose picture is still to be uploaded. While it is
     * set, sending again uploads only the picture, so the text is never posted twice.
     */
    long pendingImageId = -1;

    EditText titleEditText;
    EditText contentEditText;
    ImageView sendButton;
    private TextView actionBarTitle;
    private View titleContainer;

    /** Opens the picture choice (camera or gallery). */
    private View addPhotoButton;
    /** 上传图片的预览 */
    private ImageView photoPreview;
    /** 表情面板开关 */
    private View emotionToggle;
    /** 点击删除预览图片 */
    private View photoRemoveView;

    /** The picked picture; null when none is attached. */
    Bitmap previewBitmap;

    ViewPager emotionPager;
    RadioGroup emotionGroupTabs;
    private EmotionFragmentAdapter emotionAdapter;
    private List<Fragment> emotionFragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        bCareLoginStatus = true;
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());

        // Posting needs a signed-in user and a target: a thread to post on or a group to post into.
        if (!AppContent.getInstance().isLoggedIn()) {
            ToastUtil.toastMessage(this, getString(R.string.please_login));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (threadId <= 0 && groupId <= 0) {
            ToastUtil.toastMessage(this, getString(R.string.invalid_params));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        setContentView(R.layout.post_thread_layout);
        initActionBar();
        initView();
        updateInputVisibility();
        setupEmotions();
        outputWidthWanted = 800;// 设定输出图片的宽度
        outputHeightWanted = 600;

        // The post panel's picture buttons open the picker straight away; the text is written
        // afterwards. Not repeated when the activity is recreated.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false)) {
            if (getIntent().getIntExtra(EXTRA_IMAGE_OR_PHOTO, PICK_IMAGE) == PICK_PHOTO) {
                takePhoto();
            } else {
                chooseImage();
            }
        } else {
            focusInput();
        }
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1);
            threadId = intent.getLongExtra(EXTRA_THREAD_ID, -1);
            // An explicit new post always starts a thread, whatever threadId says.
            if (intent.getBooleanExtra(EXTRA_NEW_POST, false)) {
                threadId = -1;
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        findViewById(R.id.icon_back).setVisibility(View.VISIBLE);
        findViewById(R.id.icon_back).setOnClickListener(this);
        actionBarTitle = (TextView) mActionBar.findViewById(R.id.actionbar_title);
        sendButton = (ImageView) mActionBar.findViewById(R.id.send);
        sendButton.setImageResource(R.drawable.btn_send);
        sendButton.setOnClickListener(this);
        if (threadId > 0) {
            actionBarTitle.setText(R.string.title_reply);
        } else {
            actionBarTitle.setText(R.string.title_post_thread);
        }
    }

    @Override
    public void initView() {
        titleEditText = (EditText) findViewById(R.id.title);
        contentEditText = (EditText) findViewById(R.id.content);
        addPhotoButton = findViewById(R.id.add_emotion);
        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        photoRemoveView = findViewById(R.id.remove_photo);
        emotionPager = (ViewPager) findViewById(R.id.emotionPager);
        emotionGroupTabs = (RadioGroup) findViewById(R.id.emotionGroupRadio);
        titleContainer = findViewById(R.id.title_container);
        emotionToggle = findViewById(R.id.emotion_photo_container);
        emotionToggle.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        photoRemoveView.setOnClickListener(this);

        // Touching or focusing either field closes the emotion panel so the keyboard can show.
        titleEditText.setOnClickListener(new TitleClickListener(this));
        contentEditText.setOnClickListener(new ContentClickListener(this));
        titleEditText.setOnFocusChangeListener(new TitleFocusListener(this));
        contentEditText.setOnFocusChangeListener(new ContentFocusListener(this));

        titleEditText.addTextChangedListener(new TitleLengthWatcher(this));
        contentEditText.addTextChangedListener(new ContentLengthWatcher(this));
    }

    /**
     * 回帖时只显示内容输入框
     */
    private void updateInputVisibility() {
        titleEditText.setVisibility(threadId > 0 ? View.GONE : View.VISIBLE);
        titleContainer.setVisibility(threadId > 0 ? View.GONE : View.VISIBLE);
    }

    private void focusInput() {
        EditText input = threadId > 0 ? contentEditText : titleEditText;
        input.requestFocus();
        input.requestFocusFromTouch();
        ImeUtil.showIme(this, input);
    }

    private void setupEmotions() {
        // Every group gets a page, but a tab only when the group name is non-empty.
        if (!Emotions.emotionGroups.isEmpty()) {
            for (EmotionGroup groupEmotion : Emotions.emotionGroups) {
                String emotionFile = groupEmotion.getGroupEmotion().getEmotionFile();
                EmotionFragment emotionFragment = EmotionFragment.newIntanceEmotionFragment(emotionFile, this);
                emotionFragments.add(emotionFragment);
                addEmotionGroupTab(emotionFile);
            }
            emotionAdapter = new EmotionFragmentAdapter(getSupportFragmentManager(), emotionFragments);
            emotionPager.setAdapter(emotionAdapter);
            emotionPager.setOnPageChangeListener(new PostsPageListener(this));
            emotionGroupTabs.setOnCheckedChangeListener(new TabCheckedListener(this));
        }
    }

    private void addEmotionGroupTab(String emotionFile) {
        String groupName = EmotionUtil.getGroupName(emotionFile);
        if (!StringUtil.isEmptyOrNull(groupName)) {
            RadioButton radio = (RadioButton) getLayoutInflater().inflate(R.layout.radio_tab, null);
            radio.setText(groupName);
            emotionGroupTabs.addView(radio);
            // 第一个按钮默认选中
            if (emotionGroupTabs.getChildCount() == 1) {
                emotionGroupTabs.check(radio.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_emotion:
                // This button picks a picture; the emotion panel is opened from the container.
                selectImage();
                break;
            case R.id.emotion_photo_container:
                // 表情按钮点击统计
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.bq",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // Emotions go into the content field, so it takes focus before the panel opens.
                // Its focus listener closes the panel, which is why the panel is toggled only
                // afterwards; a click that closes the panel leaves the focus where it is.
                if (((View) emotionPager.getParent()).getVisibility() != View.VISIBLE
                        && !contentEditText.hasFocus()) {
                    contentEditText.requestFocus();
                }
                toggleEmotionPanel(true);
                break;
            case R.id.remove_photo:
                clearPhoto();
                break;
            case R.id.icon_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.send:
                submitPost();
                break;
            default:
                break;
        }
    }

    /**
     * With show true the panel flips and the keyboard is hidden when it opens; with false the
     * panel can only be closed. The panel and the picture preview share the space under the
     * fields, so the preview is hidden while the panel is open and comes back when it closes.
     */
    final void toggleEmotionPanel(boolean show) {
        View emotionPanel = (View) emotionPager.getParent();
        View previewPanel = (View) photoPreview.getParent();
        if (show && emotionPanel.getVisibility() != View.VISIBLE) {
            emotionPanel.setVisibility(View.VISIBLE);
            previewPanel.setVisibility(View.GONE);
            ImeUtil.hideIme(this);
        } else if (emotionPanel.getVisibility() == View.VISIBLE) {
            emotionPanel.setVisibility(View.GONE);
            if (previewBitmap != null) {
                previewPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void clearPhoto() {
        photoPreview.setImageBitmap(null);
        previewBitmap = null;
        ((View) photoPreview.getParent()).setVisibility(View.GONE);
    }

    @Override
    protected void photoTaken() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mUploadPhotoFile.getAbsolutePath(), options);
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(mUploadPhotoFile.getAbsolutePath(), options);
            if (bitmap == null) {
                ToastUtil.toastMessage(this, getString(R.string.toast_add_image_failed));
                return;
            }
            previewBitmap = bitmap;
            photoPreview.setImageBitmap(previewBitmap);
        } catch (OutOfMemoryError e) {
            log.e(e, "图片解码失败");
            ToastUtil.toastMessage(this, getString(R.string.toast_add_image_failed));
            return;
        } catch (Exception e) {
            log.e(e, "图片解码失败");
            return;
        }
        ((View) emotionPager.getParent()).setVisibility(View.GONE);
        ((View) photoPreview.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * A thread needs a group and a title; a post on a thread needs content or a picture.
     */
    private boolean validateInput() {
        User p = AppContent.getInstance().getProfile();
        if (p == null) {
            ToastUtil.toastMessage(this, getString(R.string.please_login));
            return false;
        }
        if (p.isGggBady()) {
            IntentUtil.redirectToNext(this, MyProfilActivity.class, "file_profile", true);
            return false;
        }
        String title = titleEditText.getEditableText().toString().trim();
        String content = contentEditText.getEditableText().toString().trim();
        if (threadId > 0) {
            if (StringUtil.isEmptyOrNull(content) && previewBitmap == null) {
                ToastUtil.toastMessage(this, getString(R.string.empty_content));
                return false;
            }
        } else {
            if (groupId <= 0) {
                ToastUtil.toastMessage(this, getString(R.string.invalid_params));
                return false;
            }
            if (StringUtil.isEmptyOrNull(title)) {
                ToastUtil.toastMessage(this, getString(R.string.empty_title));
                return false;
            }
        }
        return true;
    }

    /**
     * 提交帖子
     * <p>
     * A new thread is POSTed to the threads collection with group, author, title and content; a
     * post on a thread sends only its content to the thread. PostsResponseHandler reads the new id
     * and uploads the picture if one is attached. The send button stays disabled until a result.
     */
    final void submitPost() {
        if (!validateInput() || AppContent.getInstance().getUid() == null) {
            return;
        }
        sendButton.setEnabled(false);
        ImeUtil.hideIme(this);
        showLoading();

        // The text is already posted: only the picture is left, or nothing when it was removed.
        if (pendingImageId > 0) {
            if (previewBitmap != null) {
                uploadImage(pendingImageId);
            } else {
                onPostResult(true);
            }
            return;
        }

        String url;
        Map<String, Object> params = new HashMap<String, Object>();
        if (threadId > 0) {
            url = ServiceHost.getInstance().getReplyThread(threadId);
        } else {
            url = ServiceHost.getInstance().getPostThread();
            params.put("group_id", groupId);
            params.put("userid", AppContent.getInstance().getUid());
            params.put("title", titleEditText.getEditableText().toString().trim());
        }
        // Leading newlines are dropped.
        params.put("desc", getFormattedContent().replaceAll("^\\n*", ""));

        Type type = new StringMapTypeToken(this).getType();
        try {
            getHttpClient().post(this, url, params, new PostsResponseHandler(this, type));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the picked file as image/jpeg to the new reply (when posting on a thread) or the new
     * thread. ImageUploadTask waits for the answer.
     */
    final void uploadImage(long id) {
        pendingImageId = id;
        String url = threadId > 0 ? ServiceHost.getInstance().getUpdateReplyImage(id)
                : ServiceHost.getInstance().getUpdateThreadImage(id);

        HttpStreamingRequest.Put putRequest;
        try {
            putRequest = new HttpStreamingRequest.Put(url, null, "image/jpeg",
                    new FileInputStream(mUploadPhotoFile));
        } catch (FileNotFoundException e) {
            log.e(e, "图片上传失败");
            ToastUtil.toastMessage(this, getString(R.string.toast_add_image_failed));
            sendButton.setEnabled(true);
            hideLoading();
            return;
        }
        HTTPClient client = HTTPClientFactory.get();
        // This request does not go through getHttpClient(), so the auth cookie is set by hand.
        client.getConfig().getDefaultHeaders().put("Cookie",
                "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());
        FutureResponse response = client.executeAsync(putRequest);
        new ImageUploadTask(this, response).execute();
    }

    /**
     * Success closes the screen; the caller refreshes on RESULT_OK.
     */
    final void onPostResult(boolean ok) {
        sendButton.setEnabled(true);
        hideLoading();
        if (ok) {
            ToastUtil.toastMessage(this, getString(threadId > 0 ? R.string.post_success
                    : R.string.post_success2));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.toastMessage(this, getString(R.string.toast_apiException));
        }
    }

    /**
     * Joins the group after the server refused the post for a non-member. PostsGroupJoinHandler
     * sends the post again once the join succeeds.
     */
    final void joinGroup() {
        if (groupId <= 0 || AppContent.getInstance().getProfile() == null) {
            return;
        }
        if (AppContent.getInstance().getProfile().isGggBady()) {
            IntentUtil.redirectToNext(this, MyProfilActivity.class, "file_profile", true);
            return;
        }
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.tjqz",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        try {
            Type listType = new UserGroupListToken(this).getType();
            // The join is a PUT with no body.
            getHttpClient().put(this, ServiceHost.getInstance().getJoinGroupUrl(String.valueOf(groupId)),
                    (Object) null, new PostsGroupJoinHandler(this, listType));
        } catch (Exception e) {
            log.e(e, "加入圈子失败");
            ToastUtil.toastMessageWithId(this, R.string.error_join_group);
        }
    }

    @Override
    public void OnItemClickListener(Emotion emotion) {
        // Emotions go only into the content field, and only while it has focus. A null emotion
        // acts as a delete key press.
        if (contentEditText.hasFocus()) {
            if (emotion == null) {
                contentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL));
            } else {
                int start = contentEditText.getSelectionStart();
                Editable editable = contentEditText.getText();
                String emotionRef = EmotionUtil.getFormatedEmotion(emotion.getEmotionFile());
                if (!StringUtil.isEmptyOrNull(emotionRef)) {
                    Drawable d = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile());
                    // The text code stays in the Editable and is what gets sent; the span draws
                    // the picture.
                    SpannableStringBuilder sb = new SpannableStringBuilder(emotionRef);
                    sb.setSpan(new ImageSpan(d), 0, emotionRef.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editable.insert(start, sb);
                }
            }
        }
    }

    /**
     * 针对描述信息进行最终的格式化处理（在中文与英文之间插入空格，在中文与http链接之间插入空格）
     */
    final String getFormattedContent() {
        String detail = "";
        String output = contentEditText.getText().toString();
        if (output != null && !output.equals("")) {
            detail = output;
            String patternStr = "([^\\x00-\\xff])(([A-Za-z0-9]+(\\.[A-Za-z0-9]+)*?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
            Matcher matcher = Pattern.compile(patternStr).matcher(detail);
            detail = matcher.replaceAll("$1 $2");
            String patternStr2 = "([^ /])(((www|((http[s]?|ftp)://[A-Za-z0-9]+))(\\.[A-Za-z0-9]+)+?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
            Matcher matcher2 = Pattern.compile(patternStr2).matcher(detail);
            detail = matcher2.replaceAll("$1 $2");
        }
        return detail;
    }
}

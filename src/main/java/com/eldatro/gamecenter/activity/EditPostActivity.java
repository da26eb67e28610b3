/*
 * Edits an existing thread or reply. The intent gives either a thread id or a reply id, and the
 * screen requests the current post, shows the title field only for threads, and lets the user put
 * emoticons into the content or attach one photo. Sending first checks the input and the login. It
 * then either streams a newly chosen photo as a JPEG or PUTs the title, the formatted content and
 * any kept screenshot URL as form fields. threadId and replyId are read before super.onCreate, and
 * the action bar, the views, the focus and the content request all depend on them.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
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
 *
 */
public class EditPostActivity extends BasePhotoActivity implements Delegate {
    /**
     * Keys for result extras that carry the edited title and content.
     */
    public final static String RESULT_EXTRA_KEY_TITLE_STRING = "title";
    public final static String RESULT_EXTRA_KEY_CONTENT_STRING = "content";
    /**
     * Id of the thread being edited, or -1 when absent. When above 0, the title is shown and must
     * not be empty.
     */
    private long threadId = -1;
    /**
     * Id of the reply being edited, or -1. If both ids are above 0, validateInput, initActionBar
     * and loadContent treat the post as a thread, while focusInput, updateInputVisibility,
     * submitPost and uploadPhoto treat it as a reply.
     */
    private long replyId = -1;
    /**
     * While this is -1, joinGroup does nothing.
     */
    long groupId = -1;

    EditText titleEdit;
    EditText contentEdit;
    ImageView sendButton;
    private TextView actionBarTitle;
    private View titleContainer;

    private ImageView emotionButton;
    /** 上传图片的预览 */
    ImageView photoPreview;
    /** 表情和图片预览切换 */
    private View emotionToggle;
    /** 点击删除预览图片 */
    private View photoRemoveView;

    /**
     * Decoded preview of the chosen photo. submitPost uploads only while this is non-null, so
     * clearPhoto nulling it turns a removal into a plain text save.
     */
    Bitmap previewBitmap;
    String loadedContent;
    String loadedTitle;
    /**
     * When true, submitPost skips the upload and sends the text fields, even if a new photo is in
     * the preview.
     */
    boolean hasPhotoSelected;
    /** 是否更换了预览图片 */
    boolean photoChanged;
    /** 标题或内容是否被修改 */
    boolean contentModified;
    /**
     * Screenshot URL sent back as screen_url only while the photo is unchanged. Any photo change
     * or removal leaves it out of the request.
     */
    String screenUrl;

    ViewPager emotionPager;
    private EmotionFragmentAdapter emotionAdapter;
    /**
     * Holds one EmotionFragment per emotion group, in the order of Emotions.emotionGroups. The
     * pager's pages follow this list.
     */
    private List<Fragment> emotionFragments = new ArrayList<Fragment>();
    RadioGroup emotionGroupRadio;

    /**
     * Set only after setup finishes in onCreate. Together with the ids, it decides whether
     * validateInput runs its field checks.
     */
    boolean isNewPost = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.post_thread_layout);
        bCareLoginStatus = true;
        boolean isNeedLogin = false;
        // At this point threadId, replyId and isNewPost still hold their initial values, so only
        // the profile check in validateInput can fail. It fails after redirecting a profile that
        // needs completing to the profile screen.
        if (!validateInput()) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED);
        } else {
            readIntentExtras(getIntent());
            // Without a thread or reply id there is nothing to edit. The screen shows the login
            // prompt, cancels, and finishes once super.onCreate has run.
            if (threadId <= 0 && replyId <= 0) {
                toastAndCancel();
                isNeedLogin = true;
            }
            super.onCreate(savedInstanceState);
            if (isNeedLogin) {
                finish();
            } else {
                initActionBar();
                initView();
                updateInputVisibility();
                setupEmotions();
                // 800 by 600 is the output size requested from the base photo flow for chosen
                // images.
                outputWidthWanted = 800;// 设定输出图片的宽度
                outputHeightWanted = 600;
                focusInput();
                // Set before loadContent, so that later validateInput calls check the title or the
                // content.
                isNewPost = true;
                loadContent();
            }
        }
    }

    /**
     * 获取帖子内容
     */
    private void loadContent() {
        // The type from the token tells GroupInfoHandler how to parse the response.
        Type type = new ObjectMapTypeToken(this).getType();
        String url = null;
        // A thread id wins over a reply id here. With neither id the url stays null, but onCreate
        // finishes before reaching this call in that case.
        if (threadId > 0) {
            url = ServiceHost.getInstance().getReplyThread(threadId);
        } else if (replyId > 0) {
            url = ServiceHost.getInstance().getReplyUrl(replyId);
        }
        getHttpClient().get(this, url, new GroupInfoHandler(this, type));
    }

    private void focusInput() {
        // Replies have no visible title, so focus and the soft keyboard go to the content field.
        // Threads start in the title field.
        if (replyId > 0) {
            contentEdit.requestFocus();
            contentEdit.requestFocusFromTouch();
            ImeUtil.showIme(EditPostActivity.this, contentEdit);
        } else if (threadId > 0) {
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
            ImeUtil.showIme(EditPostActivity.this, titleEdit);
        }
    }

    private void setupEmotions() {
        // With no emotion groups loaded, the pager gets no adapter and no tab listeners are set.
        if (!Emotions.emotionGroups.isEmpty()) {
            for (EmotionGroup groupEmotion : Emotions.emotionGroups) {
                String emotionFile = groupEmotion.getGroupEmotion().getEmotionFile();
                EmotionFragment emotionFragment = EmotionFragment.newIntanceEmotionFragment(emotionFile);
                emotionFragments.add(emotionFragment);
                // A page is added for every group, but a tab only when its group name is
                // non-empty. Tab positions therefore line up with pages only when every group has
                // a name.
                addEmotionGroupTab(emotionFile);
            }
            emotionAdapter = new EmotionFragmentAdapter(getSupportFragmentManager(), emotionFragments);
            emotionPager.setAdapter(emotionAdapter);
            emotionPager.setOnPageChangeListener(new TabPageChangeListener(this));
            emotionGroupRadio.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        }
    }

    private void addEmotionGroupTab(String emotionFile) {
        String groupName = EmotionUtil.getGroupName(emotionFile);
        if (!StringUtil.isEmptyOrNull(groupName)) {
            RadioButton radio = (RadioButton) getLayoutInflater().inflate(
                    R.layout.radio_tab, null);
            radio.setText(groupName);
            emotionGroupRadio.addView(radio);
            // The first tab added becomes the checked one, so a tab is already selected when the
            // panel opens.
            if (emotionGroupRadio.getChildCount() == 1) {
                emotionGroupRadio.check(radio.getId());
            }
        }
    }

    /**
     * 更新输入框可见性，如果是回复，则只显示回复帖子区
     */
    private void updateInputVisibility() {
        titleEdit.setVisibility(replyId > 0 ? View.GONE : View.VISIBLE);
        titleContainer.setVisibility(replyId > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        emotionButton = (ImageView) findViewById(R.id.add_emotion);
        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        photoRemoveView = findViewById(R.id.remove_photo);
        emotionPager = (ViewPager) findViewById(R.id.emotionPager);
        emotionGroupRadio = (RadioGroup) findViewById(R.id.emotionGroupRadio);
        titleContainer = findViewById(R.id.title_container);
        emotionToggle = findViewById(R.id.emotion_photo_container);
        // The activity's onClick handles the emotion toggle, the add button and photo removal,
        // together with the back and send buttons registered in initActionBar.
        emotionToggle.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        photoRemoveView.setOnClickListener(this);

        titleEdit.setOnClickListener(new EditPostTitleClickListener(this));
        contentEdit.setOnClickListener(new EditPostContentClickListener(this));

        titleEdit.setOnFocusChangeListener(new EditPostFocusListener(this));
        contentEdit.setOnFocusChangeListener(new EditPostFocusListenerAlt(this));

        titleEdit.addTextChangedListener(new TitleLengthWatcher2(this));
        contentEdit.addTextChangedListener(new EditContentLengthWatcher(this));
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            // Missing extras become -1. Every check in this class tests for values above 0, so -1
            // counts as absent.
            replyId = intent.getLongExtra(
                    "replyId", -1);
            threadId = intent.getLongExtra("threadId",
                    -1);
        }
    }

    private void toastAndCancel() {
        // Toasts the please_login text and reports RESULT_CANCELED to the caller.
        ToastUtil.toastMessage(this, getString(R.string.please_login));
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_emotion:
                // The add button opens image selection through selectImage.
                selectImage();
                break;
            case R.id.emotion_photo_container:
                // 表情按钮点击统计
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.bq", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                toggleEmotionPanel(true);

                break;
            case R.id.remove_photo:
                clearPhoto();
                break;
            // Cancels and closes, the same as the back icon.
            case 2131099715:
                setResult(RESULT_CANCELED);
                finish();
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
     * With toggleImage true the panel flips. Opening it removes any chosen photo and hides the
     * keyboard; closing it shows the photo preview again when a photo file exists. With false it
     * only closes an open panel.
     */
    void toggleEmotionPanel(boolean toggleImage) {
        View emotionPanel = (View) emotionPager.getParent();
        if (toggleImage) {
            if (emotionPanel.getVisibility() != View.VISIBLE) {
                emotionPanel.setVisibility(View.VISIBLE);
                // 隐藏已选图片
                clearPhoto();
                ImeUtil.hideIme(this);
            } else {
                emotionPanel.setVisibility(View.INVISIBLE);
                if (mUploadPhotoFile != null)
                    ((View) photoPreview.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            if (emotionPanel.getVisibility() == View.VISIBLE) {
                emotionPanel.setVisibility(View.INVISIBLE);
                if (mUploadPhotoFile != null)
                    ((View) photoPreview.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    private void clearPhoto() {
        photoPreview.setImageBitmap(null);
        previewBitmap = null;
        // Marking the photo as changed makes submitPost drop screen_url. With previewBitmap null,
        // nothing is uploaded either.
        photoChanged = true;
        ((View) photoPreview.getParent()).setVisibility(View.GONE);
    }

    @Override
    protected void chooseImage() {
        // Here the emotion panel is set to GONE, while toggleEmotionPanel uses INVISIBLE, which
        // keeps the panel's space in the layout.
        super.chooseImage();
        // 选择相册时关闭表情页面
        ((View) emotionPager.getParent()).setVisibility(View.GONE);
    }

    @Override
    protected void photoTaken() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mUploadPhotoFile.getAbsolutePath(),
                    options);
            // A sample size of 1 decodes the image at the file's full resolution.
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            previewBitmap = BitmapFactory.decodeFile(
                    mUploadPhotoFile.getAbsolutePath(), options);
            photoPreview.setImageBitmap(previewBitmap);
            photoChanged = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ((View) photoPreview.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * 提交帖子
     */
    final void submitPost() {
        // Nothing happens unless validateInput passes and a user id is known. The send button
        // stays disabled until onPostResult re-enables it.
        if (validateInput() && AppContent.getInstance().getUid() != null) {
            sendButton.setEnabled(false);
            hideKeyboard();
            showLoading();
            // A newly chosen photo that is still previewed is uploaded instead of sending the text
            // fields. hasPhotoSelected being true forces the text path.
            if (!hasPhotoSelected && photoChanged && previewBitmap != null) {
                uploadPhoto();
            } else {
                String url = null;
                Map<String, String> params = new HashMap<String, String>();
                // The existing screenshot URL is sent only while the photo is unchanged. Once the
                // photo is changed or removed, screen_url is left out.
                if (!StringUtil.isEmptyOrNull(screenUrl) && !photoChanged) {
                    params.put("screen_url", screenUrl);
                }
                // The reply id is checked first. A reply sends only desc, while a thread also
                // sends its title.
                if (replyId > 0) {
                    url = ServiceHost.getInstance().getReplyUrl(replyId);
                } else if (threadId > 0) {
                    url = ServiceHost.getInstance().getReplyThread(threadId);
                    params.put("title", titleEdit.getEditableText().toString());
                }
                params.put("desc", getFormattedContent());
                try {
                    // The token's type tells EditPostSaveHandler how to parse the response map.
                    Type type = new EditPostStringMapTypeToken(this).getType();
                    getHttpClient().put(this, url,
                            params, new EditPostSaveHandler(this, type));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void uploadPhoto() {
        // A reply id above 0 picks the reply image URL; otherwise the thread image URL is used.
        String url = replyId > 0 ? ServiceHost.getInstance()
                .getUpdateReplyImage(replyId) : ServiceHost.getInstance()
                .getUpdateThreadImage(threadId);

        HttpStreamingRequest.Put putRequest;
        try {
            // The photo file is streamed as the request body with content type image/jpeg.
            putRequest = new HttpStreamingRequest.Put(url, null, "image/jpeg",
                    new FileInputStream(mUploadPhotoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported like a failed send, which re-enables the button and hides
            // the loading view.
            onPostResult(false);
            return;
        }
        HTTPClient client = HTTPClientFactory.get();
        // The login cookie is put into the default headers of this client's config, so it goes
        // with every request sent through that config.
        client.getConfig().getDefaultHeaders().put("Cookie","X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());
        FutureResponse response = client.executeAsync(putRequest);
        // EditPostAsyncTask receives the pending response and handles the result of the upload.
        new EditPostAsyncTask(this, response).execute();
    }

    final void onPostResult(boolean ok) {
        // The loading view is hidden either way. Only on success is the screen closed.
        sendButton.setEnabled(true);
        // Success closes the screen. The toast differs for a reply and a thread, and none is shown
        // if neither id is above 0.
        if (ok) {
            if (replyId > 0) {
                ToastUtil.toastMessage(this,
                        getString(R.string.post_success));
            } else if (threadId > 0) {
                ToastUtil.toastMessage(this,
                        getString(R.string.post_success2));
            }
            hideLoading();
            finish();
        } else {
            ToastUtil.toastMessage(this, getString(R.string.edit_post_failed));
            hideLoading();
        }
    }

    final void joinGroup() {
        // Does nothing while groupId is -1 or no profile is loaded. A profile that needs
        // completing is sent to the profile screen instead of joining.
        if (groupId != -1 && AppContent.getInstance().getProfile() != null) {
            if (AppContent.getInstance().getProfile().isGggBady()) {
                IntentUtil.redirectToNext(this, MyProfilActivity.class,
                        "file_profile", true);
            } else {
                String gid = String.valueOf(groupId);
                if (!StringUtil.isEmptyOrNull(gid)) {
                    AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.tjqz", String.valueOf(Calendar.getInstance().getTimeInMillis()));

                    try {
                        Type listType = new UserGroupListTypeToken2(this).getType();
                        // Sends a PUT with a null body. UserGroupListHandler parses the response
                        // as the list type from the token.
                        getHttpClient().put(this, ServiceHost.getInstance()
                                        .getJoinGroupUrl(gid), (Object) null,
                                new UserGroupListHandler(this, listType));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a failure to start the request shows the join error here.
                        ToastUtil.toastMessageWithId(this,
                                R.string.error_join_group);
                    }
                }
            }
        }
    }

    private boolean validateInput() {
        // With no profile loaded, the input counts as valid, and submitPost then relies on its uid
        // check.
        User p = AppContent.getInstance().getProfile();
        if (p != null) {
            if (p.isGggBady()) {
                IntentUtil.redirectToNext(this, MyProfilActivity.class,
                        "file_profile", true);
                return false;
            }
            // With both ids at -1 and isNewPost false, as in the first call from onCreate, the
            // field checks are skipped and true is returned.
            if (threadId > -1 || replyId > -1 || isNewPost) {
                String title = titleEdit.getEditableText().toString();
                String content = contentEdit.getEditableText().toString();
                // The thread id takes priority: a thread needs a non-empty title even if its
                // content is empty, and a reply needs non-empty content. Anything else, such as
                // both ids being 0, fails with invalid_params.
                if (threadId > 0) {
                    if (StringUtil.isEmptyOrNull(title)) {
                        ToastUtil.toastMessage(this,
                                getString(R.string.empty_title));
                        return false;
                    }
                } else if (replyId > 0) {
                    if (StringUtil.isEmptyOrNull(content)) {
                        ToastUtil.toastMessage(this,
                                getString(R.string.empty_content));
                        return false;
                    }
                } else {
                    ToastUtil.toastMessage(this,
                            getString(R.string.invalid_params));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Back and send both go to onClick.
        findViewById(R.id.icon_back).setVisibility(View.VISIBLE);
        findViewById(R.id.icon_back).setOnClickListener(this);
        actionBarTitle = (TextView) mActionBar
                .findViewById(R.id.actionbar_title);
        sendButton = (ImageView) mActionBar.findViewById(R.id.send);
        sendButton.setImageResource(R.drawable.btn_send);
        sendButton.setOnClickListener(this);
        // A thread id above 0 gives the thread title. Every other case, including a reply, gets
        // the reply title.
        if (threadId > 0) {
            actionBarTitle.setText(R.string.title_post_thread);
        } else {
            actionBarTitle.setText(R.string.title_reply);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the ids and the title visibility are refreshed. The action bar title, the focus and
        // the loaded content keep their earlier state.
        readIntentExtras(intent);
        updateInputVisibility();
    }

    @Override
    public void OnItemClickListener(Emotion emotion) {
        // Emotion taps are ignored unless the content field has focus. A null emotion acts as a
        // backspace.
        if (contentEdit.hasFocus()) {
            if (emotion == null) {
                contentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL));
            } else {
                int start = contentEdit.getSelectionStart();
                Editable editable = contentEdit.getText();
                // The emotion's text code is inserted at the cursor with an ImageSpan over all of
                // it. The field shows the image, while the text that gets sent still holds the
                // code.
                String emotionRef = EmotionUtil.getFormatedEmotion(emotion
                        .getEmotionFile());
                if (!StringUtil.isEmptyOrNull(emotionRef)) {
                    Drawable d = EmotionUtil.getDrawableFromAssets(emotion
                            .getEmotionFile());
                    SpannableStringBuilder sb = new SpannableStringBuilder(
                            emotionRef);
                    ImageSpan span = new ImageSpan(d);
                    // The span is exclusive at both ends, so text typed next to the emotion does
                    // not join its span.
                    sb.setSpan(span, 0, emotionRef.length(),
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
        String output = contentEdit.getText().toString();
        // Empty content returns an empty string. Otherwise two regex passes insert a space before
        // link-like text.
        if (output != null && !output.equals("")) {
            detail = output;
            String patternStr = "([^\\x00-\\xff])(([A-Za-z0-9]+(\\.[A-Za-z0-9]+)*?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
            String replaceStr1 = "$1 $2";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(detail);
            detail = matcher.replaceAll(replaceStr1);
            String patternStr2 = "([^ /])(((www|((http[s]?|ftp)://[A-Za-z0-9]+))(\\.[A-Za-z0-9]+)+?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
            String replaceStr2 = "$1 $2";
            Pattern pattern2 = Pattern.compile(patternStr2);
            Matcher matcher2 = pattern2.matcher(detail);
            detail = matcher2.replaceAll(replaceStr2);
        }
        return detail;
    }
}

/*
 * Lets the signed-in user edit their own profile: nickname and sex, a mood line that can hold
 * inline emotion images, and the avatar. Setup reads the profile from AppContent, fills the views,
 * requests the current mood, and builds one emotion page plus one radio tab per emotion group. On
 * submit, the edited nickname, sex and mood are compared with the stored profile and originalMood,
 * and each changed part goes out as its own PUT. Avatars are uploaded either as a JPEG stream or
 * as a JSON url, and an async task is then handed the response; listeners and handlers are
 * separate classes that receive this activity.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.NickNameAvailable;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.util.HTTPClientFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.HTTPClient.FutureResponse;
import org.android.io.httpclient.request.HttpRequest;
import org.android.io.httpclient.request.HttpStreamingRequest;
import org.apache.http.entity.StringEntity;

public class MyProfilActivity extends BasePhotoActivity implements
    TextWatcher, EmotionFragment.Delegate {
  public static final String PROFILE_UPLOAD_TIMEOUT = "TIME_OUT";
  public static final String PROFILE_INVALID_NICKNAME = "INVALID_NICKNAME";
  public static final String PROFILE_INVALID_AVATAR = "INVALID_AVATAR";
  /**
   * Boolean intent extra; when it is true, onCreate shows a toast as the screen opens.
   */
  public static final String FILLPROFILE = "file_profile";

  private ImageView avatarView;
  private RadioButton maleRadio;
  private RadioButton femaleRadio;
  User profile;
  EditText nicknameEdit;
  /**
   * Value handed to setResult when submit finds no change; it is a field, not the parameter of the
   * same name in onActivityResult.
   */
  protected int resultCode;
  TextView warningText;
  EditText moodEdit;
  /**
   * This flag and moodChanged are set just before the matching request is sent, and nothing in
   * this class clears them.
   */
  boolean nicknameChanged;
  boolean moodChanged;
  ViewPager emotionPager;
  private EmotionFragmentAdapter emotionAdapter;
  private List<Fragment> emotionFragments = new ArrayList<Fragment>();
  RadioGroup groupRadioGroup;
  /**
   * Baseline for mood change detection; while it is null, any mood text, empty included, counts as
   * changed, because equals(null) is false.
   */
  String originalMood;
  protected boolean bQuitInstantly;
  
  private View emotionToggleView;
  
  public static final int RESULT_CODE_MODIFY_PROFILE_NICKNAME = 1;
  public static final int RESULT_CODE_MODIFY_PROFILE_MOOD = 2;
  public static final int RESULT_CODE_MODIFY_PROFILE_HEAD = 3;

  @Override
  public void onCreate(Bundle bundle) {
    setContentView(2130903189);
    super.onCreate(bundle);
    bCareLoginStatus = true;
    bScale = true;
    Intent intent = getIntent();
    if (intent != null) {
      final boolean bKBFillProfile = intent.getBooleanExtra(FILLPROFILE, false);
      if (bKBFillProfile) {
        ToastUtil.toastMessageWithId(this, 2131427760);
      }
    }
    initActionBar();
    initView();
    initListeners();
    // Runs after initView because it uses emotionPager and groupRadioGroup, which initView
    // assigns.
    setupEmotions();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    setTitle(2131427652);
    View menuView = getSupportActionBar().getCustomView();
    View resetNicknameView = menuView.findViewById(2131099800);
    resetNicknameView.setOnClickListener(new MyProfileClickListener(this));
    return true;
  }

  /**
   * Each group's emotion file keys both its page and its tab. addGroupTab skips a group whose name
   * comes back empty, but that group's page is still added, so tab and page positions match only
   * when every group has a name. With no groups, no adapter or listeners are set.
   */
  private void setupEmotions() {
    if (!Emotions.emotionGroups.isEmpty()) {
      for (EmotionGroup emotionGroup : Emotions.emotionGroups) {
        emotionFragments.add(EmotionFragment.newIntanceEmotionFragment(
            emotionGroup.getGroupEmotion().getEmotionFile(), true));
        addGroupTab(emotionGroup.getGroupEmotion().getEmotionFile());
      }

      emotionAdapter = new EmotionFragmentAdapter(getSupportFragmentManager(),
          emotionFragments);
      emotionPager.setAdapter(emotionAdapter);
      emotionPager
          .setOnPageChangeListener(new ProfileTabPageListener(this));
      groupRadioGroup
          .setOnCheckedChangeListener(new ProfileTabCheckListener(this));
    }
  }

  private void addGroupTab(String groupImageName) {
    String groupName = EmotionUtil
        .getGroupName(groupImageName);
    if (!StringUtil.isEmptyOrNull(groupName)) {
      RadioButton groupButton = (RadioButton) getLayoutInflater()
          .inflate(2130903100, null);
      groupButton.setText(groupName);
      groupRadioGroup.addView(groupButton);
      // The first tab added is checked, so one tab is already selected before the user touches the
      // group.
      if (groupRadioGroup.getChildCount() == 1) {
        groupRadioGroup.check(groupButton.getId());
      }
    }
  }

  private void initListeners() {
    View btnSubmit = findViewById(2131100061);
    btnSubmit.setOnClickListener(new UpdateProfileClickListener(this));
  }

  protected void updateUserProfile() {
    // Records a click count under the key zh.c.tj, with the current time in milliseconds.
    AppContent
        .getInstance()
        .getGameInfoSqlite()
        .updateButtonClickCount("zh.c.tj",
            String.valueOf(Calendar.getInstance().getTimeInMillis()));
    boolean hasNicknameChanged = false;
    // Sex counts as changed when the male button's state disagrees with isMan. For example, with a
    // male profile and female now chosen, !false is true, which equals isMan() true. The nickname
    // is compared untrimmed, so adding only trailing spaces also triggers an update, and that
    // update sends the trimmed name.
    if (!nicknameEdit.getText().toString().equals(profile.getName())
        || (!maleRadio.isChecked() == profile.isMan())) {
      nicknameChanged = true;
      updateNickname();
      hasNicknameChanged = true;
    }
    boolean hasMoodChanged = false;
    // Compared as the emotion string, so inserted emotion images are turned back into text before
    // they are matched against originalMood.
    if (!EmotionUtil.getEmotionString(moodEdit.getText()).equals(originalMood)) {
      moodChanged = true;
      updateMood();
      hasMoodChanged = true;
    }

    // When nothing changed, the screen toasts and closes at once; when a request was sent, it
    // stays open.
    if (!hasNicknameChanged && !hasMoodChanged) {
      ToastUtil.toastMessageWithId(this, 2131427674);
      setResult(resultCode);
      finish();
    }
  }

  final void refreshAvatar() {
    ImageLoader.getInstance().displayAvatar(avatarView, profile);
  }

  @Override
  public void initView() {
    // Later methods read this field; when there is no profile, the activity finishes and every
    // view field stays null.
    profile = AppContent.getInstance().getProfile();
    if (profile == null) {
      finish();
    } else {
      avatarView = (ImageView) findViewById(2131100055);
      refreshAvatar();
      avatarView.setOnClickListener(new HeadImageClickListener(this));
      maleRadio = (RadioButton) findViewById(2131100053);
      femaleRadio = (RadioButton) findViewById(2131100052);
      if (profile.isMan()) {
        maleRadio.setChecked(true);
      } else {
        femaleRadio.setChecked(true);
      }
      warningText = (TextView) findViewById(2131100049);
      nicknameEdit = (EditText) findViewById(2131100047);
      // The watcher is attached before setText, so filling in the name already runs
      // afterTextChanged; an empty stored name shows the warning at once.
      nicknameEdit.addTextChangedListener(this);
      nicknameEdit.setText(profile.getName());
      // The nickname can be edited only while getbInitialized returns false.
      nicknameEdit.setEnabled(!profile.getbInitialized());
      moodEdit = (EditText) findViewById(2131100057);
      emotionToggleView = findViewById(2131100058);
      // The activity's own onClick handles this view and toggles the emotion panel.
      emotionToggleView.setOnClickListener(this);
      emotionPager = (ViewPager) findViewById(2131099777);
      groupRadioGroup = (RadioGroup) findViewById(2131099778);
      if (profile.isGggBady()) {
        findViewById(2131100048).setOnClickListener(
            new ProfileActionClickListener(this));
      } else {
        findViewById(2131100048).setVisibility(View.GONE);
      }
      moodEdit.addTextChangedListener(new NicknameTextWatcher(this));
      loadMood();
      // OnItemClickListener inserts into moodEdit only while it has focus, so focusing it here
      // lets emotion taps work without the user first tapping the field.
      moodEdit.requestFocus();
    }
  }

  /**
   * Rereads the profile from AppContent rather than using the field. The emptiness test runs on
   * the untrimmed text, so a name made only of spaces passes and is sent as an empty check value.
   * NickNameCheckHandler parses the reply as NickNameAvailable.
   */
  final void checkNickname() {
    User profile = AppContent.getInstance().getProfile();
    if (profile != null) {
      ImeUtil.hideIme(this);
      final String nickname = nicknameEdit.getText().toString();
      if (StringUtil.isEmptyOrNull(nickname)) {
        Toast.makeText(this, getString(2131427556),
            Toast.LENGTH_LONG).show();
      } else {
        final Map<String, String> param = new HashMap<String, String>();
        param.put(
            "check",
            nickname.trim());
        final String nicknameCheckUrl = ServiceHost.getInstance()
            .checkNicknameInProfile(param);
        getHttpClient().get(
            this,
            nicknameCheckUrl,
            new NickNameCheckHandler(this, NickNameAvailable.class));
      }
    }
  }

  /**
   * Sends a fresh User holding only the trimmed name and the chosen sex to the profile URL;
   * ProfileSaveHandler2 receives that same User object along with the reply.
   */
  private void updateNickname() {
    final String url = ServiceHost.getInstance().updateMyProfileURL(
        profile.getUid());
    final User user = new User();
    user.setName(nicknameEdit.getText().toString().trim());
    user.setSex(maleRadio.isChecked() ? User.SEX_MALE : User.SEX_FEMALE);
    try {
      getHttpClient().put(this, url, user, new ProfileSaveHandler2(this, String.class, user));
    } catch (final UnsupportedEncodingException e) {
      Toast.makeText(this, getString(2131427653), Toast.LENGTH_LONG)
          .show();
      e.printStackTrace();
    }
  }

  private void updateMood() {
    final User user = AppContent.getInstance().getProfile();
    if (user != null) {
      try {
        // The body is the mood as plain UTF-8 text, sent to the same mood URL that loadMood reads
        // from.
        StringEntity entity = new StringEntity(EmotionUtil.getEmotionString(moodEdit
            .getText()), "utf-8");
        getHttpClient()
            .put(this,
                ServiceHost.getInstance().getUserMood(user.getUid()), entity,
                "text/plain", new ProfileSaveHandler(this, String.class));
      } catch (final UnsupportedEncodingException e) {
        e.printStackTrace();
        ToastUtil.toastMessageWithId(this, 2131427719);
      }
    }
  }

  private void loadMood() {
    final String moodLoadUrl = ServiceHost.getInstance().getUserMood(
        profile.getUid());
    // SignatureLoadHandler handles the reply to this GET.
    getHttpClient().get(this, moodLoadUrl, new SignatureLoadHandler(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // Request code 4 is the avatar source picker; other codes and non-OK results go only to the
      // base class call above.
      if (requestCode == 4) {
        // select mode: 0 = picked asset, 1 = take photo, 2 = choose local image
        int selectMode = 1;
        String assetPath = null;
        // When data is null or the extra is absent, the mode stays 1, so the camera is started.
        if (data != null) {
          selectMode = data.getIntExtra("select_mode", 1);
          assetPath = data
              .getStringExtra("asset_path");
        }
        if (selectMode == 0) {
          // In mode 0, an empty asset path leads to no upload and no message.
          if (!StringUtil.isEmptyOrNull(assetPath)) {
            uploadAvatarUrl(assetPath);
          }
        } else if (selectMode == 1) {
          takePhoto();
        } else if (selectMode == 2) {
          chooseImage();
        }
      }
    }
  }
  
  @Override
  protected void photoTaken() {
    // Uploads mUploadPhotoFile, the file kept by the base class.
    uploadAvatarFile(mUploadPhotoFile, true, true);
  }

  private void uploadAvatarFile(final File file, final boolean quitActivity,
      final boolean doEvenError) {
    if (file != null && profile != null && profile.getUid() != null) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(file);
        // The file length is passed along so that it can fill the Content-Length header of the
        // streaming PUT.
        uploadAvatarStream(fis, file.length());
      } catch (final FileNotFoundException e) {
        Toast.makeText(MyProfilActivity.this,
            getString(2131427667),
            Toast.LENGTH_LONG).show();
        e.printStackTrace();
      }
    }
  }

  private void uploadAvatarStream(final InputStream inputStream, final long contentLen) {
    // The uploading toast appears before the checks below, even when nothing is then sent.
    Toast.makeText(MyProfilActivity.this, getString(2131427669),
        Toast.LENGTH_LONG).show();
    if (inputStream != null && profile != null && profile.getUid() != null) {
      final String uploadUrl = ServiceHost.getInstance().updateAvatarInProfile(
          profile.getUid());
      final HttpStreamingRequest.Put put = new HttpStreamingRequest.Put(uploadUrl, null, "image/jpeg",
          inputStream);
      // Content-Length is set by hand because the body is a stream whose size the request cannot
      // work out itself.
      put.getHeaders().put("Content-Length", String.valueOf(contentLen));
      HTTPClient httpClient = HTTPClientFactory.get();
      // This client comes from HTTPClientFactory rather than getHttpClient, so the auth cookie is
      // written into its default headers here.
      httpClient.getConfig().getDefaultHeaders().put("Cookie",
          "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());
      FutureResponse response = httpClient.executeAsync(put);
      // executeAsync returns a FutureResponse at once, and ProfileUpdateTask is handed it; this
      // method does not wait.
      new ProfileUpdateTask(MyProfilActivity.this, response).execute();
    }
  }

  @Override
  protected void initTitle() {
    // Reruns all of initView, so each call adds another text watcher to both fields and sends
    // another mood request.
    initView();
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Only the empty case acts: the warning is shown in red, and nothing here hides it again.
    if (s != null && s.length() == 0) {
      warningText.setText(2131427657);
      warningText.setVisibility(View.VISIBLE);
      warningText.setTextColor(Color.RED);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  private void toggleEmotionPanel() {
    // The pager's parent view is the panel being shown or hidden.
    View panel = (View) emotionPager.getParent();
    if (panel.getVisibility() == View.VISIBLE) {
      panel.setVisibility(View.GONE);
    } else {
      panel.setVisibility(View.VISIBLE);
    }
    // The keyboard is hidden both when the panel opens and when it closes.
    ImeUtil.hideIme(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case 2131099716:
      finish();
      break;
    // Logs a click count under zh.c.bq before toggling; with no break, control falls into default,
    // which only breaks.
    case 2131100058: {
      AppContent
          .getInstance()
          .getGameInfoSqlite()
          .updateButtonClickCount("zh.c.bq",
              String.valueOf(Calendar.getInstance().getTimeInMillis()));
      toggleEmotionPanel();
    }
    default:
      break;
    }
  }

  @Override
  public void OnItemClickListener(Emotion emotion) {
    if (moodEdit.hasFocus()) {
      // A null emotion stands for delete and is sent as a DEL key press, so it removes text before
      // the cursor the way the keyboard's delete key does.
      if (emotion == null) { // delete
        moodEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
            KeyEvent.KEYCODE_DEL));
      } else {
        // Insertion goes at the start of the selection, so a selected range is kept and the
        // emotion lands before it.
        int index = moodEdit.getSelectionStart();
        Editable editable = moodEdit.getText();

        String formatedEmotion = EmotionUtil
            .getFormatedEmotion(emotion.getEmotionFile());
        if (!StringUtil.isEmptyOrNull(formatedEmotion)) {
          Drawable drawable = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile(), true);
          SpannableStringBuilder ssb = new SpannableStringBuilder(formatedEmotion);
          // The image span covers the whole formatted text, so the image shows on screen while
          // that text stays in the Editable for getEmotionString to read.
          ssb.setSpan(new ImageSpan(drawable),
              0, formatedEmotion.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          editable.insert(index, ssb);
        }

      }
    }
  }
  
  private void uploadAvatarUrl(final String pictureUrl) {
    Toast.makeText(MyProfilActivity.this, getString(2131427669),
        Toast.LENGTH_LONG).show();
    if (profile != null && profile.getUid() != null) {
      final String uploadUrl = ServiceHost.getInstance().updateAvatarInProfile(
          profile.getUid());
      // The avatar is set by sending the asset path as url JSON rather than image bytes; getBytes
      // uses the platform's default charset.
      final String jsonData = "{\"url\":\"" + pictureUrl + "\"}";
      final HttpRequest.Put put = new HttpRequest.Put(uploadUrl, null, "application/json", jsonData.getBytes());
      HTTPClient httpClient = HTTPClientFactory.get();
      httpClient.getConfig().getDefaultHeaders().put("Cookie",
          "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());
      FutureResponse response = httpClient.executeAsync(put);
      // AvatarUpdateTask takes the future response, as ProfileUpdateTask does for file uploads.
      new AvatarUpdateTask(MyProfilActivity.this, response).execute();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    View rootView = (View) emotionPager.getParent();
    // Any key, not only back, closes a visible emotion panel and is consumed; otherwise the base
    // class decides.
    if (rootView.getVisibility() == View.VISIBLE) {
      consumed = true;
      toggleEmotionPanel();
    } else {
      consumed = super.onKeyDown(keyCode, event);
    }
    return consumed;
  }

}

/*
 * Shows and edits the user's profile as a preference screen, and uploads a new avatar. onCreate
 * inflates the preferences, reads the stored values into the string fields and attaches listeners
 * that check edits and set profileChanged; onDestroy then submits the profile through
 * ProfileSubmitTask if anything changed. The avatar comes either from a camera capture (request 1)
 * that is then cropped (request 3), or from a picked image (request 2). onActivityResult routes
 * each result, and a successful upload shows the new picture and sets the static headImageChanged
 * flag.
 */
package cn.garrenix.jtbang.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.preference.PreferenceFragment;
import android.widget.Toast;
import android.app.Activity;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.AvatarUploadTask;
import cn.garrenix.jtbang.base.UploadCallback;
import cn.garrenix.jtbang.preference.JTBEditTextPreference;
import cn.garrenix.jtbang.preference.JTBIconPreference;
import cn.garrenix.jtbang.preference.JTBListPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class UserInfoSettingFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener, UploadCallback {

	JTBIconPreference headImagePreference;
	private JTBEditTextPreference usernamePreference;
	private JTBEditTextPreference emailPreference;
	private JTBEditTextPreference provincePreference;
	private JTBEditTextPreference cityPreference;
	private JTBListPreference sexPreference;
	private JTBEditTextPreference cellphonePreference;
	private JTBEditTextPreference signaturePreference;
	/**
	 * Holds the bitmap from uploadAvatar until onUploadSuccess displays it.
	 */
	private Bitmap headBitmap;
	private String photoDirectory;
	/**
	 * Set by captureImage and handed to cropImage when the camera returns.
	 */
	private File capturedFile;
	/**
	 * These profile values are loaded by loadSavedSettings; ProfileSubmitTask reads them to build
	 * its form.
	 */
	String email;
	String province;
	String city;
	String sex;
	String cellphone;
	String signature;
	private AsyncTask<Void, Void, Void> saveTask;
	/**
	 * Set by UserInfoChangeListener on any accepted edit and checked in onDestroy.
	 */
	boolean profileChanged = false;
	/**
	 * Static, so it outlives this fragment; it is cleared in onCreate and set after a successful
	 * avatar upload.
	 */
	public static boolean headImageChanged = false;

	void showToast(int resId) {
		Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_SHORT)
				.show();
	}

	private void uploadAvatar(Bitmap bitmap) {
		// A null bitmap, as when no image could be read, skips the upload.
		if (bitmap == null)
			return;
		headBitmap = bitmap;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compressed in memory to JPEG at quality 50; the resulting byte array is what gets sent.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

		AvatarUploadTask uploadTask = new AvatarUploadTask(getActivity(),
				baos.toByteArray(), "averter.jpg");
		uploadTask.setListener(this);
		uploadTask.execute("http://www.trafficqa.example/account/ajax/avatar_upload/");
	}

	private void initPreferences() {
		// Must run first, because the summaries below are read from these fields.
		loadSavedSettings();

		headImagePreference = (JTBIconPreference) findPreference("user_info_setting_head_image");

		headImagePreference
				.setOnPreferenceChangeListener(new PreferenceModeListener(this));

		usernamePreference = (JTBEditTextPreference) findPreference("user_info_setting_username");
		usernamePreference.setSummary(JTBApplication.settings.userName);

		emailPreference = (JTBEditTextPreference) findPreference("user_info_setting_email");
		emailPreference
				.setOnPreferenceChangeListener(new UserInfoChangeListener(this));
		emailPreference.setSummary(email);

		provincePreference = (JTBEditTextPreference) findPreference("user_info_setting_province");
		provincePreference
				.setOnPreferenceChangeListener(new UserInfoChangeListener(this));
		provincePreference.setSummary(province);

		cityPreference = (JTBEditTextPreference) findPreference("user_info_setting_city");
		cityPreference
				.setOnPreferenceChangeListener(new UserInfoChangeListener(this));
		cityPreference.setSummary(city);

		sexPreference = (JTBListPreference) findPreference("user_info_setting_sex");
		sexPreference
				.setOnPreferenceChangeListener(new SummaryUpdateListener(this));

		// An empty stored value is skipped, because getSexName parses the value as a number and
		// would throw on it.
		if (!sex.equals("")) {
			sexPreference.setSummary(getSexName(sex));
		}
		cellphonePreference = (JTBEditTextPreference) findPreference("user_info_setting_cellphone");
		cellphonePreference
				.setOnPreferenceChangeListener(new UserInfoChangeListener(this));
		cellphonePreference.setSummary(cellphone);

		signaturePreference = (JTBEditTextPreference) findPreference("user_info_setting_signature");
		signaturePreference
				.setOnPreferenceChangeListener(new UserInfoChangeListener(this));
		signaturePreference.setSummary(signature);

		// Set here, so captureImage depends on onCreate having run.
		photoDirectory = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/camera/";

		loadAvatar();
	}

	private void loadAvatar() {
		// No stored avatar path means no load is started.
		if ((JTBApplication.settings.avatar == null)
				|| (JTBApplication.settings.avatar.length() <= 0))
			return;

		AvatarLoadTask loadTask = new AvatarLoadTask(this);

		loadTask.execute(JTBApplication.settings.avatar);
	}

	private String createImageFileName() {
		Date nowTime = new Date(System.currentTimeMillis());
		// Names have one-second resolution; Locale.CHINA fixes the digits and separators whatever
		// the device locale.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss",
				Locale.CHINA);
		return df.format(nowTime) + ".jpg";
	}

	private void submitProfile() {
		// Kept in saveTask; the task rereads the stored values itself in onPreExecute.
		saveTask = new ProfileSubmitTask(this);
		saveTask.execute();
	}

	final void loadSavedSettings() {
		// Each field defaults to an empty string, so none is null afterwards. Called from
		// initPreferences and again by ProfileSubmitTask before sending.
		cellphone = JTBApplication.preferences.getString(
				"user_info_setting_cellphone", "");
		city = JTBApplication.preferences.getString("user_info_setting_city",
				"");
		email = JTBApplication.preferences.getString("user_info_setting_email",
				"");
		province = JTBApplication.preferences.getString(
				"user_info_setting_province", "");
		sex = JTBApplication.preferences.getString("user_info_setting_sex", "");
		signature = JTBApplication.preferences.getString(
				"user_info_setting_signature", "");
	}

	public String getSexName(String sexNum) {
		String[] sexes = getResources().getStringArray(R.array.select_sex);
		// Codes start at 1: "1" gives the first array entry and "2" the second. A non-numeric or
		// out-of-range code throws.
		return sexes[(Integer.parseInt(sexNum) - 1)];
	}

	@Override
	public void onUploadSuccess() {
		// Uses the bitmap saved by uploadAvatar, so it relies on that method having set
		// headBitmap.
		Drawable avatar = new BitmapDrawable(getActivity().getResources(),
				headBitmap);
		headImagePreference.setIconDrawable(avatar);
		UserInfoSettingFragment.headImageChanged = true;
	}

	protected void cropImage(File capturedFile) {
		Intent intent;
		try {
			// Asks for a 1:1 region scaled to 80 by 80, with the pixels returned in the result's
			// "data" extra, which resultBitmap reads; the reply arrives as request 3.
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(capturedFile), "image/*");
			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			intent.putExtra("outputX", 80);
			intent.putExtra("outputY", 80);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void captureImage() {
		File dir = new File(photoDirectory);
		// Nothing is started when the photo directory can neither be found nor created.
		if (dir.exists() || dir.mkdirs()) {
			capturedFile = new File(dir, createImageFileName());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to capturedFile instead of returning it, which is
			// why request 1 passes that file on to cropImage.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));
			startActivityForResult(intent, 1);
		}
	}

	protected void pickImage() {
		try {
			// Passes the same crop extras as cropImage; the result, request 2, goes straight to
			// upload without a separate crop step.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
					null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			intent.putExtra("outputX", 80);
			intent.putExtra("outputY", 80);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bitmap inline in a picker or crop result, else the image its content reference names.
	 */
	private Bitmap resultBitmap(Intent data) {
		Bitmap bitmap = data.getParcelableExtra("data");
		// A fallback for when no inline bitmap came back; an IOException leaves null, which
		// uploadAvatar ignores.
		if (bitmap == null && data.getData() != null) {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped, so a cancelled capture never opens the cropper.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case 3:
			uploadAvatar(resultBitmap(data));
			break;
		case 1:
			// The camera step chains into the crop, whose result comes back here as request 3.
			cropImage(capturedFile);
			break;
		case 2:
			uploadAvatar(resultBitmap(data));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference hierarchy must exist before initPreferences looks up its entries.
		addPreferencesFromResource(R.xml.user_info_setting);
		// Reset on every creation, so the flag reports only uploads made since this instance was
		// created.
		UserInfoSettingFragment.headImageChanged = false;
		initPreferences();
	}

	@Override
	public void onDestroy() {
		// Edits are posted as the screen goes away; the submit task reloads the persisted
		// preferences rather than using the fields as they stand.
		if (profileChanged) {
			submitProfile();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with the registration in onResume, so the listener is attached only between
		// resume and pause; the callback itself does nothing.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

}

/*
 * Checks a server for a newer app version and offers it in a dialog whose confirm button opens the
 * download link. checkUpdate runs an AsyncTask that fetches JSON off the UI thread and then
 * compares the result on the UI thread with the installed versionCode. The fetched link and notes
 * are kept in fields for the dialogs to use.
 */
package com.melritix.trip.utils.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tts.useraction.util.NetManager;
import com.melritix.bawangfen.R;
import com.melritix.trip.utils.Constant;

import org.json.JSONObject;

public class UpdateManager {
	private float versionNumber = 0;
	private String downUrl;
	private final float locVersion;
	private String versionContent;
	private final Context mContext;
	/**
	 * False keeps checks that fail or find no update silent.
	 */
	boolean isToast = true;

	public UpdateManager(Context context) {
		this.mContext = context;
		// The installed versionCode is read once and held as a float so it can be compared with
		// the server's decimal version.
		locVersion = getVersionCode(mContext);
	}

	public void checkUpdate(boolean isToast) {
		this.isToast = isToast;
		new UpdateTask().execute("");
	}

	class UpdateTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				String res = NetManager.getInstance(mContext).dopostAsString(
						Constant.BASE_QUERY_URL, "");
				// The response must be JSON with string fields version, updateUrl and updateInfo;
				// a missing field or a bad number throws and makes the task return null.
				JSONObject object = new JSONObject(res);
				versionNumber = Float
						.valueOf(object.getString("version"));
				downUrl = object.getString("updateUrl");
				// Literal backslash-n pairs in the notes become real line breaks.
				versionContent = object.getString("updateInfo").replace("\\n", "\n");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return versionNumber + "";
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// For example, an installed code of 12 and a server version of "13" give 13.0 > 12.0
			// and open the dialog. An equal or lower version falls through to the toast, which
			// reports a network problem when the result is null.
			if (versionNumber > locVersion) {
				showNoticeDialog();// 信息更新
			} else {
				if (isToast) {
					Toast.makeText(mContext, result == null ? "网络出现问题，请检查" : "暂时没有新版本", Toast.LENGTH_LONG)
							.show();
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private float getVersionCode(Context ctx) {
		float versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final Dialog noticeDialog = builder.create();
		noticeDialog.show();
		Window window = noticeDialog.getWindow();
		// The layout is set after show() so that it replaces the one the alert dialog installs
		// when it is first shown.
		window.setContentView(R.layout.dialog_update);
		TextView text = (TextView) window.findViewById(R.id.update_detail);
		text.setText(versionContent);
		Button ok = (Button) window
				.findViewById(R.id.ok);
		Button cancel = (Button) window
				.findViewById(R.id.cancel);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				showDownloadDialog();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});
	}

	private void showDownloadDialog() {
		try {
			Uri uri = Uri.parse(downUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

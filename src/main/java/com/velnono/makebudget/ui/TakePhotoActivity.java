/*
 * Lets the user take a picture or pick one from the gallery, then hands the chosen file path back
 * to the caller as the result. A button tap starts the camera or the gallery with its own request
 * code. onActivityResult maps that code to the extra it fills, then finishes. If either app is
 * cancelled, this screen stays open and sets no result.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.velnono.makebudget.R;

import java.io.File;

/**
 * 拍照或从相册选择图片：拍照的文件路径放在"photo_path"，相册图片的路径放在"path"返回
 */
public class TakePhotoActivity extends Activity implements View.OnClickListener {
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	/**
	 * Set only by the camera button and read back in the TAKE_PHOTO branch, so it has to last
	 * across the trip to the camera app.
	 */
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_pic_layout);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// The camera app writes the picture straight into this file.
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			dir.mkdirs();
			// Naming the file by the current milliseconds gives each shot its own file in the
			// folder.
			photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(camera, TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent result = new Intent();
		if (requestCode == TAKE_PHOTO) {
			result.putExtra("photo_path", photoFile.getAbsolutePath());
		} else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			// A gallery answers with a content URI; its file path is in the DATA column.
			Uri uri = data.getData();
			// The URI's own path is the fallback when the query returns no cursor or no row.
			String path = uri.getPath();
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Column 0 is DATA, because it is the only column the query asks for.
					path = cursor.getString(0);
				}
				cursor.close();
			}
			result.putExtra("path", path);
		} else {
			return;
		}
		setResult(RESULT_OK, result);
		finish();
	}
}

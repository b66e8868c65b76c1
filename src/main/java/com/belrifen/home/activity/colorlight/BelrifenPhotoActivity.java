/*
 * Shows a grid of nine bundled raw images and, when one is tapped, copies that image into
 * app-internal storage and hands the copy's path to a color screen through a handler held in
 * Config. The "fromwho" extra read in onCreate picks which handler receives it. initViews pairs
 * each ImageView with its raw image by offset, and onClick turns the tapped view's id back into
 * that same offset. startPhotoZoom builds a square crop request sized from Config.clrlay, which
 * writes its result into a fixed file on external storage.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.lib.Config;
import com.belrifen.home.view.MyTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BelrifenPhotoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Number of images in the grid; the photo array and the id and resource offsets in initViews
	 * and onClick all run from 0 to MAX_IMG - 1.
	 */
	private int MAX_IMG = 9; 

	private ImageView[] photo = new ImageView[MAX_IMG];

    /**
     * Value put in Message.what on the path message, so the receiving handler can recognise a path
     * sent from this screen.
     */
    public static final int FROM_BELRIFEN_KU = 1099;

	private MyTitleBar mTitleBar;
	
	private String mFromwho;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_belrifen_photo);
		Intent intent = getIntent();
		mFromwho = intent.getStringExtra("fromwho");
		initViews();
	}

	/**
	 * These base-class hooks are left empty; this screen does its layout and view setup in
	 * onCreate and initViews instead.
	 */
	@Override
	protected void getLayout() {
		
	}

	@Override
	protected void setTitleBar() {
		
	}

	@Override
	protected void inits() {
		
	}
	
	private void initViews() {

		for (int i = 0; i < MAX_IMG; i++) {
			// view ids and image resources are consecutive
			photo[i] = (ImageView) findViewById(R.id.photo0 + i);
			// For i = 3 this loads raw library_photo0 + 3 into view photo0 + 3, the same pairing
			// that onClick relies on.
			Drawable bg = Drawable.createFromStream(getResources()
					.openRawResource(R.raw.library_photo0 + i), "");
			photo[i].setImageDrawable(bg);
			photo[i].setOnClickListener(this);
		}
		mTitleBar = (MyTitleBar) findViewById(R.id.titlebar);
		mTitleBar.initViewsVisible(true, true, false, true, false, true);
		mTitleBar.setLeftIcon(R.drawable.selector_back);
		mTitleBar.setAppTitle(getString(R.string.app_library));
		mTitleBar.setOnLeftButtonClickListener(view->onBackPressed());
	}

	@Override
	public void onClick(View view) {
		int id = view.getId(); // 当前控件id
		int zerononeid = R.id.photo0; // id[0]
		// Offset of the tapped view from photo0; for example, a tap on photo0 + 4 gives 4 and
		// reads raw library_photo0 + 4.
		int num = id - zerononeid;
		InputStream is = getResources().openRawResource(R.raw.library_photo0 + num);
		String file = getApplicationContext().getFilesDir().getAbsolutePath();
		// Random file name from 0 to 999999 in the app files directory, for example 123456.jpg.
		int fileNumber = (int) (Math.random() * 1000000);
		String path = String.format("%s/%d.jpg", file, fileNumber);
		// The copy finishes before the message is sent, so the path names a written file when the
		// handler reads it; a failed copy is only logged, and the path is still sent.
		inputstreamtofile(is, new File(path));
		Message msg = new Message();
		Bundle bd = new Bundle();
        msg.what = FROM_BELRIFEN_KU;
		bd.putString("PATH", path);
		msg.setData(bd);
		// A "fromwho" value other than these two sends nothing, but defaultFinish is still called.
		if (mFromwho.equals("colortemp")) {
			Config.colorHandler.sendMessage(msg);
		} else if (mFromwho.equals("choosecolor")) {
			Config.colorChooseHandler.sendMessage(msg);
		}
		defaultFinish();
	}

	/**将流写入文件*/
	private void inputstreamtofile(InputStream ins, File file) {
		try {
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/** 截取图片 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("scale", true);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", Config.clrlay.width);
		intent.putExtra("outputY", Config.clrlay.height);
		// With return-data false the cropped image goes to the output file set below instead of
		// into the result intent; any existing b.jpg is deleted first.
		intent.putExtra("return-data", false);
		File f = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/b.jpg");
		if (f.exists()) {
			f.delete();
		}
		intent.putExtra("output", Uri.fromFile(f));

		// Request code 3 identifies this crop when its result comes back.
		startActivityForResult(intent, 3);
	}
}

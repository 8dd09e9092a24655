/*
 * Lets the user describe a problem, attach one gallery picture and upload both. A picked image is
 * decoded and handed to a background job that writes a copy to external storage, publishes it in
 * comFile and posts a preview to the handler. Submit checks the text and that copy, then uploads
 * on its own thread. The network callback sends a message code that the handler turns into a
 * dialog.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.imageutils.ImageUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_commit_problem)
public class CommitProblemActivity extends BaseActivity {

	@ViewInject(R.id.activity_common_title)
	private TextView titleCommit;
	@ViewInject(R.id.activity_commit_picture)
	private ImageView picImageView;
	@ViewInject(R.id.photo_problem)
	private ImageView addImageView;
	@ViewInject(R.id.activity_commitproblem_searchview)
	private EditText etProblem;
	@ViewInject(R.id.photo_tip)
	private TextView tipTv;
	
	private Intent intent;
	private ImageView imageView;
	private String pathImage;// 选择图片路径
	private static final int REQUESTCODE = 99; // 相册返回requestCode
    /**
     * Copy to upload; it is null while a write is in progress. It is volatile because worker
     * threads set it and the UI thread reads it.
     */
    private volatile File comFile;
    /**
     * Numbers each write job so that only the newest one may set comFile.
     */
    private int compressSeq;
    
    public static String upLoadUrl = Urls.insertSubmitQuestions;
	@Override
	protected void initViews() {
		titleCommit.setText("提交问题");
		imageView = (ImageView) findViewById(R.id.photo_problem);
	}

	@Override
	protected void initDatas(Intent intent) {

	}

	/**
	 * Bound to the main thread's looper, since the activity is built there. Codes: 1 carries the
	 * preview, 99 means resultCode 0, 98 means any other resultCode, and 97 means a transport
	 * failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 99:
				CustomDialog customDialog3 = new CustomDialog(CommitProblemActivity.this, "提交问题", "提交成功", "确定");
				break;
			case 97:
				CustomDialog customDialog2 = new CustomDialog(CommitProblemActivity.this, "提交问题", "失败", "确定");
				break;
			case 98:
				CustomDialog customDialog1 = new CustomDialog(CommitProblemActivity.this, "提交问题", "提交失败", "确定");
				break;
			// msg.obj is null if the written file did not decode, which leaves the image view
			// empty.
			case 1:
				tipTv.setVisibility(View.GONE);
				addImageView.setVisibility(View.GONE);
				picImageView.setImageBitmap((Bitmap)msg.obj);
				break;
			}
		}
	};

	@OnClick({R.id.activity_common_title_back,R.id.photo_problem,R.id.commit_problem,R.id.cancel_commit_problem})
	private void listenClick(View v){
		switch (v.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
		case R.id.cancel_commit_problem:
			finish();
			break;
		case R.id.commit_problem:
			final String noteStr = etProblem.getText().toString();
			// A blank description is rejected before the picture check, so its prompt wins when
			// both are missing.
			if (TextUtils.isEmpty(noteStr)) {
				CustomDialog customDialog = new CustomDialog(this,"提交问题", "填写问题描述", "确定");
				return;
			}
			// 压缩后的图片可能尚未生成
			if (pathImage == null || comFile == null || !comFile.exists()) {
				Log.i("PathImage", "路径为空！");
				CustomDialog customDialog = new CustomDialog(CommitProblemActivity.this,"提交问题", "请添加图片", "确定");
				return;
			}
			// The same timestamp goes into the form and also to postUpLoadFile as its own
			// argument.
			final String user_Token = GetLoginData.getLoginUser_Token();
			final Long time = System.currentTimeMillis();
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("memberId", GetLoginData.getLoginMemberId());
			map.put("timestamp", time);
			map.put("note", noteStr);
			
			final Map<String, File> fileMap = new HashMap<String, File>();
			fileMap.put("file", comFile);
			
			// The request runs off the UI thread, and its outcome reaches the screen only through
			// handler messages.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					insertSubmitQuestions(user_Token, time,map, fileMap);
				}
			}).start();
			break;
		case R.id.photo_problem:
			intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_PICK);
			startActivityForResult(intent, REQUESTCODE);
			break;
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// The picker's resultCode is not checked. A null data intent returns at once, before the
		// super call below.
		if (requestCode == REQUESTCODE ) {
			if (data == null)
				return;

			Uri uri = data.getData();
			Log.i("URI::", uri.toString());

			// Resolves the content uri to a file path via the MediaStore DATA column. pathImage
			// serves only the submit check and a log.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			pathImage = cursor.getString(column_index);
			cursor.close();
			Log.i("pathImage::", pathImage + "");

			ContentResolver cr = this.getContentResolver(); 
			try { 
				InputStream inputStream = cr.openInputStream(uri); 
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				if(bitmap != null){
		    		yasouImage(bitmap, "com.png");
		    	}
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
	 * 压缩图片
	 */
	private void yasouImage(final Bitmap bitmap,final String fileName){

		// Bumping the counter and clearing comFile under one lock makes a submit during the write
		// see no file. Example: pick A gets seq 1 and pick B gets seq 2; if A's job ends last, it
		// compares 1 with 2 and leaves B's file in place.
		final int seq;
		synchronized (this) {
			seq = ++compressSeq;
			comFile = null;
		}
		ExecutorService exec = Executors.newCachedThreadPool();
		exec.execute(new Runnable() {
			@Override
			public void run() {
				Long timeStart = System.currentTimeMillis();
				// Every job writes into the same directory under the file name passed in, creating
				// the directory on first use.
				File OptImagPath = new File(Environment.getExternalStorageDirectory() + "/shoubao/imag");
				if(!OptImagPath.exists()){
					OptImagPath.mkdirs();
				}
				
            	File opFile = new File(OptImagPath,fileName);
            	try {
    				opFile.createNewFile();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            	Log.i("File1:", opFile.getAbsolutePath());
            	ImageUtils.compressBmpToFile(bitmap, opFile);
            	// Locks the activity, the same monitor used when the sequence number was taken.
            	// The preview below is posted whatever the result.
            	synchronized (CommitProblemActivity.this) {
            		if (seq == compressSeq) {
            			comFile = opFile;
            		}
            	}
            	
            	// The preview is decoded from the written file, so it shows the copy that will be
            	// uploaded.
            	Bitmap oBmp = BitmapFactory.decodeFile(opFile.getAbsolutePath());
            	Long timeEnd = System.currentTimeMillis();
            	Log.i("所用时间：", "" + (timeEnd - timeStart) + "毫秒");
            	
            	Message msg = Message.obtain();
                msg.obj = oBmp;
                msg.what = 1;
                handler.sendMessage(msg);
			}
		});	
	}
	
	/**
	 * upLoadFile提交问题
	 * 
	 * @param token
	 * @param map
	 */
	private void insertSubmitQuestions(String token,Long time,Map<String, Object> map,Map<String, File> fileMap){
		// Runs on the upload thread. resultCode 0 sends 99, any other resultCode sends 98, and an
		// HttpException sends 97. A reply that is not JSON or lacks an integer resultCode is only
		// logged, so no dialog appears.
		NetworkUtil.getInstance().postUpLoadFile(
				upLoadUrl,
				token,
				time,
				map, 
				fileMap,
				new RequestDataCallback() {
					@Override
					public void onSuccess(String responseResult) {
						Log.i("onSuccess:", responseResult);
						
						try {
							JSONObject jObject = new JSONObject(responseResult);
							int resultCode = jObject.getInt("resultCode");
							
							if(resultCode == 0){
								Message message = new Message();
								message.what = 99;
								handler.sendMessage(message);
							}else{
								Message msgtMessage = new Message();
								msgtMessage.what = 98;
								handler.sendMessage(msgtMessage);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error) {
						Message message = new Message();
						message.what = 97;
						handler.sendMessage(message);
					}
				});
	}
		
}

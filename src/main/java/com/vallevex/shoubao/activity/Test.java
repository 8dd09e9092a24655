/*
 * Test screen whose layout and three views are bound by xUtils annotations. initViews wires a
 * button and loads the first row of a database table into the image and title views. setDataTv
 * opens MyDatabaseHepler's writable database, queries the picture and title columns of
 * TABLE_NAME2, decodes the picture blob into a Bitmap, and closes both the cursor and the database
 * on either path.
 */
package com.vallevex.shoubao.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.db.MyDatabaseHepler;

@ContentView(R.layout.networktest_activity)
public class Test extends BaseActivity {

	@ViewInject(R.id.network_test_title)
	private TextView text;
	@ViewInject(R.id.networktest_test_pictrue)
	private ImageView imageView;
	private MyDatabaseHepler hepler;
	private SQLiteDatabase db;
	@ViewInject(R.id.network_test_alltv)
	private TextView dataTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		Button button = (Button) findViewById(R.id.network_test_getjifen);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setAnimationDrawable();
			}
		});
		setDataTv();
	}
	
	private void setAnimationDrawable(){
		AnimationDrawable animationDrawable;
		animationDrawable=new AnimationDrawable();
		
	}
	

	@Override
	protected void initDatas(Intent intent) {
		
	}
	public void getData(){
		
	}
	private void setDataTv(){
		hepler = new MyDatabaseHepler(this, 2);
		db = hepler.getWritableDatabase();
		Cursor cursor = db.query(hepler.TABLE_NAME2, new String[]{"picture","title"}, null, null,null, null,
								null);
		// On a fresh cursor, moveToNext returns false when the table has no rows, and then the
		// code only closes the cursor and the database.
		if(!cursor.moveToNext()){
			
			cursor.close();
			
			db.close();
		}
		else{
			int pictrueIndex = cursor.getColumnIndex("picture");
			int titleIndex = cursor.getColumnIndex("title");
			
			// moveToFirst returns to row one after the moveToNext probe above, so only the first
			// row is ever displayed.
			if(cursor.moveToFirst()){
				byte[] pictrue = cursor.getBlob(pictrueIndex);
				String title = cursor.getString(titleIndex);
				
				// decodeByteArray returns null when the bytes are not a decodable image, and in
				// that case setImageBitmap leaves the view without a picture.
				Bitmap bitmap = BitmapFactory.decodeByteArray(pictrue, 0, pictrue.length);
				imageView.setImageBitmap(bitmap);
				text.setText(title);
			}
			cursor.close();
			
			db.close();
		}
	}
}

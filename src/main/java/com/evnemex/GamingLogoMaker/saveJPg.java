package com.evnemex.GamingLogoMaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Async Task classs to save Bitmap image in background thread. In post execute
 * method the file is broad casted so that it will be available in
 * Gallery/photos app
 * 
 */
public class saveJPg extends AsyncTask<Void, Void, String> {
	/**
	 * Saves a view's pixels as a JPEG in DCIM under the app's folder name, then opens
	 * ShareActivity and finishes the calling activity.
	 */
	Context context;
	private View viewToSave;
	private Bitmap imageToSave;
	private ProgressDialog progressDialog;
	public static File fileTosave;

	/**
	 * Constructor
	 * 
	 * @param view
	 *            to generate Bitmap image
	 */
	public saveJPg(View view, Context c) {
		context=c;
		this.viewToSave = view;
		// Set Drawing cache enable to true, which will allow us to
		// create bitmap of a view
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The bitmap is taken here, on the constructing thread, because doInBackground must not
		// touch views.
		this.imageToSave = view.getDrawingCache();
	}

	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Processing...");
		progressDialog.show();
	}

	@Override
	public String doInBackground(Void... params) {
		String fileName,saveToFolder,folderPath,imageDisplayName;

		// Generate Output stream pointing to the app's folder in DCIM
		OutputStream outputStream = null;
		// The file is named after the current time in milliseconds, so two saves in the same
		// millisecond get the same name.
		imageDisplayName = System.currentTimeMillis() + ".jpg";
				try
		{
			// From Android Q onward, the file is written through MediaStore. fileTosave is only
			// the matching path, used for the scan broadcast, and is never opened directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				File folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),context.getResources().getString(R.string.fileName));
				ContentResolver contentResolver=context.getContentResolver();
				ContentValues contentValues=new ContentValues();
				contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,imageDisplayName);
				contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/jpg");
				contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,"DCIM/" +context.getResources().getString(R.string.fileName));
				Uri imageUri=contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
				outputStream=contentResolver.openOutputStream(imageUri);
				fileTosave=new File(folder,imageDisplayName);
			}else{
				folderPath=String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
				fileName=context.getResources().getString(R.string.fileName);
				saveToFolder=folderPath + File.separator + fileName;
				File folder=new File(saveToFolder);
				if(!folder.exists()){
					// mkdir creates only the last folder, so this relies on DCIM already existing.
					folder.mkdir();
				}
					fileTosave=new File(folder,imageDisplayName);
				outputStream=new FileOutputStream(fileTosave);
			}

			// Quality 100 gives the highest JPEG quality.
			imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			// ShareActivity is started before success is reported, from the background thread.
			context.startActivity(new Intent(context,ShareActivity.class));
			return "Successfully Saved";
		} 
		catch (IOException e) 		{ fileTosave = null; return e.getMessage(); }
		finally	{ try { if (outputStream != null) outputStream.close(); } catch (IOException e) {} }
	}

	@Override
	public void onPostExecute(String result) 
	{
		// Runs on the main thread after success or failure. Finish happens either way; a failed save
		// leaves fileTosave null and broadcasts nothing.
		progressDialog.dismiss();
		// Display the result message
		Toast.makeText(viewToSave.getContext(), result, Toast.LENGTH_SHORT).show();
		// Broadcast the file, so that it will be available in photos app
		if (fileTosave != null) viewToSave.getContext().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(fileTosave)));

		// Disable the Drawing cache
		viewToSave.setDrawingCacheEnabled(false);
		((Activity) context).finish();
	}

}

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
public class savePNg extends AsyncTask<Void, Void, String> 
{
	/**
	 * Same flow as saveJPg but writes a PNG. It has its own static fileTosave.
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
	public savePNg(View view, Context con) 
	{
		context = con;
		this.viewToSave = view;
		// Set Drawing cache enable to true, which will allow us to create bitmap of a view
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The bitmap is captured on the constructing thread, since views must not be read from
		// doInBackground.
		this.imageToSave = view.getDrawingCache();
	}

	@Override
	public void onPreExecute() 
	{
		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Processing...");
		progressDialog.show();
	}

	@Override
	public String doInBackground(Void... params) 
	{
		// Generate Output stream pointing to the app's folder in DCIM
		String fileName,saveToFolder,folderPath,imageDisplayName;
		OutputStream outputStream = null;
		// Named after the current time in milliseconds with a .png suffix, so saves within one
		// millisecond share a name.
		imageDisplayName = System.currentTimeMillis() + ".png";
		try{
			// On Q and later, MediaStore owns the write. fileTosave is just the expected path
			// passed to the media scanner.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				File folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),context.getResources().getString(R.string.fileName));
				ContentResolver contentResolver=context.getContentResolver();
				ContentValues contentValues=new ContentValues();
				contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,imageDisplayName);
				contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/png");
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
					// Only the final folder is created; DCIM itself must already exist.
					folder.mkdir();
				}
				fileTosave=new File(folder,imageDisplayName);
				outputStream=new FileOutputStream(fileTosave);
			}

			// PNG is lossless, so the quality argument has no effect on the output.
			imageToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			// Opens ShareActivity from the background thread before success is returned.
			context.startActivity(new Intent(context,ShareActivity.class));
			return "Successfully Saved";
		} 
		catch (IOException e) 	{ fileTosave = null; return e.getMessage(); }
		finally	{ try { if (outputStream != null) outputStream.close(); } catch (IOException e) {} }
	}

	@Override
	public void onPostExecute(String result) 
	{
		
		// Reached after both success and failure, so finish always runs; a failed save leaves
		// fileTosave null and broadcasts nothing.
		progressDialog.dismiss();
		// Display the result message
		Toast.makeText(viewToSave.getContext(), result, Toast.LENGTH_SHORT).show();

		// Broadcast the file, so that it will be available in photos app
		if (fileTosave != null) viewToSave.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileTosave)));

		// Disable the Drawing cache
		viewToSave.setDrawingCacheEnabled(false);
		((Activity)context).finish();
	}
}

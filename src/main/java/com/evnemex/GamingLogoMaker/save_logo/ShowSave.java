/*
 * Shows one saved image, SaveWork.files[SaveWork.pos], and lets the user share it or delete it.
 * Both fields are static and must be set by the listing screen before this activity starts. Share
 * sends the file as a FileProvider content URI through the system chooser. Delete asks for
 * confirmation in a dialog, removes the file, closes this screen and, from Android R on, looks up
 * the file's MediaStore row by path and asks the user to remove that row as well. Back only
 * finishes, so SaveWork reappears and its onResume lists the folder again.
 */
package com.evnemex.GamingLogoMaker.save_logo;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.evnemex.GamingLogoMaker.Ad_class;
import com.evnemex.GamingLogoMaker.R;

import java.util.ArrayList;

public class ShowSave extends AppCompatActivity implements View.OnClickListener {

    ImageView imageView,icLeft;
    TextView del,share;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_save);
        imageView=findViewById(R.id.image);
        del=findViewById(R.id.del);
        share=findViewById(R.id.share);
        AdView adView= findViewById(R.id.adView);
        Ad_class.Show_banner(adView);
        icLeft= findViewById(R.id.ic_left);
        icLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A pos outside the array throws here, before any button is wired.
        Glide.with(this).load(SaveWork.files[SaveWork.pos]).into(imageView);
        del.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // del and share are the only views registered with this listener; a click from any other
        // view is ignored.
        if (v == del){
            delDialog();
        }else if (v == share){
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT,"My Logo");
            share.putExtra(Intent.EXTRA_TEXT, "Checkout my new Logo");
            // The authority must equal a FileProvider declared for this package with the suffix
            // ".provider", and the file must lie under that provider's configured paths or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName()+".provider", SaveWork.files[SaveWork.pos]);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The MIME type is always image/png, whatever the file holds.
            share.setType("image/png");
            // The read grant lets the app picked in the chooser open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share,"send"));
        }
    }

    private void delDialog() {
        final Dialog dialog= new Dialog(this);
        dialog.setContentView(R.layout.delete_alert);
        TextView deleteYes,deleteNo;
        deleteNo = dialog.findViewById(R.id.deleteNo);
        deleteYes = dialog.findViewById(R.id.deleteYes);
        deleteYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is removed from disk first; SaveWork's onResume lists the folder again,
                // so the image leaves the grid.
                SaveWork.files[SaveWork.pos].delete();
                dialog.dismiss();
                // finish does not stop this handler; the MediaStore steps below still run.
                ShowSave.this.finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The lookup runs after the file is deleted. When no MediaStore row matches
                    // the path, the id is 0 and nothing is left to delete; else the user is asked
                    // to delete the row.
                    long id = getFilePathToMediaID(SaveWork.files[SaveWork.pos].getPath(), ShowSave.this);
                    // Appending the id to the external images collection gives the single content
                    // URI that createDeleteRequest receives.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    ArrayList<Uri> collection = new ArrayList<>();
                    collection.add(uri);
                    if (id != 0) try {
                        startIntentSenderForResult(MediaStore.createDeleteRequest(ShowSave.this.getContentResolver(), collection).getIntentSender(), 0, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        deleteNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside taps do not close the dialog, so it ends through one of its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Full width and content height, with a transparent window background so only the layout's
        // own drawing shows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Unlike SaveWork, back only finishes, returning to the activity beneath.
        this.finish();
    }

    //Method to get the media ID when actual path is given
    public long getFilePathToMediaID(String filePath, Context ctx)
    {
        ContentResolver cr = ctx.getContentResolver();
        // Rows match when their DATA column, the stored absolute path, equals filePath exactly;
        // the path is passed as a bound argument rather than spliced into the SQL.
        String selection = MediaStore.Files.FileColumns.DATA + "=?";

        String[] selectionArgs = new String[] { filePath };

        // The Files table covers all media types; the projection asks for the _id column, the same
        // name the loop reads back.
        Cursor cursor = cr.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Images.ImageColumns._ID}, selection, selectionArgs, null);

        long id=0;
        if (cursor != null) {
            // Each matching row overwrites id, so with rows 12 then 40 the result is 40; with no
            // match or a null cursor it stays 0.
            while (cursor.moveToNext()) {

                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
            cursor.close();
        }
        return id;
    }
}

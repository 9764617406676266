/*
 * Lists the images saved in the folder named by R.string.fileName under the public DCIM directory,
 * in a two-column grid. The listing is kept in the static files array, which ShowSave indexes with
 * the static pos to display, share or delete one image. onCreate and onResume both rebuild the
 * listing and a fresh SaveAdapter, so a file deleted in ShowSave is gone from the grid when this
 * screen returns. The back arrow, the home icon and the back key all open StartActivity and finish
 * this activity.
 */
package com.evnemex.GamingLogoMaker.save_logo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.evnemex.GamingLogoMaker.Ad_class;
import com.evnemex.GamingLogoMaker.R;
import com.evnemex.GamingLogoMaker.StartActivity;

import java.io.File;

public class SaveWork extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView icHome;
    public static File[] files;
    public static int pos;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_work);
        AdView adView= findViewById(R.id.adView);
        Ad_class.Show_banner(adView);

        ImageView ic_exit=findViewById(R.id.ic_left);
        ic_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        icHome = findViewById(R.id.ic_home);
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView= findViewById(R.id.recylerView);
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        // Both branches resolve the same DCIM/<fileName> folder; from Android Q on it is built
        // from parent and child, before Q by joining the path string with "/".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.fileName));
            files=file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read; then no
            // adapter is set and the grid stays empty.
            if (files != null){
                recyclerView.setAdapter(new SaveAdapter(files,this));
            }

        }else {

            String ExternalStorageDirectoryPath = String.valueOf(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            String fileName = getString(R.string.fileName);
            String targetPath = ExternalStorageDirectoryPath + "/" + fileName;
            File targetDirector = new File(targetPath);
            // The existence check only adds a guard; listFiles would also return null for a
            // missing folder.
            if (targetDirector.exists()) {
                files=targetDirector.listFiles();
                if (files != null){
                    recyclerView.setAdapter(new SaveAdapter(files,this));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.fileName));
            // The null check lists the folder once and the stored array comes from a second
            // listing.
            if (file.listFiles() != null){
                files=file.listFiles();
                recyclerView.setAdapter(new SaveAdapter(files,this));
            }

        }else {

            String ExternalStorageDirectoryPath = String.valueOf(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            String fileName = getString(R.string.fileName);
            String targetPath = ExternalStorageDirectoryPath + "/" + fileName;
            File targetDirector = new File(targetPath);
            if (targetDirector.exists()) {
                files = targetDirector.listFiles();
                // With no null check here, a null array still yields an empty grid because
                // SaveAdapter.getItemCount returns 0 for it.
                recyclerView.setAdapter(new SaveAdapter(files,this));
            }
        }
    }

    @Override
    public void onBackPressed(){
        // Back does not return to an earlier activity on the stack; it starts StartActivity and
        // closes this screen.
        startActivity(new Intent(this, StartActivity.class));
        this.finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ad_class.loadAd runs on every pause, including when another activity opens on top of
        // this one.
        Ad_class.loadAd(this);
    }
}

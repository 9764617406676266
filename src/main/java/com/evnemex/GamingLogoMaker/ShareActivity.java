/*
 * Picks whichever of the two saved-image paths, held statically by saveJPg and savePNg, was
 * written most recently, shows it with Glide and shares it when the share button is tapped.
 * onCreate stores the chosen file in a field and onClick reuses it, so the share sends the image
 * on screen.
 */
package com.evnemex.GamingLogoMaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the logo just saved, the newer of saveJPg's and savePNg's files, and shares it.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    File file;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        file = saveJPg.fileTosave;
        // The && binds tighter than ||, so the timestamp test runs only when the JPEG path exists;
        // a null JPEG path goes straight to the PNG path. For example, a JPEG saved first and a
        // PNG saved later gives the PNG the larger lastModified, so the PNG is chosen.
        if (file == null || savePNg.fileTosave != null && savePNg.fileTosave.lastModified() > file.lastModified()) {
            file = savePNg.fileTosave;
        }
        Glide.with(this).load(file).into((ImageView) findViewById(R.id.image));
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider", which HomeTest expects to be
        // "com.evnemex.GamingLogoMaker.provider".
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.setType(file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        // Without this grant the app picked in the chooser could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "send"));
    }
}

/*
 * Opens either the editor or the saved-work list, depending on which of the two home buttons is
 * tapped. Below API 29 it also asks for write access to external storage at start.
 */
package com.evnemex.GamingLogoMaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.evnemex.GamingLogoMaker.save_logo.SaveWork;

/**
 * The home screen: opens the editor or the saved logos.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.createLogo).setOnClickListener(this);
        findViewById(R.id.myWork).setOnClickListener(this);
        // Before API 29 a save writes a plain file under DCIM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when the permission is not yet granted. The 1 is the
            // request code that identifies this request in a permission result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only createLogo and myWork are given this listener, so every other id here is myWork and
        // opens SaveWork.
        startActivity(new Intent(this, v.getId() == R.id.createLogo ? DrawingActivity.class : SaveWork.class));
    }
}

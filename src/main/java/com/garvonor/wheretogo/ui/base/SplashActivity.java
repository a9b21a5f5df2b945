/*
 * Launch screen that shows its layout for two seconds, then opens WelcomeActivity unless a stored
 * setting equals "1", in which case it opens MainActivity; either way it finishes itself.
 */
package com.garvonor.wheretogo.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.WelcomeActivity;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought to the front, this instance finishes at once without
        // showing the layout or scheduling navigation.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.activity_splash);
        // Posting to the main looper runs the navigation on the UI thread after 2000 ms.
        new Handler(getMainLooper()).postDelayed(() -> {
           if(!ToolUtils.getString(StorageUtil.getSetting(this,"yingshizhengce")).equals("1")){
               startActivity(new Intent(this,WelcomeActivity.class));
               finish();
           }else{
               startActivity(new Intent(this, MainActivity.class));
               finish();
           }
        },2000);
    }
}

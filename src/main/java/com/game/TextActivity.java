/*
 * Shows the activity_text layout and finishes itself after a delay.
 */
package com.game;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.midalor.live.qisheng.R;

public class TextActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // The handler uses the main looper because onCreate runs on the main thread, and 2000 ms
        // is about two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2000);
    }
}

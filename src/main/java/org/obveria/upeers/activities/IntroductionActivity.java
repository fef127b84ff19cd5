package org.obveria.upeers.activities;

import android.content.Intent;
import android.os.Bundle;

import org.obveria.upeers.R;
import org.obveria.upeers.widget.Introduction;

import app.payload.BaseActivity;
import app.payload.PageClickListener;

/**
 * Shows the introduction pages; a page's action goes on to the main screen, passing on the
 * notification extras the splash handed over.
 */
public class IntroductionActivity extends BaseActivity implements PageClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        ((Introduction) findViewById(R.id.introduction)).setOnPageClickListener(this);
    }

    @Override
    public void onPageClick(int page) {
        // Every page's action leads to the main screen; the page number is not used.
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Copies every extra of the intent that started this screen, so the notification data from
        // the splash reaches the main screen.
        mainIntent.putExtras(getIntent());
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        // Finishing keeps the back button from returning to the introduction.
        finish();
    }
}

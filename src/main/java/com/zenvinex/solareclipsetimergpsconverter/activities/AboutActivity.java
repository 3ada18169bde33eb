package com.zenvinex.solareclipsetimergpsconverter.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvinex.solareclipsetimergpsconverter.R;

// Shows the app's name and what it does; opened from the converter tab's tap label.
public class AboutActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
    }

}

/*
 * Shows the stored first name and mobile number, one per line, in the tvname view. It reads them
 * from the myprefs preferences that login or signup fills, and a missing key shows as empty text.
 */
package com.dorvalor.kgfmatka.matka;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        ((TextView)findViewById(R.id.tvname)).setText(sh.getString("FIRSTNAME", "") + "\n" + sh.getString("MOBILE", ""));
    }
}

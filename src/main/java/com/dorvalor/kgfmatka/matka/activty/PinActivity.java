/*
 * Gates entry to MainActivity behind a four-digit PIN stored under M_PIN in the "myprefs"
 * preferences, which SignupActivity writes after a successful sign-up. Digits from the on-screen
 * number keyboard are appended to typedPin and mirrored into the PinView. At four digits the entry
 * is checked: a match opens MainActivity and finishes this screen, and a mismatch clears the
 * entry. The right auxiliary key deletes one digit, and tapping the help row opens a WhatsApp chat
 * with the stored number.
 */
package com.dorvalor.kgfmatka.matka.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.davidmiguel.numberkeyboard.NumberKeyboard;
import com.davidmiguel.numberkeyboard.NumberKeyboardListener;
import com.dorvalor.kgfmatka.matka.MainActivity;
import com.dorvalor.kgfmatka.matka.R;

import in.aabhasjindal.otptextview.OtpTextView;

public class PinActivity extends AppCompatActivity {
    PinView pinView;
    String typedPin="";
    NumberKeyboard numberKeyboard;
    TextView tvWhatsApp;
    LinearLayout lnrpin;
    OtpTextView otpTextView;
    ProgressDialog progress;
    /**
     * Holds the last result of removeLastDigit; the wrong-PIN branch resets it together with
     * typedPin, so a later delete on an empty entry returns "" rather than an old prefix.
     */
    String trimmedPin = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        pinView=findViewById(R.id.pinView);
        otpTextView=findViewById(R.id.otp_view);
        lnrpin=findViewById(R.id.lnrpin);
        tvWhatsApp=findViewById(R.id.ybss1);
        numberKeyboard=findViewById(R.id.numberKeyboard);

        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String localpin = sh.getString("M_PIN", "");
        String whatsApp = sh.getString("WHATS_APP_NUMBER", "");
        tvWhatsApp.setText(whatsApp);
        // The help row does nothing when no WhatsApp number is stored; otherwise it opens a wa.me
        // link with a prefilled greeting through an app that handles ACTION_VIEW.
        lnrpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!whatsApp.equalsIgnoreCase("")){
                    String url = "https://wa.me/"+whatsApp+"/?text= hello.I need help ";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            }
        });

        numberKeyboard.setListener(new NumberKeyboardListener() {
            @Override
            public void onNumberClicked(int number) {
                typedPin= typedPin.concat(String.valueOf(number));
                pinView.setText(typedPin);
                // The check runs only at exactly four digits. For example, keys 1, 2, 3, 4 give
                // "1234", which is compared with the stored PIN ignoring case; a mismatch shows a
                // toast and empties both typedPin and the display.
                if (typedPin.length()==4){
                    if(localpin.equalsIgnoreCase(typedPin)) {
                        progress = new ProgressDialog(PinActivity.this,R.style.AppCompatAlertDialogStyle);
                        progress.setTitle("Loading");
                        progress.setMessage("Wait while loading...");
                        progress.show();
                        Intent i = new Intent(PinActivity.this, MainActivity.class);
                        startActivity(i);
                        progress.dismiss();
                        finish();
                    }else {
                        Toast.makeText(PinActivity.this,"Wrong Pin..",Toast.LENGTH_SHORT).show();
                        typedPin = trimmedPin = "";
                        pinView.setText(typedPin);
                    }
                }
            }

            @Override
            public void onLeftAuxButtonClicked() {

            }

            @Override
            public void onRightAuxButtonClicked()
            {
                // Trims the PinView text rather than typedPin, then stores the result back in
                // typedPin so the next digit is appended to the shortened entry.
                typedPin= removeLastDigit(pinView.getText().toString());
                pinView.setText(typedPin);

            }
        });


    }

    // Removes the last character; keeps the previous result when the input is empty
    public String removeLastDigit(String str)
    {
        if (str != null && str.length() > 0)
        {
            trimmedPin = str.substring(0, str.length() - 1);
        }
        return trimmedPin;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}

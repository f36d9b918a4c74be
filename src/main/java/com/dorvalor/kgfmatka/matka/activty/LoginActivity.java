/*
 * Login screen. If an M-Pin is already stored, it hands off to PinActivity at once. Otherwise a
 * button click posts the typed mobile number and password as a multipart form to the login
 * endpoint. The reply's message is always toasted. Only a reply with status true is copied into
 * the myprefs preferences, after which MainActivity opens and this screen closes. A progress
 * dialog covers the request and is dismissed in both callbacks.
 */
package com.dorvalor.kgfmatka.matka.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvalor.kgfmatka.matka.*;
import com.dorvalor.kgfmatka.matka.apiclient.*;
import com.dorvalor.kgfmatka.matka.model.ResponseSignup;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.*;

public class LoginActivity extends AppCompatActivity {
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or absent M_PIN means nobody has logged in or signed up here yet. The return
        // skips setContentView, so the login layout is never built on the PIN path.
        if (!getSharedPreferences("myprefs", MODE_PRIVATE).getString("M_PIN", "").isEmpty()) {
            startActivity(new Intent(LoginActivity.this, PinActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        EditText tvmob=findViewById(R.id.tvmob);
        EditText tvpass=findViewById(R.id.tvpass);
        // The field text is read at click time, so the request sends whatever is typed when the
        // button is pressed.
        findViewById(R.id.btn_login).setOnClickListener(v -> loginApi(tvmob.getText().toString(),tvpass.getText().toString()));
        findViewById(R.id.tvsignup).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(),SignupActivity.class)));
    }

    public void loginApi(String mobile,String pass){
        progress = new ProgressDialog(LoginActivity.this,R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> loginMap = new HashMap<>();
        // Each map key becomes a part name, so the server sees plain form fields such as
        // mobile=9876543210.
        loginMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        loginMap.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), pass));
        APIClient.getClient().create(APIInterface.class).login(loginMap).enqueue(new Callback<ResponseSignup>() {
            @Override
            public void onResponse(Call<ResponseSignup> call, Response<ResponseSignup> response) {
                ResponseSignup body = response.body();
                // Retrofit gives a null body for a non-2xx reply, so for example an HTTP 500
                // toasts its reason phrase, Server Error.
                Toast.makeText(LoginActivity.this, body == null ? response.message() : body.getMsg(), Toast.LENGTH_SHORT).show();
                if (body != null && body.isStatus()) {
                    // These keys feed MainActivity's greeting and, through M_PIN, the next
                    // launch's jump to PinActivity. The user id is stored as text, so 7 becomes
                    // "7".
                    getSharedPreferences("myprefs", MODE_PRIVATE).edit()
                            .putString("User_ID",String.valueOf(body.getUserId()))
                            .putString("FIRSTNAME",body.getName())
                            .putString("MOBILE",body.getMobile())
                            .putString("EMAIL",body.getEmail())
                            .putString("M_PIN",body.getMpin())
                            .putString("WHATS_APP_NUMBER",body.getWhatsappNumber())
                            .apply();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseSignup> call, Throwable t) {
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
}

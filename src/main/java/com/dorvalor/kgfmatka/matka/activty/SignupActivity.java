/*
 * Registers a new account: the button runs validate, which checks the form fields in a fixed order
 * and reports the first problem in a snackbar at the top of the screen. When every check passes,
 * it shows a progress dialog and signupApi posts the fields as multipart parts through Retrofit. A
 * successful reply stores the user's id, name, mobile, email and M_PIN in the "myprefs"
 * preferences read by PinActivity, then opens MainActivity and finishes. Any other reply or a
 * network failure shows a toast, and the link text opens LoginActivity instead.
 */
package com.dorvalor.kgfmatka.matka.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.dorvalor.kgfmatka.matka.MainActivity;
import com.dorvalor.kgfmatka.matka.R;
import com.dorvalor.kgfmatka.matka.apiclient.APIClient;
import com.dorvalor.kgfmatka.matka.apiclient.APIInterface;
import com.dorvalor.kgfmatka.matka.model.ResponseSignup;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity {
    ProgressDialog progress;
    AppCompatButton btn_skip;
    EditText tvnme,tvemail,tvmob,tvpass,tvpin;
    TextView tvregter;
    ConstraintLayout cons1;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView or Android throws; the fullscreen
        // flag hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        tvnme=findViewById(R.id.tvnme);
        tvemail=findViewById(R.id.tvemail);
        tvmob=findViewById(R.id.tvmob);
        tvpass=findViewById(R.id.tvpass);
        tvpin=findViewById(R.id.tvpin);
        cons1=findViewById(R.id.cons1);
        tvregter=findViewById(R.id.tvregter);

        btn_skip=findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
tvregter.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Login is started on top of this activity without finishing it, so Back returns to the
        // sign-up form.
        Intent intent =new Intent(getApplicationContext(),LoginActivity.class);
        startActivity(intent);
    }
});

    }
    /**
     * Only the first failing check is reported. Name is required, and email is optional but must
     * match emailPattern after trimming when filled. Mobile, password and M-Pin are then tested in
     * one else-if chain.
     */
    public void validate(){
        String name=tvnme.getText().toString();
        String email=tvemail.getText().toString();
        String pass=tvpass.getText().toString();
        String mobile=tvmob.getText().toString();
        String pin=tvpin.getText().toString();

        if (name.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Name", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // Moves the snackbar from its default bottom position to the top with a 30-pixel top
            // margin; each branch below repeats this block with its own text.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin=30;
            view.setLayoutParams(params);
            snack.show();
            tvnme.setError("Required");
            return;
        }
        else if (!email.isEmpty()) {
            if (!email.trim().matches(emailPattern)) {
                Snackbar snack = Snackbar.make(cons1, "Please Enter Valid  Email Address", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin=30;
                view.setLayoutParams(params);
                snack.show();

                return;
            }
        }
        if(mobile.isEmpty()){
            Snackbar snack = Snackbar.make(cons1, "Please Enter Contact Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin=30;
            view.setLayoutParams(params);
            snack.show();
            tvmob.setError("Required");

        }else if(mobile.length() !=10){
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Contact Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin=30;
            view.setLayoutParams(params);
            snack.show();
            tvmob.setError("Invalid");
        }
        else if(pass.isEmpty()){
            Snackbar snack = Snackbar.make(cons1, "Please Enter Password", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin=30;
            view.setLayoutParams(params);
            snack.show();
            tvpass.setError("Required");
        }else if (pass.length()<8){
            Snackbar snack = Snackbar.make(cons1, "Password length should be 8 character", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin=30;
            view.setLayoutParams(params);
            snack.show();
        }else if(pin.isEmpty()){
            Snackbar snack = Snackbar.make(cons1, "Please Enter Your M-Pin", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin=30;
            view.setLayoutParams(params);
            snack.show();
            tvpin.setError("Required");
        }else {
            // The dialog is stored in the field because signupApi's callbacks dismiss it, so
            // signupApi must be called only after this field is set.
            progress = new ProgressDialog(SignupActivity.this,R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            signupApi(name,email,mobile,pass,pin);
        }
    }
    public void signupApi(String name,String email,String mobile,String pass,String pin){
        // Each value becomes a separate multipart part keyed by its form field name; the editor is
        // created here so the asynchronous callback can write the reply into "myprefs".
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sh.edit();
        signUpMap.put("token_id", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        signUpMap.put("name", RequestBody.create(MediaType.parse("multipart/form-data"),name));
        signUpMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        signUpMap.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        signUpMap.put("mpin", RequestBody.create(MediaType.parse("multipart/form-data"), pin));
        signUpMap.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), pass));

        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on the main thread, so the views and toasts can be touched directly.
        Call<ResponseSignup> call = apiService.signup(signUpMap);
        call.enqueue(new Callback<ResponseSignup>() {
            @Override
            public void onResponse(Call<ResponseSignup> call, Response<ResponseSignup> response) {
                // A reply counts as success only when a body was parsed and its status flag is
                // true. Retrofit returns a null body for non-2xx responses, which falls to the
                // else branch and shows the HTTP message instead.
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(SignupActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    editor.putString("User_ID",String.valueOf(response.body().getUserId()));
                    editor.putString("FIRSTNAME",response.body().getName());
                    editor.putString("MOBILE",response.body().getMobile());
                    editor.putString("EMAIL",response.body().getEmail());
                    editor.putString("","login");
                    // Saving M_PIN here is what lets PinActivity later accept the same PIN; apply
                    // updates the in-memory values at once and writes to disk asynchronously, so
                    // the values are available before MainActivity starts.
                    editor.putString("M_PIN",response.body().getMpin());
                    editor.apply();

                    Intent i=new Intent(SignupActivity.this, MainActivity.class);
                    // MainActivity receives the mobile number and the otp value from the reply as
                    // extras.
                    i.putExtra("mobile",response.body().getMobile());
                    i.putExtra("otp",response.body().getOtp());
                    startActivity(i);
                    finish();
                }else {
                    Toast.makeText(SignupActivity.this, "" + (response.body() == null ? response.message() : response.body().getMsg()), Toast.LENGTH_SHORT).show();
                }
                // Dismissing after both branches, and in onFailure below, keeps the dialog from
                // staying up whatever the outcome.
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<ResponseSignup> call, Throwable t) {
                Toast.makeText(SignupActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }
}

/*
 * Robolectric tests that drive the PIN, signup and login screens through their views against a
 * MockWebServer. They check the toasts, the stored preferences and the next started activity. The
 * send helper queues one canned reply, points api.url at the server, clicks a button and waits for
 * a toast. It then joins the sent form parts, toast text, sorted preferences and next activity
 * into one string that is compared whole. Within a test the preferences carry over between sends,
 * so the refusal cases run first while the preferences are still empty.
 */
package com.dorvalor.kgfmatka.matka.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalor.kgfmatka.matka.*;

import java.util.*;
import java.util.regex.*;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * This is the shared start of a successful reply, and each test closes it with its own last
     * field. Single quotes are turned into double quotes by send.
     */
    static final String USER = "{'status':true,'msg':'ok','userId':7,'name':'N','mobile':'M','email':'E','mpin':'P',";
    /**
     * Form values in field order: name, email, mobile, password, M-Pin. Signup accepts the empty
     * email.
     */
    static final String[] FORM = {"Asha", "", "9876543210", "secret123", "4821"};
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("myprefs", Context.MODE_PRIVATE);

    /**
     * Pops the next started intent and returns its short class name joined with its extras, for
     * example .MainActivitynull when there are no extras. It returns null when nothing was
     * started.
     */
    private String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName() + intent.getExtras();
    }

    /**
     * Writes the texts into consecutive fields starting at index n. For example, fill(activity, 2,
     * mobile, password) touches only tvmob and tvpass.
     */
    private void fill(Activity activity, int n, String... texts) {
        int[] fields = {R.id.tvnme, R.id.tvemail, R.id.tvmob, R.id.tvpass, R.id.tvpin};
        for (String text : texts) {
            ((TextView) activity.findViewById(fields[n++])).setText(text);
        }
    }

    private String send(Activity activity, int button, String reply) throws Exception {
        ShadowToast.reset();
        // An empty reply stands for HTTP 500, whose body the app does not parse.
        server.enqueue(new MockResponse().setResponseCode(reply.isEmpty() ? 500 : 200).setBody(reply.replace('\'', '"')));
        System.setProperty("api.url", server.url("/").toString());
        activity.findViewById(button).performClick();
        // Polls for up to about five seconds (500 turns of 10 ms), running main-looper tasks so
        // that the Retrofit callback posted there can show its toast.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Extracts each multipart part's name and value from the recorded request and sorts them,
        // so the order of the app's HashMap does not matter.
        return Pattern.compile("name=\"(\\w+)\"(?s).*?\r\n\r\n(.*?)\r\n").matcher(server.takeRequest().getBody().readUtf8())
                .results().map(part -> part.group(1) + "=" + part.group(2)).sorted().toList()
                + " " + ShadowToast.getTextOfLatestToast() + " " + new TreeMap<>(prefs.getAll()) + " " + next(activity);
    }

    @Test
    public void pinKeysRefuseEraseAndUnlockHelpLineAndBack() {
        prefs.edit().putString("M_PIN", "4821").putString("WHATS_APP_NUMBER", "919876543210").commit();
        PinActivity activity = Robolectric.setupActivity(PinActivity.class);
        ViewGroup keyboard = activity.findViewById(R.id.numberKeyboard);
        // Child index k is the key in the order 1-9, left, 0, erase. This sequence types 4,8,2,0,
        // which is refused, then 4,8,3, erases once and types 2, leaving 482.
        for (int key : new int[] {3, 7, 1, 10, 3, 7, 2, 11, 1}) {
            keyboard.getChildAt(key).performClick();
        }
        assertEquals("Wrong Pin.. 482 null", ShadowToast.getTextOfLatestToast() + " " + activity.pinView.getText() + " " + next(activity));
        // Index 0 is the digit 1, which completes the stored pin 4821.
        keyboard.getChildAt(0).performClick();
        assertEquals(".MainActivitynull", next(activity));
        activity.lnrpin.performClick();
        assertEquals("https://wa.me/919876543210/?text= hello.I need help ", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        // Back on the PIN screen is expected to start the home screen rather than return to login.
        assertEquals("{android.intent.category.HOME}", shadowOf(activity).getNextStartedActivity().getCategories() + "");
        // With no stored WhatsApp number, the help line is expected to start nothing.
        prefs.edit().remove("WHATS_APP_NUMBER").commit();
        activity = Robolectric.setupActivity(PinActivity.class);
        activity.lnrpin.performClick();
        assertEquals(null, next(activity));
    }

    @Test
    public void signUpToastsRefusalOrStoresUserAndOpensMain() throws Exception {
        Activity activity = Robolectric.setupActivity(SignupActivity.class);
        activity.findViewById(R.id.tvregter).performClick();
        assertEquals(".activty.LoginActivitynull", next(activity));
        fill(activity, 0, FORM);
        // The sorted parts the signup form is expected to send, including an empty token_id.
        String sent = "[email=, mobile=9876543210, mpin=4821, name=Asha, password=secret123, token_id=] ";
        assertEquals(sent + "taken {} null", send(activity, R.id.btn_skip, "{'status':false,'msg':'taken'}"));
        assertEquals(sent + "Server Error {} null", send(activity, R.id.btn_skip, ""));
        // The expected preferences lack WHATS_APP_NUMBER, because the signup reply carries an otp
        // instead. MainActivity receives mobile and otp as extras.
        assertEquals(sent + "ok {=login, EMAIL=E, FIRSTNAME=N, MOBILE=M, M_PIN=P, User_ID=7} .MainActivityBundle[{mobile=M, otp=O}]",
                send(activity, R.id.btn_skip, USER + "'otp':'O'}"));
    }

    @Test
    public void formChecksShowTheirMessageAndSendNothing() {
        // Each case overwrites one field index of the valid form with a bad value and gives the
        // Snackbar text it expects.
        Object[][] cases = {{0, "", "Please Enter Name"}, {1, "a@mail", "Please Enter Valid  Email Address"},
                {2, "", "Please Enter Contact Number"}, {2, "98765", "Please Enter Valid Contact Number"}, {3, "", "Please Enter Password"},
                {3, "secret", "Password length should be 8 character"}, {4, "", "Please Enter Your M-Pin"}};
        SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
        for (Object[] c : cases) {
            fill(activity, 0, FORM);
            fill(activity, (int) c[0], (String) c[1]);
            activity.btn_skip.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[2], ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText() + "");
            // Runs the pending delayed UI tasks so they do not carry over into the next case.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        // Every check must stop the form before any request reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void launcherOpensLoginFormThenLoginOpensMainOrToastsRefusal() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        activity.findViewById(R.id.tvsignup).performClick();
        assertEquals(".activty.SignupActivitynull", next(activity));
        // The login screen has only the mobile and password fields, so filling starts at index 2.
        fill(activity, 2, FORM[2], FORM[3]);
        String sent = "[mobile=9876543210, password=secret123] ";
        assertEquals(sent + "wrong {} null", send(activity, R.id.btn_login, "{'status':false,'msg':'wrong'}"));
        assertEquals(sent + "Server Error {} null", send(activity, R.id.btn_login, ""));
        // A successful login also stores the WhatsApp number and opens MainActivity without
        // extras.
        assertEquals(sent + "ok {EMAIL=E, FIRSTNAME=N, MOBILE=M, M_PIN=P, User_ID=7, WHATS_APP_NUMBER=W} .MainActivitynull",
                send(activity, R.id.btn_login, USER + "'whatsappNumber':'W'}"));
        // A MainActivity built afterwards shows the stored name, then the mobile number.
        assertEquals("N\nM", ((TextView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tvname)).getText() + "");
        // With M_PIN now stored, a fresh launch goes straight to PinActivity.
        activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(".activty.PinActivitynull", next(activity));
    }
}

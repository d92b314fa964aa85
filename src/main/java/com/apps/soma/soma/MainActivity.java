/*
 * Loads the shared typefaces and the fade-out animation into static fields, links five buttons to
 * their section screens, and runs sign-in and the account dialog. Sign-in passes the typed email
 * to FirebaseAuth and then asks the backend for the account's uid. A found or newly created record
 * goes to onUserFound, which stores it through the userStore fragment, which has no view, and then
 * refreshes the screen; any failure signs the account out again. showUser builds every visible
 * state from FirebaseAuth's current user alone. It is therefore called after each change: at
 * start, after storing, after a failure and when LogoutFragment reports a log-out.
 */
package com.apps.soma.soma;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.application.BaseFragment;
import com.apps.soma.soma.datasets.user.User;
import com.apps.soma.soma.fragment.LogoutFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: loads the typefaces and the fade-out animation every screen reads, opens the
 * five sections and the account dialog, and signs a user in.
 */
public class MainActivity extends BaseActivity implements LogoutFragment.somaAppUser {

    /**
     * Static and reloaded on every onCreate; other screens' adapters, such as SpinnerAdapter, read
     * them, and they are null until this activity has been created once.
     */
    public static Typeface Avenir_Light, Roboto_Condensed, Roboto_BoldCondensed, Roboto_Light, Roboto_Regular,
            Lato_Regular, OpenSans_Regular, HelveticaNeue, HelveticaNeue_Bold;
    /**
     * Shared in the same way as the typefaces; it is loaded from the anim_fade_out resource.
     */
    public static Animation animFadeOut;

    private TextView userStatus, accountButton;
    private EditText signInEmail;
    private Button signInButton;
    /**
     * Kept without a view or dialog: it stores the user's record through BaseFragment.saveUserLocaly.
     */
    private BaseFragment userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Avenir_Light = Typeface.createFromAsset(getAssets(), "fonts/Avenir_Light.ttf");
        Roboto_Condensed = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Condensed.ttf");
        Roboto_BoldCondensed = Typeface.createFromAsset(getAssets(), "fonts/Roboto_BoldCondensed.ttf");
        Roboto_Light = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
        Lato_Regular = Typeface.createFromAsset(getAssets(), "fonts/Lato_Regular.ttf");
        OpenSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        HelveticaNeue = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue.ttf");
        HelveticaNeue_Bold = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue_Bold.ttf");
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);

        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // setShowsDialog(false) lets this fragment be added with no container and never shown as a
        // dialog; it exists only so that saveUserLocaly can be called on it.
        userStore = new BaseFragment();
        userStore.setShowsDialog(false);
        // commitNow attaches the fragment synchronously, so it is attached before any sign-in
        // answer can reach onUserFound.
        getSupportFragmentManager().beginTransaction().add(userStore, "userStore").commitNow();

        // Each button starts its own section screen; openOnClick only adds a click listener and
        // keeps no other state.
        openOnClick(R.id.scholarships_button, ScholarshipListActivity.class);
        openOnClick(R.id.funds_button, FundsActivity.class);
        openOnClick(R.id.conferences_button, ConferenceListingActivity.class);
        openOnClick(R.id.internships_button, InternshipActivity.class);
        openOnClick(R.id.resources_button, ResourcesActivity.class);

        userStatus = findViewById(R.id.user_status);
        signInEmail = findViewById(R.id.sign_in_email);
        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so an input of only spaces counts as empty and is ignored by signIn.
                signIn(signInEmail.getText().toString().trim());
            }
        });
        accountButton = findViewById(R.id.account_button);
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true when the stored user's subscription status is false; the dialog is
                // shown under the tag "logoutFragment".
                LogoutFragment.newInstance(!getLoggedInUser().getSubscriptionPlan().isStatus())
                        .show(getSupportFragmentManager(), "logoutFragment");
            }
        });
        // Called once at start, so an account already signed in from before shows its email and
        // the account button right away.
        showUser();
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * Signs the account in, then takes its record from the backend, or creates it there when the
     * backend does not know it, and stores it locally. Without a record the account is signed out.
     */
    private void signIn(String email) {
        // A blank email returns with no sign-in attempt and no message.
        if (email.isEmpty()) {
            return;
        }
        final FirebaseUser account = FirebaseAuth.getInstance().signInWithEmail(email);
        // The backend is asked by the account's uid, which is sent as its gmail id.
        apiServices.getUserDataByGmailId(account.getUid()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A 2xx answer with a body is the user's record.
                if (response.isSuccessful() && response.body() != null) {
                    onUserFound(response.body());
                } else if (response.code() == 404) {
                    String datastream = "";
                    try {
                        JSONObject object = new JSONObject();
                        object.put("gmail_id", account.getUid());
                        object.put("level", new JSONObject());
                        datastream = object.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), datastream);
                    // Passing this same callback sends the create answer through the same three
                    // branches, so a created record also ends in onUserFound.
                    apiServices.createuser(body).enqueue(this);
                } else {
                    // Any other code, such as 500, is treated as a failure whose message carries
                    // the code.
                    onFailure(call, new Exception("Code " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Signing out keeps FirebaseAuth from showing a signed-in account while no record
                // is stored; showUser then shows the sign-in fields again.
                FirebaseAuth.getInstance().signOut();
                Toast.makeText(MainActivity.this, "Sign in failed", Toast.LENGTH_LONG).show();
                showUser();
            }
        });
    }

    private void onUserFound(User user) {
        // The record is stored first and then read back through getLoggedInUser, so loggedInUser
        // holds what was stored.
        userStore.saveUserLocaly(user);
        loggedInUser = getLoggedInUser();
        showUser();
    }

    /**
     * Shows the signed-in account with the account dialog button, or the sign-in fields.
     */
    private void showUser() {
        FirebaseUser account = FirebaseAuth.getInstance().getCurrentUser();
        boolean signedIn = account != null;
        // The email comes from FirebaseAuth, not from the backend record.
        userStatus.setText(signedIn ? "Signed in as " + account.getEmail() : "Not signed in");
        accountButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signInEmail.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        signInButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onUserLoggedOut() {
        // The cached user is cleared before the refresh; showUser itself reads only FirebaseAuth.
        loggedInUser = null;
        showUser();
    }
}

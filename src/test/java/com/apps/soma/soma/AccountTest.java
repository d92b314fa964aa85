/*
 * Robolectric tests that drive the account dialog and the subscribe dialog from a signed-in
 * MainActivity against the stub BackendServer. Each test signs in through openAccount. Views are
 * clicked through click, which runs the queued main-looper work so the next assertion sees the
 * effects. Backend answers arrive asynchronously, so the tests wait with TestSupport.waitFor or
 * pause and then idle the looper. Stored results are checked through the app's own
 * DatabaseHandler, so the tests read what the screens wrote.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.database.DatabaseHandler;
import com.apps.soma.soma.fragment.LogoutFragment;
import com.apps.soma.soma.fragment.SubscribeFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.BackendServer;

/**
 * Jobs 10 and 11: the account dialog (LogoutFragment) and SubscribeFragment, opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The uid under which the tests read the stored profile and under which
     * BackendServer.subscribe records a plan.
     */
    private static final String UID = "amina-example-com";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts from TestSupport's fresh state instead of the
        // previous test's sign-in.
        TestSupport.freshStart();
    }

    @Test
    public void accountDialogShowsTheUserAndStoresAnEditedPhone() throws Exception {
        LogoutFragment account = openAccount();
        assertEquals("amina@example.com", text(account.getView(), R.id.dialogue_user_email));
        // Non-digits are stripped, so the check holds whatever formatting the dialog adds to the
        // number.
        assertEquals("712345678", text(account.getView(), R.id.dialogue_user_phone).replaceAll("[^0-9]", ""));
        assertEquals("Subscribe to a Plan", text(account.getView(), R.id.user_subscription_plan));
        assertEquals(View.VISIBLE, account.getView().findViewById(R.id.subscribe_to_plan).getVisibility());

        // The edit icon swaps the phone text for an input field; saving must store the new number
        // and show the text view again.
        click(account.getView(), R.id.edit_phone_icon);
        ((EditText) account.getView().findViewById(R.id.dialogue_user_phone_et)).setText("0755000111");
        click(account.getView(), R.id.save_phone_icon);
        assertEquals("0755000111", db().getUserPhoneNumber(UID).replaceAll("[^0-9]", ""));
        assertEquals(View.VISIBLE, account.getView().findViewById(R.id.dialogue_user_phone).getVisibility());
    }

    @Test
    public void birthdayPickedWithTheDatePickerIsStored() throws Exception {
        LogoutFragment account = openAccount();
        click(account.getView(), R.id.edit_birthday);
        // The date picker opens asynchronously on the framework fragment manager, not the support
        // one, so the test waits for its tag there.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getFragmentManager().findFragmentByTag("Datepickerdialog") != null;
            }
        });
        DatePickerDialog picker = (DatePickerDialog) main.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are zero-based here: 2 is March, which is why the dialog shows "Mar-14-1995" and
        // the stored birthday starts "1995-03-14T".
        picker.onDayOfMonthSelected(1995, 2, 14);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertEquals("Mar-14-1995", text(account.getView(), R.id.user_date_of_birth));
        click(account.getView(), R.id.save_birthday);
        assertTrue(db().getUserProfile(UID).getBirthday().startsWith("1995-03-14T"));
    }

    @Test
    public void underSevenDaysRemainingOffersRenew() throws Exception {
        // A Monthly plan begun 25 days ago expects 5 days left, so the test treats Monthly as 30
        // days; under seven days renew is offered.
        View account = daysRemaining("Monthly", 25, "5  Days Remain.");
        assertEquals(View.VISIBLE, account.findViewById(R.id.renew_subscription).getVisibility());
    }

    @Test
    public void sevenDaysOrMoreRemainingHidesRenew() throws Exception {
        // A Yearly plan begun 5 days ago expects 360 days left, a 365-day plan; seven or more days
        // hide renew.
        View account = daysRemaining("Yearly", 5, "360  Days Remain.");
        assertEquals(View.GONE, account.findViewById(R.id.renew_subscription).getVisibility());
    }

    @Test
    public void expiredPlanShowsZeroDaysAndRenew() throws Exception {
        // 40 days into a 30-day plan would give -10, but the dialog is expected to show 0 and
        // still offer renew.
        View account = daysRemaining("Monthly", 40, "0  Days Remain.");
        assertEquals(View.VISIBLE, account.findViewById(R.id.renew_subscription).getVisibility());
    }

    @Test
    public void promoCodeFieldsOpenMoveFocusClearAndCancel() throws Exception {
        View v = openAccount().getView();
        EditText one = (EditText) v.findViewById(R.id.code_part_one);
        EditText two = (EditText) v.findViewById(R.id.code_part_two);
        click(v, R.id.have_promo_code);
        assertEquals(View.VISIBLE, v.findViewById(R.id.promo_code_value_wrap).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.clear).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.have_promo_code).getVisibility());

        // Four characters fill the first part: it stops being focusable and focus moves to the
        // second part.
        one.setText("AB12");
        assertFalse(one.isFocusable());
        assertTrue(two.isFocused());
        // Clear empties the first part and gives it focus again.
        click(v, R.id.clear);
        assertEquals("", one.getText().toString());
        assertTrue(one.isFocused());

        click(v, R.id.cancel);
        assertEquals(View.GONE, v.findViewById(R.id.promo_code_value_wrap).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.have_promo_code).getVisibility());
    }

    @Test
    public void subscribePostsThePaymentRequestAndTheUnpaidAnswerLeavesTheUserUnsubscribed() throws Exception {
        final LogoutFragment account = openAccount();
        View v = openSubscribe(account).getView();
        final Spinner plans = (Spinner) v.findViewById(R.id.plan_spinner);
        // The plans come from the backend, so the spinner has no adapter until that answer has
        // been handled.
        TestSupport.waitFor(() -> plans.getAdapter() != null);
        // Opening subscribe hides the account dialog, which stays as the subscribe dialog's
        // parent.
        assertFalse(account.getDialog().isShowing());
        assertEquals(3, plans.getAdapter().getCount());
        // Each plan row shows its name and price, such as "Monthly 2000" for the first and "Yearly
        // 18000" for the third.
        assertEquals("Monthly 2000", ((TextView) plans.getAdapter().getView(0, null, plans)).getText().toString());
        assertEquals("Yearly 18000", ((TextView) plans.getAdapter().getView(2, null, plans)).getText().toString());
        Spinner vendors = (Spinner) v.findViewById(R.id.vendor_spinner);
        assertEquals(1, vendors.getAdapter().getCount());
        assertEquals("Vodacom", ((TextView) vendors.getAdapter().getView(0, null, vendors)).getText().toString());

        click(v, R.id.select_country_code);
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the country list is expected to be the +254 code.
        shadowOf(countries).clickOnItem(1);
        assertEquals("+254", text(v, R.id.select_country_code));

        // Selection 1 is the middle plan, whose price of 5000 must appear as the request Amount.
        plans.setSelection(1);
        ((EditText) v.findViewById(R.id.subscripriprion_phone_number)).setText("755000111");
        click(v, R.id.issue_button);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.lastPayment() != null;
            }
        });
        String payment = BackendServer.lastPayment();
        assertTrue(payment, payment.contains("<SubscribeRequest>"));
        assertTrue(payment, payment.contains("<Amount>5000</Amount>"));
        // MSISDN and Account are the country code without "+" followed by the typed number: "+254"
        // and "755000111" give 254755000111.
        assertTrue(payment, payment.contains("<MSISDN>254755000111</MSISDN>") && payment.contains("<Account>254755000111</Account>"));
        // The unpaid answer is handled off the test thread; the pause and the looper idle let it
        // reach the database before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(db().getUserProfile(UID).getSubscriptionPlan().isStatus());
    }

    @Test
    public void plansThatFailToLoadLeaveNoPlanToPayFor() throws Exception {
        // The stub answers the plan request with a body that is not JSON, so loading the plans
        // fails.
        BackendServer.answer("plan", "not json");
        View v = openSubscribe(openAccount()).getView();
        Thread.sleep(500); // the plans' failed answer has come back by now
        shadowOf(Looper.getMainLooper()).idle();
        // With no plan loaded, the pay button must stay disabled.
        assertFalse(v.findViewById(R.id.issue_button).isEnabled());
    }

    @Test
    public void logOutSignsOutAndTheMainScreenShowsIt() throws Exception {
        LogoutFragment account = openAccount();
        click(account.getView(), R.id.logout_btn);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The main screen must show the signed-out state, which depends on LogoutFragment calling
        // onUserLoggedOut.
        assertTrue(TestSupport.texts(main).contains("Not signed in"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("logoutFragment"));
    }

    /** Signs amina in, subscribed to the plan since the given days, and waits for the dialog's days. */
    private View daysRemaining(String plan, int daysAgo, final String expected) throws Exception {
        // The start date is daysAgo whole days before now, formatted with milliseconds and zone
        // offset as the stub stores it.
        Date since = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
        BackendServer.subscribe(UID, plan, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(since));
        final View account = openAccount().getView();
        // Waits for the suffix because the remaining days appear only after the plan loads; until
        // then the field can show other text, such as "Subscribe to a Plan".
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(account, R.id.user_subscription_plan).endsWith("Days Remain.");
            }
        });
        assertEquals(expected, text(account, R.id.user_subscription_plan));
        return account;
    }

    /** Signs amina in, clicks the account button and waits for the dialog's views. */
    private LogoutFragment openAccount() throws Exception {
        main = TestSupport.signIn("amina@example.com");
        main.findViewById(R.id.account_button).performClick();
        // The dialog is shown asynchronously, so its view may not exist right after the click.
        return (LogoutFragment) shownDialog(main.getSupportFragmentManager());
    }

    /** Taps subscribe in the account dialog and waits for the plan dialog's views. */
    private static SubscribeFragment openSubscribe(LogoutFragment account) throws Exception {
        click(account.getView(), R.id.subscribe_to_plan);
        // The subscribe dialog lives in the account dialog's child manager, under the same tag.
        return (SubscribeFragment) shownDialog(account.getChildFragmentManager());
    }

    /** Waits until the manager holds a dialog under the tag both dialogs use, with its views. */
    private static Fragment shownDialog(final FragmentManager manager) throws Exception {
        // A one-element array lets the anonymous Callable hand back the fragment it found.
        final Fragment[] shown = new Fragment[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = manager.findFragmentByTag("logoutFragment");
                // Also waits for the view, since the fragment can be found before its view has
                // been created.
                return shown[0] != null && shown[0].getView() != null;
            }
        });
        return shown[0];
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static DatabaseHandler db() {
        // The same DatabaseHandler instance the app writes to, so the checks read what the screens
        // stored.
        return ((SomaApp) RuntimeEnvironment.getApplication()).getDatabaseInstance();
    }
}

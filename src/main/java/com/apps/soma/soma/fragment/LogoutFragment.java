/*
 * Shows a dialog fragment with the signed-in user's account: email, phone number, date of birth,
 * subscription status and a four-box promo code entry, plus Log out and Cancel. onCreateView
 * restores the isLoggedInButNotSubscribed flag, and onViewCreated then binds the views in
 * setupviews, wires the promo code boxes and attaches every click handler. Phone and birthday
 * edits are written to the local DatabaseHandler under the current Firebase user id. The birthday
 * picked in onDateSet is kept in pickedBirthday until the save icon stores it. When the user's
 * plan is active, getSubDays fetches the plan list and computes the days left from the plan length
 * and the subscription date.
 */
package com.apps.soma.soma.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.application.BaseFragment;
import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.database.DatabaseHandler;
import com.apps.soma.soma.datasets.CountriesAndCodes;
import com.apps.soma.soma.datasets.Plan;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs as a DatePickerDialog listener so the birthday picker reports back through onDateSet. The
 * hosting activity must implement somaAppUser, because logout casts to it.
 */
public class LogoutFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    private FirebaseAuth firebaseAuth;
    private TextView logoutButton, cancelButton,dateOfBirth,subscriptionTitle,subPlan;
    private TextView emailTitle, email,userPhone,userPhoneTitle;
    private MaterialEditText userPhoneEt;
    private ImageView applogo, editBirthday, saveBirthday,editPhone,savePhone,renewIcon;
    private RelativeLayout subscribeWrap, subscribeToPlan, renewSubscriprion;
    private LinearLayout promoCodeValueWrap;
    private TextView clearFields, cancelPromoCode, havePromoCode;
    private MaterialEditText codePartOne, codePartTwo, codePartThree, codePartFour;
    /**
     * Stays null until the first onDateSet call, and the save-birthday handler depends on that.
     */
    private Calendar pickedBirthday;
    /**
     * Records which promo code box last gained focus, 1 to 4. It starts at 1, the first box.
     */
    private int[] focusOn = new int[]{1};
    /**
     * Read from the arguments, then overridden by saved state; when true the subscription area is
     * highlighted on open.
     */
    private boolean isLoggedInButNotSubscribed = false;
    private ArrayList<CountriesAndCodes> countryCodesArray = new ArrayList<>();

    private SomaApp app;
    private DatabaseHandler db;
    /**
     * Used both to parse the stored birthday and to format the one being saved, so the string
     * round-trips through this one pattern. The Z is a quoted literal, not a time zone.
     */
    private DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /**
     * Display form of the birthday, for example a date in May 1990 shows as month abbreviation,
     * day and year, such as "May-17-1990".
     */
    private DateFormat displayFormat = new SimpleDateFormat("MMM-dd-yyyy");


    /**
     * Stores the flag in the fragment arguments, so it survives re-creation by the framework.
     */
    public static LogoutFragment newInstance(boolean isLoggedInButNotSubscribed) {
        Bundle args = new Bundle();
        LogoutFragment fragment = new LogoutFragment();
        args.putBoolean("isLoggedInButNotSubscribed", isLoggedInButNotSubscribed);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


//        instantiate root layout
        View view = inflater.inflate(R.layout.fragment_logout_dialogue, container);
//        Retrieve item
        if (getArguments() != null) {
            isLoggedInButNotSubscribed = getArguments().getBoolean("isLoggedInButNotSubscribed");
        }
        // Saved state is checked after the arguments, so a value kept by onSaveInstanceState takes
        // precedence.
        if (savedInstanceState != null) {
            isLoggedInButNotSubscribed = savedInstanceState.getBoolean("isLoggedInButNotSubscribed");
        }

        return view;
    }

    /**
     * Persists the flag under the same key onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isLoggedInButNotSubscribed", isLoggedInButNotSubscribed);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // firebaseAuth and db must be assigned before setupviews, which reads the current user's
        // email and phone number through them.
        firebaseAuth = FirebaseAuth.getInstance();
        app =  (SomaApp) getActivity().getApplication();
        db = app.getDatabaseInstance();
        setupviews(view);
        promoCodeTextsListeners();

        // MainActivity.animFadeOut is a shared static animation started on the subscription
        // wrapper to draw attention to it.
        if (isLoggedInButNotSubscribed) {
            subscribeWrap.setBackgroundColor(getResources().getColor(R.color.card_separator_third));
            subscribeWrap.startAnimation(MainActivity.animFadeOut);
        }
        // An active plan goes to the asynchronous day count. Otherwise the text invites the user
        // to subscribe, and only the subscribe button is shown.
        if (getLoggedInUser().getSubscriptionPlan().isStatus()) {
            getSubDays();
        } else {
            subPlan.setText("Subscribe to a Plan");
            subscribeToPlan.setVisibility(View.VISIBLE);
            renewSubscriprion.setVisibility(View.GONE);
        }

        // Swaps the phone label for the editable field and the edit icon for the save icon;
        // savePhone reverses both swaps.
        editPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhone.setVisibility(View.GONE);
                userPhoneEt.setVisibility(View.VISIBLE);
                userPhoneEt.requestFocus();
                userPhoneEt.requestFocusFromTouch();
                savePhone.setVisibility(View.VISIBLE);
                editPhone.setVisibility(View.GONE);
            }
        });

        savePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhone.setVisibility(View.VISIBLE);
                userPhoneEt.setVisibility(View.GONE);
                // The label shows the raw field text, which the PhoneNumberFormattingTextWatcher
                // added in setupviews has already formatted while typing.
                userPhone.setText(userPhoneEt.getText().toString());

                savePhone.setVisibility(View.GONE);
                editPhone.setVisibility(View.VISIBLE);
                // Requires a signed-in Firebase user; the number is stored under that user's uid.
                db.saveUserPhoneNumber(firebaseAuth.getCurrentUser().getUid(),userPhoneEt.getText().toString());
            }
        });


        // The icons are swapped before the picker opens, so the save icon stays visible even if
        // the picker is dismissed without a choice.
        editBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editBirthday.setVisibility(View.GONE);
                saveBirthday.setVisibility(View.VISIBLE);
                // The picker always opens on today's date, not on the stored birthday.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        LogoutFragment.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setVersion(DatePickerDialog.Version.VERSION_2);
                dpd.setTitle("Date of Birth");

                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");

            }
        });

        saveBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editBirthday.setVisibility(View.VISIBLE);
                saveBirthday.setVisibility(View.GONE);
                // pickedBirthday is only set in onDateSet; if no date has been picked, getTime throws, the
                // catch swallows it and nothing is saved.
                Date dob = new Date();
                try {
                    dob = pickedBirthday.getTime();
                    String dateOfBirthString = fmt.format(dob);
                    db.saveUserDateOfBirth(firebaseAuth.getCurrentUser().getUid(),dateOfBirthString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Shows SubscribeFragment through this fragment's child manager and then hides the dialog.
        // hide() rather than dismiss() keeps this fragment, and with it the child, alive.
        subscribeToPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getChildFragmentManager();
                SubscribeFragment.newInstance(false).show(fm, "logoutFragment");
                getDialog().hide();

            }
        });

        // Opens the same SubscribeFragment as subscribeToPlan; only the button that triggers it
        // differs.
        renewSubscriprion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getChildFragmentManager();
                SubscribeFragment.newInstance(false).show(fm, "logoutFragment");
                getDialog().hide();


            }
        });


        // Loads the logo drawable into the ImageView that setupviews already tinted with
        // colorPrimary.
        Glide.with(this)
                .load(R.drawable.applogo)
                .into(applogo);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The sign-out runs before the activity is notified, so onUserLoggedOut sees the user as
        // logged out. dismiss closes the dialog last.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firebaseAuth.signOut();
                // Throws ClassCastException if the hosting activity does not implement
                // somaAppUser.
                somaAppUser activity = (somaAppUser) getActivity();
                activity.onUserLoggedOut();
                dismiss();

            }
        });


    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Day and month are zero-padded with twoDigits; monthOfYear is 0-based, so 1 is added for
        // display.
        String date = twoDigits(dayOfMonth) + "-" + twoDigits(monthOfYear + 1) + "-" + year;
        // Only year, month and day are set, so the hour, minute, second and milliseconds of the
        // moment of picking remain. They are carried into the string saved with fmt.
        pickedBirthday = Calendar.getInstance();
        pickedBirthday.set(year, monthOfYear, dayOfMonth);
        dateOfBirth.setText(displayFormat.format(pickedBirthday.getTime()));

    }

    /**
     * Left-pads values below 10 with a zero, so 7 gives "07" and 12 gives "12".
     */
    private String twoDigits(int number) {
        String m;
        if (number < 10) {
            m = "0" + number;
        } else {
            m = "" + number;
        }
        return m;
    }

    /**
     * Sets up the promo code entry as four boxes. Each box that reaches 4 characters locks itself
     * and moves focus to the next one, and Clear unlocks them all again.
     */
    private void promoCodeTextsListeners() {
        havePromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promoCodeValueWrap.setVisibility(View.VISIBLE);
                cancelPromoCode.setVisibility(View.VISIBLE);
                clearFields.setVisibility(View.VISIBLE);
                havePromoCode.setVisibility(View.GONE);
                // Opening the entry empties the boxes but does not restore focusability. A box
                // locked by an earlier entry stays locked until Clear is pressed.
                codePartOne.setText("");
                codePartTwo.setText("");
                codePartThree.setText("");
                codePartFour.setText("");

            }
        });

        // Hides the entry area but keeps any text already typed in the boxes.
        cancelPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promoCodeValueWrap.setVisibility(View.GONE);
                havePromoCode.setVisibility(View.VISIBLE);
                cancelPromoCode.setVisibility(View.GONE);
                clearFields.setVisibility(View.GONE);

            }
        });

        clearFields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codePartOne.setText("");
                codePartTwo.setText("");
                codePartThree.setText("");
                codePartFour.setText("");
                // The boxes are made focusable in touch mode again because the text watchers
                // switch that off once a box is full. Focus then returns to the first box.
                codePartOne.setFocusableInTouchMode(true);
                codePartTwo.setFocusableInTouchMode(true);
                codePartThree.setFocusableInTouchMode(true);
                codePartFour.setFocusableInTouchMode(true);

                codePartOne.requestFocus();
            }
        });

        // Each focus listener writes only when focus is gained, so focusOn keeps the box that last
        // received focus.
        codePartOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusOn[0] = 1;
                }
            }
        });

        codePartOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lock triggers only at exactly 4 characters. After setFocusable(false) no
                // further typing reaches this box, and focus moves to codePartTwo.
                if (charSequence.length() == 4) {
                    codePartOne.setFocusable(false);
                    codePartOne.setFocusableInTouchMode(false);
                    codePartTwo.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codePartTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusOn[0] = 2;
                }
            }
        });

        codePartTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 4) {
                    codePartTwo.setFocusable(false);
                    codePartTwo.setFocusableInTouchMode(false);
                    codePartThree.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codePartThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusOn[0] = 3;
                }
            }
        });

        codePartThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 4) {
                    codePartThree.setFocusable(false);
                    codePartThree.setFocusableInTouchMode(false);
                    codePartFour.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codePartFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusOn[0] = 4;
                }
            }
        });

        codePartFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // As the last box, it only locks itself once full and does not move focus
                // anywhere.
                if (charSequence.length() == 4) {
                    codePartFour.setFocusable(false);
                    codePartFour.setFocusableInTouchMode(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Finds every view, applies the shared typefaces from MainActivity and fills in the user data.
     * It must run after firebaseAuth and db are assigned in onViewCreated.
     */
    private void setupviews(View v) {
        dateOfBirth = v.findViewById(R.id.user_date_of_birth);
        Date dob = new Date();
        // With no stored birthday, or one that fmt cannot parse, dob stays at the current date, so
        // today is displayed.
        if (getLoggedInUser().getBirthday() != null) {
            try {
                Log.d("ECHO", getLoggedInUser().getBirthday());
                dob = fmt.parse(getLoggedInUser().getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The display uses displayFormat, while the stored value stays in fmt's pattern.
        dateOfBirth.setText(displayFormat.format(dob));

        dateOfBirth.setTypeface(MainActivity.Roboto_Condensed);
        logoutButton = v.findViewById(R.id.logout_btn);
        cancelButton = v.findViewById(R.id.logout_cancel_btn);
        emailTitle = v.findViewById(R.id.logged_in_as_title);
        emailTitle.setTypeface(MainActivity.Roboto_Condensed);
        email = v.findViewById(R.id.dialogue_user_email);
        email.setTypeface(MainActivity.Roboto_Condensed);

        email.setText(firebaseAuth.getCurrentUser().getEmail());
        applogo = v.findViewById(R.id.dialogue_applogo);
        applogo.setColorFilter(getResources().getColor(R.color.colorPrimary));
        editBirthday = v.findViewById(R.id.edit_birthday);
        saveBirthday = v.findViewById(R.id.save_birthday);
        editPhone = v.findViewById(R.id.edit_phone_icon);
        savePhone = v.findViewById(R.id.save_phone_icon);
        userPhoneEt = v.findViewById(R.id.dialogue_user_phone_et);
        // The watcher formats digits as the user types, so the text saved by savePhone is already
        // formatted.
        userPhoneEt.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        userPhoneEt.setTypeface(MainActivity.Roboto_Condensed);
        userPhone = v.findViewById(R.id.dialogue_user_phone);
        // Any failure while reading or formatting the stored number is caught and printed. The
        // label then keeps its layout text.
        try{
            String pn = PhoneNumberUtils.formatNumber(db.getUserPhoneNumber(firebaseAuth.getCurrentUser().getUid()));
            userPhone.setText(pn);
        }catch (Exception e){
            e.printStackTrace();
        }
        userPhone.setTypeface(MainActivity.Roboto_Condensed);
        userPhoneTitle = v.findViewById(R.id.phone_title);
        userPhoneTitle.setTypeface(MainActivity.Roboto_Condensed);
        subscribeWrap = v.findViewById(R.id.subscribe_wrap);
        subscriptionTitle = v.findViewById(R.id.subscription_title);
        subscriptionTitle.setTypeface(MainActivity.Roboto_Condensed);
        subPlan = v.findViewById(R.id.user_subscription_plan);
        subPlan.setTypeface(MainActivity.Roboto_Condensed);
        renewIcon = v.findViewById(R.id.renew_icon);
        renewIcon.setColorFilter(getResources().getColor(R.color.card_grid_text));

        subscribeToPlan = v.findViewById(R.id.subscribe_to_plan);
        renewSubscriprion = v.findViewById(R.id.renew_subscription);
        promoCodeValueWrap = v.findViewById(R.id.promo_code_value_wrap);
        promoCodeValueWrap.setVisibility(View.GONE);
        codePartOne = v.findViewById(R.id.code_part_one);
        codePartTwo = v.findViewById(R.id.code_part_two);
        codePartThree = v.findViewById(R.id.code_part_three);
        codePartFour = v.findViewById(R.id.code_part_four);
        clearFields = v.findViewById(R.id.clear);
        cancelPromoCode = v.findViewById(R.id.cancel);
        havePromoCode = v.findViewById(R.id.have_promo_code);
        cancelPromoCode.setTypeface(MainActivity.Roboto_Condensed);
        clearFields.setTypeface(MainActivity.Roboto_Condensed);
        havePromoCode.setTypeface(MainActivity.Avenir_Light);
        codePartOne.setTypeface(MainActivity.Avenir_Light);
        codePartTwo.setTypeface(MainActivity.Avenir_Light);
        codePartThree.setTypeface(MainActivity.Avenir_Light);
        codePartFour.setTypeface(MainActivity.Avenir_Light);
    }

    /**
     * The day count is computed in the Retrofit callback, so the "Days Remain" text and the renew
     * button update only after the plan list arrives.
     */
    private void getSubDays() {
        // One-element arrays let the anonymous callback write to these locals, which Java requires
        // to be effectively final.
        final long[] subscribedPlanDays = {0}; final long[] userDaysLeft = {0};
        Log.d("ECHO", "User is subscribed!");
        String subscribedDate = loggedInUser.getSubscriptionPlan().getSubscriptionDate();
        Date today = new Date();
        Date dateOfSubscription = new Date();
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        try {
            dateOfSubscription = format.parse(subscribedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Negative for a subscription date in the past, for example about minus ten days' worth of
        // milliseconds for a plan started ten days ago. If parsing failed, dateOfSubscription is
        // the current time and the difference is close to zero.
        long datedifference = dateOfSubscription.getTime() - today.getTime();
        Log.d("ECHO", "Getting subscription plans");

        Call<ArrayList<Plan>> plansCall  = apiServices.getSubscriptionPlans();
        plansCall.enqueue(new Callback<ArrayList<Plan>>() {
            @Override
            public void onResponse(Call<ArrayList<Plan>> call, Response<ArrayList<Plan>> response) {
                // Any non-200 response leaves the text and buttons as onViewCreated set them.
                if (response != null && response.code() == 200) {
                    Log.d("ECHO", "Got plans");
                    availablePlans = response.body();
                    for (int i = 0; i < availablePlans.size(); i++) {
                        // Plans are matched by name against the user's plan. With no match,
                        // subscribedPlanDays stays 0; if several match, the last one wins.
                        if (availablePlans.get(i).getName().equals(loggedInUser.getSubscriptionPlan().getSubscriptionPlan())) {
                            subscribedPlanDays[0] = availablePlans.get(i).getNumberOfDays();
                            Log.d("ECHO", "Plan found is : " + availablePlans.get(i).getName());

                        }
                    }
                    // TimeUnit.DAYS.convert truncates toward zero. For example, a 30-day plan
                    // started 10.6 days ago gives 30 + (-10) = 20 days left.
                    userDaysLeft[0] = subscribedPlanDays[0] + TimeUnit.DAYS.convert(datedifference, TimeUnit.MILLISECONDS);
                    // An expired plan, for example 30 days started 40 days ago giving -10, is
                    // clamped to 0 and userSubscriptionStatus is set to false.
                    if(userDaysLeft[0]<0) {
                        userSubscriptionStatus = false;
                        userDaysLeft[0] =0;
                    }
                    // Fewer than 7 days left, including the clamped 0, shows the renew button. A
                    // count of 20 hides it.
                    if (userDaysLeft[0]<7)
                        renewSubscriprion.setVisibility(View.VISIBLE);
                    else
                        renewSubscriprion.setVisibility(View.GONE);
                    subPlan.setText(userDaysLeft[0] + "  Days Remain.");
                }
            }

            // A failed request only logs the message, leaving the plan text unchanged.
            @Override
            public void onFailure(Call<ArrayList<Plan>> call, Throwable t) {
                Log.d("ASAS", String.valueOf(t.getMessage()));

            }
        });

        }


    /**
     * Callback the hosting activity implements, so the logout button can tell it the user signed
     * out.
     */
    public interface somaAppUser {
        void onUserLoggedOut();
    }


}

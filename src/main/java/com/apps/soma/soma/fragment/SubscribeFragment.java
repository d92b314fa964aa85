/*
 * Shows a subscription dialog that loads plans from one service into a spinner and lets the user
 * pick a vendor, a country code and a phone number. On confirmation it sends an XML payment
 * request to a separate payment endpoint. onViewCreated drives everything: it binds views through
 * setupviews, wires the promo-code fields through promoCodeTextsListeners, builds the payment
 * Retrofit client, requests the plans and attaches the click handlers. The issue button stays
 * disabled until the plan list arrives. Its handler stores the phone number and plan amount in
 * fields before calling makePaymentRequest, which reads them back, and payment replies are only
 * logged.
 */
package com.apps.soma.soma.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.soma.soma.AppConstants;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.adapters.SpinnerAdapter;
import com.apps.soma.soma.adapters.SubscriptionPlanSpinnerAdapter;
import com.apps.soma.soma.api.SomaAPI;
import com.apps.soma.soma.application.BaseFragment;
import com.apps.soma.soma.datasets.Plan;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Uses apiServices, getLoggedInUser and dismiss without declaring them, so they come from
 * BaseFragment.
 */
public class SubscribeFragment extends BaseFragment {

    /**
     * Built against AppConstants.PAYMENT_URL in onViewCreated, whereas the plan list comes from
     * the inherited apiServices.
     */
    private SomaAPI paymentApiServices;
    private Retrofit paymentRetrofit;
    private TextView paymentTitle, planTitle, phoneTitle, subscriptionPhoneNumber, vendorTitle, havePromoCode, cancelPromoCode, clearFields,
            selectCountryCode;
    private ImageView applogo;
    private Button issue;
    private Button dismiss;
    private MaterialSpinner planSpinner, vendorSpinner;
    private MaterialEditText codePartOne, codePartTwo, codePartThree, codePartFour;
    private LinearLayout promoCodeValueWrap;
    private RelativeLayout subscribingLayout;
    final Plan[] selectedPlan = new Plan[0];
    /**
     * Set by the issue click handler just before it calls makePaymentRequest, which takes no
     * arguments and reads both, so those steps must stay in that order.
     */
    private String userPhoneNumber,planAmount;
    private SubscriptionPlanSpinnerAdapter adapter;

    /**
     * Records which promo-code part last gained focus, 1 for the first and 2 for the second,
     * starting at 1.
     */
    private int[] focusOn = new int[]{1};
    final ArrayList<Plan> planItems = new ArrayList<>();
    private List<String> vendorArray = new ArrayList<>();
    /**
     * Dialing codes without the plus sign. The country dialog lists them and writes the chosen one
     * back with a leading plus, which makePaymentRequest strips again.
     */
    private String[] countries_list = {"255", "254", "250"};

    private Context context;

    public static SubscribeFragment newInstance(boolean is_promo) {
        Bundle args = new Bundle();
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_and_vendor_dialogue, container);
        return view;
    }

    public interface userSubscription {
        void onUserSubscribed();
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupviews(view);
        promoCodeTextsListeners();
        // Scalars is added before SimpleXml because Retrofit asks converter factories in the order
        // they were added. String bodies and replies, as used by issuePayment, are therefore
        // handled by it, and other types fall through to SimpleXml.
        paymentRetrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PAYMENT_URL)
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        paymentApiServices = paymentRetrofit.create(SomaAPI.class);

      // Plans are fetched asynchronously, and only a 200 reply fills the spinner and enables
      // issue. On any other code or on failure the button stays disabled.
      final  Call<ArrayList<Plan>> plansCall = apiServices.getSubscriptionPlans();
        plansCall.enqueue(new Callback<ArrayList<Plan>>() {
            @Override
            public void onResponse(Call<ArrayList<Plan>> call, Response<ArrayList<Plan>> response) {
                if (response != null) {
                    if (response.code() == 200) {
                        try {

                            // An exception while building or setting the adapter is printed, and
                            // issue stays disabled because the enable call comes after it.
                            adapter = new SubscriptionPlanSpinnerAdapter(getActivity(),
                                    R.layout.subscription_plan_items_drop_down,response.body());
                            planSpinner.setAdapter(adapter);
                            issue.setEnabled(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Plan>> call, Throwable t) {

            }
        });


        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The spinner adapter read here exists only once the plans call has succeeded, which is
        // also the only path that enables this button.
        issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribingLayout.setVisibility(View.VISIBLE);

               Plan plan =(Plan)planSpinner.getAdapter()
                       .getItem(  planSpinner.getSelectedItemPosition());
                Date today = new Date();
                String planName =  plan.getName();
                String subscriptionDate =  GetFormatedDate(today);
                String userId =   getLoggedInUser().getID();
                // The phone text and the price, turned into a string by the empty-string
                // concatenation, are kept in fields for the XML body built next.
                userPhoneNumber = subscriptionPhoneNumber.getText().toString();
                planAmount = "" + plan.getSubscriptionPrice();

                makePaymentRequest();
            }
        });
        // The vendor list holds a single entry, added here before the adapter is built from it.
        vendorArray.add("Vodacom");


        SpinnerAdapter vendorAdapter = new SpinnerAdapter(getActivity(),
                R.layout.single_text_spinner_item_drop_down, vendorArray);

        vendorSpinner.setAdapter(vendorAdapter);
        vendorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting position 1 clears the selected state of that row view, and other
                // positions are left alone.
                if (position == 1) {
                    view.setSelected(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Built once and reused by every country dialog. Its rows line up with countries_list, so
        // the dialog's which index picks the matching code.
        ArrayAdapter<String> spinner_countries = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                countries_list);
        selectCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Select Countries")
                        .setAdapter(spinner_countries, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // For index 0 the field reads "+255".
                                selectCountryCode.setText("+"+countries_list[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }


    /**
     * Builds a SubscribeRequest document in DOM, serializes it to a string with a default
     * Transformer and posts it as text/xml through issuePayment. Children appear in append order:
     * UserName, Password, BusinessNumber, BusinessName, CommandID, MSISDN, Account, Amount.
     */
    private void makePaymentRequest(){
        // Stays empty if any step of building or serializing throws, and that empty string is then
        // the body sent below.
        String datastream= "";
        try {
            DocumentBuilderFactory dFact= DocumentBuilderFactory.newInstance();
            DocumentBuilder build = dFact.newDocumentBuilder();
            Document doc = build.newDocument();
            Element root = doc.createElement("SubscribeRequest");
            doc.appendChild(root);

            Element UserName = doc.createElement("UserName");
            UserName.appendChild(doc.createTextNode("YOUR_USERNAME"));
            root.appendChild(UserName);

            Element Password = doc.createElement("Password");
            Password.appendChild(doc.createTextNode("YOUR_PASSWORD"));
            root.appendChild(Password);

            Element BusinessNumber = doc.createElement("BusinessNumber");
            BusinessNumber.appendChild(doc.createTextNode("YOUR_BUSINESS_NUMBER"));
            root.appendChild(BusinessNumber);

            Element BusinessName = doc.createElement("BusinessName");
            BusinessName.appendChild(doc.createTextNode("SomaApp"));
            root.appendChild(BusinessName);

            Element CommandID= doc.createElement("CommandID");
            CommandID.appendChild(doc.createTextNode("customerPayBill"));
            root.appendChild(CommandID);

            Element MSISDN = doc.createElement("MSISDN");
            // substring(1) drops the leading plus set by the country dialog, so "+255" with
            // 712345678 gives 255712345678. An empty code field makes substring throw, which ends
            // in the catch below. Account repeats the same value.
            MSISDN.appendChild(doc.createTextNode(selectCountryCode.getText().toString().substring(1)+userPhoneNumber));
            root.appendChild(MSISDN);

            Element Account = doc.createElement("Account");
            Account.appendChild(doc.createTextNode(selectCountryCode.getText().toString().substring(1)+userPhoneNumber));
            root.appendChild(Account);

            Element Amount = doc.createElement("Amount");
            // Taken from the field the issue handler fills just before calling this method.
            Amount.appendChild(doc.createTextNode(planAmount));
            root.appendChild(Amount);

            TransformerFactory tFact = TransformerFactory.newInstance();
            Transformer trans = tFact.newTransformer();
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);
            trans.transform(source,result);
            datastream = writer.toString();

        }catch (Exception e){
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("text/xml"), datastream);
        Call<String> paymentCall = paymentApiServices.issuePayment(body);

        // The reply body and the failure message are only logged under the MMP tag, and neither
        // path changes the views.
        paymentCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("MMP",String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("MMP",String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Wires the promo-code entry. The link opens the fields, and cancel and clear manage them. The
     * two typed parts move focus forward and lock the form once the second one is full. Only parts
     * one and two get listeners.
     */
    private void promoCodeTextsListeners() {
        havePromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the link for the code fields plus cancel and clear, then empties both
                // parts and focuses the first so typing starts there.
                promoCodeValueWrap.setVisibility(View.VISIBLE);
                cancelPromoCode.setVisibility(View.VISIBLE);
                clearFields.setVisibility(View.VISIBLE);
                havePromoCode.setVisibility(View.GONE);

                codePartOne.setText("");
                codePartTwo.setText("");

                codePartOne.setFocusableInTouchMode(true);
                codePartOne.requestFocus();

            }
        });

        cancelPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the fields and restores the link. Typed text is kept, since only the open
                // and clear handlers empty the parts.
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

                // Filling a part turns off its focusability, so both are made focusable in touch
                // mode again before part one is focused. On Android that call also makes a view
                // focusable.
                codePartOne.setFocusableInTouchMode(true);
                codePartTwo.setFocusableInTouchMode(true);

                codePartOne.requestFocus();
            }
        });


        codePartOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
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
                // The check is for exactly four characters, so a change that jumps from three to
                // five characters in one step does not move focus.
                if (charSequence.length() == 4) {

                    // first part complete: lock it and move on to the second part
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
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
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
                // A full second part ends entry: the progress layout is shown, the promo fields
                // and their controls are hidden, part two and the phone field are locked, and the
                // soft keyboard is hidden for the whole activity window.
                if (charSequence.length() == 4) {
                    //hide the keyboard
                    subscribingLayout.setVisibility(View.VISIBLE);
                    promoCodeValueWrap.setVisibility(View.GONE);
                    clearFields.setVisibility(View.GONE);
                    cancelPromoCode.setVisibility(View.GONE);

                    codePartTwo.setFocusable(false);
                    codePartTwo.setFocusableInTouchMode(false);

                    subscriptionPhoneNumber.setFocusable(false);
                    subscriptionPhoneNumber.setEnabled(false);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Looks up every view in the inflated layout and sets its initial state. It must run before
     * promoCodeTextsListeners and the click wiring in onViewCreated, which use these fields.
     */
    private void setupviews(View v) {

        subscribingLayout = v.findViewById(R.id.subscribing_layout);
        // The progress layout and the promo wrap start hidden, and are later shown by the issue
        // handler and by the code fields.
        subscribingLayout.setVisibility(View.GONE);
        selectCountryCode = v.findViewById(R.id.select_country_code);
        // TYPE_NULL keeps the keyboard from editing the code field, whose value is set only
        // through the country dialog.
        selectCountryCode.setInputType(InputType.TYPE_NULL);
        issue = v.findViewById(R.id.issue_button);
        issue.setTypeface(MainActivity.Roboto_Regular);
        // Enabled once the plans are in, since a payment needs the chosen plan.
        issue.setEnabled(false);
        dismiss = v.findViewById(R.id.dismiss_btn);
        dismiss.setTypeface(MainActivity.Roboto_Regular);


        applogo = v.findViewById(R.id.sub_plan_applogo);
        // Tints the logo with the primary color before Glide loads the drawable into it.
        applogo.setColorFilter(getResources().getColor(R.color.colorPrimary));
        Glide.with(this).load(R.drawable.applogo).into(applogo);

        paymentTitle = v.findViewById(R.id.payment_title);
        paymentTitle.setTypeface(MainActivity.Roboto_Condensed);
        planTitle = v.findViewById(R.id.plan_title);
        planTitle.setTypeface(MainActivity.Roboto_Condensed);
        vendorTitle = v.findViewById(R.id.vendor_title);
        vendorTitle.setTypeface(MainActivity.Roboto_Condensed);
        phoneTitle = v.findViewById(R.id.phone_title);
        phoneTitle.setTypeface(MainActivity.Roboto_Condensed);
        subscriptionPhoneNumber = v.findViewById(R.id.subscripriprion_phone_number);
        subscriptionPhoneNumber.setTypeface(MainActivity.Avenir_Light);





        planSpinner = v.findViewById(R.id.plan_spinner);
        vendorSpinner = v.findViewById(R.id.vendor_spinner);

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

    }
}

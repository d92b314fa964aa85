/*
 * Shows one resource's title and body, with a category label in the toolbar. All three strings
 * come from the intent extras "title", "cat" and "content". setupviews must run before onCreate
 * fills them in, because it finds the text views and gives each one a typeface.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;

public class ResourceDetails extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbarTitle;
    public TextView title;
    public TextView content;
    private DatabaseReference databaseReference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.resource_details);
        setupviews();

        Bundle extras = getIntent().getExtras();
        // These default to empty strings, so the toolbar label is still set, to "", when the
        // intent has no extras.
        String strTitle = "", strCat = "", strEssayContent = "";
        if (extras != null) {

             strTitle = extras.getString("title");
            title.setText(strTitle);

             strCat = extras.getString("cat");
            strEssayContent = extras.getString("content");
            content.setText(strEssayContent);
        }


        // Written outside the extras check, so it runs in every case and falls back to the empty
        // default.
        toolbarTitle.setText(strCat);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        }


    }
    public void setupviews(){
        toolbar = findViewById(R.id.resources_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // The typefaces are read from static fields on MainActivity.
        toolbarTitle.setTypeface(MainActivity.OpenSans_Regular);

        title = findViewById(R.id.resource_title);
        title.setTypeface(MainActivity.Lato_Regular);
        content = findViewById(R.id.resource_content);
        content.setTypeface(MainActivity.Avenir_Light);
    }
}

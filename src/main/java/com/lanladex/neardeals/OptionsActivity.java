/*
 * Shows a pick list chosen by the "Option" extra and returns the tapped value. onCreate maps the
 * option key to the result extra name and a string-array resource, puts a clear row before the
 * array's entries, and finishes with the value on a tap. RegistrationOptionsActivity reuses all of
 * this and changes only CLEAR_VALUE.
 */
package com.lanladex.neardeals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the values for the "Option" extra; a tap returns RESULT_OK with the value under the extra
 * name that the caller's onActivityResult reads. The first row returns CLEAR_VALUE.
 */
public class OptionsActivity extends AppCompatActivity {
    /** The search filters treat "" as "any" and show their placeholder again. */
    protected String CLEAR_VALUE = "";
    /**
     * The extra name the result is stored under; it follows the option key but in its own
     * spelling, e.g. "FROMAGE" gives "FromAge" and "PHYSICAL" gives "PhysicalStatus".
     */
    String ResultName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        String option = getIntent().getStringExtra("Option");
        int arrayId;
        // Several keys share one array: FROMAGE and TOAGE use the age list; FROMHEIGHT, TOHEIGHT
        // and HEIGHT the height list; OCCUPATION, FATHEROCCUPATION and MOTHEROCCUPATION the
        // occupation list. Key matching is case-sensitive.
        if ("MARRIED".equals(option)) { ResultName = "Married"; arrayId = R.array.matrimony_married; }
        else if ("RELIGION".equals(option)) { ResultName = "Religion"; arrayId = R.array.matrimony_religion; }
        else if ("CAST".equals(option)) { ResultName = "Cast"; arrayId = R.array.matrimony_cast; }
        else if ("OCCUPATION".equals(option)) { ResultName = "Occupation"; arrayId = R.array.matrimony_occupation; }
        else if ("EDUCATION".equals(option)) { ResultName = "Education"; arrayId = R.array.matrimony_education; }
        else if ("DISTRICT".equals(option)) { ResultName = "District"; arrayId = R.array.matrimony_district; }
        else if ("FROMAGE".equals(option)) { ResultName = "FromAge"; arrayId = R.array.matrimony_age; }
        else if ("TOAGE".equals(option)) { ResultName = "ToAge"; arrayId = R.array.matrimony_age; }
        else if ("FROMHEIGHT".equals(option)) { ResultName = "FromHeight"; arrayId = R.array.matrimony_height; }
        else if ("TOHEIGHT".equals(option)) { ResultName = "ToHeight"; arrayId = R.array.matrimony_height; }
        else if ("PHYSICAL".equals(option)) { ResultName = "PhysicalStatus"; arrayId = R.array.matrimony_physical; }
        else if ("TALUKA".equals(option)) { ResultName = "Taluka"; arrayId = R.array.matrimony_taluka; }
        else if ("BLOODGROUP".equals(option)) { ResultName = "BloodGroup"; arrayId = R.array.matrimony_blood_group; }
        else if ("HANDICAPED".equals(option)) { ResultName = "Handicaped"; arrayId = R.array.matrimony_handicaped; }
        else if ("HEIGHT".equals(option)) { ResultName = "Height"; arrayId = R.array.matrimony_height; }
        else if ("FATHEROCCUPATION".equals(option)) { ResultName = "FatherOccupation"; arrayId = R.array.matrimony_occupation; }
        else if ("MOTHEROCCUPATION".equals(option)) { ResultName = "MotherOccupation"; arrayId = R.array.matrimony_occupation; }
        else if ("NAKSHATRA".equals(option)) { ResultName = "Nakshtra"; arrayId = R.array.matrimony_nakshatra; }
        else if ("NADI".equals(option)) { ResultName = "Nadi"; arrayId = R.array.matrimony_nadi; }
        else if ("GAN".equals(option)) { ResultName = "Gan"; arrayId = R.array.matrimony_gan; }
        else if ("CHARAN".equals(option)) { ResultName = "Charan"; arrayId = R.array.matrimony_charan; }
        else if ("RASHI".equals(option)) { ResultName = "Rashi"; arrayId = R.array.matrimony_rashi; }
        else { finish(); return; }
        // Reached only for a known key; an unknown or missing Option finishes above without
        // setResult, so the caller gets RESULT_CANCELED. The raw key becomes the title.
        setTitle(option);

        // Final so the click listener can read it. Row 0 is the clear row, so list positions and
        // indices here line up: position 1 is the array's first entry.
        final List<String> values = new ArrayList<String>();
        values.add(getString(R.string.matrimony_clear_option));
        values.addAll(Arrays.asList(getResources().getStringArray(arrayId)));
        ListView LstOptions = (ListView) findViewById(R.id.LstOptions);
        LstOptions.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values));
        LstOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // Example: with the age list, tapping position 3 returns the array's third entry
                // under FromAge or ToAge; tapping position 0 returns CLEAR_VALUE, never the clear
                // row's text.
                result.putExtra(ResultName, position == 0 ? CLEAR_VALUE : values.get(position));
                // RESULT_OK is set only on a tap; backing out of the list returns RESULT_CANCELED
                // with no data.
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}

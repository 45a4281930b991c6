/*
 * Shows one fruit's nutrients, looked up by a name passed in the intent. viewAll copies the
 * matching database row into fields. onCreate then either leaves with a toast when nothing
 * matched, or turns the carbohydrate, fat and protein grams into shares of their sum for a pie
 * chart. Each nutrient text view gets an enlarged orange heading, two line breaks, and the value
 * with its unit. An interstitial ad is requested on create and shown on stop if it has loaded.
 */
package ai.regenerating.fruitnutrients;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends Activity {
    TextView ss_tv,healthB_tv,calories_tv,fat_tv,carbo_tv,pro_tv,sod_tv,va_tv,vc_tv,calcium_tv,iron_tv;
    DataBaseHelpers db;
    private InterstitialAd mInterstitialAd;
    /**
     * Raw text from the matched row, kept as strings so the views show it exactly as stored. These
     * stay null when no row matched.
     */
    String servingSize,protein_String,fat_String,carbohydrates_String;
    String calories,sodium,iron,calcium,vitamnC,vitamnA,healthB;
    /**
     * viewAll fills these with the gram amounts; onCreate then overwrites each with its percentage
     * of their sum.
     */
    float  carbohydrates, fat, protein;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra. The equals calls below require
        // "datatext" to be present, at least as an empty string.
        String resultText = intent.getStringExtra("data");
        String resultTextText = intent.getStringExtra("datatext");
        //if user doesn't scan the image then fruit name will be saved in resultTextText else in resultText
        db = new DataBaseHelpers(this);
        // An empty "datatext" means the name in "data" is looked up; otherwise "datatext" is used.
        if(resultTextText.equals("")){
            viewAll(resultText);
        }
        else{viewAll(resultTextText);}
        // viewAll has already copied every needed value into fields and closed its cursor, so the
        // helper and its database handles can be released before the views are filled.
        db.close();
        // No row for the name leaves the fields null, so there is nothing to show.
        if(servingSize == null){
            Toast.makeText(this, "No nutrients found for " + (resultTextText.equals("") ? resultText : resultTextText), Toast.LENGTH_LONG).show();
            // finish alone does not end onCreate, so return keeps the code below from
            // dereferencing the null strings.
            finish();
            return;
        }
        //converting the values to percentages of their total
         float total = carbohydrates + fat + protein;
        carbohydrates = 100*carbohydrates/total;
        fat = 100*fat/total;
        protein = 100*protein/total;

        PieChart pieChart;
        pieChart = findViewById(R.id.piechart);
        float[] value = new float[3];
        value[0] = carbohydrates;
        value[1] = fat;
        value[2] = protein;

        String[] label = new String[3];
        label[0] = "Carbohydrates";
        label[1] = "Fats";
        label[2] = "Proteins";

        //input data and fit data into pie chart entry
        List<PieEntry> pieEntries = new ArrayList<>();
        for(int i = 0; i < label.length; i++){
            // Zero shares are left out so no empty slice or 0% label is drawn. Value and label
            // share index i, so they stay paired.
            if(value[i] != 0){
            pieEntries.add(new PieEntry(value[i], label[i]));}
        }

        //collecting the entries with label name
        PieDataSet pieDataSet = new PieDataSet(pieEntries,"");
        //setting text size of the value
        PieData pieData = new PieData(pieDataSet);
        // The values are already percentages, so the formatter only shows them with a percent sign
        // and does not rescale them.
        pieData.setValueFormatter(new PercentFormatter());
        pieDataSet.setValueTextSize(10f);
        //providing color list for coloring different entries
        pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        //grouping the data set from entry to chart
        pieChart.setData(pieData);
        pieChart.animateXY(3000,3000);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChart.setEntryLabelTextSize(10f);
        pieChart.invalidate();
        //setting user title--Beautify
        if(resultTextText.equals("")){
            // Capitalizes only the first character, so "apple" becomes "Apple". substring(0,1)
            // needs a name of at least one character.
            resultText = resultText.substring(0,1).toUpperCase() + resultText.substring(1);
            pieChart.setCenterText(resultText);
        }else{resultTextText = resultTextText.substring(0,1).toUpperCase() + resultTextText.substring(1);
        pieChart.setCenterText(resultTextText);}
        pieChart.setCenterTextSize(15f);
        //setting Legend location
        Legend legend = pieChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //setting discription
        Description description = new Description();
        description.setText("");
        // An empty description keeps the chart's default description label from being drawn.
        pieChart.setDescription(description);
        //initializing textview
        String servingSize_string = "Serving Size";
        ss_tv=findViewById(R.id.servingsize);
        //adding span
        SpannableString ss = new SpannableString(Html.fromHtml(servingSize_string+"<br><br>")+servingSize);
        ss.setSpan(new RelativeSizeSpan(1.5f),0,12,0);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,12,0);
        // ALIGN_OPPOSITE places the paragraphs it touches against the trailing edge, which is the
        // right side in left-to-right text.
        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),13,13+servingSize.length(),0);
        //setting the span to textview
        ss_tv.setText(ss);
        //setting the span to calories
        calories_tv=findViewById(R.id.calories);
        String calories_string= "Calories";
        SpannableString ss_calories = new SpannableString(Html.fromHtml(calories_string+"<br><br>")+calories);
        ss_calories.setSpan(new RelativeSizeSpan(1.5f),0,8,0);
        ss_calories.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,8,0);
        // Calories gets no unit. "Calories" is 8 characters, so the newlines sit at 8 and 9 and
        // the value starts at 10.
        ss_calories.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),9,9+calories.length(),0);
        calories_tv.setText(ss_calories);
        //setting span to fat
        fat_tv=findViewById(R.id.fat);
        String fat_string= "Total Fats";
        SpannableString ss_fat = new SpannableString(Html.fromHtml(fat_string+"<br><br>")+fat_String+"g");
        ss_fat.setSpan(new RelativeSizeSpan(1.5f),0,10,0);
        ss_fat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,10,0);
        // "Total Fats" is 10 characters, so the value starts at 12, and the end index 12 + length
        // is where the appended "g" begins.
        ss_fat.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),11,12+fat_String.length(),0);
        fat_tv.setText(ss_fat);
        //setting span to sodium
        sod_tv=findViewById(R.id.sodium);
        String sodium_string= "Sodium";
        SpannableString ss_sodium = new SpannableString(Html.fromHtml(sodium_string+"<br><br>")+sodium+"mg");
        ss_sodium.setSpan(new RelativeSizeSpan(1.5f),0,6,0);
        ss_sodium.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,6,0);
        ss_sodium.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),7,9+sodium.length(),0);
        sod_tv.setText(ss_sodium);
        //setting span to carbohydrate
        carbo_tv=findViewById(R.id.carbohydrates);
        String carbohydrates_string= "Total Carbohydrates";
        SpannableString ss_carbohydrates = new SpannableString(Html.fromHtml(carbohydrates_string+"<br><br>")+carbohydrates_String+"g");
        ss_carbohydrates.setSpan(new RelativeSizeSpan(1.5f),0,19,0);
        ss_carbohydrates.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,19,0);
        // "Total Carbohydrates" is 19 characters, so the value starts at 21, and the end index 21
        // + length is where the appended "g" begins.
        ss_carbohydrates.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),20,21+carbohydrates_String.length(),0);
        carbo_tv.setText(ss_carbohydrates);
        //setting spann to protien
        pro_tv=findViewById(R.id.protein);
        String protien_string= "Proteins";
        SpannableString ss_protien = new SpannableString(Html.fromHtml(protien_string+"<br><br>")+protein_String+"g");
        ss_protien.setSpan(new RelativeSizeSpan(1.5f),0,8,0);
        ss_protien.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,8,0);
        ss_protien.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),9,10+protein_String.length(),0);
        pro_tv.setText(ss_protien);
        //setting spann to vitaminA

        va_tv=findViewById(R.id.vitamnA);
        String vitaminA_string= "Vitamin A";
        SpannableString ss_vitaminA = new SpannableString(Html.fromHtml(vitaminA_string+"<br><br>")+vitamnA+"%");
        ss_vitaminA.setSpan(new RelativeSizeSpan(1.5f),0,9,0);
        ss_vitaminA.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,9,0);
        ss_vitaminA.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),10,11+vitamnA.length(),0);
        va_tv.setText(ss_vitaminA);
        //setting span for vitaminc

        vc_tv=findViewById(R.id.vitamnC);
        String vitaminC_string= "Vitamin C";
        SpannableString ss_vitaminC = new SpannableString(Html.fromHtml(vitaminC_string+"<br><br>")+vitamnC+"%");
        ss_vitaminC.setSpan(new RelativeSizeSpan(1.5f),0,9,0);
        ss_vitaminC.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,9,0);
        ss_vitaminC.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),10,11+vitamnC.length(),0);
        vc_tv.setText(ss_vitaminC);
        //setting span for calcium

        calcium_tv=findViewById(R.id.calcium);
        String calcium_string= "Calcium";
        SpannableString ss_calcium = new SpannableString(Html.fromHtml(calcium_string+"<br><br>")+calcium+"%");
        ss_calcium.setSpan(new RelativeSizeSpan(1.5f),0,7,0);
        ss_calcium.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,7,0);
        ss_calcium.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),8,9+calcium.length(),0);
        calcium_tv.setText(ss_calcium);
        //setting span for iron

        iron_tv=findViewById(R.id.iron);
        String iron_string= "Iron";
        SpannableString ss_iron = new SpannableString(Html.fromHtml(iron_string+"<br><br>")+iron+"%");
        ss_iron.setSpan(new RelativeSizeSpan(1.5f),0,4,0);
        ss_iron.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,4,0);
        ss_iron.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),5,6+iron.length(),0);
        iron_tv.setText(ss_iron);
        //setting span for health benefits
        healthB_tv=findViewById(R.id.healthbenfits);
        String healthb_string= "Health Benefits";
        SpannableString ss_healthb = new SpannableString(Html.fromHtml(healthb_string+"<br><br>")+healthB);
        ss_healthb.setSpan(new RelativeSizeSpan(1.5f),0,15,0);
        ss_healthb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,15,0);
        // Unlike the other blocks, this alignment span covers only the heading and centers it,
        // while the benefits text keeps the view's own alignment.
        ss_healthb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),0,15,0);
        healthB_tv.setText(ss_healthb);


    }
    /**
     * Runs createDataBase, which copies the asset on first use, then reads every row whose fName
     * equals name into the fields. Columns are read by fixed index into fruits_table, so a change
     * in its column order changes what each field receives. If several rows match, the last row's
     * values remain. If none match, the fields keep their previous values, which are null on first
     * use.
     */
    public void viewAll(String name) {
        try {
            db.createDataBase();
        }
        catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            // A failed open is ignored, because the query below uses the helper's own handle, not
            // this one. onCreate closes both with the helper.
            db.openDataBase();
        } catch (SQLException sqle) {
        }
        Cursor res = db.getAllData(name);
        if(res.getCount() == 0) {
            res.close();
            return;
        }
        
        while (res.moveToNext()) {
            // Float.valueOf throws NumberFormatException for text that is not a number, so these
            // three columns must hold plain numbers. The same columns are also kept as text below
            // for display.
            carbohydrates = Float.valueOf(res.getString(6));
            fat = Float.valueOf(res.getString(4));
            protein = Float.valueOf(res.getString(7));
            servingSize = res.getString(2);
            calories = res.getString(3);
            sodium = res.getString(5);
            vitamnA = res.getString(8);
            vitamnC = res.getString(9);
            calcium = res.getString(10);
            iron = res.getString(11);
            carbohydrates_String = res.getString(6);
            fat_String = res.getString(4);
            protein_String = res.getString(7);
            healthB = res.getString(12);

        }
        res.close();
    }
    @Override
    protected void onStop(){
        super.onStop();
        // onStop also runs when another activity covers this one, so the ad can appear whenever
        // the screen stops being visible.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
}

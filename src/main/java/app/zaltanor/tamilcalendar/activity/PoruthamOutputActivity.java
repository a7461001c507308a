/*
 * Shows the marriage-match result for a male and a female birth star passed in by the launching
 * screen. onCreate reads the star extras and the source flag. getPorutham then builds a
 * "male#female" key, fetches one PoruthamData row through the CalIconDataAdapter and fills the
 * screen from it. The row's verdict code picks the headline text. Its onezero flag string sets the
 * ten per-porutham views and the total shown in poruthamPoints. When no flag string comes back, a
 * toast asks the user to retry and the inputs are reported to crashlytics.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilcalendar.classes.PoruthamData;

public class PoruthamOutputActivity extends BaseActivity {
    TextView poruthamOutput, managan,manamagal,poruthamPoints;
    /**
     * One view per porutham. Each view gets the string resource of the same name plus a present or
     * absent suffix, shown on a green or sun background.
     */
    TextView தினப்பொருத்தம், கணப்பொருத்தம்,மகேந்திரப்பொருத்தம்,ஸ்திரிபொருத்தம்,யோனிபொருத்தம்,வேதைப்பொருத்தம்,ராசிபொருத்தம்,ராசிஅதிபதிபொருத்தம்,வசியபொருத்தம்,ரஜ்ஜிப்பொருத்தம்;
    Spinner maleSpinner, femalSpinner;
    /**
     * Star names from the intent extras. Both the plain pair and the ...value pair are kept
     * because the source flag decides which pair forms the lookup key and which pair heads the
     * screen.
     */
    String selectedFemaleNatchathiram = "", selectedMaleNatchathiram = "", selectedMaleNatchathiramvalue = "", selectedFemaleNatchathiramvalue = "";
    /**
     * Copied from the "source" extra. Only the exact value "DOB" selects the ...value key, and
     * anything else selects the plain names. It must be non-null, since getPorutham calls equals
     * on it.
     */
    String isDobOrNatchathiramScreen = null;

    /**
     * Static, so each onCreate of this activity replaces it with a new adapter. getPorutham reads
     * it only after it has been set here.
     */
    public static CalIconDataAdapter dba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.porutham_output);
        dba = new CalIconDataAdapter(this);
        Intent intent = getIntent();
        // getExtras() must be non-null here. Every extra this screen uses is read once, before
        // getPorutham runs.
        selectedMaleNatchathiram = intent.getExtras().getString("selectedMaleNatchathiram");
        selectedFemaleNatchathiram = intent.getExtras().getString("selectedFemaleNatchathiram");

        selectedMaleNatchathiramvalue = intent.getExtras().getString("selectedMaleNatchathiramvalue");
        selectedFemaleNatchathiramvalue = intent.getExtras().getString("selectedFemaleNatchathiramvalue");
        isDobOrNatchathiramScreen= intent.getExtras().getString("source");


        getPorutham();
    }

    public void getPorutham(){
        PoruthamData porutham;
        // The key is the male name, then "#", then the female name. For example, male "A" and
        // female "B" give "A#B", and swapping the two would give a different key, "B#A".
        if(isDobOrNatchathiramScreen.equals("DOB"))
            porutham = dba.getPorutham(selectedMaleNatchathiramvalue + "#" + selectedFemaleNatchathiramvalue);
        else
            porutham = dba.getPorutham(selectedMaleNatchathiram + "#" + selectedFemaleNatchathiram);

        // The views are looked up on every call, after the lookup, so that all of them are bound
        // before any text or colour is set below.
        தினப்பொருத்தம்=(TextView)findViewById(R.id.தினப்பொருத்தம்);
        கணப்பொருத்தம்=(TextView)findViewById(R.id.கணப்பொருத்தம்);
        மகேந்திரப்பொருத்தம்=(TextView)findViewById(R.id.மகேந்திரப்பொருத்தம்);
        ஸ்திரிபொருத்தம்=(TextView)findViewById(R.id.ஸ்திரிபொருத்தம்);
        யோனிபொருத்தம்=(TextView)findViewById(R.id.யோனிபொருத்தம்);
        வேதைப்பொருத்தம்=(TextView)findViewById(R.id.வேதைப்பொருத்தம்);
        ரஜ்ஜிப்பொருத்தம்=(TextView)findViewById(R.id.ரஜ்ஜிப்பொருத்தம்);
        ராசிபொருத்தம்=(TextView)findViewById(R.id.ராசிபொருத்தம்);
        ராசிஅதிபதிபொருத்தம்=(TextView)findViewById(R.id.ராசிஅதிபதிபொருத்தம்);
        வசியபொருத்தம்=(TextView)findViewById(R.id.வசியபொருத்தம்);
        poruthamPoints=(TextView)findViewById(R.id.poruthamPoints);
        poruthamOutput = (TextView) findViewById(R.id.poruthamOutput);
        managan = (TextView) findViewById(R.id.managan);
        manamagal = (TextView) findViewById(R.id.manamagal);
        // The star names head the result: from DOB they come in the plain extras, from the star
        // spinners in the ...value extras.
        managan.setText(isDobOrNatchathiramScreen.equals("DOB") ? selectedMaleNatchathiram : selectedMaleNatchathiramvalue);
        manamagal.setText(isDobOrNatchathiramScreen.equals("DOB") ? selectedFemaleNatchathiram : selectedFemaleNatchathiramvalue);

        // porutham must be non-null here. Only "0", "10", "70" and "100" map to a verdict string. A
        // null verdict clears the text, and any other value leaves the layout's own text.
        if(porutham.getPorutham()==null){
            poruthamOutput.setText("");
        }
        else if(porutham.getPorutham().equals("0")){
            poruthamOutput.setText(getResources().getString(R.string.noporutham));
        }
        else if(porutham.getPorutham().equals("10")) {
            poruthamOutput.setText(getResources().getString(R.string.poruthamsumae));
        }
        else if(porutham.getPorutham().equals("70")){
            poruthamOutput.setText(getResources().getString(R.string.good));
        }
        else if(porutham.getPorutham().equals("100")){
            poruthamOutput.setText(getResources().getString(R.string.excelent));
        }

        // Each character of onezero flags one porutham: '1' present, '0' absent
        String onezero=porutham.getOnezero();
        // count totals the '1' flags. Any character other than '0' or '1' leaves that view as the
        // layout set it and adds nothing to count.
        int count=0;
        // Index 0 is never read and indexes 1 to 10 are, so a non-null string must have at least
        // 11 characters or charAt throws. The views are not filled in index order: indexes 6 to 9
        // feed ராசி, ராசிஅதிபதி, வசிய and ரஜ்ஜி, and index 10 feeds வேதை.
        if(onezero!=null){
            if ( onezero.charAt( 1 ) == '0' )
            {
                தினப்பொருத்தம்.setText(getResources().getString(R.string.தினப்பொருத்தம்)+" இல்லை");
                தினப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
            }
            else if ( onezero.charAt( 1 ) == '1' )
            {
                தினப்பொருத்தம்.setText(getResources().getString(R.string.தினப்பொருத்தம்)+" இருக்கிறது");
                தினப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                count++;
            }

            if ( onezero.charAt( 2 ) == '0' )
            {
                கணப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                கணப்பொருத்தம்.setText(getResources().getString(R.string.கணப்பொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 2 ) == '1' )
            {
                கணப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                கணப்பொருத்தம்.setText(getResources().getString(R.string.கணப்பொருத்தம்)+" இருக்கிறது");
                count++;
            }

            if ( onezero.charAt( 3 ) == '0' )
            {
                மகேந்திரப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                மகேந்திரப்பொருத்தம்.setText(getResources().getString(R.string.மகேந்திரப்பொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 3 ) == '1' )
            {
                மகேந்திரப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                மகேந்திரப்பொருத்தம்.setText(getResources().getString(R.string.மகேந்திரப்பொருத்தம்)+" இருக்கிறது");
                count++;
            }

            if ( onezero.charAt( 4 ) == '0' )
            {
                ஸ்திரிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                ஸ்திரிபொருத்தம்.setText(getResources().getString(R.string.ஸ்திரிபொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 4 ) == '1' )
            {
                ஸ்திரிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                ஸ்திரிபொருத்தம்.setText(getResources().getString(R.string.ஸ்திரிபொருத்தம்)+" இருக்கிறது");
                count++;
            }

            if ( onezero.charAt( 5 ) == '0' )
            {
                யோனிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                யோனிபொருத்தம்.setText(getResources().getString(R.string.யோனிபொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 5 ) == '1' )
            {
                யோனிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                யோனிபொருத்தம்.setText(getResources().getString(R.string.யோனிபொருத்தம்)+" இருக்கிறது");
                count++;
            }

            if ( onezero.charAt( 10 ) == '0' )
            {
                வேதைப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                வேதைப்பொருத்தம்.setText(getResources().getString(R.string.வேதைப்பொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 10) == '1' )
            {
                வேதைப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                வேதைப்பொருத்தம்.setText(getResources().getString(R.string.வேதைப்பொருத்தம்)+" இருக்கிறது");
                count++;
            }
            
            if ( onezero.charAt( 6 ) == '0' )
            {
                ராசிபொருத்தம்.setText(getResources().getString(R.string.ராசிபொருத்தம்)+" இல்லை");
                ராசிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
            }
            else if ( onezero.charAt( 6 ) == '1' )
            {
                ராசிபொருத்தம்.setText(getResources().getString(R.string.ராசிபொருத்தம்)+" இருக்கிறது");
                ராசிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                count++;
            }

            if ( onezero.charAt( 7 ) == '0' )
            {
                ராசிஅதிபதிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                ராசிஅதிபதிபொருத்தம்.setText(getResources().getString(R.string.ராசிஅதிபதிபொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 7 ) == '1' )
            {
                ராசிஅதிபதிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                ராசிஅதிபதிபொருத்தம்.setText(getResources().getString(R.string.ராசிஅதிபதிபொருத்தம்)+" இருக்கிறது");
                count++;
            }

            if ( onezero.charAt( 9 ) == '0' )
            {
                ரஜ்ஜிப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                ரஜ்ஜிப்பொருத்தம்.setText(getResources().getString(R.string.ரஜ்ஜிப்பொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 9 ) == '1' )
            {
                ரஜ்ஜிப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                ரஜ்ஜிப்பொருத்தம்.setText(getResources().getString(R.string.ரஜ்ஜிப்பொருத்தம்)+" இருக்கிறது");
                count++;
            }

            if ( onezero.charAt( 8 ) == '0' )
            {
                வசியபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
                வசியபொருத்தம்.setText(getResources().getString(R.string.வசியபொருத்தம்)+" இல்லை");
            }
            else if ( onezero.charAt( 8 ) == '1' )
            {
                வசியபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
                வசியபொருத்தம்.setText(getResources().getString(R.string.வசியபொருத்தம்)+" இருக்கிறது");
                count++;
            }
            // Worked example: the flags "01101100110" have '1' at indexes 1, 2, 4, 5, 8 and 9, so
            // count is 6 and this line reports 6 out of 10.
            poruthamPoints.setText("மொத்தம் 10 பொருத்தத்தில் "+count+" பொருத்தம் உள்ளது");
        }
        else
        {
            // With no flag string, the ten views and the points line keep their layout text. Only
            // the headline may have been set above.
            Toast.makeText(this, "Retry: Something went wrong. Please retry.",Toast.LENGTH_LONG).show();
            // The report carries both key forms, the ...value pair and the plain pair, so either
            // lookup can be repeated from it.
            String inputPara= "Male: "+selectedMaleNatchathiramvalue+"#"+selectedFemaleNatchathiramvalue+" Female: "+selectedMaleNatchathiram+"#"+selectedFemaleNatchathiram;

            crashlytics.recordException(new Exception("Custom DBNOData Input Parameter" + inputPara));

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, and any other item only toasts its title. Both paths then pass
        // the item to the superclass, and its result is what gets returned.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            this.finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
}

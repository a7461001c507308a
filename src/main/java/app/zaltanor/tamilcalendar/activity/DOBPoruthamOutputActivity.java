/*
 * Shows the marriage-match result for a pair of birth stars passed in by the launching screen.
 * onCreate reads four string extras, creates the database adapter and calls getPorutham, which
 * looks up one PoruthamData row by the two star keys joined with "#". That method binds every
 * view, sets the summary text and points line, then colours and labels ten match rows from the
 * per-character string returned by getOnezero. If that string is null it shows a retry toast and
 * reports the input pair instead.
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

public class DOBPoruthamOutputActivity extends BaseActivity{
	Spinner maleSpinner, femalSpinner;
	/**
	 * The empty defaults are replaced in onCreate; the two plain names form the database key,
	 * while the "value" pair is only shown as text and included in the error report.
	 */
	String selectedFemaleNatchathiram = "", selectedMaleNatchathiram = "",selectedMaleNatchathiramvalue="",selectedFemaleNatchathiramvalue="";

	/**
	 * These views are bound inside getPorutham, not onCreate, so no code should touch them before
	 * getPorutham has run.
	 */
	TextView தினப்பொருத்தம், கணப்பொருத்தம், மகேந்திரப்பொருத்தம், ஸ்திரிபொருத்தம், யோனிபொருத்தம், வேதைப்பொருத்தம், ரஜ்ஜிப்பொருத்தம், ராசிபொருத்தம், ராசிஅதிபதிபொருத்தம், வசியபொருத்தம், poruthamPoints, poruthamOutput, managan, manamagal;
	/**
	 * Static, so it is shared by all instances and reassigned with this activity's context on each
	 * onCreate.
	 */
	public static CalIconDataAdapter dba;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.porutham_output);
		
		// The adapter must exist before getPorutham runs, because that method queries it first.
		dba = new CalIconDataAdapter(this);
		Intent intent = getIntent();
		// All four extras are read from the same Bundle; an extra missing from it leaves its field
		// null, and a null value would then show up in the key, for example "null#B".
		selectedMaleNatchathiram = intent.getExtras().getString("selectedMaleNatchathiram");
		selectedFemaleNatchathiram = intent.getExtras().getString("selectedFemaleNatchathiram");
		selectedMaleNatchathiramvalue = intent.getExtras().getString("selectedMaleNatchathiramvalue");
		selectedFemaleNatchathiramvalue = intent.getExtras().getString("selectedFemaleNatchathiramvalue");

		getPorutham();
	}

	public void getPorutham(){
		// The key is male then female, for example "A" and "B" give "A#B", so swapping the two
		// stars asks for a different row.
		PoruthamData porutham = dba.getPorutham(selectedMaleNatchathiram+"#"+selectedFemaleNatchathiram);
		
		தினப்பொருத்தம் = (TextView) findViewById(R.id.தினப்பொருத்தம்);
		கணப்பொருத்தம் = (TextView) findViewById(R.id.கணப்பொருத்தம்);
		மகேந்திரப்பொருத்தம் = (TextView) findViewById(R.id.மகேந்திரப்பொருத்தம்);
		ஸ்திரிபொருத்தம் = (TextView) findViewById(R.id.ஸ்திரிபொருத்தம்);
		யோனிபொருத்தம் = (TextView) findViewById(R.id.யோனிபொருத்தம்);
		வேதைப்பொருத்தம் = (TextView) findViewById(R.id.வேதைப்பொருத்தம்);
		ரஜ்ஜிப்பொருத்தம் = (TextView) findViewById(R.id.ரஜ்ஜிப்பொருத்தம்);		
		ராசிபொருத்தம் = (TextView) findViewById(R.id.ராசிபொருத்தம்);
		ராசிஅதிபதிபொருத்தம் = (TextView) findViewById(R.id.ராசிஅதிபதிபொருத்தம்);
		வசியபொருத்தம் = (TextView) findViewById(R.id.வசியபொருத்தம்);
		poruthamPoints = (TextView) findViewById(R.id.poruthamPoints);
		poruthamOutput = (TextView) findViewById(R.id.poruthamOutput);
		managan = (TextView) findViewById(R.id.managan);
		manamagal = (TextView) findViewById(R.id.manamagal);
		
		managan.setText(selectedMaleNatchathiramvalue);
		manamagal.setText(selectedFemaleNatchathiramvalue);
		
		// Only the four exact values "0", "10", "70" and "100" set the summary; any other value
		// leaves poruthamOutput with its layout text.
		if(porutham.getPorutham().equals("0"))
			poruthamOutput.setText(getResources().getString(R.string.noporutham));
		else if (porutham.getPorutham().equals("10"))
			poruthamOutput.setText(getResources().getString(R.string.poruthamsumae));
		else if (porutham.getPorutham().equals("70"))
			poruthamOutput.setText(getResources().getString(R.string.good));
		else if (porutham.getPorutham().equals("100"))
			poruthamOutput.setText(getResources().getString(R.string.excelent));
		
		// substring(1) drops the first character of the points string, so a stored "07" is shown
		// as "7"; the string must be at least one character long.
		poruthamPoints.setText("மொத்தம் 10 பொருத்தத்தில் "+porutham.getPoints().substring(1)+" பொருத்தம் உள்ளது");

		String onezero = porutham.getOnezero();
		// Positions 1 to 10 of onezero are each read, so it must hold at least 11 characters; the
		// character at index 0 is never used.
		if(onezero!=null){
			// Each position follows the same rule: '0' gives the sun colour with one suffix, '1'
			// gives green with the other, and any other character leaves that row as laid out.
			if(onezero.charAt(1) == '0'){
				தினப்பொருத்தம்.setText(getResources().getString(R.string.தினப்பொருத்தம்)+" இல்லை");
				தினப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
			}
			else if(onezero.charAt(1) == '1'){
				தினப்பொருத்தம்.setText(getResources().getString(R.string.தினப்பொருத்தம்)+" இருக்கிறது");
				தினப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
			}
			if(onezero.charAt(2) == '0'){
				கணப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				கணப்பொருத்தம்.setText(getResources().getString(R.string.கணப்பொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(2) == '1'){
				கணப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				கணப்பொருத்தம்.setText(getResources().getString(R.string.கணப்பொருத்தம்)+" இருக்கிறது");
			}
			if(onezero.charAt(3) == '0'){
				மகேந்திரப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				மகேந்திரப்பொருத்தம்.setText(getResources().getString(R.string.மகேந்திரப்பொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(3) == '1'){
				மகேந்திரப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				மகேந்திரப்பொருத்தம்.setText(getResources().getString(R.string.மகேந்திரப்பொருத்தம்)+" இருக்கிறது");
			}
			if(onezero.charAt(4) == '0'){
				ஸ்திரிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				ஸ்திரிபொருத்தம்.setText(getResources().getString(R.string.ஸ்திரிபொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(4) == '1'){
				ஸ்திரிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				ஸ்திரிபொருத்தம்.setText(getResources().getString(R.string.ஸ்திரிபொருத்தம்)+" இருக்கிறது");
			}
			if(onezero.charAt(5) == '0'){
				யோனிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				யோனிபொருத்தம்.setText(getResources().getString(R.string.யோனிபொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(5) == '1'){
				யோனிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				யோனிபொருத்தம்.setText(getResources().getString(R.string.யோனிபொருத்தம்)+" இருக்கிறது");
			}
			// Index 10 drives the வேதைப்பொருத்தம் row and is checked before index 6; since each
			// row depends only on its own index, this order does not change the result.
			if(onezero.charAt(10) == '0'){
				வேதைப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				வேதைப்பொருத்தம்.setText(getResources().getString(R.string.வேதைப்பொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(10) == '1'){
				வேதைப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				வேதைப்பொருத்தம்.setText(getResources().getString(R.string.வேதைப்பொருத்தம்)+" இருக்கிறது");
			}
			if (onezero.charAt(6) == '0'){
				ராசிபொருத்தம்.setText(getResources().getString(R.string.ராசிபொருத்தம்)+" இல்லை");
				ராசிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
			
			}else if (onezero.charAt(6) == '1'){
				ராசிபொருத்தம்.setText(getResources().getString(R.string.ராசிபொருத்தம்)+" இருக்கிறது");
				ராசிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
			}
			if(onezero.charAt(7) == '0'){
				ராசிஅதிபதிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				ராசிஅதிபதிபொருத்தம்.setText(getResources().getString(R.string.ராசிஅதிபதிபொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(7) == '1'){
				ராசிஅதிபதிபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				ராசிஅதிபதிபொருத்தம்.setText(getResources().getString(R.string.ராசிஅதிபதிபொருத்தம்)+" இருக்கிறது");
			}
			// Index 9 maps to ரஜ்ஜிப்பொருத்தம் and index 8, checked after it, to வசியபொருத்தம், so
			// the mapping is by index rather than by the layout order.
			if(onezero.charAt(9) == '0'){
				ரஜ்ஜிப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				ரஜ்ஜிப்பொருத்தம்.setText(getResources().getString(R.string.ரஜ்ஜிப்பொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(9) == '1'){
				ரஜ்ஜிப்பொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				ரஜ்ஜிப்பொருத்தம்.setText(getResources().getString(R.string.ரஜ்ஜிப்பொருத்தம்)+" இருக்கிறது");
			}
			if(onezero.charAt(8) == '0'){
				வசியபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.sun));
				வசியபொருத்தம்.setText(getResources().getString(R.string.வசியபொருத்தம்)+" இல்லை");
			}
			else if(onezero.charAt(8) == '1'){
				வசியபொருத்தம்.setBackgroundColor(getResources().getColor(R.color.green));
				வசியபொருத்தம்.setText(getResources().getString(R.string.வசியபொருத்தம்)+" இருக்கிறது");
			}
		} else {
			// Reached when the lookup returns a row with no onezero string; only the toast and the
			// report follow, so the match rows keep their layout text. The summary and points
			// lines above have already been set from the same row by this point.
			Toast.makeText(this,"Retry: Something went wrong. Please retry.", Toast.LENGTH_LONG).show();
			// Both the two displayed values and the two key names are put into the report text, so
			// the failing lookup can be traced back to its inputs.
			String customException = "Male: "+selectedMaleNatchathiramvalue+"#"+selectedFemaleNatchathiramvalue+" Female: "+selectedMaleNatchathiram+"#"+selectedFemaleNatchathiram;
			crashlytics.recordException(new Exception("Custom DBNOData Input Parameter" + customException));
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The toolbar home button closes this screen; any other item only shows its title, and the
		// super call runs in both cases.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}else {
			Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
		}
		return super.onOptionsItemSelected(item);
	}
	
}

/*
 * Lets the user choose a male and a female natchathiram from two spinners whose lists come from
 * CalIconDataAdapter, then passes both choices to PoruthamOutputActivity. onCreate fills the
 * spinners through addNatchathiram, and calculatePorutham runs validate before building the
 * intent, so both spinners must be bound before the button is pressed.
 */
package app.zaltanor.tamilcalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.adaptor.CalIconDataAdapter;

import java.util.List;

public class PoruthamActivity extends BaseActivity {
	TextView errorText;
	Spinner maleSpinner;
	Spinner femalSpinner;
	public CalIconDataAdapter dba;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.porutham);
		dba = new CalIconDataAdapter(this);
		addNatchathiram();
		
	}
	
	/**
	 * Gets each list by passing a string resource's text to getNatchthiram, and uses the raw List
	 * as the adapter's items in the order it is returned.
	 */
	public void addNatchathiram() {


		errorText = (TextView) findViewById(R.id.errorText);
		maleSpinner = (Spinner) findViewById(R.id.maleSpinner1);
		femalSpinner = (Spinner) findViewById(R.id.femaleSpinner1);
		List maleNatchathirams = dba.getNatchthiram(this.getResources().getString(R.string.maleNatchathiram));
		ArrayAdapter<String> maleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, maleNatchathirams);
		maleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List femaleNatchathirams = dba
				.getNatchthiram(getResources().getString(R.string.femaleNatchathiram));
		ArrayAdapter<String> femaleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, femaleNatchathirams);
		femaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		maleSpinner.setAdapter(maleAdapter);
	    femalSpinner.setAdapter(femaleAdapter);
	}

	/**
	 * Position 0 on either spinner counts as no choice; a valid pair clears any earlier error
	 * text.
	 */
	public boolean validate(Spinner maleSpinner, Spinner femalSpinner) {
		if(maleSpinner.getSelectedItemPosition() == 0 || femalSpinner.getSelectedItemPosition() == 0) {
		    errorText.requestFocus();
			errorText.setError("All fields are mandatory");
			errorText.setText("All fields are mandatory");
		    return false;
    } else {
			errorText.setText("");
			return true;
		}
	}
	/**
	 * Sends each choice twice: as the item's text and as its spinner position converted to a
	 * string, so position 5 becomes "5". A source extra of "Natchathiram" is added as well.
	 */
	public void calculatePorutham(View view) {

		int selectedMale = 0;
		int selectedFemale = 0;

		if (!validate(maleSpinner, femalSpinner))
			return;

		Intent myPorutham = new Intent(getApplicationContext(), PoruthamOutputActivity.class);
		// Getting selected Natchathiram from Spinner Value
		String selectedMaleNatchathiramValue = String.valueOf(maleSpinner.getSelectedItem());
		String selectedFemaleNatchathiramValue = String.valueOf(femalSpinner.getSelectedItem());
		myPorutham.putExtra("selectedMaleNatchathiramvalue", selectedMaleNatchathiramValue);
		myPorutham.putExtra("selectedFemaleNatchathiramvalue", selectedFemaleNatchathiramValue);

		// Getting selected Natchathiram Position from Spinner
		selectedMale = maleSpinner.getSelectedItemPosition();
		selectedFemale = femalSpinner.getSelectedItemPosition();
		String selectedMaleNatchathiram = String.valueOf(selectedMale);
		String selectedFemaleNatchathiram = String.valueOf(selectedFemale);
		myPorutham.putExtra("selectedMaleNatchathiram",	selectedMaleNatchathiram);
		myPorutham.putExtra("selectedFemaleNatchathiram", selectedFemaleNatchathiram);
		
		myPorutham.putExtra("source", "Natchathiram");
		startActivity(myPorutham);
		
	}
	/**
	 * Home closes this screen, and any other item shows its title in a toast; both cases still
	 * return the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	        switch (item.getItemId())
	        {
	            case android.R.id.home:
	                finish();
					break;
			default:
				Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
	        }
	        return super.onOptionsItemSelected(item);
	    }
	
}

package com.zenvinex.solareclipsetimergpsconverter.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvinex.solareclipsetimergpsconverter.R;
import com.zenvinex.solareclipsetimergpsconverter.activities.AboutActivity;

import java.util.Locale;

/**
 * Converts degrees, minutes and seconds for latitude and longitude into signed decimal degrees
 * shown to five places. The hemisphere radio buttons supply the sign.
 */
public class MainFragment extends Fragment {

    private TextView tvLatDegreesText, tvLatMinutesText, tvLatSecondsText, tvLonDegreesText, tvLonMinutesText, tvLonSecondsText, tvLatConvertedText, tvLonConvertedText, tvTapLabelText;
    private Button convertButton;
    RadioButton radioNorth, radioSouth, radioEast, radioWest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);

        // Hide the keyboard when the layout gains focus
        LinearLayout linearlayout = view.findViewById(R.id.main_linearlayout);
        // Touching the bare layout gives it focus. Hiding the keyboard then moves focus on to the
        // convert button.
        linearlayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard();
                }
            }
        });

        // Latitude textboxes
        tvLatDegreesText = view.findViewById(R.id.main_latitude_entry_degrees_text);
        tvLatMinutesText = view.findViewById(R.id.main_latitude_entry_minutes_text);
        tvLatSecondsText = view.findViewById(R.id.main_latitude_entry_seconds_text);
        // Latitude radio buttons - north/south
        radioNorth = view.findViewById(R.id.main_latitude_entry_north_radio);
        radioSouth = view.findViewById(R.id.main_latitude_entry_south_radio);

        // Longitude textboxes
        tvLonDegreesText = view.findViewById(R.id.main_longitude_entry_degrees_text);
        tvLonMinutesText = view.findViewById(R.id.main_longitude_entry_minutes_text);
        tvLonSecondsText = view.findViewById(R.id.main_longitude_entry_seconds_text);
        // Longitude radio buttons - east/west
        radioEast = view.findViewById(R.id.main_longitude_entry_east_radio);
        radioWest = view.findViewById(R.id.main_longitude_entry_west_radio);

        // Convert button
        convertButton = view.findViewById(R.id.main_convert_button);
        // Converts whatever is in the fields. The per-field range checks below are not re-run on
        // this path.
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertLatLon();
            }
        });

        // When the button gains focus, the entry field that held focus loses it, so that field's
        // validation runs as well.
        convertButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    hideKeyboard();
                }
            }
        });

        // Converted fields
        tvLatConvertedText = view.findViewById(R.id.main_latitude_converted_latitude_text);
        tvLonConvertedText = view.findViewById(R.id.main_longitude_converted_longitude_text);

        // Tap label text
        tvTapLabelText = view.findViewById(R.id.main_tap_label_text);
        tvTapLabelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goto 'about' screen
                Intent intent = new Intent(getContext(), AboutActivity.class);
                startActivity(intent);
            }
        });

        // Latitude degrees entry field lost focus event
        tvLatDegreesText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // Do nothing - in case the user lands on this textbox by navigation
                } else {
                    // Validate the field
                    String latDString = tvLatDegreesText.getText().toString();
                    double latD;
                    // Empty text counts as 0 rather than as an error.
                    if(!latDString.equals("") && !latDString.isEmpty()) {
                        latD = parseNumber(latDString);
                    } else {
                        // Default to zero when empty
                        latD = 0;
                    }
                    // On failure an alert is shown and the field keeps its text.
                    boolean result = validateLatD(latD);
                    if(!result) {
                        // Alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_latd_dialog_message)
                                .setTitle(R.string.error_dialog_title);
                        // Only OK restores focus and the keyboard. Dismissing the dialog another
                        // way leaves focus wherever it went.
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User has pressed OK, so reset focus here for input
                                tvLatDegreesText.requestFocus();
                                showKeyboard();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        // Latitude minutes entry field lost focus event
        tvLatMinutesText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // Do nothing - in case the user lands on this textbox by navigation
                } else {
                    // Validate the field
                    String latMString = tvLatMinutesText.getText().toString();
                    double latM;
                    if(!latMString.equals("") && !latMString.isEmpty()) {
                        latM = parseNumber(latMString);
                    } else {
                        // Default to zero when empty
                        latM = 0;
                    }
                    boolean result = validateLatM(latM);
                    if(!result) {
                        // Alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_latm_dialog_message)
                                .setTitle(R.string.error_dialog_title);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User has pressed OK, so reset focus here for input
                                tvLatMinutesText.requestFocus();
                                showKeyboard();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        // Latitude seconds entry field lost focus event
        tvLatSecondsText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // Do nothing - in case the user lands on this textbox by navigation
                } else {
                    // Validate the field
                    String latSString = tvLatSecondsText.getText().toString();
                    double latS;
                    if(!latSString.equals("") && !latSString.isEmpty()) {
                        latS = parseNumber(latSString);
                    } else {
                        // Default to zero when empty
                        latS = 0;
                    }
                    boolean result = validateLatS(latS);
                    if(!result) {
                        // Alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_lats_dialog_message)
                                .setTitle(R.string.error_dialog_title);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User has pressed OK, so reset focus here for input
                                tvLatSecondsText.requestFocus();
                                showKeyboard();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        // Longitude degrees entry field lost focus event
        tvLonDegreesText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // Do nothing - in case the user lands on this textbox by navigation
                } else {
                    // Validate the field
                    String lonDString = tvLonDegreesText.getText().toString();
                    double lonD;
                    if(!lonDString.equals("") && !lonDString.isEmpty()) {
                        lonD = parseNumber(lonDString);
                    } else {
                        // Default to zero when empty
                        lonD = 0;
                    }
                    boolean result = validateLonD(lonD);
                    if(!result) {
                        // Alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_lond_dialog_message)
                                .setTitle(R.string.error_dialog_title);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User has pressed OK, so reset focus here for input
                                tvLonDegreesText.requestFocus();
                                showKeyboard();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        // Longitude minutes entry field lost focus event
        tvLonMinutesText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // Do nothing - in case the user lands on this textbox by navigation
                } else {
                    // Validate the field
                    String lonMString = tvLonMinutesText.getText().toString();
                    double lonM;
                    if(!lonMString.equals("") && !lonMString.isEmpty()) {
                        lonM = parseNumber(lonMString);
                    } else {
                        // Default to zero when empty
                        lonM = 0;
                    }
                    boolean result = validateLonM(lonM);
                    if(!result) {
                        // Alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_lonm_dialog_message)
                                .setTitle(R.string.error_dialog_title);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User has pressed OK, so reset focus here for input
                                tvLonMinutesText.requestFocus();
                                showKeyboard();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        // Longitude seconds entry field lost focus event
        tvLonSecondsText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // Do nothing - in case the user lands on this textbox by navigation
                } else {
                    // Validate the field
                    String lonSString = tvLonSecondsText.getText().toString();
                    double lonS;
                    if(!lonSString.equals("") && !lonSString.isEmpty()) {
                        lonS = parseNumber(lonSString);
                    } else {
                        // Default to zero when empty
                        lonS = 0;
                    }
                    boolean result = validateLonS(lonS);
                    if(!result) {
                        // Alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_lons_dialog_message)
                                .setTitle(R.string.error_dialog_title);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User has pressed OK, so reset focus here for input
                                tvLonSecondsText.requestFocus();
                                showKeyboard();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Reads all six fields, treating empty ones as 0, and writes signed decimal degrees. Example:
     * 51° 28' 40" N gives 51 + 28/60 + 40/3600 = 51.477778, shown as 51.47778. 122° 30' 0" W gives
     * -122.50000.
     */
    private void convertLatLon() {
        // Reset the converted location to default
        tvLatConvertedText.setText("0");
        tvLonConvertedText.setText("0");

        // Get latitude degrees, minutes, seconds and convert to decimal degrees (DD)
        String latDString = tvLatDegreesText.getText().toString();
        double latD;
        if(!latDString.equals("") && !latDString.isEmpty()) {
            latD = parseNumber(latDString);
        } else {
            // Default to zero when empty
            latD = 0;
        }

        String latMString = tvLatMinutesText.getText().toString();
        double latM;
        if(!latMString.equals("") && !latMString.isEmpty()) {
            latM = parseNumber(latMString);
        } else {
            // Default to zero when empty
            latM = 0;
        }

        String latSString = tvLatSecondsText.getText().toString();
        double latS;
        if(!latSString.equals("") && !latSString.isEmpty()) {
            latS = parseNumber(latSString);
        } else {
            // Default to zero when empty
            latS = 0;
        }

        // Get longitude degrees, minutes, seconds and convert to decimal degrees (DD)
        String lonDString = tvLonDegreesText.getText().toString();
        double lonD;
        if(!lonDString.equals("") && !lonDString.isEmpty()) {
            lonD = parseNumber(lonDString);
        } else {
            // Default to zero when empty
            lonD = 0;
        }

        String lonMString = tvLonMinutesText.getText().toString();
        double lonM;
        if(!lonMString.equals("") && !lonMString.isEmpty()) {
            lonM = parseNumber(lonMString);
        } else {
            // Default to zero when empty
            lonM = 0;
        }

        String lonSString = tvLonSecondsText.getText().toString();
        double lonS;
        if(!lonSString.equals("") && !lonSString.isEmpty()) {
            lonS = parseNumber(lonSString);
        } else {
            // Default to zero when empty
            lonS = 0;
        }

        // Convert to decimal degrees
        double latDD = (Math.abs(latD)) + (latM / 60) + (latS / 3600);
        // With neither radio checked the value stays positive, the same as North.
        if(radioSouth.isChecked()) {
            // If this is in the southern hemisphere, then it's negative
            latDD *= -1.0;
        }

        double lonDD = (Math.abs(lonD)) + (lonM / 60) + (lonS / 3600);
        // With neither radio checked the value stays positive, the same as East.
        if(radioWest.isChecked()) {
            // If this is in the western hemisphere, then it's negative
            lonDD *= -1.0;
        }

        // Round to 5 decimal places
        String lat = String.format(Locale.US, "%.5f", latDD);
        String lon = String.format(Locale.US, "%.5f", lonDD);

        // Display the output
        tvLatConvertedText.setText(lat);
        tvLonConvertedText.setText(lon);

        // Hide keyboard, lose focus from entry boxes
        hideKeyboard();

    }

    /**
     * Each field is checked on its own, so the combined value is not bounded here. Negative input
     * fails because the sign comes from the radios.
     */
    boolean validateLatD(double latD) {
        if((latD >= 0.0) && (latD <= 90.0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Half-open range, as for seconds: decimal minutes such as 59.5 pass and 60 fails.
     */
    boolean validateLatM(double latM) {
        if((latM >= 0.0) && (latM < 60.0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Half-open range: 59.999 passes and 60 fails.
     */
    boolean validateLatS(double latS) {
        if((latS >= 0.0) && (latS < 60.0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts 0 through 180 inclusive. The East/West radio supplies the sign.
     */
    boolean validateLonD(double lonD) {
        if((lonD >= 0.0) && (lonD <= 180.0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same half-open range as latitude minutes.
     */
    boolean validateLonM(double lonM) {
        if((lonM >= 0.0) && (lonM < 60.0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same half-open range as latitude seconds.
     */
    boolean validateLonS(double lonS) {
        if((lonS >= 0.0) && (lonS < 60.0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A lone "." or "-" holds no number, so it counts as 0, the same as an empty field.
     */
    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Hides the soft keyboard, then moves focus to the convert button. That focus move makes the
     * previously focused entry field run its validation.
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus. The resulting NullPointerException
        // is caught, so focus still moves to the button below.
        try {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            // No view has focus
        }
        convertButton.requestFocus();
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so it shows the keyboard here only if it
     * was hidden. SHOW_FORCED keeps it up until it is hidden explicitly.
     */
    void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (NullPointerException e) {
            // Ignored
        }
    }

}

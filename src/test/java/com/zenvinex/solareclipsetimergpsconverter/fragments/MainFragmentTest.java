/*
 * Drives the converter tab through its views on a launched MainActivity: typing degrees, minutes
 * and seconds, picking hemisphere radios and pressing convert, then reading the two result texts.
 * Other tests cover focus-driven validation with its error dialog and the range checks called
 * directly. The rest check focus moving to the convert button and the tap label opening
 * AboutActivity.
 */
package com.zenvinex.solareclipsetimergpsconverter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenvinex.solareclipsetimergpsconverter.R;
import com.zenvinex.solareclipsetimergpsconverter.activities.AboutActivity;
import com.zenvinex.solareclipsetimergpsconverter.activities.MainActivity;
import com.zenvinex.solareclipsetimergpsconverter.activities.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private MainActivity activity;

    @Before
    public void launch() {
        // Each test gets a fresh activity, so field contents and radio choices never carry over
        // between tests.
        activity = MainActivityTest.launch().get();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /**
     * values must hold at least three strings, used in degrees, minutes, seconds order; any extras
     * are ignored.
     */
    private void enter(int degrees, int minutes, int seconds, String... values) {
        text(degrees).setText(values[0]);
        text(minutes).setText(values[1]);
        text(seconds).setText(values[2]);
    }

    private String convert() {
        activity.findViewById(R.id.main_convert_button).performClick();
        // The result reads "latitude,longitude", as the two text views show it after the click.
        return text(R.id.main_latitude_converted_latitude_text).getText() + ","
                + text(R.id.main_longitude_converted_longitude_text).getText();
    }

    @Test
    public void convertGivesSignedDecimalDegrees() {
        enter(R.id.main_latitude_entry_degrees_text, R.id.main_latitude_entry_minutes_text,
                R.id.main_latitude_entry_seconds_text, "51", "28", "40");
        enter(R.id.main_longitude_entry_degrees_text, R.id.main_longitude_entry_minutes_text,
                R.id.main_longitude_entry_seconds_text, "122", "30", "0");
        activity.findViewById(R.id.main_longitude_entry_west_radio).performClick();
        // 51 + 28/60 + 40/3600 = 51.47777… rounds to 51.47778. West makes 122 + 30/60 = 122.5
        // negative, and both values show five decimals.
        assertEquals("51.47778,-122.50000", convert());

        // South and East, with empty fields counted as 0
        enter(R.id.main_latitude_entry_degrees_text, R.id.main_latitude_entry_minutes_text,
                R.id.main_latitude_entry_seconds_text, "10", "", "30");
        enter(R.id.main_longitude_entry_degrees_text, R.id.main_longitude_entry_minutes_text,
                R.id.main_longitude_entry_seconds_text, "20", "15", "");
        // 10 + 30/3600 = 10.00833… becomes -10.00833 once South is picked, and 20 + 15/60 = 20.25
        // stays positive under East.
        activity.findViewById(R.id.main_latitude_entry_south_radio).performClick();
        activity.findViewById(R.id.main_longitude_entry_east_radio).performClick();
        assertEquals("-10.00833,20.25000", convert());

        // A lone "." or "-" holds no number and counts as 0, like an empty field
        enter(R.id.main_latitude_entry_degrees_text, R.id.main_latitude_entry_minutes_text,
                R.id.main_latitude_entry_seconds_text, ".", "30", "");
        enter(R.id.main_longitude_entry_degrees_text, R.id.main_longitude_entry_minutes_text,
                R.id.main_longitude_entry_seconds_text, "-", "", "36");
        // No radio is clicked here, so South and East carry over from above. The "." degrees count
        // as 0, and 30 minutes give 0.5, negated to -0.50000. The "-" degrees count as 0, and 36
        // seconds give 36/3600 = 0.01 east.
        assertEquals("-0.50000,0.01000", convert());
    }

    @Test
    public void leavingAFieldOutOfRangeShowsItsErrorAndOkReturnsToIt() {
        TextView minutes = text(R.id.main_latitude_entry_minutes_text);
        View convertButton = activity.findViewById(R.id.main_convert_button);
        minutes.setText("59");
        minutes.requestFocus();
        convertButton.requestFocus();
        // Moving focus off the field triggers its check, and 59 is the largest accepted minute, so
        // no dialog has appeared yet.
        assertNull(ShadowDialog.getLatestDialog());
        minutes.setText(".");
        minutes.requestFocus();
        convertButton.requestFocus();
        // A lone "." counts as 0 and passes as well.
        assertNull(ShadowDialog.getLatestDialog());

        minutes.setText("60");
        minutes.requestFocus();
        convertButton.requestFocus();
        // 60 minutes fails, and the dialog shown carries the latitude-minutes message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_dialog_title),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.error_latm_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the OK handler, after which focus is back on
        // the minutes field so the value can be corrected.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(minutes.hasFocus());
    }

    @Test
    public void validateAcceptsEachFieldsRangeOnly() {
        // A bare fragment, never attached, is enough, so the validate methods need no view.
        MainFragment fragment = new MainFragment();
        // Degree bounds are inclusive: 0 to 90 for latitude and 0 to 180 for longitude. Minutes
        // and seconds must be at least 0 and below 60, so 59.999 seconds passes and 60 fails.
        assertTrue(fragment.validateLatD(0) && fragment.validateLatD(90));
        assertFalse(fragment.validateLatD(-1) || fragment.validateLatD(90.5));
        assertTrue(fragment.validateLatM(59) && fragment.validateLonM(59));
        assertFalse(fragment.validateLatM(60) || fragment.validateLonM(60) || fragment.validateLonM(-1));
        assertTrue(fragment.validateLatS(59.999) && fragment.validateLonS(59.999));
        assertFalse(fragment.validateLatS(60) || fragment.validateLonS(60) || fragment.validateLatS(-1));
        assertTrue(fragment.validateLonD(180));
        assertFalse(fragment.validateLonD(180.5) || fragment.validateLonD(-1));
    }

    @Test
    public void touchingTheBareLayoutMovesFocusToConvert() {
        text(R.id.main_latitude_entry_degrees_text).requestFocus();
        // Focusing the layout itself leaves the convert button holding focus, so a touch outside
        // the fields takes focus off them.
        activity.findViewById(R.id.main_linearlayout).requestFocus();
        assertTrue(activity.findViewById(R.id.main_convert_button).hasFocus());
    }

    @Test
    public void tapLabelOpensTheAboutScreen() {
        text(R.id.main_tap_label_text).performClick();
        // The click only starts an activity, so the test builds AboutActivity from that same
        // intent to check its text.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }
}

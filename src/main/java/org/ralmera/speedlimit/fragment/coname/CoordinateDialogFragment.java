/*
 * Lets the user confirm or edit a coordinate in one of two forms: decimal degrees, or degrees with
 * minutes split into whole minutes and a fraction. setLatLng must be called before the dialog is
 * created, since bindViews fills both forms from that coordinate, and setListener before
 * confirming, since the confirm click hands the picked LatLng to the listener. Focusing a field
 * checks its form's radio button, and a shared text watcher enables confirm only when every field
 * of the checked form is filled. Entry and exit use scale-and-fade animations.
 */
package org.ralmera.speedlimit.fragment.coname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;

import org.ralmera.speedlimit.R;

import java.util.Arrays;
import java.util.Locale;

public class CoordinateDialogFragment extends DialogFragment {

    private static final String TAG = CoordinateDialogFragment.class.getName();

    /**
     * Starting coordinate; also supplies the sign, that is the hemisphere, for values rebuilt from
     * the minute form, whose fields hold magnitudes only.
     */
    private LatLng coordinate;

    private TextView confirmButton;
    private RadioGroup radioGroup;

    private EditText myLatEdit, myLngEdit;
    private EditText latDegreesEdit, latMinutesEdit, latMinuteFractionEdit;
    private EditText lngDegreesEdit, lngMinutesEdit, lngMinuteFractionEdit;

    private OnLatLngListener listener;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel routes through the animated exit, so the dialog shrinks out instead of vanishing.
        dismissAnimated();
    }

    /**
     * Fills the six minute-form fields from the absolute value of coordinate; for latitude 13.7563
     * they become 13, 45 and 378.
     */
    private void fillDmsFields() {
        Log.d(TAG, "calulate lat=================================");
        latDegreesEdit.setText(getDegrees(coordinate.latitude));
        latMinutesEdit.setText(getMinutes(coordinate.latitude));
        latMinuteFractionEdit.setText(getMinuteFraction(coordinate.latitude));
        Log.d(TAG, "calulate lng=================================");
        lngDegreesEdit.setText(getDegrees(coordinate.longitude));
        lngMinutesEdit.setText(getMinutes(coordinate.longitude));
        lngMinuteFractionEdit.setText(getMinuteFraction(coordinate.longitude));
    }

    private void animateIn() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        animator.setDuration(600);
        animator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        animateIn();
    }

    /**
     * Parses the decimal fields with Double.parseDouble, which expects a dot and throws
     * NumberFormatException on blank or malformed text.
     */
    public LatLng getLatLng() {
        return new LatLng(Double.parseDouble(myLatEdit.getText().toString())
                , Double.parseDouble(myLngEdit.getText().toString())
        );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_myco, new LinearLayout(getActivity()), false);
        Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(view);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning false lets the default back handling run too, which cancels the dialog
                // and leads to onCancel.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dismissAnimated();
                }
                return false;
            }
        });
        bindViews(view);
        return d;
    }


    /**
     * Fields of the decimal form select the decimal radio button on focus, so confirm reads the
     * form being edited.
     */
    private View.OnFocusChangeListener ddFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                radioGroup.check(R.id.ddButton);
            }
        }
    };

    /**
     * Fields of the minute form select the minute radio button on focus.
     */
    private View.OnFocusChangeListener dmmFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                radioGroup.check(R.id.dmmButton);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputed on every edit of any field: decimal mode needs both decimal fields
            // non-blank, minute mode all six; whitespace alone counts as blank, and with neither
            // button checked the state is left unchanged.
            if (radioGroup.getCheckedRadioButtonId() == R.id.ddButton) {
                if (isBlank(myLatEdit) || isBlank(myLngEdit)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.dmmButton) {
                if (isBlank(latDegreesEdit) || isBlank(latMinutesEdit) || isBlank(latMinuteFractionEdit)
                        || isBlank(lngDegreesEdit) || isBlank(lngMinutesEdit) || isBlank(lngMinuteFractionEdit)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void bindViews(View v) {
        radioGroup = v.findViewById(R.id.radio_group);

        confirmButton = v.findViewById(R.id.close_about_dialog);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whichever form is checked; with no button checked nothing is sent.
                if (radioGroup.getCheckedRadioButtonId() == R.id.dmmButton) {
                    // Rebuilds the decimal value from degrees and the split minute fields, which
                    // show no sign, and gives it the hemisphere of the starting coordinate.
                    double latitude = Math.copySign(toDecimalDegrees(latDegreesEdit.getText().toString(), latMinutesEdit.getText().toString(), latMinuteFractionEdit.getText().toString()), coordinate.latitude);
                    // Example: starting longitude -100.5 with fields 100, 30 and 0 gives 100.5,
                    // and copySign makes it -100.5.
                    double longitude = Math.copySign(toDecimalDegrees(lngDegreesEdit.getText().toString(), lngMinutesEdit.getText().toString(), lngMinuteFractionEdit.getText().toString()), coordinate.longitude);
                    listener.onLatLngPicked(new LatLng(latitude, longitude));
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.ddButton) {
                    listener.onLatLngPicked(getLatLng());
                }
            }
        });

        myLatEdit = v.findViewById(R.id.my_co_lat);
        // Five decimal places, about one meter of latitude, with the dot that getLatLng parses.
        myLatEdit.setText(String.format(Locale.ENGLISH, "%.5f", coordinate.latitude));
        // setText runs before the watcher is attached, so filling this field does not trigger it;
        // fillDmsFields runs after attachment, so its setText calls do.
        myLatEdit.addTextChangedListener(textWatcher);

        myLatEdit.setOnFocusChangeListener(ddFocusListener);


        myLngEdit = v.findViewById(R.id.my_co_lng);
        // Same five-place English format as latitude, so getLatLng can parse it in any device
        // locale.
        myLngEdit.setText(String.format(Locale.ENGLISH, "%.5f", coordinate.longitude));
        myLngEdit.addTextChangedListener(textWatcher);

        myLngEdit.setOnFocusChangeListener(ddFocusListener);


        latDegreesEdit = v.findViewById(R.id.lat_D_value);
        latMinutesEdit = v.findViewById(R.id.lat_M_value);
        latMinuteFractionEdit = v.findViewById(R.id.lat_m_value);

        latDegreesEdit.setOnFocusChangeListener(dmmFocusListener);
        latMinutesEdit.setOnFocusChangeListener(dmmFocusListener);
        latMinuteFractionEdit.setOnFocusChangeListener(dmmFocusListener);

        latDegreesEdit.addTextChangedListener(textWatcher);
        latMinutesEdit.addTextChangedListener(textWatcher);
        latMinuteFractionEdit.addTextChangedListener(textWatcher);


        lngDegreesEdit = v.findViewById(R.id.lng_D_value);
        lngMinutesEdit = v.findViewById(R.id.lng_M_value);
        lngMinuteFractionEdit = v.findViewById(R.id.lng_m_value);

        lngDegreesEdit.setOnFocusChangeListener(dmmFocusListener);
        lngMinutesEdit.setOnFocusChangeListener(dmmFocusListener);
        lngMinuteFractionEdit.setOnFocusChangeListener(dmmFocusListener);

        lngDegreesEdit.addTextChangedListener(textWatcher);
        lngMinutesEdit.addTextChangedListener(textWatcher);
        lngMinuteFractionEdit.addTextChangedListener(textWatcher);


        // Runs last, after every field exists and has its watcher, since it writes all six minute
        // fields.
        fillDmsFields();
    }

    private boolean isBlank(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    public void dismissAnimated() {
        try {
            // requireDialog throws IllegalStateException when there is no dialog, which the catch
            // below handles by dismissing at once.
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
            animator.setDuration(600);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The fragment is removed only when the 600 ms exit animation ends.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        } catch (IllegalStateException e) {
            // No dialog to animate: removes at once.
            if (isAdded()) {
                dismiss();
            }
        }
    }


    private String getDegrees(double coordinate) {
        // Location.convert with FORMAT_MINUTES yields degrees and decimal minutes joined by a
        // colon, such as 13:45.378 for 13.7563; the sign is dropped first so the fields hold
        // magnitudes, and the degrees are the part before the colon.
        String converted = Location.convert(Math.abs(coordinate), Location.FORMAT_MINUTES);
        Log.d(TAG, "converted D value: " + converted);
        String[] parts = converted.split(":");
        return parts[0];
    }

    /**
     * Whole minutes, the part before the decimal separator ('.' or ','): "13:45.5" gives "45".
     */
    private String getMinutes(double coordinate) {
        String converted = Location.convert(Math.abs(coordinate), Location.FORMAT_MINUTES);
        Log.d(TAG, "converted M value: " + converted);
        String[] parts = converted.split(":");
        Log.d(TAG, "M parts: " + Arrays.toString(parts));
        // Location.convert formats by the default locale, hence splitting on either separator.
        String[] results = parts[1].split("[.,]");
        Log.d(TAG, "M results: " + Arrays.toString(results));
        return results[0];
    }

    /**
     * Fractional minute digits after the decimal separator, or "0" when there are none: "13:45.5"
     * gives "5".
     */
    private String getMinuteFraction(double coordinate) {
        String converted = Location.convert(Math.abs(coordinate), Location.FORMAT_MINUTES);
        Log.d(TAG, "converted m value: " + converted);
        String[] parts = converted.split(":");
        Log.d(TAG, "m parts: " + Arrays.toString(parts));
        String[] results = parts[1].split("[.,]");
        Log.d(TAG, "m results: " + Arrays.toString(results));
        // Location.convert drops trailing zeros, so 13.75 becomes 13:45 with no fraction part,
        // which yields "0" here.
        return results.length == 1 ? "0" : results[1];
    }

    /**
     * Joins minutes and fraction with a dot so Double.valueOf reads them whatever the locale; for
     * 13, 45 and 378 this gives 13 + 45.378 / 60 = 13.7563, and non-numeric text throws
     * NumberFormatException.
     */
    private double toDecimalDegrees(String degrees, String minutes, String minuteFraction) {
        StringBuffer decimalMinutes = new StringBuffer();
        decimalMinutes.append(minutes).append(".").append(minuteFraction);
        double result = Double.valueOf(degrees) + Double.valueOf(decimalMinutes.toString()) / 60;
        Log.d(TAG, "result: " + result);
        return result;
    }

    public void setLatLng(LatLng coordinate) {
        Log.d(TAG, "setLatLng:================================================= " + coordinate);
        // Only stored here; the fields take it when bindViews runs.
        this.coordinate = coordinate;
    }

    /**
     * Called on each confirm click with the coordinate from the checked form; the click handler
     * itself does not close the dialog.
     */
    public interface OnLatLngListener {
        void onLatLngPicked(LatLng latLng);
    }

    public void setListener(OnLatLngListener listener) {
        this.listener = listener;
    }
}

/*
 * Keeps an angle and its six trigonometric values (sin, cos, tan, cotan, sec, cosec) in sync on
 * one screen, letting the user type into any of the seven fields and recomputing the other six.
 * Each field has a TextWatcher that acts only while its own field has focus: it parses the text,
 * derives the rest through identities and inverse functions, and writes them back. Angles are
 * always computed in radians and shown in degrees or radians, as the radio buttons choose. The two
 * click handlers convert the number already in the angle field when the unit changes, and record
 * the new unit in udmAng, which survives recreation through the saved-state Bundle.
 */
package gfo.goniometria;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

public class MainActivity extends AppCompatActivity {

    /**
     * All views are looked up in onCreate, so every handler below needs onCreate to have run
     * first.
     */
    private EditText editTextAng;
    private RadioButton radioButtonDeg;
    private RadioButton radioButtonRad;
    /**
     * Each of these six fields is both an input, through its own watcher, and an output written by
     * the other watchers and by the click handlers.
     */
    private EditText editTextSin;
    private EditText editTextCos;
    private EditText editTextTan;
    private EditText editTextCotan;
    private EditText editTextSec;
    private EditText editTextCosec;

    /**
     * Unit of the number shown in editTextAng. Only the two click handlers change it, and it is kept
     * in the saved state when the screen is recreated; the text watchers read the radio button.
     */
    private char udmAng = 'd'; // unità di misura dell'angolo (d: gradi; r: radianti)


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Restores the unit under the same "udmAng" key that onSaveInstanceState writes; on a
        // first start the field keeps its 'd' default.
        if (savedInstanceState != null)
            udmAng = savedInstanceState.getChar("udmAng");

        // The lookups must come before the addTextChangedListener calls below, which would
        // otherwise be made on null references.
        editTextAng = findViewById(R.id.editTextAng);
        radioButtonDeg = findViewById(R.id.radioButtonDeg);
        radioButtonRad = findViewById(R.id.radioButtonRad);
        editTextSin = findViewById(R.id.editTextSin);
        editTextCos = findViewById(R.id.editTextCos);
        editTextTan = findViewById(R.id.editTextTan);
        editTextCotan = findViewById(R.id.editTextCotan);
        editTextSec = findViewById(R.id.editTextSec);
        editTextCosec = findViewById(R.id.editTextCosec);


        /* gestione cambio pg dell'ang */

        editTextAng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check is what stops a chain reaction: setText on the other six fields
                // fires their watchers too, but those fields lack focus, so they return at once
                // instead of recomputing and overwriting this field.
                if (editTextAng.hasFocus()) {
                    try {
                        // Empty text, a lone "-" or "." and any other unparsable text throw
                        // NumberFormatException and take the catch branch, so deleting the last
                        // digit clears the results.
                        double ang = Double.parseDouble(editTextAng.getText().toString());

                        // se ang per calcolo lo utilizzo in radianti
                        if (radioButtonDeg.isChecked())
                            ang *= Math.PI / 180;

                        // ang is in radians by now; for example 30 degrees becomes 0.5235...,
                        // giving sin 0.5 up to rounding.
                        double sin = Math.sin(ang);
                        double cos = Math.cos(ang);
                        double tan = Math.tan(ang);
                        // The reciprocals come from plain double division, so ang 0 gives tan 0
                        // and cotan and cosec Infinity, not an exception; at 90 degrees cos is
                        // about 6.1e-17 rather than 0, so tan and sec come out as very large
                        // finite numbers.
                        double cotan = 1 / tan;
                        double sec = 1 / cos;
                        double cosec = 1 / sin;

                        editTextSin.setText(Double.toString(sin));
                        editTextCos.setText(Double.toString(cos));
                        editTextTan.setText(Double.toString(tan));
                        editTextCotan.setText(Double.toString(cotan));
                        editTextSec.setText(Double.toString(sec));
                        editTextCosec.setText(Double.toString(cosec));
                    }
                    catch (NumberFormatException e) {
                        // ang non definito, variabili non significative
                        editTextSin.setText("");
                        // The angle field itself is left as typed; only the six results are
                        // emptied.
                        editTextCos.setText("");
                        editTextTan.setText("");
                        editTextCotan.setText("");
                        editTextSec.setText("");
                        editTextCosec.setText("");
                    }
                }
            }
        });


        /* gestione cambio pg dell'altra var */

        editTextSin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // sin varia perchè ho digitato nel relativo controllo
                if (editTextSin.hasFocus()) {
                    // Same focus guard as the angle watcher, so only typing in this field drives
                    // the recomputation.
                    try {
                        // Example: sin 0.5 gives cos sqrt(0.75) = 0.866..., tan 0.577..., cotan
                        // 1.732..., sec 1.154..., cosec 2 and ang asin(0.5) = 0.5235... rad, about
                        // 30 degrees.
                        double sin = Double.parseDouble(editTextSin.getText().toString());

                        // identità pitagorica
                        double cos = Math.sqrt(1 - sin * sin);

                        // tan/cotan
                        double tan = sin / cos;
                        // cos comes from a square root, so it is never negative and the angle is
                        // taken in [-90, 90] degrees to match asin; for |sin| > 1 the root
                        // argument is negative and the fields show NaN.
                        double cotan = cos / sin;
                        // sec/cosec
                        double sec = 1 / cos;
                        double cosec = 1 / sin;
                        // ang
                        double ang = Math.asin(sin);
                        // asin returns radians, so the result is converted only when the degree
                        // button is checked; the watchers read the button, not udmAng.
                        if (radioButtonDeg.isChecked()) {
                            ang *= 180 / Math.PI;
                        }

                        editTextAng.setText(Double.toString(ang));
                        editTextCos.setText(Double.toString(cos));
                        editTextTan.setText(Double.toString(tan));
                        editTextCotan.setText(Double.toString(cotan));
                        editTextSec.setText(Double.toString(sec));
                        editTextCosec.setText(Double.toString(cosec));
                    }
                    catch (NumberFormatException e) {
                        // Here the angle field is cleared as well, because it is one of the
                        // derived values.
                        editTextAng.setText("");
                        editTextCos.setText("");
                        editTextTan.setText("");
                        editTextCotan.setText("");
                        editTextSec.setText("");
                        editTextCosec.setText("");
                    }
                }
            }
        });

        editTextCos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cos varia perchè ho digitato nel relativo controllo
                if (editTextCos.hasFocus()) {
                    try {
                        // Example: cos 0.5 gives sin 0.866..., tan 1.732... and ang acos(0.5) = 60
                        // degrees.
                        double cos = Double.parseDouble(editTextCos.getText().toString());

                        // identità pitagorica
                        double sin = Math.sqrt(1 - cos * cos);

                        // tan/cotan
                        double tan = sin / cos;
                        // sin from the square root is never negative, so the angle lies in [0,
                        // 180] degrees, the range of acos; cos 1 makes sin 0, so cotan and cosec
                        // become Infinity.
                        double cotan = cos / sin;
                        // sec/cosec
                        double sec = 1 / cos;
                        double cosec = 1 / sin;
                        // ang
                        double ang = Math.acos(cos);
                        // acos gives radians; the conversion runs only when degrees are selected.
                        if (radioButtonDeg.isChecked()) {
                            ang *= 180 / Math.PI;
                        }
                        
                        editTextAng.setText(Double.toString(ang));
                        editTextSin.setText(Double.toString(sin));
                        editTextTan.setText(Double.toString(tan));
                        editTextCotan.setText(Double.toString(cotan));
                        editTextSec.setText(Double.toString(sec));
                        editTextCosec.setText(Double.toString(cosec));
                    }
                    catch (NumberFormatException e) {
                        editTextAng.setText("");
                        editTextSin.setText("");
                        editTextTan.setText("");
                        editTextCotan.setText("");
                        editTextSec.setText("");
                        editTextCosec.setText("");
                    }
                }
            }
        });

        editTextTan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // tan varia perchè ho digitato nel relativo controllo
                if (editTextTan.hasFocus()) {
                    try {
                        double tan = Double.parseDouble(editTextTan.getText().toString());

                        // Both use sqrt(1 + tan²), which is at least 1, so there is no division by
                        // zero; cos is always positive and sin has the sign of tan, matching
                        // atan's range (-90, 90) degrees.
                        double sin = tan / Math.sqrt(1 + tan * tan);
                        double cos = 1 / Math.sqrt(1 + tan * tan);

                        // 1/tan
                        double cotan = 1 / tan;
                        // sec/cosec
                        double sec = 1 / cos;
                        // Example: tan 1 gives sin and cos both 0.7071... and ang 45 degrees; tan
                        // 0 gives sin 0, so cotan and cosec become Infinity.
                        double cosec = 1 / sin;
                        // atn
                        double ang = Math.atan(tan);
                        // atan returns radians; converted only for degrees.
                        if (radioButtonDeg.isChecked()) {
                            ang *= 180 / Math.PI;
                        }

                        editTextAng.setText(Double.toString(ang));
                        editTextSin.setText(Double.toString(sin));
                        editTextCos.setText(Double.toString(cos));
                        editTextCotan.setText(Double.toString(cotan));
                        editTextSec.setText(Double.toString(sec));
                        editTextCosec.setText(Double.toString(cosec));
                    }
                    catch (NumberFormatException e) {
                        editTextAng.setText("");
                        editTextSin.setText("");
                        editTextCos.setText("");
                        editTextCotan.setText("");
                        editTextSec.setText("");
                        editTextCosec.setText("");
                    }
                }
            }
        });

        editTextCotan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cotan varia perchè ho digitato nel relativo controllo
                if (editTextCotan.hasFocus()) {
                    try {
                        double cotan = Double.parseDouble(editTextCotan.getText().toString());

                        // Here sin is always positive, so the angle is in (0, 180) degrees. cotan 0
                        // gives cos 0, tan and sec Infinity, and 90 degrees.
                        double sin = 1 / Math.sqrt(1 + cotan * cotan);
                        // cos has the sign of cotan, so a negative cotan lands in the second
                        // quadrant.
                        double cos = cotan / Math.sqrt(1 + cotan * cotan);

                        // 1/cotan
                        double tan = 1 / cotan;
                        // sec/cosec
                        double sec = 1 / cos;
                        double cosec = 1 / sin;
                        // arccot
                        double ang = Math.PI / 2 - Math.atan(cotan);
                        // Example: cotan -1 gives π/2 + π/4 = 3π/4, which the degree branch turns
                        // into 135.
                        if (radioButtonDeg.isChecked()) {
                            ang *= 180 / Math.PI;
                        }

                        editTextAng.setText(Double.toString(ang));
                        editTextSin.setText(Double.toString(sin));
                        editTextCos.setText(Double.toString(cos));
                        editTextTan.setText(Double.toString(tan));
                        editTextSec.setText(Double.toString(sec));
                        editTextCosec.setText(Double.toString(cosec));
                    }
                    catch (NumberFormatException e) {
                        editTextAng.setText("");
                        editTextSin.setText("");
                        editTextCos.setText("");
                        editTextTan.setText("");
                        editTextSec.setText("");
                        editTextCosec.setText("");
                    }
                }
            }
        });

        editTextSec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // sec varia perchè ho digitato nel relativo controllo
                if (editTextSec.hasFocus()) {
                    try {
                        // Example: sec 2 gives cos 0.5, sin 0.866... and ang 60 degrees; for |sec|
                        // < 1, |cos| exceeds 1 and the square root yields NaN.
                        double sec = Double.parseDouble(editTextSec.getText().toString());

                        // 1/sec
                        double cos = 1 / sec;

                        // identità pitagorica
                        double sin = Math.sqrt(1 - cos * cos);

                        // tan/cotan
                        double tan = sin / cos;
                        // As in the cos watcher, sin is never negative here, which puts the angle
                        // in [0, 180] degrees to match acos.
                        double cotan = cos / sin;

                        // cosec
                        double cosec = 1 / sin;
                        // ang
                        double ang = Math.acos(cos);
                        // Converted from radians only when the degree button is checked.
                        if (radioButtonDeg.isChecked()) {
                            ang *= 180 / Math.PI;
                        }

                        editTextAng.setText(Double.toString(ang));
                        editTextSin.setText(Double.toString(sin));
                        editTextCos.setText(Double.toString(cos));
                        editTextTan.setText(Double.toString(tan));
                        editTextCotan.setText(Double.toString(cotan));
                        editTextCosec.setText(Double.toString(cosec));
                    }
                    catch (NumberFormatException e) {
                        editTextAng.setText("");
                        editTextSin.setText("");
                        editTextCos.setText("");
                        editTextTan.setText("");
                        editTextCotan.setText("");
                        editTextCosec.setText("");
                    }
                }
            }
        });

        editTextCosec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cosec varia perchè ho digitato nel relativo controllo
                if (editTextCosec.hasFocus()) {
                    try {
                        // Example: cosec 2 gives sin 0.5, cos 0.866... and ang 30 degrees; cosec 0
                        // makes sin Infinity and the remaining values NaN.
                        double cosec = Double.parseDouble(editTextCosec.getText().toString());

                        // 1/cosec
                        double sin = 1 / cosec;

                        // identità pitagorica
                        double cos = Math.sqrt (1 - sin * sin);

                        // tan/cotan
                        double tan = sin / cos;
                        // cos is never negative here, so the angle stays in [-90, 90] degrees, as
                        // asin returns.
                        double cotan = cos / sin;

                        // sec
                        double sec = 1 / cos;
                        // ang
                        double ang = Math.asin(sin);
                        // Converted from radians only when the degree button is checked.
                        if (radioButtonDeg.isChecked()) {
                            ang *= 180 / Math.PI;
                        }

                        editTextAng.setText(Double.toString(ang));
                        editTextSin.setText(Double.toString(sin));
                        editTextCos.setText(Double.toString(cos));
                        editTextTan.setText(Double.toString(tan));
                        editTextCotan.setText(Double.toString(cotan));
                        editTextSec.setText(Double.toString(sec));
                    }
                    catch (NumberFormatException e) {
                        editTextAng.setText("");
                        editTextSin.setText("");
                        editTextCos.setText("");
                        editTextTan.setText("");
                        editTextCotan.setText("");
                        editTextSec.setText("");
                    }
                }
            }
        });

    }

    /**
     * Writes udmAng under the key onCreate reads back, so the unit of the shown number survives
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putChar("udmAng", udmAng);
    }


    /**
     * Reads the angle field in the unit last recorded in udmAng, shows it in degrees and
     * recomputes all six values; the finally block sets udmAng to 'd' even when parsing fails, so
     * an empty field still records the new unit.
     */
    public void radioButtonDeg_onClick(View v) {
        try {
            double ang = Double.parseDouble(editTextAng.getText().toString());
            double angDeg;
            // Example: text 3.141592653589793 with udmAng 'r' keeps ang for the math and gives
            // angDeg 180; with udmAng 'd' the number stays as it is and only the math copy is
            // converted.
            if (udmAng == 'r') {
                // ang già in rad x i calc, converto in grd
                angDeg = 180 * ang / Math.PI;
            }
            else {
                // ang grd
                angDeg = ang;
                // ang rad x i calc
                ang *= Math.PI / 180;
            }

            double sin = Math.sin(ang);
            double cos = Math.cos(ang);
            double tan = Math.tan(ang);
            double cotan = 1 / tan;
            double sec = 1 / cos;
            double cosec = 1 / sin;

            // The degree value goes back into the angle field while sin and the rest come from the
            // radian copy.
            editTextAng.setText(Double.toString(angDeg));
            editTextSin.setText(Double.toString(sin));
            editTextCos.setText(Double.toString(cos));
            editTextTan.setText(Double.toString(tan));
            editTextCotan.setText(Double.toString(cotan));
            editTextSec.setText(Double.toString(sec));
            editTextCosec.setText(Double.toString(cosec));
        }
        catch (NumberFormatException e) {
            // ang non definito, variabili non significative
            editTextSin.setText("");
            // On unparsable text the angle field is left untouched and only the six results are
            // emptied.
            editTextCos.setText("");
            editTextTan.setText("");
            editTextCotan.setText("");
            editTextSec.setText("");
            editTextCosec.setText("");
        }
        finally {
            // salvo grd in udmAng
            udmAng = 'd';
        }
    }

    /**
     * Mirror of the degree handler: reads the angle field in the unit recorded in udmAng, shows it
     * in radians and recomputes, then the finally block records 'r' even after a parse failure.
     */
    public void radioButtonRad_onClick(View v) {
        try {
            double ang = Double.parseDouble(editTextAng.getText().toString());
            // ang rad x i calc
            if (udmAng == 'd') {
                // Example: 180 with udmAng 'd' becomes 3.141592653589793, which is both computed
                // with and shown; with udmAng already 'r' the number is left as it is.
                ang *= Math.PI / 180;
            }

            double sin = Math.sin(ang);
            double cos = Math.cos(ang);
            double tan = Math.tan(ang);
            double cotan = 1 / tan;
            double sec = 1 / cos;
            double cosec = 1 / sin;

            // Unlike the degree handler, the same radian value serves both display and math, so a
            // single variable is enough.
            editTextAng.setText(Double.toString(ang));
            editTextSin.setText(Double.toString(sin));
            editTextCos.setText(Double.toString(cos));
            editTextTan.setText(Double.toString(tan));
            editTextCotan.setText(Double.toString(cotan));
            editTextSec.setText(Double.toString(sec));
            editTextCosec.setText(Double.toString(cosec));
        }
        catch (NumberFormatException e) {
            // ang non definito, variabili non significative
            editTextSin.setText("");
            // As in the degree handler, the angle text is kept and only the derived fields are
            // cleared.
            editTextCos.setText("");
            editTextTan.setText("");
            editTextCotan.setText("");
            editTextSec.setText("");
            editTextCosec.setText("");
        }
        finally {
            // salvo rad in udmAng
            udmAng = 'r';
        }
    }

}

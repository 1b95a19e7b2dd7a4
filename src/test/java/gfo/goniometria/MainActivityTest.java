/*
 * Robolectric tests of MainActivity, started through the launcher entry in the manifest. Each test
 * types text into the angle and ratio fields or clicks the degree and radian radio buttons, then
 * reads the fields back as doubles and compares them with Math values. The @Before method fills
 * the shared controller, activity and launcher fields, and every helper reads views from the
 * current activity. Typing requests focus before setting text, because the expected results depend
 * on which field has focus when its text changes.
 */
package gfo.goniometria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.RadioButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The four jobs of MainActivity, started from the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Absolute tolerance for every comparison of parsed field text with a computed double.
     */
    private static final double DELTA = 1e-9;
    /**
     * The text of √3, typed into the tangent and cotangent fields: tan 60° and cot 30° both equal
     * √3.
     */
    private static final String SQRT3 = Double.toString(Math.sqrt(3));

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ResolveInfo launcher;

    @Before
    public void startFromLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("gfo.goniometria");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolving the launcher intent through the package manager lets start() check that the
        // manifest launcher entry names MainActivity.
        launcher = pm.resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup() takes the activity through its creation lifecycle to a resumed, visible state,
        // so the views can be shown and clicked.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        EditText f = field(id);
        // Focus comes before setText because the last test shows the result depends on which field
        // is focused when its text changes.
        assertTrue(f.requestFocus());
        f.setText(text);
    }

    private void click(int id) {
        RadioButton b = activity.findViewById(id);
        // performClick returns true only when a click listener ran, so the assertion also checks
        // that the button has one.
        assertTrue(b.performClick());
    }

    private double number(int id) {
        // An empty or unparseable field throws NumberFormatException here and fails the test.
        return Double.parseDouble(text(id));
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    /**
     * ang is the expected angle text in the checked unit; angRad is the same angle in radians for
     * Math. For example, (30, π/6) expects a sine of 0.5 and a cosecant of 2.
     */
    private void assertAngleAndRatios(double ang, double angRad) {
        assertEquals(ang, number(R.id.editTextAng), DELTA);
        assertEquals(Math.sin(angRad), number(R.id.editTextSin), DELTA);
        assertEquals(Math.cos(angRad), number(R.id.editTextCos), DELTA);
        assertEquals(Math.tan(angRad), number(R.id.editTextTan), DELTA);
        assertEquals(1 / Math.tan(angRad), number(R.id.editTextCotan), DELTA);
        assertEquals(1 / Math.cos(angRad), number(R.id.editTextSec), DELTA);
        assertEquals(1 / Math.sin(angRad), number(R.id.editTextCosec), DELTA);
    }

    /**
     * The six ratio fields, used for the visibility checks and the clearing loops.
     */
    private static final int[] RATIOS = {R.id.editTextSin, R.id.editTextCos, R.id.editTextTan,
            R.id.editTextCotan, R.id.editTextSec, R.id.editTextCosec};

    @Test
    public void start() {
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        ActionBar bar = activity.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals(activity.getString(R.string.app_name), bar.getTitle().toString());
        assertTrue(field(R.id.editTextAng).isShown());
        for (int id : RATIOS) {
            assertTrue(field(id).isShown());
        }
        RadioButton deg = activity.findViewById(R.id.radioButtonDeg);
        RadioButton rad = activity.findViewById(R.id.radioButtonRad);
        assertTrue(deg.isShown() && rad.isShown());
        // Degrees are expected to be checked on a fresh start.
        assertTrue(deg.isChecked());
        assertFalse(rad.isChecked());
    }

    @Test
    public void angleFillsTheRatiosInTheCheckedUnit() {
        type(R.id.editTextAng, "30");
        assertAngleAndRatios(30, Math.PI / 6);

        click(R.id.radioButtonRad);
        type(R.id.editTextAng, "1");
        // With radians checked, the angle 1 is read as 1 rad, so the sine is about 0.8415.
        assertAngleAndRatios(1, 1);
    }

    @Test
    public void eachRatioGivesTheAngleAndTheOtherRatios() {
        // field typed, value, angle in degrees, another field, its value
        Object[][] cases = {
                {R.id.editTextSin, "0.5", 30.0, R.id.editTextCos, Math.sqrt(3) / 2},
                {R.id.editTextCos, "0.5", 60.0, R.id.editTextSin, Math.sqrt(3) / 2},
                {R.id.editTextTan, SQRT3, 60.0, R.id.editTextCos, 0.5},
                {R.id.editTextCotan, SQRT3, 30.0, R.id.editTextSin, 0.5},
                {R.id.editTextCotan, "-" + SQRT3, 150.0, R.id.editTextSin, 0.5},
                {R.id.editTextSec, "2", 60.0, R.id.editTextCosec, 2 / Math.sqrt(3)},
                {R.id.editTextCosec, "2", 30.0, R.id.editTextSec, 2 / Math.sqrt(3)},
        };
        // Each case types into one field. The typed text is the assertion message, so a failure
        // names its case.
        for (Object[] c : cases) {
            type((Integer) c[0], (String) c[1]);
            // The row for -√3 expects 150°, not -30°, while the sine stays 0.5.
            assertEquals((String) c[1], (Double) c[2], number(R.id.editTextAng), DELTA);
            assertEquals((String) c[1], (Double) c[4], number((Integer) c[3]), DELTA);
        }

        // The sine 0.5 that gave 30 in degrees must give π/6 once radians are checked.
        click(R.id.radioButtonRad);
        type(R.id.editTextSin, "0.5");
        assertEquals(Math.PI / 6, number(R.id.editTextAng), DELTA);
    }

    @Test
    public void switchingUnitsConvertsTheAngle() {
        type(R.id.editTextAng, "180");

        click(R.id.radioButtonRad);
        assertAngleAndRatios(Math.PI, Math.PI);
        // A second click on the checked unit must not convert again: the angle stays π rather than
        // π²/180.
        click(R.id.radioButtonRad);
        assertAngleAndRatios(Math.PI, Math.PI);

        click(R.id.radioButtonDeg);
        assertAngleAndRatios(180, Math.PI);
        click(R.id.radioButtonDeg);
        assertAngleAndRatios(180, Math.PI);

        // A rotation recreates the screen in radians: the next click still converts from radians.
        click(R.id.radioButtonRad);
        // recreate() replaces the instance, so the activity field must point to the new one before
        // the helpers find views.
        activity = controller.recreate().get();
        click(R.id.radioButtonDeg);
        assertAngleAndRatios(180, Math.PI);
    }

    @Test
    public void textThatDoesNotParseClearsTheOtherFields() {
        type(R.id.editTextAng, "30");
        // The text "-" does not parse, yet it stays in the field while every ratio is emptied.
        type(R.id.editTextAng, "-");
        assertEquals("-", text(R.id.editTextAng));
        for (int id : RATIOS) {
            assertEquals("", text(id));
        }

        for (int typed : RATIOS) {
            type(R.id.editTextAng, "30");
            // A "." in any ratio field empties the angle and the other five ratios.
            type(typed, ".");
            assertEquals(".", text(typed));
            assertEquals("", text(R.id.editTextAng));
            for (int id : RATIOS) {
                if (id != typed) {
                    assertEquals("", text(id));
                }
            }
        }

        // The angle emptied while another field has focus: the click clears only the ratios.
        type(R.id.editTextSin, "0.5");
        // setText without requestFocus, so the sine field keeps the focus.
        field(R.id.editTextAng).setText("");
        click(R.id.radioButtonRad);
        assertEquals("", text(R.id.editTextAng));
        for (int id : RATIOS) {
            assertEquals("", text(id));
        }
        // The unit switched all the same: the angle typed now is read as radians.
        type(R.id.editTextAng, "1");
        click(R.id.radioButtonDeg);
        // The 1 typed after the switch is read as radians, so switching back gives 180/π ≈ 57.2958
        // degrees.
        assertEquals(180 / Math.PI, number(R.id.editTextAng), DELTA);
    }
}

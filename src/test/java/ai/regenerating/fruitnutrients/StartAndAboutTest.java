/*
 * Checks the start and about screens. firstActivity must host the modes fragment in its container
 * with its three buttons. The About button must start AboutusActivity, and the test then builds
 * that activity from the same intent and inspects its texts and coloured heading.
 */
package ai.regenerating.fruitnutrients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartAndAboutTest {

    @Test
    public void startShowsTheThreeModes() {
        firstActivity activity = Robolectric.buildActivity(firstActivity.class).setup().get();
        // The buttons looked up below live in the fragment's view, so this checks that the
        // fragment was added to R.id.container.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof modes);
        assertEquals("Camera mode", ((Button) activity.findViewById(R.id.camera_mode)).getText().toString());
        assertEquals("Text mode", ((Button) activity.findViewById(R.id.text_mode)).getText().toString());
        assertEquals("About", ((Button) activity.findViewById(R.id.about)).getText().toString());
    }

    @Test
    public void aboutOpensTheAboutScreenWithItsTexts() {
        firstActivity first = Robolectric.buildActivity(firstActivity.class).setup().get();
        first.findViewById(R.id.about).performClick();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent, so the screen gets exactly what the button sent.
        ActivityController<AboutusActivity> controller = Robolectric.buildActivity(AboutusActivity.class, started).setup();
        AboutusActivity about = controller.get();
        assertEquals("Fruit Nutrients", ((TextView) about.findViewById(R.id.textView1)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.textView2)).getText().toString().contains("camera and text mode"));
        CharSequence features = ((TextView) about.findViewById(R.id.textView4)).getText();
        assertTrue(features.toString().startsWith("Features:"));
        assertTrue(features.toString().contains("Works everywhere and anywhere without internet"));
        // The first nine characters are "Features:". The test expects at least one foreground span
        // there and takes the first one as the heading's colour.
        ForegroundColorSpan[] spans = ((Spanned) features).getSpans(0, 9, ForegroundColorSpan.class);
        assertEquals(about.getResources().getColor(R.color.orange), spans[0].getForegroundColor());
        // Leaving the screen reaches the ad check, which finds no loaded ad.
        controller.pause().stop();
    }
}

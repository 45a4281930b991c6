/*
 * Drives the main screen's camera mode end to end: snap clicks the camera button, answers the
 * capture intent with a one-colour bitmap in the "data" extra and returns the activity the
 * fragment starts next. The second test calls classify_image directly to pin the text that modes
 * parses, a timing line and then the score lines, and how the scores change across calls on one
 * instance and after close().
 */
package ai.regenerating.fruitnutrients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CameraModeTest {

    @Test
    public void cameraModeNamesTheSnappedFruit() {
        firstActivity first = Robolectric.buildActivity(firstActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(first);

        // Camera mode puts the top label, the text before its last colon, in "data" and sends
        // "datatext" as an empty string.
        Intent started = snap(first, Activity.RESULT_OK, photo(Color.rgb(250, 220, 70)));
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("banana", started.getStringExtra("data"));
        assertEquals("", started.getStringExtra("datatext"));

        // Each photo gets its own classifier, so the yellow one does not leak into the next.
        assertEquals("apple", snap(first, Activity.RESULT_OK, photo(Color.rgb(170, 30, 35))).getStringExtra("data"));

        // A cancelled capture makes the fragment return before it reads the intent, so a null data
        // intent is fine and nothing is started.
        snap(first, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void classifierSmoothsScoresAndStopsWhenClosed() throws IOException {
        firstActivity first = Robolectric.buildActivity(firstActivity.class).setup().get();
        classify_image classifier = new classify_image(first);
        // Scaled the way modes scales the photo, since classifyFrame is called here without the
        // fragment.
        Bitmap frame = Bitmap.createScaledBitmap(photo(Color.rgb(245, 225, 60)), classify_image.IMAGE_WIDTH,
                classify_image.IMAGE_HEIGHT, false);

        String[] lines = classifier.classifyFrame(frame).split("\n");
        assertTrue(lines[0].matches("\\d+ms"));
        // One timing line plus three label lines.
        assertEquals(4, lines.length);
        assertTrue(lines[1].startsWith("banana: "));
        float[] scores = new float[3];
        for (int i = 0; i < 3; i++) {
            assertTrue(lines[i + 1].matches("\\w+: \\d\\.\\d\\d"));
            // The score is the text after the space that follows the colon, so "banana: 0.06"
            // gives 0.06.
            scores[i] = Float.parseFloat(lines[i + 1].substring(lines[i + 1].indexOf(' ') + 1));
        }
        assertTrue(scores[0] >= scores[1] && scores[1] >= scores[2]);
        // A first frame comes out at 0.4^3 = 0.064 of the model's score, which is at most 1.
        assertTrue(scores[0] > 0.04f && scores[0] <= 0.064f);
        // The same frame again moves the filter further toward the model's score.
        String second = classifier.classifyFrame(frame).split("\n")[1];
        assertTrue(Float.parseFloat(second.substring(second.indexOf(' ') + 1)) > 0.1f);

        classifier.close();
        // After close() the instance no longer classifies and returns this message in place of a
        // result.
        assertEquals("Classifier is Uninitialized.", classifier.classifyFrame(frame));
    }

    private static Intent snap(firstActivity first, int resultCode, Bitmap photo) {
        first.findViewById(R.id.camera_mode).performClick();
        ShadowActivity shadow = shadowOf(first);
        // The capture request is consumed here, so the next read returns only what the result
        // starts.
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadow.receiveResult(capture, resultCode, photo == null ? null : new Intent().putExtra("data", photo));
        return shadow.getNextStartedActivity();
    }

    private static Bitmap photo(int colour) {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        return photo;
    }
}

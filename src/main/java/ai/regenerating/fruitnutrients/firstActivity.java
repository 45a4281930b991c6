/*
 * Places the fragment from modes.newInstance() in the container only on a fresh start. After
 * recreation, the fragment manager restores the earlier fragment, which a new replace would
 * discard.
 */
package ai.regenerating.fruitnutrients;

import android.app.Activity;
import android.os.Bundle;

public class firstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, modes.newInstance())
                    .commit();
        }

    }

}

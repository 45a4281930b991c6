/*
 * Covers text mode from the list to the fruit screen. The modes dialog lists every fruit name from
 * the bundled database, and a pick starts SecondActivity with the name as "datatext".
 * SecondActivity then either shows that row's nutrients and their shares or, when no row matches,
 * closes with a toast. The last test pins how DataBaseHelpers copies the database file and matches
 * names.
 */
package ai.regenerating.fruitnutrients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextModeTest {

    @Test
    public void textModeListsTheFruitsAndOpensThePickedOne() {
        firstActivity first = Robolectric.buildActivity(firstActivity.class).setup().get();
        first.findViewById(R.id.text_mode).performClick();
        // showFruitList shows the names in an AlertDialog, so the latest dialog's list view holds
        // them.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        // The order follows the cursor, since each name is stored at its row position.
        assertEquals(Arrays.asList("apple", "banana", "grapes", "mango", "orange", "pineapple", "strawberry",
                "watermelon"), names);

        // Position 1 is banana in the order above, and text mode sends the picked name as
        // "datatext".
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("banana", started.getStringExtra("datatext"));
    }

    @Test
    public void fruitScreenShowsTheRowAndItsShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("datatext", "banana");
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        assertEquals("Serving Size\n\n100 g", text(second, R.id.servingsize));
        assertEquals("Calories\n\n89", text(second, R.id.calories));
        assertEquals("Total Fats\n\n0.3g", text(second, R.id.fat));
        assertEquals("Sodium\n\n1mg", text(second, R.id.sodium));
        assertEquals("Total Carbohydrates\n\n22.8g", text(second, R.id.carbohydrates));
        assertEquals("Proteins\n\n1.1g", text(second, R.id.protein));
        assertEquals("Vitamin C\n\n15%", text(second, R.id.vitamnC));
        assertTrue(text(second, R.id.healthbenfits).startsWith("Health Benefits\n\nBananas"));
        // The three fields are shares of a whole, so they add up to 100 within rounding.
        assertEquals(100f, second.carbohydrates + second.fat + second.protein, 0.01f);
        assertTrue(second.carbohydrates > second.protein && second.protein > second.fat);
    }

    @Test
    public void fruitWithoutARowClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("datatext", "kiwi");
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // With no row for the name, the activity finishes itself during setup and gives the reason
        // in a toast.
        assertTrue(second.isFinishing());
        assertEquals("No nutrients found for kiwi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void databaseIsCopiedOnceAndMatchedExactly() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHelpers helper = new DataBaseHelpers(context);
        helper.createDataBase();
        File copy = context.getDatabasePath("Fruits.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removes apple from the copied file only, to show whether a second createDataBase copies
        // the file again.
        db.delete("fruits_table", "fName = ?", new String[]{"apple"});
        db.close();

        DataBaseHelpers again = new DataBaseHelpers(context);
        again.createDataBase();
        Cursor all = again.getAllData();
        // Seven rows means the edited copy was kept: eight fruits minus apple, so the file is not
        // copied over once it exists.
        assertEquals(7, all.getCount());
        all.close();
        // Capitalised "Banana" finds no row, so the name lookup is case-sensitive.
        Cursor none = again.getAllData("Banana");
        assertEquals(0, none.getCount());
        none.close();
        again.close();
    }

    /**
     * Reads a TextView's text as a plain String for comparison.
     */
    private static String text(SecondActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

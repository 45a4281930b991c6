/*
 * Copies a prebuilt SQLite file from the app's assets into its database directory and queries
 * fruit rows from it. createDataBase must run before any query; it copies the asset only when
 * checkDataBase cannot open the existing file read-only. Queries go through the helper's own
 * getWritableDatabase handle, while openDataBase keeps a separate read-only one, and close
 * releases both. onCreate and onUpgrade are empty, so the schema comes entirely from the copied
 * file.
 */
package ai.regenerating.fruitnutrients;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class DataBaseHelpers extends SQLiteOpenHelper {
    /**
     * Static, so every instance shares it. The constructor replaces this default with the
     * directory the platform reports for the database, plus a trailing slash for the
     * concatenations below.
     */
    private static String DB_PATH = "/data/data/ai.regenerating.fruitnutrients/databases/";
    private static String DB_NAME="Fruits.db";
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    public DataBaseHelpers(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    public void createDataBase() throws IOException {
        boolean dbexist = checkDataBase();
        if (dbexist) {
            // database already copied
        } else {
            // Opening through the helper first creates the databases directory and a Fruits.db
            // file, so the FileOutputStream below has somewhere to write. The copy then overwrites
            // that file; closing first keeps the helper from reading the empty one afterwards.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // The IOException is rethrown as an Error, which callers catching Exception will
                // not intercept.
                throw new Error("Error copying database");
            }
        }
    }



    private boolean checkDataBase() {
        SQLiteDatabase checkdb = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // Any SQLiteException from this open is treated as a missing database, which makes
            // createDataBase copy the asset.
            checkdb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            //database doesn't exist
        }
        if (checkdb != null) {
            checkdb.close();
        }
        return checkdb != null;
    }


    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream; only the
        // bytes actually read in each pass are written.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public Cursor getAllData(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The name is bound to the ? placeholder rather than spliced into the SQL text. The caller
        // owns the returned cursor and must close it.
        Cursor res = db.rawQuery("select * from fruits_table where fName = ?", new String[]{name});
        return res;
    }

    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from fruits_table ORDER BY fName ASC", null);
        return res;
    }
}

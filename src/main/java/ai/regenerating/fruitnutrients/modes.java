package ai.regenerating.fruitnutrients;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Main screen: camera mode, text mode and the about screen. Both modes end on SecondActivity with
 * the fruit's name.
 */
public class modes extends Fragment {
    /**
     * onActivityResult drops any result whose request code is not this one.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    public static modes newInstance() {
        return new modes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modes, container, false);
        view.findViewById(R.id.camera_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap, under
                // the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            }
        });
        view.findViewById(R.id.text_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFruitList();
            }
        });
        view.findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutusActivity.class));
            }
        });
        return view;
    }

    /** Text mode: every fruit of the database, in the query's order, to pick from. */
    private void showFruitList() {
        DataBaseHelpers db = new DataBaseHelpers(getActivity());
        try {
            // A database that cannot be created ends the app with an Error rather than showing an
            // empty list.
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        Cursor res = db.getAllData();
        // Sized to the row count and filled by cursor position, so the list keeps the query's
        // order; column 1 is the name shown.
        final String[] names = new String[res.getCount()];
        while (res.moveToNext()) {
            names[res.getPosition()] = res.getString(1);
        }
        res.close();
        db.close();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_mode)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text mode sends the picked name as "datatext" with "data" empty; camera
                        // mode does the reverse.
                        showFruit(names[which], "");
                    }
                })
                .show();
    }

    /** Camera mode: the photo's thumbnail is classified and the top label names the fruit. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture may bring no Intent, so this return must come before data is read.
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        // The thumbnail is stretched to the classifier's input size; false skips bilinear
        // filtering.
        Bitmap frame = Bitmap.createScaledBitmap(photo, classify_image.IMAGE_WIDTH, classify_image.IMAGE_HEIGHT, false);
        String result;
        try {
            // A new classifier for each photo: its filter smooths scores across the calls of one
            // instance.
            classify_image classifier = new classify_image(getActivity());
            result = classifier.classifyFrame(frame);
            classifier.close();
        } catch (IOException ioe) {
            throw new Error("Unable to load the classifier");
        }
        // The inference time, then one "label: score" line per top label, highest first.
        String top = result.split("\n")[1];
        // Everything before the last colon is the label, so "banana: 0.06" gives "banana".
        showFruit("", top.substring(0, top.lastIndexOf(':')));
    }

    /**
     * Exactly one of the two extras is non-empty, depending on the mode that called.
     */
    private void showFruit(String datatext, String data) {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("datatext", datatext);
        intent.putExtra("data", data);
        startActivity(intent);
    }
}

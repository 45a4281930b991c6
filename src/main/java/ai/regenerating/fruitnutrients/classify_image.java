package ai.regenerating.fruitnutrients;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.tensorflow.lite.Interpreter;

/**
 * Runs a TensorFlow Lite classifier from assets on 224x224 RGB frames and smooths the scores
 * across successive calls.
 */
public class classify_image {

    private static final int DIM_BATCH_SIZE = 1;
    private static final int DIM_PIXEL_SIZE = 3;
    /**
     * Number of chained low-pass stages. More stages give smoother scores that are slower to
     * react.
     */
    private static final int FILTER_STAGES = 3;
    /* Relative filter factor, used to modulate the contributions from historical classification results. Ranging from 0 to 1, the smaller, the more weight to the history. */
    private static final float FILTER_FACTOR = 0.4f;
    private static final String LOG_TAG = "Fruit Nutrients";
    static final int IMAGE_WIDTH = 224;
    static final int IMAGE_HEIGHT = 224;
    /**
     * Mean and std map each 0..255 channel to about -1..1: (0-128)/128 = -1 and (255-128)/128 ≈
     * 0.992.
     */
    private static final int IMAGE_MEAN = 128;
    private static final float IMAGE_STD = 128.0f;
    private static final int RESULTS_TO_SHOW = 3;

    private static final String MODEL_PATH = "graph.lite";
    private static final String LABEL_PATH = "labels.txt";
    /* Pixel values from the camera are stored in this vector. */
    private int[] pixelValues = new int[IMAGE_WIDTH * IMAGE_HEIGHT];

    /* Normalized image data fed to the model as input. */
    private ByteBuffer inputBuffer = null;

    /* An array to hold inference results, to be feed into Tensorflow Lite as outputs. */
    private float[][] outputProbs = null;
    private float[][] filteredProbs = null;

    /* Highest scoring labels, ordered with the lowest score at the head. */
    private PriorityQueue<Map.Entry<String, Float>> topLabels = new PriorityQueue<>( RESULTS_TO_SHOW,
            new Comparator<Map.Entry<String, Float>>() {
                @Override
                public int compare(Map.Entry<String, Float> o1, Map.Entry<String, Float> o2) {
                    // Ascending order puts the lowest score at the head, so poll() drops the
                    // weakest label once the queue exceeds RESULTS_TO_SHOW.
                    return (o1.getValue()).compareTo(o2.getValue());
    }});

    private List<String> labelList;
    private Interpreter interpreter;

    /** Initializes an {@code classify_image}. */
    classify_image(Activity activity) throws IOException {

        interpreter = new Interpreter(loadModelFile(activity));

        labelList = loadLabelList(activity);

        // 1 image × 224 × 224 pixels × 3 channels × 4 bytes per float = 602,112 bytes.
        inputBuffer = ByteBuffer.allocateDirect(DIM_BATCH_SIZE * IMAGE_WIDTH* IMAGE_HEIGHT* DIM_PIXEL_SIZE * 4);
        // The interpreter reads this direct buffer as native floats, so putFloat must write in
        // native order.
        inputBuffer.order(ByteOrder.nativeOrder());
        // One score per line of labels.txt, so the model's output count must equal the label
        // count.
        outputProbs = new float[DIM_BATCH_SIZE][labelList.size()];
        // Filter state starts at zero, so early scores start low and rise toward the model's
        // output over several frames.
        filteredProbs = new float[FILTER_STAGES][labelList.size()];

        Log.d(LOG_TAG, "Tensorflow Lite Image Classifier is created");
    }

    /** Classifies the given frame and returns the inference time followed by the top labels. */
    String classifyFrame(Bitmap bitmap) {
        if (interpreter == null) {
            Log.e(LOG_TAG, "Image classifier is not initialized; Skipped.");
            return "Classifier is Uninitialized.";
        }
        convertBitmapToByteBuffer(bitmap);
        //outputProbs collects the result
        long startTime = SystemClock.uptimeMillis();
        // Overwrites outputProbs, which applyFilter then replaces with the smoothed scores.
        interpreter.run(inputBuffer, outputProbs);
        long endTime = SystemClock.uptimeMillis();
        Log.d(LOG_TAG, "Time cost to run model inference: " + Long.toString(endTime - startTime));
        applyFilter();
        return Long.toString(endTime - startTime) + "ms" + printTopKLabels();
    }

    /**
     * Three-stage exponential smoothing. Example: a first score of 1.0 starting from zeros gives
     * 0.4 in stage 0, 0.16 in stage 1 and 0.064 in stage 2.
     */
    void applyFilter() {
        int numLabels = labelList.size();
        //the size is one beacuse it contains one image details
        // Low pass filter `outputProbs` to alleviate overfitting on noise.
        for (int j = 0; j < numLabels; ++j) {
            filteredProbs[0][j] += FILTER_FACTOR * (outputProbs[0][j] - filteredProbs[0][j]);
        }
        // Update the low filters.
        for (int i = 1; i < FILTER_STAGES; ++i) {
            for (int j = 0; j < numLabels; ++j) {
                // Each stage reads the previous stage after that stage was updated in this same
                // call, so the order of the loops matters.
                filteredProbs[i][j] += FILTER_FACTOR * (filteredProbs[i - 1][j] - filteredProbs[i][j]);
            }
        }
        // Copy the last filter stage back into the output.
        for (int j = 0; j < numLabels; ++j) {
            outputProbs[0][j] = filteredProbs[FILTER_STAGES - 1][j];
        }
    }

    public void close() {
        interpreter.close();
        // Once the interpreter is null, classifyFrame returns the uninitialized message instead of
        // running.
        interpreter = null;
    }

    /** Loads labels information from Assets. */
    private List<String> loadLabelList(Activity activity) throws IOException {
        List<String> labelList = new ArrayList<String>();
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(activity.getAssets().open(LABEL_PATH)));
        String line;
        // Every line, blank ones included, becomes a label, and its position must match the
        // model's output index.
        while ((line = reader.readLine()) != null) {
            // Line is the label
            labelList.add(line);
        }
        reader.close();
        return labelList;
    }

    /** Memory-map the model file in Assets. */
    private MappedByteBuffer loadModelFile(Activity activity) throws IOException {
        AssetFileDescriptor fileDescriptor = activity.getAssets().openFd(MODEL_PATH);

        //file descriptor is used to store graph file
        //FileInputStream is extended version of inputStream
        //which gives readed vales in byte by byte form

        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        //It'll return the unique channel object which is associated with this file input stream.
        FileChannel fileChannel = inputStream.getChannel();
        //map() method from the FileChannel class to create a MappedByteBuffer.
        //this MappedByteBuffer will be passed to interpreter class
        long startOffset = fileDescriptor.getStartOffset();
        long declaredLength = fileDescriptor.getDeclaredLength();
        // Maps only this asset's region of the package file. openFd works only on assets stored
        // uncompressed. The mapping stays valid after the stream and descriptor are closed.
        MappedByteBuffer model = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        inputStream.close();
        fileDescriptor.close();
        return model;
    }

    /** Writes Image data into a {@code ByteBuffer}. */
    private void convertBitmapToByteBuffer(Bitmap bitmap) {
        if (inputBuffer == null) {
            return;
        }
        inputBuffer.rewind();
        //inputBuffer is at 0 position and limit is set to its capacity
        bitmap.getPixels(pixelValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        //storing ints from bitmap in PixelValue
        long startTime = SystemClock.uptimeMillis();
        int pixel = 0;
        for (int i = 0; i < IMAGE_HEIGHT; ++i) {
            for (int j = 0; j < IMAGE_WIDTH; ++j) {
                final int val = pixelValues[pixel++];
                // putFloat method is used to store in 32 bits
                //>> is signed right shift operator
                inputBuffer.putFloat((((val >> 16) & 0xFF)-IMAGE_MEAN)/IMAGE_STD);
                inputBuffer.putFloat((((val >> 8) & 0xFF)-IMAGE_MEAN)/IMAGE_STD);
                inputBuffer.putFloat(((val & 0xFF)-IMAGE_MEAN)/IMAGE_STD);
            }
        }
        long endTime = SystemClock.uptimeMillis();
        Log.d(LOG_TAG, "Time cost to put values into ByteBuffer: " + Long.toString(endTime - startTime));
    }

    /** Prints top-K labels, to be shown in UI as the results. */
    private String printTopKLabels() {
        // The queue is emptied by the loop below, so each call starts with it empty.
        for (int i = 0; i < labelList.size(); ++i) {
            topLabels.add(
                    new AbstractMap.SimpleEntry<>(labelList.get(i), outputProbs[0][i]));
            if (topLabels.size() > RESULTS_TO_SHOW) {
                topLabels.poll();
            }
        }
        String textToShow = "";
        final int size = topLabels.size();
        for (int i = 0; i < size; ++i) {
            Map.Entry<String, Float> label = topLabels.poll();
            // Polling yields the lowest score first, and prepending puts the highest on top.
            // "%4.2f" turns 0.8731 into "0.87".
            textToShow = String.format("\n%s: %4.2f", label.getKey(),label.getValue()) + textToShow;
        }
        return textToShow;
    }
}

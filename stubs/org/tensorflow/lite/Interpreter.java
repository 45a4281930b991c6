// Stand-in for TensorFlow Lite's Interpreter: the served runtime's native code loads only on Android
// devices. Its "model" is plain text, one line per label in labels.txt order, holding that label's
// reference colour as three numbers in the model's input scale, (c - 128) / 128 per channel. run()
// takes the mean colour of the 1x224x224x3 float input and scores each label by how close its colour
// is: the score falls as the squared distance grows, and the scores sum to 1.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Interpreter {
    private static final int CHANNELS = 3;
    /* How sharply a score falls with the squared colour distance. */
    private static final double SHARPNESS = 10.0;

    private final List<float[]> colours = new ArrayList<>();

    public Interpreter(ByteBuffer model) {
        byte[] bytes = new byte[model.remaining()];
        model.duplicate().get(bytes);
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.trim().split("\\s+");
            float[] colour = new float[CHANNELS];
            for (int c = 0; c < CHANNELS; c++) {
                colour[c] = Float.parseFloat(parts[c]);
            }
            colours.add(colour);
        }
    }

    public void run(Object input, Object output) {
        ByteBuffer buffer = (ByteBuffer) input;
        int pixels = buffer.capacity() / (4 * CHANNELS);
        double[] mean = new double[CHANNELS];
        for (int p = 0; p < pixels; p++) {
            for (int c = 0; c < CHANNELS; c++) {
                mean[c] += buffer.getFloat((p * CHANNELS + c) * 4);
            }
        }
        for (int c = 0; c < CHANNELS; c++) {
            mean[c] /= pixels;
        }
        float[] scores = ((float[][]) output)[0];
        double sum = 0;
        for (int i = 0; i < colours.size(); i++) {
            double distance = 0;
            for (int c = 0; c < CHANNELS; c++) {
                double d = mean[c] - colours.get(i)[c];
                distance += d * d;
            }
            scores[i] = (float) Math.exp(-SHARPNESS * distance);
            sum += scores[i];
        }
        for (int i = 0; i < colours.size(); i++) {
            scores[i] /= sum;
        }
    }

    /**
     * After close, run() writes no scores and returns, where the library throws an
     * IllegalStateException.
     */
    public void close() {
        colours.clear();
    }
}

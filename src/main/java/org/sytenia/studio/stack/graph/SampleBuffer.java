/*
 * Holds a fixed 100-sample window for one series along with its last, first, max and min values.
 */
package org.sytenia.studio.stack.graph;

final class SampleBuffer {

    float[] samples;
    float lastValue;
    float firstValue;
    float maxValue;
    float minValue;

    SampleBuffer() {
        this.samples = new float[100];
    }
}

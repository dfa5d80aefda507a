/*
 * Base for one robot entry. It holds the Robot data set by HardwareManager.load and a lazily built
 * GraphModel, and routes property reads and writes through getProperty. Subclasses supply type,
 * category, name and variant, and may override getProperty, createGraph and the lifecycle hooks.
 * By default no property exists, so every property getter returns 0 and every setter returns
 * false.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.api.Robot;
import org.sytenia.api.Value;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.graph.GraphModel;

import school.hamster.android.stack.R;

public abstract class HardwareItem {
    private Robot data;
    private GraphModel graph;

    /**
     * One instance shared by every subclass, returned for an action the robot lacks. Its run
     * always returns false.
     */
    protected static final CompletableTask unsupportedTask = new NoDefaultHardware();

    protected HardwareItem() {
    }

    public abstract int getCategory();

    public int getSubIndex() {
        return getCategory();
    }

    public abstract String getName();

    public void onReset() {
    }

    protected GraphModel createGraph() {
        return null;
    }

    public Robot getData() {
        return data;
    }

    public int getDefaultModel() {
        return getVariant();
    }

    /**
     * Returns the robot's width, the same number HardwareManager.load uses as the id key, so
     * setCurrent can find this item again with getByTypeAndId. Returns 0 before any data is set.
     */
    public int getIndex() {
        return data == null ? 0 : data.getWidth();
    }

    public boolean isFixed() {
        return false;
    }

    public int getIntProperty(int propertyId, int index) {
        Value value = getProperty(propertyId);
        return value == null ? 0 : value.getIntAt(index);
    }

    public Value getProperty(int propertyId) {
        return null;
    }

    public void reset() {
    }

    protected void onDataChanged(Robot data) {
    }

    public boolean setFloatProperty(int propertyId, float v) {
        Value value = getProperty(propertyId);
        return value == null ? false : value.setFloat(v);
    }

    public boolean setIntPropertyAt(int propertyId, int v1, int v2) {
        Value value = getProperty(propertyId);
        return value == null ? false : value.setIntAt(v1, v2);
    }

    public boolean isVirtual() {
        return false;
    }

    public abstract int getVariant();

    /**
     * The colour comes from the robot's height: 1 and 3 give yellow, 2 blue and 4 pink. Any other
     * height, or no data yet, gives 0.
     */
    public int getBackgroundId() {
        int backgroundId = 0;
        if (data != null) {
            switch (data.getHeight()) {
            case 1:
                backgroundId = R.drawable.bg_circle_yellow;
                break;
            case 2:
                backgroundId = R.drawable.bg_circle_blue;
                break;
            case 3:
                backgroundId = R.drawable.bg_circle_yellow;
                break;
            case 4:
                backgroundId = R.drawable.bg_circle_pink;
                break;
            default:
                break;
            }
        }
        return backgroundId;
    }

    public abstract int getType();

    /**
     * HardwareManager groups items by this value in its base-type map. It defaults to the exact
     * type.
     */
    public int getBaseType() {
        return getType();
    }

    public GraphModel getGraph() {
        // The graph is built on first use. Because createGraph returns null by default, a null
        // result is tried again on each call.
        if (graph == null) {
            graph = createGraph();
        }
        return graph;
    }

    public void releaseGraph() {
        if (graph != null) {
            graph.release();
        }
        // Clearing the field lets the next getGraph build a new model.
        graph = null;
    }

    public int getIntProperty(int propertyId) {
        Value value = getProperty(propertyId);
        return value == null ? 0 : value.intValue2();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void setData(Robot data) {
        // A null robot is ignored, which keeps the previous data and skips onDataChanged.
        if (data == null) {
            return;
        }
        this.data = data;
        onDataChanged(data);
    }

    public boolean setIntProperty(int propertyId, int value) {
        Value properVal = getProperty(propertyId);
        return properVal == null ? false : properVal.setInt(value);
    }

    public boolean isPropertyUpdated(int propertyId) {
        Value value = getProperty(propertyId);
        return value == null ? false : value.isDirty();
    }

    public float getFloatProperty(int propertyId) {
        Value value = getProperty(propertyId);
        return value == null ? 0 : value.floatValue2();
    }
}

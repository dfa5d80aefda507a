/*
 * Describes the phone itself as hardware, backed by a SensorReader and graphed with a GyroGraph
 * made by createGraph through newGraph. On each onReset, when getGraph() returns a graph, sensor
 * values 0 to 5 become one sample each on series 0 to 5, then tick() is called once. It reports
 * index -1 and type -1, unlike the robot entries' type 0.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.devices.SensorReader;
import org.sytenia.studio.stack.graph.GraphModel;
import org.sytenia.studio.stack.graph.GyroGraph;

import school.hamster.android.stack.R;

public final class PhoneHardware extends HardwareItem {
	
	private final SensorReader settings;
	
	
	public PhoneHardware(SensorReader settings) {
		this.settings = settings;
	}
	
	
	@Override
	public void onReset() {
		GraphModel graph = getGraph();
		
		if(graph != null) {
			SensorReader settings = this.settings;
			
			// Sensor value i feeds series i; all six are added before tick(), so each tick carries
			// exactly one new sample per series.
			graph.addSample(0, settings.getValue(0));
			graph.addSample(1, settings.getValue(1));
			graph.addSample(2, settings.getValue(2));
			graph.addSample(3, settings.getValue(3));
			graph.addSample(4, settings.getValue(4));
			graph.addSample(5, settings.getValue(5));
			graph.tick();
		}
	}
	
	@Override
	protected GraphModel createGraph() {
		return newGraph();
	}
	
	@Override
	public int getIndex() {
		return -1;
	}
	
	@Override
	public String getName() {
		return "org.sytenia.robot.phone";
	}
	
	@Override
	public int getType() {
		return -1;
	}
	
	@Override
	public int getVariant() {
		return R.drawable.ic_hardware_phone;
	}
	
	@Override
	public int getCategory() {
		return R.string.category_phone;
	}
	
	protected GyroGraph newGraph() {
		return new GyroGraph();
	}
	
}

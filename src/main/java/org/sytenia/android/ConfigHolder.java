package org.sytenia.android;

import android.os.Bundle;

/**
 * Holds the configuration the service sends for one robot and restores the robot's state from it.
 */
public class ConfigHolder {

	private Hardware hardware;

	private Bundle config;

	public void attach(Hardware hardware) {
		this.hardware = hardware;
	}

	void setConfig(Bundle config) {
		this.config = config;
		hardware.restoreState(config);
	}

	public Bundle getConfig() {
		return config;
	}
}

package org.sytenia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.smartrobot.sytenia.launcher.RobotLinkService;

/**
 * Installs the robot-link service stand-in for the app's bind intent, as the installed service app
 * would answer it.
 */
public final class RobotLink {

	private RobotLink() {
	}

	/** Installs a stand-in simulating one robot of each model. */
	public static RobotLinkService install(Application app) {
		return install(new RobotLinkService(app), app);
	}

	/** Installs the given stand-in. */
	public static RobotLinkService install(RobotLinkService service, Application app) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(RobotLinkService.bindIntent(),
				RobotLinkService.component(), service);
		return service;
	}
}

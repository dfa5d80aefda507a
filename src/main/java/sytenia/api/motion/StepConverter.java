package sytenia.api.motion;

/**
 * Converts distances, angles and arcs of a wheeled robot into wheel steps.
 */
public interface StepConverter {

	/** The inner wheel speed of an arc for the outer speed and the radius. */
	float mapSpeed(float speed, float radius);

	/** Steps for a straight move. */
	int toSteps(float distance);

	int spinLeftSteps(float value);

	int spinRightSteps(float value);

	int pivotLeftSteps(float value);

	int pivotRightSteps(float value);

	/** Steps of an arc of the given angle and radius. */
	int spinLeftStepsAdjusted(float angle, float radius);

	int spinRightStepsAdjusted(float angle, float radius);
}

/*
 * Callback for StepButton clicks; currentStep is the step held before the click.
 */
package com.belrefen.tiku.widget;

public interface OnStepChangeListener {

	public void onStepChange(StepButton stepButton, int currentStep);

}

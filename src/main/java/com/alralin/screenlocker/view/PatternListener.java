package com.alralin.screenlocker.view;

/** Told of each pattern drawn on a LockPatternView when the finger lifts. */
public interface PatternListener {
	/** @param pattern the cells drawn, in the order drawn, as digits 0-8 (row * 3 + column) */
	void onPatternDetected(String pattern);
}

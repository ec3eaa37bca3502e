package com.alralin.screenlocker.view;

/** How a LockPatternView draws its pattern: Wrong draws the path in the error colour. */
public enum DisplayMode {
	Correct, Wrong
}

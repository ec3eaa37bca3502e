/*
 * Draws a 3x3 pattern grid and turns touches into a string of cell digits. onTouchEvent passes
 * each touch point to hit, which appends a cell when the touch is within a ninth of the view's
 * size of its centre and the cell is unused. On ACTION_UP the finished string goes to the
 * listener. onDraw paints grid lines, rings and dots, then the path in cell order, and while a
 * finger is down a line from the last cell to the finger. Wrong mode only changes the path colour
 * and lasts until the next ACTION_DOWN.
 */
package com.alralin.screenlocker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A 3x3 grid of dots the finger joins into a pattern; cell (r, c) is the digit r * 3 + c. */
public class LockPatternView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Each cell is one digit from 0 to 8 and appears at most once, so the length is the number of
	 * cells joined, at most nine.
	 */
	private final StringBuilder pattern = new StringBuilder();
	private final Vibrator vibrator;
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	/** Set by clearLastPattern: the next touch continues the remaining path. */
	private boolean resume;
	private boolean drawing;
	/**
	 * Latest touch position, used for the trailing line from the last cell to the finger.
	 */
	private float touchX;
	private float touchY;
	/**
	 * Package-private appearance settings; onDraw reads them on each redraw and hit reads vibrate.
	 */
	int lineColor = Color.RED;
	int dotColor = Color.RED;
	int outlineColor = Color.WHITE;
	float lineThickness = 3;
	float gridLineThickness = 1;
	boolean hideLine;
	boolean vibrate = true;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void setOnPatternListener(PatternListener patternListener) {
		this.listener = patternListener;
	}

	public void setDisplayMode(DisplayMode mode) {
		this.displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		this.pattern.setLength(0);
		// Empties the path but leaves the display mode as it was.
		invalidate();
	}

	/**
	 * Drops the last cell and sets resume, so the next ACTION_DOWN extends the remaining path
	 * instead of starting over.
	 */
	public void clearLastPattern() {
		if (this.pattern.length() > 0)
			this.pattern.setLength(this.pattern.length() - 1);
		this.resume = true;
		invalidate();
	}

	/** Redraws; safe from any thread. */
	public void refresh() {
		postInvalidate();
	}

	private float centerX(int cell) {
		// Column is cell % 3 and the 0.5 puts the centre mid-column; on a 300-pixel-wide view,
		// cell 5 (column 2) is centred at x 250.
		return (cell % 3 + 0.5f) * getWidth() / 3;
	}

	private float centerY(int cell) {
		return (cell / 3 + 0.5f) * getHeight() / 3;
	}

	/** Adds the cell under the touch, if the touch is near its centre and it isn't drawn yet. */
	private void hit(float x, float y) {
		// Example on a 300x300 view: a touch at (260, 140) gives col 2, row 1, cell 5 with centre
		// (250, 150). Both offsets of 10 are within 300/9 = 33.3, so 5 is added.
		int col = (int) (x * 3 / getWidth());
		int row = (int) (y * 3 / getHeight());
		// Points past the right or bottom edge give index 3 and are ignored. A slightly negative
		// coordinate truncates to 0, then fails the distance check.
		if (col < 0 || col > 2 || row < 0 || row > 2)
			return;
		int cell = row * 3 + col;
		// The indexOf test keeps each cell once, so sliding over a used dot does nothing; cells
		// lying between two hit cells are not filled in.
		if (Math.abs(x - centerX(cell)) > getWidth() / 9f || Math.abs(y - centerY(cell)) > getHeight() / 9f
				|| this.pattern.indexOf(String.valueOf(cell)) >= 0)
			return;
		this.pattern.append(cell);
		if (this.vibrate)
			this.vibrator.vibrate(30);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.touchX = event.getX();
		this.touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Unless clearLastPattern set resume, a new touch discards the previous stroke; the
			// mode is reset to Correct either way.
			if (!this.resume)
				this.pattern.setLength(0);
			this.resume = false;
			this.displayMode = DisplayMode.Correct;
			this.drawing = true;
			hit(this.touchX, this.touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			hit(this.touchX, this.touchY);
			break;
		case MotionEvent.ACTION_UP:
			hit(this.touchX, this.touchY);
			this.drawing = false;
			// A stroke that hit no cell is not reported. For example, "0148" means top-left,
			// top-middle, centre, then bottom-right.
			if (this.listener != null && this.pattern.length() > 0)
				this.listener.onPatternDetected(this.pattern.toString());
			break;
		}
		invalidate();
		// Returning true for every action keeps the MOVE and UP events coming to this view after
		// DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(this.outlineColor);
		if (this.gridLineThickness > 0) {
			this.paint.setStrokeWidth(this.gridLineThickness);
			for (int i = 1; i < 3; i++) {
				canvas.drawLine(w * i / 3, 0, w * i / 3, h, this.paint);
				canvas.drawLine(0, h * i / 3, w, h * i / 3, this.paint);
			}
		}
		// Dots have radius min(w, h)/30 and rings twice that, so a 300-pixel view gets 10- and
		// 20-pixel circles.
		float radius = Math.min(w, h) / 30;
		this.paint.setStrokeWidth(this.lineThickness);
		for (int cell = 0; cell < 9; cell++)
			canvas.drawCircle(centerX(cell), centerY(cell), radius * 2, this.paint);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.dotColor);
		for (int cell = 0; cell < 9; cell++)
			canvas.drawCircle(centerX(cell), centerY(cell), radius, this.paint);
		if (this.hideLine || this.pattern.length() == 0)
			return;
		// Wrong mode always paints red, whatever lineColor is set to.
		this.paint.setColor(this.displayMode == DisplayMode.Wrong ? Color.RED : this.lineColor);
		// Each cell is a single digit character, so subtracting '0' gives its number.
		int last = this.pattern.charAt(0) - '0';
		for (int i = 1; i < this.pattern.length(); i++) {
			int cell = this.pattern.charAt(i) - '0';
			canvas.drawLine(centerX(last), centerY(last), centerX(cell), centerY(cell), this.paint);
			last = cell;
		}
		if (this.drawing)
			canvas.drawLine(centerX(last), centerY(last), this.touchX, this.touchY, this.paint);
	}
}

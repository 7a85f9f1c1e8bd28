package com.talnotia.gl_compass.frame;

import com.talnotia.gl_compass.GameRenderer;

/**
 * A screen of the game loop: GameApp hands it the frame time, the draw, the touches and the first
 * surface change.
 */
abstract class Mode {
	abstract void update(float elapsedSec);

	abstract void draw(GameRenderer renderer);

	abstract void updateTouchPos(float x, float y, int action, int pointerId, boolean pointerUp);

	abstract void OnSurfaceChanged();
}

// Stand-in for AndEngine's IUpdateHandler (AndEngine is served by no registry): something the engine
// steps once per frame with the seconds elapsed.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}

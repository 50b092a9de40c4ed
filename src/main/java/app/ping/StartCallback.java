/*
 * Single-method callback; implementers supply startCallback, which takes and returns nothing.
 */
package app.ping;

public interface StartCallback{
	public void startCallback();	
}

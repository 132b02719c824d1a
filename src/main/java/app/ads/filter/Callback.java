/*
 * Single no-argument callback type whose call method takes no input and returns nothing.
 */
package app.ads.filter;

public interface Callback {
	void call();
}

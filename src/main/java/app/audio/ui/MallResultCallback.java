/*
 * ResultCallback subclass that just holds a reference to its fragment and overrides nothing.
 */
package app.audio.ui;

import app.net.ResultCallback;

public class MallResultCallback  extends ResultCallback {
	public final BurnMallFragment fragment;

	public MallResultCallback(BurnMallFragment fragment) {
		super();
		this.fragment = fragment;
	}
}

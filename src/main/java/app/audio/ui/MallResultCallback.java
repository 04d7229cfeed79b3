package app.audio.ui;

import app.net.ResultCallback;

/**
 * ResultCallback that only holds its owning BurnMallFragment.
 */
public class MallResultCallback  extends ResultCallback {
	public final BurnMallFragment holder;

	public MallResultCallback(BurnMallFragment holder) {
		super();
		this.holder = holder;
	}
}

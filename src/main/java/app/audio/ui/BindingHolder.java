package app.audio.ui;

import app.net.ResultCallback;

/**
 * ResultCallback that only holds its owning BurnMallFragment.
 */
public class BindingHolder  extends ResultCallback {
	public final BurnMallFragment holder;

	public BindingHolder(BurnMallFragment holder) {
		super();
		this.holder = holder;
	}
}

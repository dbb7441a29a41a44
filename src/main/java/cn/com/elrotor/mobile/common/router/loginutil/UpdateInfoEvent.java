/*
 * Carries a single mutable flag telling listeners whether information was updated; the no-argument
 * constructor leaves it false.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

public class UpdateInfoEvent {

	public boolean updated;

	public UpdateInfoEvent() {
		
	}
	
	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public UpdateInfoEvent(boolean updated) {
		this.updated = updated;
	}
}

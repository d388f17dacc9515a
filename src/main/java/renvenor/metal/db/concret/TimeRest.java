/*
 * Keeps one long value that starts at zero, is set after construction and is stored under the
 * fixed key time_rest.
 */
package renvenor.metal.db.concret;

import renvenor.metal.db.BasedataElement;

/**
 * type 3: rest time in seconds
 */
public class TimeRest implements BasedataElement {
	private long value;

	public TimeRest() {
	}

	public String getId() {
		return "time_rest";
	}

	public void setValue(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}

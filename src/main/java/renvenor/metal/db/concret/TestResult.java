package renvenor.metal.db.concret;

import renvenor.metal.db.BasedataElement;

/**
 * type 8: the IQ of a submitted test and its bar's fill in percent
 */
public class TestResult implements BasedataElement {
	private int iq;

	private int fillWidthProportion;

	public TestResult(int iq, int fillWidthProportion) {
		this.iq = iq;
		this.fillWidthProportion = fillWidthProportion;
	}

	public String getId() {
		return "test_result";
	}

	public int getIq() {
		return iq;
	}

	public int getFillWidthProportion() {
		return fillWidthProportion;
	}
}

package renvenor.metal.db.concret;

import renvenor.metal.db.BasedataElement;

/**
 * type 4: index of the question shown, zero indexed
 */
public class TestPageIndex implements BasedataElement {
	private int testPageIndex;

	public TestPageIndex(int testPageIndex) {
		this.testPageIndex = testPageIndex;
	}

	public String getId() {
		return "test_page_index";
	}

	public int getTestPageIndex() {
		return testPageIndex;
	}
}

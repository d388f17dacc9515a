package renvenor.metal.db.concret;

import renvenor.metal.db.BasedataElement;

/**
 * type 6: the tile indexes of the eight answers shown for one question
 */
public class AnswerSelection implements BasedataElement {
	private int[] selections;

	private int testIndex;

	public AnswerSelection(int[] selections, int testIndex) {
		this.selections = selections;
		this.testIndex = testIndex;
	}

	public String getId() {
		return "answer_selection";
	}

	public int[] getSelections() {
		return selections;
	}

	public int getTestIndex() {
		return testIndex;
	}
}

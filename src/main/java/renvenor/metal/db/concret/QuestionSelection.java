package renvenor.metal.db.concret;

import renvenor.metal.db.BasedataElement;

/**
 * type 5: the tile indexes of the eight cells shown for one question
 */
public class QuestionSelection implements BasedataElement {
	private int[] selections;

	private int testIndex;

	public QuestionSelection(int[] selections, int testIndex) {
		this.selections = selections;
		this.testIndex = testIndex;
	}

	public String getId() {
		return "question_selection";
	}

	public int[] getSelections() {
		return selections;
	}

	public int getTestIndex() {
		return testIndex;
	}
}

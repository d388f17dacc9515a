package renvenor.metal.db.concret;

import renvenor.metal.db.BasedataElement;

/**
 * type 7: the chosen answer of each question, -1 when unanswered
 */
public class AnswerSheet implements BasedataElement {
	private int[] answerNodes;

	public AnswerSheet(int[] answerNodes) {
		// A copy, as TestSet goes on changing its own array.
		this.answerNodes = (int[]) answerNodes.clone();
	}

	public String getId() {
		return "answer_sheet";
	}

	public int[] getAnswerNodes() {
		return answerNodes;
	}
}

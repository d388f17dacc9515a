package renvenor.metal.core;

import renvenor.metal.ability.DatabaseAbility;
import renvenor.metal.com.Common;
import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;
import renvenor.metal.db.concret.AnswerSelection;
import renvenor.metal.db.concret.AnswerSheet;
import renvenor.metal.db.concret.QuestionSelection;
import renvenor.metal.db.concret.TestPageIndex;
import renvenor.metal.db.concret.TestResult;
import renvenor.metal.db.concret.TimeRest;

public class TestSet {
	/** index of test, zero indexed, test contains 39 questions */
	private int _testIndex;
	private DataModule _dm;
	private DatabaseAbility _dba;
	private TimeRest trParam;
	/**
	 * Simple implementation of singleton TestSet
	 */
	private static TestSet _instance;
	private String[] _iqTip;
	/**
	 * An int array of answers stored
	 */
	int[] answerSheet = new int[Common.TEST_COUNT];
	/**
	 * Result reported for six or fewer right answers.
	 */
	private static final int IQ_TEST_RESULT_MIN = 79;

	/**
	 * Question selections to be displayed, fixed
	 */
	int[][] questionSelections;
	/**
	 * Answer selections to be chosen from for each question, fixed
	 */
	int[][] answerSelections;
	/**
	 * Right answers for each question, fixed
	 */
	int[] rightAnswers;

	private static final int IQ_MAX = 145;
	/**
	 * Used only to scale the result bar.
	 */
	private static final int IQ_MIN = 55;

	/**
	 * Manages the intelligent stuff, i.e., marks all the questions and
	 * calculates one IQ result using an approximate approach.
	 */

	private TestSet() {
		// Row i belongs to question i. These rows, the questionSelections rows and the
		// rightAnswers entries must stay aligned and 39 long, matching answerSheet.
		answerSelections = new int[][] {
				{ 1, 3, 4, 0, 2, 5, 6, 7 },
				{ 8, 9, 10, 0, 11, 12, 4, 8 },
				{ 8, 9, 10, 11, 3, 12, 1, 13 },
				{ 1, 3, 4, 5, 2, 6, 0, 7 },
				{ 8, 9, 10, 11, 1, 12, 13, 14 },
				{ 1, 7, 8, 9, 10, 11, 4, 12 },
				{ 5, 0, 1, 4, 7, 3, 2, 6 },
				{ 3, 0, 4, 2, 1, 5, 6, 7 },
				{ 6, 5, 0, 3, 2, 7, 1, 4 },
				{ 7, 4, 8, 6, 9, 10, 0, 11 },
				{ 5, 4, 3, 12, 9, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 8, 9, 10, 11, 12, 13, 0, 3 },
				{ 4, 6, 3, 10, 2, 12, 1, 0 },
				{ 6, 7, 5, 4, 3, 2, 1, 0 },
				{ 7, 3, 1, 5, 4, 8, 2, 6 },
				{ 12, 5, 4, 3, 2, 1, 0, 14 },
				{ 5, 7, 4, 3, 2, 1, 10, 0 },
				{ 6, 5, 4, 3, 10, 2, 1, 0 },
				{ 4, 5, 3, 2, 1, 7, 0, 8 },
				{ 1, 4, 5, 6, 3, 2, 9, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 6, 5, 4, 3, 7, 2, 13, 0 },
				{ 6, 7, 5, 4, 1, 0, 3, 2 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 6, 5, 4, 3, 2, 10, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 6, 5, 4, 3, 8, 2, 1, 0 },
				{ 6, 13, 5, 4, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 1, 8, 9, 4, 10, 6, 11, 5 },
				{ 6, 5, 4, 3, 12, 2, 1, 0 },
				{ 6, 5, 4, 13, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 },
				{ 7, 6, 5, 4, 3, 2, 1, 0 } };
		questionSelections = new int[][] {
				{ 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 0, 1, 2, 1, 3, 1, 2, 1 },
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 0, 1, 2, 7, 6, 7, 2, 1 },
				{ 0, 1, 2, 1, 2, 0, 2, 0 },
				{ 7, 6, 7, 6, 5, 6, 4, 6 },
				{ 0, 3, 2, 4, 1, 4, 6, 5 },
				{ 13, 12, 11, 10, 9, 8, 7, 6 },
				{ 7, 6, 12, 11, 10, 9, 8, 0 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 12, 11, 10, 9, 8, 7, 6, 5 },
				{ 4, 11, 10, 2, 9, 5, 0, 6 },
				{ 8, 7, 6, 5, 4, 3, 2, 1 },
				{ 14, 13, 12, 11, 10, 9, 8, 7 },
				{ 13, 12, 11, 10, 9, 8, 7, 6 },
				{ 14, 13, 12, 11, 10, 9, 8, 7 },
				{ 13, 12, 11, 10, 9, 8, 7, 6 },
				{ 9, 8, 7, 6, 5, 4, 3, 2 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 1, 13, 12, 11, 10, 9, 8, 7 },
				{ 7, 3, 2, 6, 7, 3, 2, 6 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 14, 13, 12, 11, 10, 9, 8, 7 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 14, 13, 12, 11, 10, 9, 8, 7 },
				{ 14, 13, 12, 11, 10, 9, 8, 7 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 12, 11, 13, 11, 10, 9, 8, 7 },
				{ 14, 13, 12, 11, 10, 9, 8, 7 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 14, 13, 15, 12, 11, 10, 9, 8 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 },
				{ 15, 14, 13, 12, 11, 10, 9, 8 } };
		rightAnswers = new int[] { 3, 5, 1, 6, 0, 7, 1, 4, 7, 0, 2, 5, 1, 3,
				7, 4, 5, 2, 4, 3, 6, 0, 1, 7, 1, 0, 7, 6, 4, 0, 3, 4, 6, 6, 2,
				5, 7, 5, 1 };
		this.trParam = new TimeRest();
		// Indexed by right-answer count minus one, 40 entries.
		_iqTip = new String[] { "低于79", "低于79", "低于79", "低于79", "低于79", "低于79", "81", "84", "87",
				"90", "92", "93", "94", "95", "96", "97", "98", "99", "100",
				"101", "102", "103", "104", "105", "106", "107", "108", "110",
				"112", "115", "118", "122", "126", "130", "133", "135", "138",
				"140", "143", "高于145" };
		init();
	}

	private void init() {
		_testIndex = 0;// zero indexed
		// Runs on construction and again after every submit.
		for (int i = 0; i < answerSheet.length; i++) {
			// -1 marks a question as unanswered, which isComplete and isFilled rely on.
			answerSheet[i] = -1;
		}
	}

	public static TestSet getInstance() {
		if (_instance == null)
			_instance = new TestSet();
		return _instance;
	}

	/** this method should be called before both reading or flushing data. */
	public void registerDBAbility(DatabaseAbility dba) {
		// _dm stays null until this runs, so it must come before any other method that uses _dm. A
		// stored answer sheet replaces the in-memory array, so a resumed test keeps its answers.
		_dba = dba;
		_dm = new DataModule(_dba);
		// type 7: answer sheet
		BasedataElement as = _dm.get(7, "answer_sheet");
		if (as != null) {
			answerSheet = ((AnswerSheet) as).getAnswerNodes();
		}
	}

	/**
	 * register the database with specific database type, used to preload
	 * database schemes.
	 */
	public void addDbListener(int dbType, DatabaseListener dbl) {
		_dm.addListener(dbType, dbl);
	}

	// valid operations without affecting content
	public void restart() {
		// Resumes at the stored page when one exists, otherwise keeps the current index. Records
		// are written with add rather than update.
		if (getPageIndex() >= 0) {
			_testIndex = getPageIndex();
		}
		// update dba; types: 4 page index, 6 answer selection,
		// 5 question selection, 7 answer sheet
		TestPageIndex tpi = new TestPageIndex(_testIndex);
		_dm.add(4, tpi);

		AnswerSelection nextAS = new AnswerSelection(
				answerSelections[_testIndex], _testIndex);
		_dm.add(6, nextAS);

		QuestionSelection nextQS = new QuestionSelection(
				questionSelections[_testIndex], _testIndex);
		_dm.add(5, nextQS);

		AnswerSheet as = new AnswerSheet(answerSheet);
		_dm.add(7, as);
	}

	/**
	 * go to next and update selections
	 */
	public void next() {
		if (_testIndex >= 0) {
			// A complete sheet is submitted from any page, not only the last.
			if (isComplete()) {
				submit();
			} else if (_testIndex < 38) {
				_testIndex++;
				// update dba
				TestPageIndex tpi = new TestPageIndex(_testIndex);
				_dm.update(4, tpi);

				AnswerSelection nextAS = new AnswerSelection(
						answerSelections[_testIndex], _testIndex);
				_dm.update(6, nextAS);

				QuestionSelection nextQS = new QuestionSelection(
						questionSelections[_testIndex], _testIndex);
				_dm.update(5, nextQS);
			} else if (isComplete()) {
				submit();
			}
		}
	}

	/** judge if all question is filled */
	private boolean isComplete() {
		boolean isComplete = true;
		for (int i = 0; i < answerSheet.length; i++) {
			if (answerSheet[i] == -1) {
				isComplete = false;
			}
		}
		return isComplete;
	}

	/**
	 * go to another page without submit
	 */
	public void scan(int index) {
		// An out-of-range index keeps the current page, but its records are still rewritten.
		if (index >= 0 && index <= 38) {
			_testIndex = index;
		}
		// update dba
		TestPageIndex tpi = new TestPageIndex(_testIndex);
		_dm.update(4, tpi);

		AnswerSelection nextAS = new AnswerSelection(
				answerSelections[_testIndex], _testIndex);
		_dm.update(6, nextAS);

		QuestionSelection nextQS = new QuestionSelection(
				questionSelections[_testIndex], _testIndex);
		_dm.update(5, nextQS);
	}

	public void previous() {
		// Does nothing on the first page.
		if (_testIndex > 0) {
			_testIndex--;
			// update dba
			TestPageIndex tpi = new TestPageIndex(_testIndex);
			_dm.update(4, tpi);

			AnswerSelection nextAS = new AnswerSelection(
					answerSelections[_testIndex], _testIndex);
			_dm.update(6, nextAS);

			QuestionSelection nextQS = new QuestionSelection(
					questionSelections[_testIndex], _testIndex);
			_dm.update(5, nextQS);
		}
	}

	/**
	 * confirm current choice, and calling next() to update selections
	 */
	public void confirm(int choiceItemIndex) {
		// Stored before next() so its completeness check sees this answer.
		answerSheet[_testIndex] = choiceItemIndex;
		// update dba
		AnswerSheet as = new AnswerSheet(answerSheet);
		_dm.update(7, as);
		next();
	}

	/**
	 * submit test and calculate result, initialize itself
	 */
	public void submit() {
		int rightCount = 0;
		for (int i = 0; i < answerSheet.length; i++) {
			if (answerSheet[i] == rightAnswers[i]) {
				rightCount++;
			}
		}
		int iq;
		if (rightCount <= 38 / 6) {
			iq = IQ_TEST_RESULT_MIN;
		} else if (rightCount > 38) {
			iq = IQ_MAX;
		} else {
			// The first six tips and the last are non-numeric and never reach parseInt. Counts 0
			// to 6 take the branch above (38 / 6 is 6 in integer division), 39 takes IQ_MAX, and
			// counts 7 to 38 map to indexes 6 to 37.
			iq = Integer.parseInt(_iqTip[rightCount - 1]);
		}
		// Percentage of the IQ_MIN to IQ_MAX span, truncated: 100 gives 45 * 100 / 90 = 50, 79
		// gives 26, 145 gives 100.
		int fillWidthProportion = (iq - IQ_MIN) * 100 / (IQ_MAX - IQ_MIN);
		TestResult tr = new TestResult(iq, fillWidthProportion);
		// type 8: test result
		_dm.add(8, tr);
		// Resets the stored rest time to TIME_LIMIT for the next attempt.
		saveRestTime(Common.TIME_LIMIT);
		// clear previous data
		scan(0);
		init();
		_dm.update(7, new AnswerSheet(
				answerSheet));
	}

	/**
	 * this method can be called multiple times to save rest time
	 */
	public void saveRestTime(long time) {
		trParam.setValue(time);
		// type 3: rest time
		_dm.update(3, trParam);
	}

	/**
	 * get rest time, return -1 if not saved
	 */
	public long getRestTime() {
		// Reads through _dba directly rather than the DataModule.
		TimeRest tr = (TimeRest) _dba.get(3,
				"time_rest");
		return (tr != null) ? tr.getValue() : -1L;
	}

	public void savePageIndex() {
		savePageIndex(_testIndex);
	}

	private void savePageIndex(int pageIndex) {
		TestPageIndex tpiParam = new TestPageIndex(pageIndex);
		_dm.add(4, tpiParam);
	}

	/**
	 * can be called multiple times to get test page index, return -1 if not
	 * valid
	 */
	public int getPageIndex() {
		TestPageIndex tpi = (TestPageIndex) _dba.get(
				4,
				"test_page_index");
		return (tpi != null) ? tpi.getTestPageIndex() : -1;
	}

	public boolean isFilled(int position) {
		// position must be 0 to 38.
		return answerSheet[position] == -1 ? false : true;
	}

}

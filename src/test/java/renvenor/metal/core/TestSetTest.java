/*
 * Exercises TestSet with a fresh singleton per test over the app's LocalDatabase, recording page
 * (type 4) and result (type 8) updates, and checks DataModule's storage and listener calls
 * directly.
 */
package renvenor.metal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;
import renvenor.metal.db.LocalDatabase;
import renvenor.metal.db.concret.AnswerSheet;
import renvenor.metal.db.concret.TestPageIndex;
import renvenor.metal.db.concret.TestResult;
import renvenor.metal.db.concret.TimeRest;

@RunWith(RobolectricTestRunner.class)
public class TestSetTest {
	/** the acts and elements a listener received */
	static class Recorder implements DatabaseListener {
		final List<String> acts = new ArrayList<String>();
		final List<BasedataElement> elements = new ArrayList<BasedataElement>();

		public void onUpdate(int dbtype, int dbAct, BasedataElement bde) {
			acts.add(dbtype + ":" + dbAct);
			elements.add(bde);
		}

		public void onUpdate(int dbtype, int dbAct, BasedataElement[] bdes) {
			acts.add(dbtype + ":" + dbAct + "x" + bdes.length);
		}
	}

	/** forgets the TestSet singleton, as when the app's process ends */
	public static void newProcess() throws Exception {
		// Clears the static _instance field by reflection, so the next getInstance builds a new
		// TestSet.
		Field instance = TestSet.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private TestSet testSet;
	private Recorder results = new Recorder();
	private Recorder pages = new Recorder();

	private LocalDatabase db() {
		return new LocalDatabase(RuntimeEnvironment.getApplication());
	}

	@Before
	public void start() throws Exception {
		newProcess();
		testSet = TestSet.getInstance();
		testSet.registerDBAbility(db());
		testSet.addDbListener(8, results);
		testSet.addDbListener(4, pages);
		testSet.restart();
	}

	private int page() {
		return ((TestPageIndex) pages.elements.get(pages.elements.size() - 1)).getTestPageIndex();
	}

	private TestResult result() {
		assertEquals(1, results.elements.size());
		return (TestResult) results.elements.get(0);
	}

	@Test
	public void answeringTheLastOpenQuestionSubmitsFromAnyPage() {
		int[] right = testSet.rightAnswers;
		testSet.scan(1);
		// Each right answer advances the page, so answering questions 2 to 39 ends on page 38,
		// with question 1 still open and no result.
		for (int i = 1; i < 39; i++) {
			testSet.confirm(right[i]);
		}
		assertEquals(38, page());
		assertTrue(results.elements.isEmpty());
		testSet.scan(0);
		// Filling the last open question submits by itself with all 39 answers right, then clears
		// the sheet, goes back to page 0 and resets the rest time to 2400.
		testSet.confirm(right[0]);
		assertEquals(145, result().getIq());
		assertEquals(100, result().getFillWidthProportion());
		assertEquals(0, page());
		assertFalse(testSet.isFilled(0));
		assertEquals(2400L, testSet.getRestTime());
	}

	@Test
	public void rightCountsMapToTheIqTable() {
		for (int i = 0; i < 20; i++) {
			testSet.confirm(testSet.rightAnswers[i]);
		}
		testSet.submit();
		assertEquals(101, result().getIq());
		assertEquals(51, result().getFillWidthProportion());
	}

	@Test
	public void pagesStayInRange() {
		testSet.previous();
		assertEquals(0, page());
		// previous on page 0 still sends a page record, so restart plus previous give two.
		assertEquals(2, pages.acts.size());
		testSet.scan(38);
		testSet.next();
		assertEquals(38, page());
		// Index 39 is past the last question, so the page stays at 38.
		testSet.scan(39);
		assertEquals(38, page());
		assertTrue(results.elements.isEmpty());
	}

	@Test
	public void dataModuleStoresAndTellsListeners() {
		db().add(3, new TimeRest());
		db().add(3, new TestPageIndex(2));
		DataModule dm = new DataModule(db());
		assertNull(dm.get(3, "answer_sheet"));
		dm.get(3, "time_rest");
		Recorder rec = new Recorder();
		dm.addListener(3, rec);
		TimeRest time = new TimeRest();
		time.setValue(60);
		dm.update(3, time);
		dm.add(3, new AnswerSheet(new int[] { 1 }));
		assertTrue(dm.del(3, "test_page_index"));
		assertFalse(dm.del(3, "test_page_index"));
		// addListener delivers act 0 with both stored records as an array, update sends act 3, add
		// sends act 1 and the first delete sends act 2, while the failed second delete sends
		// nothing.
		assertEquals("[3:0x2, 3:3, 3:1, 3:2]", rec.acts.toString());
		assertEquals(60, ((TimeRest) db().get(3, "time_rest")).getValue());
		assertNull(db().get(3, "test_page_index"));
		assertEquals(2, db().getElements(3).length);
		// A new DataModule over the same database finds and deletes the sheet added through the
		// earlier one.
		assertTrue(new DataModule(db()).del(3, "answer_sheet"));
		assertNull(db().get(3, "answer_sheet"));
	}
}

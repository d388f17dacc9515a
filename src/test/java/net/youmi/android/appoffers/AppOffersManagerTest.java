/*
 * Checks that the offers screen opens only after MainActivity has initialized the offers manager
 * with its id and secret, and that points are spent only within the balance.
 */
package net.youmi.android.appoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.quadato.iqtest.MainActivity;
import com.quadato.iqtest.R;

import renvenor.metal.core.TestSetTest;

@RunWith(RobolectricTestRunner.class)
public class AppOffersManagerTest {
	private Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() throws Exception {
		// Static settings and the shared points account outlive a single test, so they are cleared
		// here so that each test starts uninitialized with zero points.
		TestSetTest.newProcess();
		OffersSettings.appId = null;
		OffersSettings.appSecret = null;
		PointsAccount.getInstance().setPointsForTest(0);
	}

	@Test
	public void theAppOpensTheOffersOnlyAfterInit() {
		// Before init there is no app id, so the call returns false and starts no activity.
		assertFalse(AppOffersManager.showAppOffers(app));
		assertNull(shadowOf(app).getNextStartedActivity());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity's onCreate already called init, so its btnReleated button starts the offers
		// activity.
		activity.findViewById(R.id.btnReleated).performClick();
		assertEquals(AppOffersActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(AppOffersActivity.class).setup();
	}

	@Test
	public void pointsAreSpentOnlyWithinTheBalance() {
		assertEquals(0, AppOffersManager.getPoints(app));
		assertFalse(AppOffersManager.spendPoints(app, 1));
		PointsAccount.getInstance().setPointsForTest(10);
		assertTrue(AppOffersManager.spendPoints(app, 4));
		assertEquals(6, AppOffersManager.getPoints(app));
		// After spending 4 of 10, the balance is 6, so spending 7 is refused.
		assertFalse(AppOffersManager.spendPoints(app, 7));
	}
}

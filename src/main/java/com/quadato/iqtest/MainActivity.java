/*
 * Drives the timed test screen by wiring eight question cells, eight answer buttons and a swipe
 * panel to the shared TestSet, then redrawing only when TestSet reports a record through onUpdate.
 * The page index, question tiles, answer tiles, answer sheet and result arrive as types 4 to 8.
 * showChosen needs both the page and the sheet, so an update of either one redraws the selection.
 * A one second tick counts down the seconds left and submits at zero, and pausing stops the tick
 * and saves the time and page so a later launch resumes them.
 */
package com.quadato.iqtest;

import net.youmi.android.appoffers.AppOffersManager;
import renvenor.metal.com.Common;
import renvenor.metal.core.TestSet;
import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;
import renvenor.metal.db.LocalDatabase;
import renvenor.metal.db.concret.AnswerSelection;
import renvenor.metal.db.concret.AnswerSheet;
import renvenor.metal.db.concret.QuestionSelection;
import renvenor.metal.db.concret.TestPageIndex;
import renvenor.metal.db.concret.TestResult;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 测试界面：显示 TestSet 通过数据库监听送来的题目、选项、已选答案和结果
 */
public class MainActivity extends Activity implements DatabaseListener,
		View.OnClickListener {

	static final String APP_ID = "iqtest-offers-id";

	static final String APP_SECRET = "iqtest-offers-secret";

	/**
	 * Index k in this array is the answer number sent to confirm and compared with the answer
	 * sheet, so the order of the ids decides which button stands for which answer.
	 */
	static final int[] ANSWER_BUTTONS = { R.id.btn1, R.id.btn2,
			R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8 };

	/**
	 * Image views added to the question area at run time, one per question tile.
	 */
	private final ImageView[] cells = new ImageView[8];

	/**
	 * The answer buttons, looked up from ANSWER_BUTTONS in the same order.
	 */
	private final ImageView[] answers = new ImageView[8];

	private final Handler handler = new Handler();

	private TestSet testSet;

	/**
	 * Zero-based page from the last type 4 record, used to index sheet in showChosen.
	 */
	private int page;

	/**
	 * Last answer sheet received, which stays null until the first type 7 record arrives.
	 */
	private int[] sheet;

	/** time left in seconds */
	private long left;

	private final Runnable tick = new Runnable() {
		public void run() {
			// At zero the TestResult of submit sets the time back to TIME_LIMIT.
			if (--left <= 0) {
				testSet.submit();
			}
			showTime();
			// Reposting itself keeps the countdown going until onPause removes it.
			handler.postDelayed(this, 1000);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppOffersManager.init(this, APP_ID, APP_SECRET, false);

		ViewGroup subject = (ViewGroup) findViewById(R.id.iqsubject);
		// Converts 72 dp to pixels so the cells keep the same physical size across screen
		// densities.
		int size = (int) (72 * getResources().getDisplayMetrics().density);
		for (int k = 0; k < 8; k++) {
			cells[k] = new ImageView(this);
			cells[k].setScaleType(ImageView.ScaleType.FIT_XY);
			subject.addView(cells[k], new ViewGroup.LayoutParams(size, size));
			answers[k] = (ImageView) findViewById(ANSWER_BUTTONS[k]);
			answers[k].setOnClickListener(this);
		}
		findViewById(R.id.btnScan).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.btnReleated).setOnClickListener(this);

		final GestureDetector gestures = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					// Claiming the down event lets the detector see the rest of the gesture and
					// report flings.
					public boolean onDown(MotionEvent e) {
						return true;
					}

					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A leftward swipe (negative velocity) goes forward, and any other fling
						// goes back.
						if (velocityX < 0) {
							testSet.next();
						} else {
							testSet.previous();
						}
						return true;
					}
				});
		findViewById(R.id.panelswitcher).setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						return gestures.onTouchEvent(event);
					}
				});

		testSet = TestSet.getInstance();
		testSet.registerDBAbility(new LocalDatabase(this));
		// The listeners for types 4 to 8 are added before restart so that the records restart
		// sends reach this activity and fill the screen.
		for (int type = 4; type <= 8; type++) {
			testSet.addDbListener(type, this);
		}
		testSet.restart();
		left = testSet.getRestTime();
		// A value of -1 means no time was saved, so a fresh test starts with the full limit, while
		// a saved 2395 would show 39:55.
		if (left == -1) {
			left = Common.TIME_LIMIT;
		}
		showTime();
	}

	protected void onResume() {
		super.onResume();
		// The first tick runs a second after resuming, and onPause cancels it, so time spent
		// paused is not counted.
		handler.postDelayed(tick, 1000);
	}

	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
		// Saved on every pause so that a new process can restore both the time and the page.
		testSet.saveRestTime(left);
		testSet.savePageIndex();
	}

	public void onClick(View v) {
		for (int k = 0; k < 8; k++) {
			// Answer buttons are checked first, and the index k of the matching id is the answer
			// sent to TestSet, which reports the new state back through onUpdate.
			if (v.getId() == ANSWER_BUTTONS[k]) {
				testSet.confirm(k);
				return;
			}
		}
		if (v.getId() == R.id.btnScan) {
			showOverview();
		} else if (v.getId() == R.id.btnSubmit) {
			testSet.submit();
		} else if (v.getId() == R.id.btnReleated) {
			AppOffersManager.showAppOffers(this);
		}
	}

	public void onUpdate(int dbtype, int dbAct, BasedataElement bde) {
		switch (dbtype) {
		case 4:
			// The title shows the page one-based, so page 0 of 39 reads 1/39.
			page = ((TestPageIndex) bde).getTestPageIndex();
			((TextView) findViewById(R.id.title_area)).setText((page + 1)
					+ "/" + Common.TEST_COUNT);
			showChosen();
			break;
		case 5:
			QuestionSelection qs = (QuestionSelection) bde;
			showTiles(cells, qs.getTestIndex(), qs.getSelections());
			break;
		case 6:
			AnswerSelection as = (AnswerSelection) bde;
			showTiles(answers, as.getTestIndex(), as.getSelections());
			break;
		case 7:
			sheet = ((AnswerSheet) bde).getAnswerNodes();
			showChosen();
			break;
		case 8:
			showResult((TestResult) bde);
			break;
		}
	}

	/** restart sends each record on its own, so the records sent on INIT are not needed */
	public void onUpdate(int dbtype, int dbAct, BasedataElement[] bdes) {
	}

	/**
	 * Formats left as minutes and seconds, so 2400 gives 40:00 and 125 gives 02:05.
	 */
	private void showTime() {
		((TextView) findViewById(R.id.timer)).setText(String.format(
				"%02d:%02d", left / 60, left % 60));
	}

	private void showChosen() {
		for (int k = 0; k < 8; k++) {
			// An unanswered page holds -1, which matches no button, so every button is cleared.
			answers[k].setSelected(sheet != null && sheet[page] == k);
		}
	}

	/** question n's picture is a 4 x 4 grid of tiles; tile t is at column t % 4, row t / 4 */
	private void showTiles(ImageView[] views, int n, int[] tiles) {
		// The picture is looked up at run time by the name p followed by the question index.
		Bitmap picture = BitmapFactory.decodeResource(getResources(),
				getResources().getIdentifier("p" + n, "drawable",
						getPackageName()));
		// A 400 by 400 picture gives 100 by 100 tiles, and tile 6 is cut from x 200, y 100.
		int w = picture.getWidth() / 4;
		int h = picture.getHeight() / 4;
		// Eight views are filled, so tiles needs at least eight indexes, each from 0 to 15.
		for (int k = 0; k < 8; k++) {
			views[k].setImageBitmap(Bitmap.createBitmap(picture, tiles[k] % 4
					* w, tiles[k] / 4 * h, w, h));
		}
	}

	/**
	 * Opens a grid with one numbered cell per question, shaded by whether it is answered, and
	 * tapping a cell moves TestSet to that question and closes the dialog.
	 */
	private void showOverview() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.browsesubject);
		GridView grid = (GridView) dialog.findViewById(R.id.subject);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return Common.TEST_COUNT;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView,
					ViewGroup parent) {
				TextView cell = new TextView(MainActivity.this);
				cell.setText(String.valueOf(position + 1));
				cell.setGravity(Gravity.CENTER);
				cell.setTextColor(Color.BLACK);
				cell.setBackgroundResource(testSet.isFilled(position) ? R.drawable.scan_answer_bg
						: R.drawable.scan_unanswer_bg);
				return cell;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				testSet.scan(position);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showResult(TestResult result) {
		// Resets the countdown shown here to the full limit for the next test.
		left = Common.TIME_LIMIT;
		showTime();
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.refer);
		((TextView) dialog.findViewById(R.id.iq)).setText(String
				.valueOf(result.getIq()));
		((ProgressBar) dialog.findViewById(R.id.indicate)).setProgress(result
				.getFillWidthProportion());
		dialog.show();
	}
}

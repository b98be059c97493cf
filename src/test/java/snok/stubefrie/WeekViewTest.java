/*
 * Tests the week grid on the main screen in landscape, in WeekViewActivity and as a standalone
 * WeekViewContent. Each view is drawn onto Robolectric's legacy recording canvas. blocks turns
 * every drawn rectangle into the lesson name of its colour plus its edges, and texts lists the
 * drawn strings. The expected figures follow from the assertions: a 40-pixel hour column (60 with
 * 12-hour labels), equal day columns of (width - label column) / number of days, 50 pixels per
 * hour, and blocks inset by one pixel on each edge.
 */
package snok.stubefrie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import snok.calendar.week_view.WeekViewActivity;
import snok.calendar.week_view.WeekViewContent;
import snok.stubefrie.model.Module;
import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

/** Reads what the week grid draws from Robolectric's recording canvas. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WeekViewTest extends AppTest {

	/**
	 * The bitmap matches the view's laid-out size; in legacy mode the returned shadow holds every
	 * draw call.
	 */
	static ShadowCanvas draw(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return Shadow.extract(canvas);
	}

	/** The lesson blocks as "name left,top,right,bottom", in class colour. */
	static List<String> blocks(WeekViewContent grid) {
		ShadowCanvas canvas = draw(grid);
		String[] colors = grid.getResources().getStringArray(R.array.colors);
		List<String> names = texts(canvas);
		List<String> blocks = new ArrayList<String>();
		for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
			ShadowCanvas.RectPaintHistoryEvent rect = canvas.getDrawnRect(i);
			// Drops the alpha byte and formats the colour as "#RRGGBB" in upper case to match the
			// array entries; indexOf gives -1 when no entry matches.
			int colorId = asList(colors).indexOf(String.format("#%06X", rect.paint.getColor() & 0xFFFFFF));
			// Only colour ids 3, 5 and 7 are named, matching the colours the tests give Math, Art
			// and Drama.
			String name = colorId == 3 ? "Math" : colorId == 5 ? "Art" : colorId == 7 ? "Drama" : "colour " + colorId;
			// Each block's name must also be drawn as text on the grid.
			assertTrue(names.contains(name));
			blocks.add(name + " " + (int) rect.left + "," + (int) rect.top + "," + (int) rect.right + "," + (int) rect.bottom);
		}
		return blocks;
	}

	static List<String> texts(View view) {
		return texts(draw(view));
	}

	static List<String> texts(ShadowCanvas canvas) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) texts.add(canvas.getDrawnTextEvent(i).text);
		return texts;
	}

	void turn(String orientation) {
		// "+land" or "+port" changes only the orientation qualifier; configurationChange delivers
		// it to the main activity and idle runs the resulting work.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		mainController.configurationChange();
		idle();
	}

	/** Math Monday 8:00 - 9:30 and Art Wednesday 10 - 12 in plan A, Drama Tuesday 9 - 10 in plan B. */
	void lessons() {
		// Math is stored directly because LessonsTest.lesson only takes whole hours, and this
		// lesson ends at 9:30.
		int math = (int) YaspApplication.mdba.insertModule(new Module("Math", 3));
		YaspApplication.mdba.insertTerm(new Term("R 1", "Dr. Euler", new Time(8, 0, true), new Time(9, 30, true), 0, 0, math));
		LessonsTest.lesson("Art", 5, "Studio", "Ms. Klee", 10, 12, 2, 0);
		LessonsTest.lesson("Drama", 7, "Stage", "Ms. Ibsen", 9, 10, 1, 1);
	}

	/** Where the plan A blocks of lessons() stand in a grid of the given width, with 24-hour labels. */
	static List<String> planABlocks(WeekViewContent grid) {
		// Worked out for a grid that starts at 8: Math on Monday from 8 to 9:30 takes column 0
		// from 41 to 40 + step - 1 and runs from 1 to 1.5 * 50 - 1 = 74. Art on Wednesday from 10
		// to 12 takes column 2 and runs from 2 * 50 + 1 = 101 to 4 * 50 - 1 = 199.
		int step = (grid.getWidth() - 40) / 5;
		return asList("Math 41,1," + (40 + step - 1) + ",74", "Art " + (40 + 2 * step + 1) + ",101," + (40 + 3 * step - 1) + ",199");
	}

	@Test
	public void landscapeMainScreenShowsWeekOfShownPlan() {
		LessonsTest.setPref(Preferences.TWO_WEEK_PLAN, true);
		lessons();
		StubeFrieActivity main = startMain();
		turn("land");
		ViewSwitcher ori = (ViewSwitcher) main.findViewById(R.id.ori_switcher);
		// Child 1 of the orientation switcher is the week view and child 0 the portrait view.
		assertEquals(1, ori.getDisplayedChild());
		WeekViewContent grid = (WeekViewContent) main.findViewById(R.id.contento);
		// Hours 8 through 22 are 15 rows of 50, so 750 pixels; plan B's lesson does not affect
		// plan A's grid.
		assertEquals((22 - 8 + 1) * 50, grid.getHeight());
		assertEquals(planABlocks(grid), blocks(grid));
		assertTrue(texts(main.findViewById(R.id.toppo)).containsAll(asList("Mon", "Tue", "Wed", "Thu", "Fri")));

		turn("port");
		assertEquals(0, ori.getDisplayedChild());
		click(main, R.id.plan_switcher);
		turn("land");
		// Plan B's only lesson starts at 9, so its grid starts there.
		int step = (grid.getWidth() - 40) / 5;
		// Drama on Tuesday 9 to 10 takes column 1 and runs from top 1 to 49.
		assertEquals(asList("Drama " + (40 + step + 1) + ",1," + (40 + 2 * step - 1) + ",49"), blocks(grid));
	}

	@Test
	public void twelveHourSettingLabelsHoursWithAmPm() {
		LessonsTest.setPref(Preferences.TIME_FORMAT_24, false);
		lessons();
		StubeFrieActivity main = startMain();
		turn("land");
		WeekViewContent grid = (WeekViewContent) main.findViewById(R.id.contento);
		List<String> texts = texts(grid);
		// Hour labels run in 12-hour form from 8 AM to 10 PM.
		assertTrue(texts.containsAll(asList("8:00 AM", "11:00 AM", "12:00 PM", "1:00 PM", "10:00 PM")));
		// The longer labels widen the hour column to 60, so Math starts at 61.
		int step = (grid.getWidth() - 60) / 5;
		assertEquals("Math 61,1," + (60 + step - 1) + ",74", blocks(grid).get(0));
	}

	@Test
	public void weekViewActivityShowsGridAndLeavesOnPortraitOrBack() {
		lessons();
		// The landscape qualifier is set before the activity is built, so it starts in landscape.
		RuntimeEnvironment.setQualifiers("+land");
		ActivityController<WeekViewActivity> controller = Robolectric.buildActivity(WeekViewActivity.class).setup();
		idle();
		WeekViewActivity week = controller.get();
		WeekViewContent grid = (WeekViewContent) week.findViewById(R.id.weekViewContent1);
		assertEquals(planABlocks(grid), blocks(grid));
		assertTrue(texts(week.findViewById(R.id.weekViewTop1)).contains("Wed"));

		week.onBackPressed();
		// Back moves the task to the back instead of finishing the activity.
		assertTrue(shadowOf(week).isTaskMovedToBack());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		// Turning to portrait finishes the activity.
		assertTrue(week.isFinishing());
	}

	WeekViewContent grid(int width) {
		WeekViewContent grid = new WeekViewContent(RuntimeEnvironment.getApplication(), null);
		// Exact width but unspecified height, so the grid picks its own height from the hours it
		// needs before the layout call.
		grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		grid.layout(0, 0, width, grid.getMeasuredHeight());
		return grid;
	}

	@Test
	public void gridHoursSpanLessonsButAtLeastNoonToTen() {
		// With no lessons the grid spans 6 to 22, 17 rows of 50 = 850.
		assertEquals((22 - 6 + 1) * 50, grid(440).getHeight());
		LessonsTest.lesson("Math", 3, "R 1", "Dr. Euler", 14, 15, 4, 0);
		// A lesson from 14 to 15 gives 12 to 22: the grid starts at noon and still ends at 22.
		assertEquals((22 - 12 + 1) * 50, grid(440).getHeight());
		LessonsTest.lesson("Art", 5, "Studio", "Ms. Klee", 7, 23, 3, 0);
		WeekViewContent grid = grid(440);
		assertEquals((23 - 7 + 1) * 50, grid.getHeight());
		// Width 440 gives step (440 - 40) / 5 = 80. Math, Friday 14-15: left 40 + 4 * 80 + 1 =
		// 361, right 40 + 5 * 80 - 1 = 439, top (14 - 7) * 50 + 1 = 351, bottom 8 * 50 - 1 = 399.
		// Art, Thursday 7-23, spans 281 to 359 and 1 to 799.
		assertEquals(asList("Math 361,351,439,399", "Art 281,1,359,799"), blocks(grid));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void lessonNameStandsAtTopOfBlockOnDenseScreens() {
		LessonsTest.lesson("Math", 3, "R 1", "Dr. Euler", 8, 9, 0, 0);
		WeekViewContent grid = grid(1000);
		final float[] nameTop = new float[1];
		// A Canvas subclass catches each drawText call; native graphics mode makes getTextBounds
		// measure the real glyphs.
		grid.draw(new Canvas(Bitmap.createBitmap(1000, grid.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				Rect ink = new Rect();
				paint.getTextBounds(text, 0, text.length(), ink);
				// Baseline minus ink height is where the drawn letters start at the top.
				if (text.equals("Math")) nameTop[0] = y - ink.height();
			}
		});
		// The Monday 8:00 block starts at y 1.
		assertEquals(1f, nameTop[0], 0f);
	}

	@Test
	public void weekendAddsColumnsForSaturdayAndSunday() {
		LessonsTest.setPref(Preferences.SHOW_WEEKEND, true);
		LessonsTest.lesson("Math", 3, "R 1", "Dr. Euler", 8, 9, 6, 0);
		// With the weekend on there are seven columns: step (460 - 40) / 7 = 60, so Sunday, column
		// 6, runs from 40 + 360 + 1 = 401 to 40 + 420 - 1 = 459.
		assertEquals(asList("Math 401,1,459,49"), blocks(grid(460)));
	}
}

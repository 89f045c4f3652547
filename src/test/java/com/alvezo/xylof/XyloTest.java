/*
 * Robolectric tests that drive the app through its activities and through the XyloView's own touch
 * dispatch. Each game test builds a XyloGame into mGame, sends it synthetic MotionEvents with
 * touch(), then reads two results: which drawable each XyloBar now shows, via shown(), and which
 * notes the static SoundPool inside XyloSoundManager played, via sounds(). The helpers middle,
 * shown and touch all read mGame, so a test must assign it before calling them.
 */
package com.alvezo.xylof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XyloTest
{
	/**
	 * Assigned by each test that uses the bar helpers; it stays null in tests that build other
	 * activities.
	 */
	private XyloGame mGame;

	@Test
	public void launchShowsTheSplashThenMovesToTheXylophone() throws Exception
	{
		// Starts the activity that the manifest names as launcher, as the device's launcher would.
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is looked up from the manifest rather than named, so this also checks which
		// activity the manifest declares as launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(1, shadowOf((View) splash.findViewById(R.id.ImageViewTitle)).getAnimations().size());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Running the main looper 3 seconds ahead fires the splash's 2500 ms delayed post, which
		// starts the game and finishes the splash.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(XyloGame.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building a game from the started intent must inflate the touch layout, which contains
		// bar key_c1.
		assertNotNull(Robolectric.buildActivity(XyloGame.class, next).setup().get().findViewById(R.id.key_c1));
	}

	@Test
	public void touchingABarPlaysItsNoteAndShowsItPressed()
	{
		ActivityController<XyloGame> controller = Robolectric.buildActivity(XyloGame.class).setup();
		mGame = controller.get();
		touch(MotionEvent.ACTION_DOWN, 0, middle(R.id.key_e));
		assertTrue(sounds().wasResourcePlayed(R.raw.note_e));
		assertEquals(R.drawable.key_e_pressed, shown(R.id.key_e));

		touch(MotionEvent.ACTION_UP, 0, middle(R.id.key_e));
		assertEquals(R.drawable.key_e_normal, shown(R.id.key_e));

		// A cancelled touch releases its bar.
		touch(MotionEvent.ACTION_DOWN, 0, middle(R.id.key_e));
		touch(MotionEvent.ACTION_CANCEL, 0, middle(R.id.key_e));
		assertEquals(R.drawable.key_e_normal, shown(R.id.key_e));

		controller.destroy();
		// Destroying the game must leave XyloSoundManager's static pool null, so later sounds()
		// calls have no pool to read.
		assertNull(ReflectionHelpers.getStaticField(XyloSoundManager.class, "mSoundPool"));
	}

	@Test
	public void aTouchPastTheMarginOfEveryBarPlaysNothing()
	{
		mGame = Robolectric.buildActivity(XyloGame.class).setup().get();
		View bar = mGame.findViewById(R.id.key_e);
		float x = middle(R.id.key_e)[0];

		// Six pixels below the bar's bottom edge plays nothing, but four pixels below still plays
		// note_e, so the bar's touch margin extends more than 4 and fewer than 6 pixels past its
		// edge.
		touch(MotionEvent.ACTION_DOWN, 0, x, bar.getBottom() + 6);
		touch(MotionEvent.ACTION_UP, 0, x, bar.getBottom() + 6);
		assertFalse(sounds().wasResourcePlayed(R.raw.note_e));

		touch(MotionEvent.ACTION_DOWN, 0, x, bar.getBottom() + 4);
		touch(MotionEvent.ACTION_UP, 0, x, bar.getBottom() + 4);
		assertTrue(sounds().wasResourcePlayed(R.raw.note_e));
	}

	@Test
	public void slidingOntoTheNextBarPlaysItOnce()
	{
		mGame = Robolectric.buildActivity(XyloGame.class).setup().get();
		touch(MotionEvent.ACTION_DOWN, 0, middle(R.id.key_c0));
		touch(MotionEvent.ACTION_MOVE, 0, middle(R.id.key_d));
		// A one-pixel move within the same bar must not replay its note, so note_d is played once
		// across both moves.
		touch(MotionEvent.ACTION_MOVE, 0, middle(R.id.key_d)[0] + 1, middle(R.id.key_d)[1]);
		assertEquals(1, sounds().getResourcePlaybacks(R.raw.note_d).size());
		assertEquals(R.drawable.key_c0_normal, shown(R.id.key_c0));
		assertEquals(R.drawable.key_d_pressed, shown(R.id.key_d));
		touch(MotionEvent.ACTION_UP, 0, middle(R.id.key_d));
	}

	@Test
	public void eachFingerHoldsSlidesAndLiftsItsOwnBar()
	{
		mGame = Robolectric.buildActivity(XyloGame.class).setup().get();
		float[] c0 = middle(R.id.key_c0), e = middle(R.id.key_e), f = middle(R.id.key_f), g = middle(R.id.key_g);
		touch(MotionEvent.ACTION_DOWN, 0, c0);
		// Pointer index 1 goes down on bar e while pointer 0 stays on c0.
		touch(MotionEvent.ACTION_POINTER_DOWN, 1, c0[0], c0[1], e[0], e[1]);
		assertEquals(R.drawable.key_e_pressed, shown(R.id.key_e));

		// Only the second finger moves, from e to f: e is released, f is pressed and c0, still
		// held, stays pressed.
		touch(MotionEvent.ACTION_MOVE, 0, c0[0], c0[1], f[0], f[1]);
		assertEquals(R.drawable.key_e_normal, shown(R.id.key_e));
		assertEquals(R.drawable.key_f_pressed, shown(R.id.key_f));
		assertEquals(R.drawable.key_c0_pressed, shown(R.id.key_c0));

		touch(MotionEvent.ACTION_POINTER_DOWN, 2, c0[0], c0[1], f[0], f[1], g[0], g[1]);
		assertEquals(R.drawable.key_g_pressed, shown(R.id.key_g));
		// Lifting the third finger releases only g.
		touch(MotionEvent.ACTION_POINTER_UP, 2, c0[0], c0[1], f[0], f[1], g[0], g[1]);
		assertEquals(R.drawable.key_g_normal, shown(R.id.key_g));
		assertEquals(R.drawable.key_f_pressed, shown(R.id.key_f));

		// The first finger lifts while f is still held, then the last finger ends the gesture with
		// a plain ACTION_UP.
		touch(MotionEvent.ACTION_POINTER_UP, 0, c0[0], c0[1], f[0], f[1]);
		assertEquals(R.drawable.key_c0_normal, shown(R.id.key_c0));
		assertEquals(R.drawable.key_f_pressed, shown(R.id.key_f));
		touch(MotionEvent.ACTION_UP, 0, f);
		assertEquals(R.drawable.key_f_normal, shown(R.id.key_f));

		// Across the whole gesture each touched note plays exactly once.
		for (int note : new int[] {R.raw.note_c0, R.raw.note_e, R.raw.note_f, R.raw.note_g})
		{
			assertEquals(1, sounds().getResourcePlaybacks(note).size());
		}
	}

	@Test
	public void singleTouchBelowEclairFollowsOneFinger()
	{
		XyloTouchHandlerPreEclair handler = new XyloTouchHandlerPreEclair();
		// This overload builds a one-pointer event from downTime, eventTime, action, x, y and
		// metaState.
		handler.handleEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		handler.handleEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		Iterator<XyloTouchHandler.TouchPoint> points = handler.getIterator();
		XyloTouchHandler.TouchPoint point = points.next();
		assertEquals(30, point.getX(), 0);
		assertEquals(40, point.getY(), 0);
		// The handler keeps one point and moves it, rather than adding a point per event.
		assertFalse(points.hasNext());

		handler.handleEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
		assertFalse(handler.getIterator().hasNext());
	}

	@Test
	public void helpMenuItemOpensXyloHelp()
	{
		mGame = Robolectric.buildActivity(XyloGame.class).setup().get();
		Menu menu = new RoboMenu(mGame);
		mGame.onCreateOptionsMenu(menu);
		assertTrue(mGame.onOptionsItemSelected(menu.findItem(R.id.help_menu_item)));
		assertEquals(XyloHelp.class.getName(), shadowOf(mGame).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpButtonOpensAChooserForTheFullEdition()
	{
		XyloHelp help = Robolectric.buildActivity(XyloHelp.class).setup().get();
		assertNotNull(help.findViewById(R.id.HelpLogo));
		help.findViewById(R.id.Button_Xylo).performClick();

		Intent chooser = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.alvezo.xylo"), market.getData());
	}

	private static ShadowSoundPool sounds()
	{
		// Reads the manager's private static pool by reflection; it is only a live pool between
		// game setup and destroy.
		return shadowOf((SoundPool) ReflectionHelpers.getStaticField(XyloSoundManager.class, "mSoundPool"));
	}

	private float[] middle(int barId)
	{
		View bar = mGame.findViewById(barId);
		// getLeft and getTop are relative to the bar's parent, so the centre is in the coordinates
		// the XyloView receives.
		return new float[] {bar.getLeft() + bar.getWidth() / 2f, bar.getTop() + bar.getHeight() / 2f};
	}

	private int shown(int barId)
	{
		// getCurrent resolves the bar's drawable to the child now shown, and the shadow reports
		// which resource created it.
		return shadowOf(((XyloBar) mGame.findViewById(barId)).getDrawable().getCurrent()).getCreatedFromResId();
	}

	/** Sends the XyloView one event of the given action, naming pointer index, with pointers at x, y pairs. */
	private void touch(int action, int index, float... xy)
	{
		// Values come in x, y pairs; a trailing odd value is dropped by the integer division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal array positions, so after a finger lifts the remaining pointers
			// are renumbered from 0.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The bars' parent is the XyloView, so dispatching there exercises its own hit testing.
		View xylo = (View) mGame.findViewById(R.id.key_c0).getParent();
		// The pointer index is packed above the action code: ACTION_POINTER_DOWN with index 1
		// becomes 5 | (1 << 8) = 261, while index 0 leaves plain actions unchanged.
		xylo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}

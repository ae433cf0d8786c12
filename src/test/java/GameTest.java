/*
 * Plays each job from the title, through the keys and forms, and back to the title. The helpers
 * are meant to be used in this order: play, then pause, then change the game's fields while it
 * stands still, then resume with the right soft key and wait for the result. During play the right
 * soft key toggles the pause. g is refetched before each test, and every test ends at the title or
 * on the way to it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game's jobs, each from the title back to it, played through the keys and forms. */
public class GameTest
{
	/**
	 * This is reassigned from MC.Game before each test.
	 */
	static CGame g;

	@BeforeClass
	public static void start()
	{
		Phone.start();
	}

	@Before
	public void atTitle()
	{
		Phone.title();
		g = MC.Game;
	}

	/** Right soft key on the title, then waits for the level in play. */
	static void play()
	{
		Phone.key(Phone.RIGHT_SOFT);
		// The game must be both on screen and in play, because the level text and GET READY come
		// first.
		Phone.waitFor("the level in play", () -> Phone.current() == g && g.iGameState == g.GAME_INPLAY);
	}

	/** Pauses with the right soft key and lets the frame under way finish. */
	static void pause()
	{
		Phone.key(Phone.RIGHT_SOFT);
		assertTrue(g.bPause);
		Phone.sleep(100);
	}

	/** Left soft key, then "Quit to Menu". */
	static void quitToMenu()
	{
		Phone.key(Phone.LEFT_SOFT);
		List options = Phone.form(MC.FrmOption.class);
		// In the in-game Options list, index 4 is Quit to Menu.
		assertEquals(MC.QUIT2MENU, options.getString(4));
		options.setSelectedIndex(4, true);
		Phone.command(MC.SELECT);
	}

	/** While paused: the level's waves are spent and no missile is left. */
	static void spendWaves()
	{
		// Once the missiles are cleared and the wave counter stands at the last wave, the level
		// ends on resume.
		g.ResetEnemys();
		g.iCurrentWave = g.iNumWaves;
	}

	/** Resumes a paused level that has ended and waits for the bonus tally; returns the tally shown. */
	static int tally()
	{
		Phone.key(Phone.RIGHT_SOFT);
		// Requiring iRocketCount above zero skips the tally's starting zeros, and the two
		// equalities wait until the counts reach what is left. The returned value is the bonus
		// that the tally shows.
		Phone.waitFor("the bonus tally", () -> g.iGameState == g.GAME_NEXTLEVEL && g.iRocketCount > 0
			&& g.iRocketCount == g.iRocketsLeft && g.iBaseCount == g.iBasesLeft);
		return g.iRocketPoints + g.iBasePoints;
	}

	/** Fires base 1 at the crosshair and puts a missile where the rocket bursts; returns the points it made. */
	static int shootDown()
	{
		int score = g.iScore;
		// Waiting until no rocket is in the air means the next rocket is the one watched in
		// Bullet[0].
		Phone.waitFor("no rocket in the air", () -> Phone.alive(g.Bullet) == 0);
		Phone.key(Canvas.KEY_STAR);
		Phone.waitFor("the rocket to burst", () -> g.Bullet[0].iExplode == 1);
		pause();
		// The missile is spawned at the burst point while the game is paused, so it lies inside
		// the explosion when the game resumes.
		g.SpawnEnemy(0, g.Bullet[0].iX, g.Bullet[0].iY);
		int missiles = Phone.alive(g.Enemies);
		Phone.key(Phone.RIGHT_SOFT);
		// The count is taken before resuming, so any drop means the missile was shot down.
		Phone.waitFor("the missile to be shot down", () -> Phone.alive(g.Enemies) < missiles);
		return g.iScore - score;
	}

	@Test
	public void playStartsLevelOneWithItsWavesAndTheBasesFireAtTheCrosshair()
	{
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("the level text", () -> MC.LEVEL.equals(g.message) && ("1" + MC.POINTS).equals(g.message2));
		Phone.waitFor("GET READY", () -> MC.GETREADY.equals(g.message));
		Phone.waitFor("level 1 in play", () -> g.iGameState == g.GAME_INPLAY);
		assertEquals(0, g.iLevel);
		assertEquals(g.LEVELDATA[0][0], g.iNumWaves);
		Phone.waitFor("the first wave", () -> Phone.alive(g.Enemies) == g.LEVELDATA[0][2]);

		int x = g.iPX, y = g.iPY;
		// Keys 4 and 2 move the crosshair left and up, so iPX and iPY both decrease.
		Phone.key(Canvas.KEY_NUM4);
		Phone.key(Canvas.KEY_NUM2);
		assertTrue(g.iPX < x);
		assertTrue(g.iPY < y);
		Phone.key(Canvas.KEY_NUM0);
		Phone.key(Canvas.KEY_POUND);
		// Each base starts with 10 rockets; 0 and # fire bases 2 and 3, so each of those drops to
		// 9.
		assertArrayEquals(new int[] { 10, 9, 9 }, g.iBaseNum);
		assertEquals(g.iPX, g.Bullet[0].iDestX);
		assertEquals(g.iPY, g.Bullet[0].iDestY);

		// At level 1 one missile is worth 25 points, so the star key's rocket takes base 1 from 10
		// to 9.
		assertEquals(25, shootDown());
		assertEquals(9, g.iBaseNum[0]);
		quitToMenu();
	}

	@Test
	public void missilesDestroyWhatTheyReachAndLosingEveryCityEndsTheGame()
	{
		play();
		pause();
		// Target 3 is the first city and target 0 is base 1. A hit on a city clears its alive
		// flag, and a hit on a base empties its rockets.
		Phone.strike(3);
		Phone.strike(0);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("a city and a base hit", () -> g.iBaseAlive[0] == 0 && g.iBaseNum[0] == 0);
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1 }, g.iBaseAlive);
		assertArrayEquals(new int[] { 0, 10, 10 }, g.iBaseNum);

		pause();
		// Targets 4 to 8 are the five remaining cities; with all six cities lost the game ends.
		for (int t = 4; t < 9; t++) Phone.strike(t);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("GAME OVER", () -> MC.GAMEOVER.equals(g.message));
		Phone.title();
	}

	@Test
	public void levelClearTalliesTheBonusAndTheNextLevelsScoreAtItsMultiple()
	{
		play();
		// Firing two rockets leaves 28 of 30, and strike(3) leaves 5 of 6 cities, so the tally is
		// 28×5 + 5×100 = 640.
		Phone.key(Canvas.KEY_STAR);
		Phone.key(Canvas.KEY_STAR);
		pause();
		spendWaves();
		Phone.strike(3);
		int score = g.iScore;
		assertEquals(28 * 5 + 5 * 100, tally());
		assertEquals(score + 28 * 5 + 5 * 100, g.iScore);

		Phone.waitFor("level 2 in play", () -> g.iGameState == g.GAME_INPLAY);
		assertEquals(1, g.iLevel);
		assertEquals(g.LEVELDATA[1][0], g.iNumWaves);
		assertEquals(g.LEVELDATA[1][1], g.AISPEED);
		// The next level refills every base to 10 rockets, but a lost city stays lost.
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1 }, g.iBaseAlive);
		assertArrayEquals(new int[] { 10, 10, 10 }, g.iBaseNum);

		pause();
		spendWaves();
		tally();
		Phone.waitFor("level 3's text", () -> ("2" + MC.POINTS).equals(g.message2));
		Phone.waitFor("level 3 in play", () -> g.iGameState == g.GAME_INPLAY);
		// Level 3 (iLevel 2) scores at multiplier 2, so a missile gives 50 instead of 25.
		assertEquals(2, g.iMultiplier);
		assertEquals(50, shootDown());

		pause();
		spendWaves();
		score = g.iScore;
		int shown = tally();
		// shootDown fired one rocket, leaving 29 at 10 points each; the 5 cities are worth 200
		// each at multiplier 2, for 1290 in total.
		assertEquals(29 * 10 + 5 * 200, shown);
		assertEquals(score + shown, g.iScore);
		pause();
		quitToMenu();
	}

	@Test
	public void aSecondGameGetsItsBonusCityPastTenThousandAgain()
	{
		play();
		pause();
		// A score just past 10000 earns a bonus city at the level's end; the first game takes the
		// bonus so the second game can be checked for it again.
		g.iScore = 10001;
		spendWaves();
		tally();
		Phone.waitFor("the next level's text", () -> MC.LEVEL.equals(g.message));
		quitToMenu();
		Phone.title();

		play();
		pause();
		g.iScore = 10001;
		spendWaves();
		Phone.strike(3);
		tally();
		Phone.waitFor("the next level's text", () -> MC.LEVEL.equals(g.message));
		// City 1 was destroyed by strike(3), and the bonus brought it back in the second game too.
		assertEquals(1, g.iBaseAlive[0]);
		quitToMenu();
	}

	@Test
	public void pauseStopsTheGameAndTheMenuReturnsToItWhereItWas()
	{
		play();
		Phone.waitFor("a missile", () -> Phone.alive(g.Enemies) > 0);
		pause();
		assertEquals(MC.PAUSED, g.message);
		// While paused, the missile's height must stay the same across 200 ms of frames.
		int y = g.Enemies[0].fY;
		Phone.sleep(200);
		assertEquals(y, g.Enemies[0].fY);
		Phone.key(Phone.RIGHT_SOFT);
		assertFalse(g.bPause);
		Phone.waitFor("the missile to fall", () -> g.Enemies[0].fY > y);

		// Opening Options from play and going BACK returns to the game paused, with the missiles
		// and score as they were.
		Phone.key(Phone.LEFT_SOFT);
		Phone.form(MC.FrmOption.class);
		int y2 = g.Enemies[0].fY, score = g.iScore;
		Phone.command(MC.BACK);
		Phone.waitFor("the game again", () -> Phone.current() == g && g.iGameState == g.GAME_INPLAY);
		assertTrue(g.bPause);
		assertEquals(y2, g.Enemies[0].fY);
		assertEquals(score, g.iScore);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("the missile to fall", () -> g.Enemies[0].fY > y2);
		quitToMenu();
		Phone.title();
		// After quitting to the menu, the game is no longer marked for resuming.
		assertFalse(g.bResume);
	}

	@Test
	public void thePhonePausesTheGameAndStartAppBringsItBack() throws Exception
	{
		play();
		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		// pauseApp pauses the game. Another screen is then made current, as an incoming call would
		// do, and startApp must put the game back on screen still paused.
		midlet.pauseApp();
		assertTrue(g.bPause);
		MC.display.setCurrent(new Form("Incoming call"));
		midlet.startApp();
		Phone.waitFor("the game's screen", () -> Phone.current() == g);
		assertTrue(g.bPause);
		Phone.key(Phone.RIGHT_SOFT);
		assertFalse(g.bPause);
		quitToMenu();
	}

	@Test
	public void aHighScoreIsNamedPutAtItsRankSavedAndListed() throws Exception
	{
		play();
		pause();
		// A score of 19000 falls between the second entry (19200) and the third (18400), so it
		// takes rank 3; the entries below it move down and the last entry drops off.
		g.iScore = 19000;
		quitToMenu();
		MC.FrmNameEntry entry = Phone.form(MC.FrmNameEntry.class);
		((TextField) entry.get(entry.size() - 1)).setString("ACE");
		Phone.command(MC.DONE);
		Phone.title();
		String table = "P H0020000GHL0019200ACE0019000ADE0018400HIP0017600HOP0016800DOL0016000END0015200TIM0014400MOR0013600";
		assertEquals(table, new String(MC.Frontend.iSaveData, 0, CFrontend.TABLE_SIZE));
		assertEquals(table, new String(Phone.store(), 0, CFrontend.TABLE_SIZE));

		Phone.key(Phone.LEFT_SOFT);
		Phone.form(MC.FrmOption.class).setSelectedIndex(0, true);
		Phone.command(MC.SELECT);
		MC.FrmText scores = Phone.form(MC.FrmText.class);
		// Item 4 of the scores screen is the line for rank 3, with a two-digit rank and the score
		// before the name.
		assertEquals("03. 19000   ACE", ((StringItem) scores.get(4)).getText().trim());
		Phone.command(MC.BACK);
		Phone.form(MC.FrmOption.class);
		Phone.command(MC.BACK);
	}
}

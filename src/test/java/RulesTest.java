/*
 * Checks the rules directly through CFrontend and CGame while the MIDlet idles at the title.
 * Before each test, the default table is copied back into iSaveData and InitGame resets the bases,
 * cities, score and objects, so no test sees another's changes. enter() repeats what a game's end
 * and the name entry's DONE do, so the table logic runs without the forms.
 */
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on, through the MIDlet's own CFrontend and CGame while it waits on the title. */
public class RulesTest
{
	static CFrontend f;
	static CGame g;

	@BeforeClass
	public static void start()
	{
		Phone.start();
		Phone.title();
		f = MC.Frontend;
		g = MC.Game;
	}

	@Before
	public void freshGame()
	{
		// This restores only the table bytes; the language byte after them is left as it was.
		System.arraycopy(Phone.DEFAULT_TABLE.getBytes(), 0, f.iSaveData, 0, CFrontend.TABLE_SIZE);
		g.InitGame();
	}

	/** Scores iScore as the game's end does, and enters the name as the name entry's DONE does. */
	static boolean enter(int score, String name)
	{
		g.iScore = score;
		// If CheckScore fails, the score did not reach the table, and nothing is written.
		if (!g.CheckScore()) return false;
		// Only name.length() letters are copied; iNumLetters tells SaveScore how many to use.
		name.getChars(0, name.length(), f.cNameEntry, 0);
		f.iNumLetters = name.length();
		f.SaveScore();
		return true;
	}

	static String table()
	{
		return new String(f.iSaveData, 0, CFrontend.TABLE_SIZE);
	}

	@Test
	public void theHighScoreTableRanksTiesAboveAndKeepsTheLanguage() throws Exception
	{
		// 12799 is below the last entry (12800), so the rank stays -1 and the table is unchanged.
		assertFalse(enter(12799, "LOW"));
		assertEquals(-1, g.iRank);
		assertEquals(Phone.DEFAULT_TABLE, table());

		f.SetLang(MC.LANGUAGE_SPANISH);
		// A score equal to an existing 19200 is placed above it at rank 1, and the last entry
		// drops off.
		assertTrue(enter(19200, "TIE"));
		assertEquals(1, g.iRank);
		assertEquals("P H0020000TIE0019200GHL0019200ADE0018400HIP0017600HOP0016800DOL0016000END0015200TIM0014400MOR0013600", table());

		// An empty name is stored as three spaces.
		assertTrue(enter(25000, ""));
		assertEquals(0, g.iRank);
		assertEquals("   0025000P H0020000TIE0019200GHL0019200ADE0018400HIP0017600HOP0016800DOL0016000END0015200TIM0014400", table());

		// A two-letter name is padded with one space, and 14500 replaces the entry at rank 9.
		assertTrue(enter(14500, "AB"));
		assertEquals(9, g.iRank);
		assertEquals("   0025000P H0020000TIE0019200GHL0019200ADE0018400HIP0017600HOP0016800DOL0016000END0015200AB 0014500", table());

		// SaveScore also writes the record store, and it keeps the Spanish language byte set
		// earlier.
		byte[] saved = Phone.store();
		assertEquals(table(), new String(saved, 0, CFrontend.TABLE_SIZE));
		assertEquals(MC.LANGUAGE_SPANISH, saved[CFrontend.TABLE_SIZE]);
	}

	@Test
	public void aBaseWithoutRocketsFiresNothingAndFourRocketsAtMostFly()
	{
		// A base with no rockets leaves every rocket slot empty and its count at zero.
		g.iBaseNum[1] = 0;
		g.FireWeapon(60, 60, 1);
		assertEquals(0, g.Bullet[0].iAlive);
		assertEquals(0, g.iBaseNum[1]);

		// Only four rockets can fly at once, and the fifth shot fails without using a rocket, so
		// 10 - 4 = 6 remain.
		for (int i = 0; i < 5; i++) g.FireWeapon(60, 60, 0);
		assertEquals(4, Phone.alive(g.Bullet));
		assertEquals(6, g.iBaseNum[0]);
	}

	@Test
	public void aTargetHitDestroysItsOwnCityOrEmptiesItsOwnBase()
	{
		for (int t = 0; t < 9; t++)
		{
			g.InitGame();
			// DestroyObject is given only the target's x position.
			g.DestroyObject(g.TARGETS[t][0]);
			int[] bases = { 10, 10, 10 }, cities = { 1, 1, 1, 1, 1, 1 };
			if (t < 3) bases[t] = 0;
			else cities[t - 3] = 0;
			assertArrayEquals("target " + t, bases, g.iBaseNum);
			assertArrayEquals("target " + t, cities, g.iBaseAlive);
		}
	}

	@Test
	public void anExplosionScoresEachEnemyInItsRadiusByKind()
	{
		// Each enemy sits within 12 of its check point on (x, 50). The last one, at (60, 70), is
		// 20 away from the check at (60, 50), so it must not explode.
		g.SpawnEnemy(0, 40, 50);
		g.SpawnEnemy(1, 60, 50);
		g.SpawnCraft(76, 48, g.TYPE_PLANE);
		g.SpawnCraft(96, 48, g.TYPE_BOMBER);
		g.SpawnEnemy(0, 60, 70);
		// The points per kind: a type-0 missile 25, a type-1 missile 125, a plane 100, a bomber
		// 100.
		int[] points = { 25, 125, 100, 100 };
		int[] x = { 40, 60, 80, 98 };
		for (int i = 0; i < 4; i++)
		{
			int score = g.iScore;
			g.CheckEnemyCollision(x[i], 50, 12);
			assertEquals("enemy " + i, 1, g.Enemies[i].iExplode);
			assertEquals("enemy " + i, points[i], g.iScore - score);
		}
		assertEquals(0, g.Enemies[4].iExplode);
	}

	@Test
	public void aCraftShotDownInTheSlotOfAMissileThatLandedDestroysNothing()
	{
		// The missile from strike(1) is stepped until it lands, which empties base 2.
		Phone.strike(1);
		while (g.Enemies[0].iAlive == 1) g.UpdateEnemyMissile(0);
		assertEquals(0, g.iBaseNum[1]);

		g.InitWeapons();
		// The craft takes slot 0, which the landed missile used; after it is shot down and stepped
		// to its end, every base must still have 10 rockets.
		g.SpawnCraft(76, 48, g.TYPE_PLANE);
		g.CheckEnemyCollision(80, 50, 12);
		assertEquals(1, g.Enemies[0].iExplode);
		while (g.Enemies[0].iAlive == 1) g.UpdateEnemyMissile(0);
		assertArrayEquals(new int[] { 10, 10, 10 }, g.iBaseNum);
	}
}

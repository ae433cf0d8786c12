/*
 * Starts the MIDlet once for the whole class and relies on JUnit running the tests in name order,
 * so the first-start test runs before the Options test, which quits the MIDlet. Each splash is
 * detected by its frontend state together with a screen pixel that matches a pixel of the splash
 * image, so the image must actually be drawn. The first start must leave a record holding the
 * default table followed by one English language byte.
 */
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;

/** The first start on a new phone, then the Options screens from the title; the last test quits. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstStartTest
{
	@BeforeClass
	public static void start()
	{
		Phone.start();
	}

	@Test
	public void firstStartShowsTheSplashesThenTheTitleAndMakesTheStore() throws Exception
	{
		// The state alone is not enough, because the state can change before the image reaches the
		// screen; matching one screen pixel to one image pixel checks that the frame was painted.
		Phone.waitFor("the iFone splash", () -> MC.Frontend != null && MC.Frontend.iFrontendState == MC.Frontend.FRONTEND_IFONE
			&& Phone.pixel(60, 80) == Phone.pixel(MC.Frontend.m_ifone, 30, 10));
		Phone.waitFor("the Atari splash", () -> MC.Frontend.iFrontendState == MC.Frontend.FRONTEND_ATARI
			&& Phone.pixel(60, 80) == Phone.pixel(MC.Frontend.m_atari, 40, 20));
		Phone.title();
		Phone.waitFor("the logo", () -> Phone.pixel(60, 80) == Phone.pixel(MC.Frontend.m_logo, 40, 20));

		// The record holds TABLE_SIZE bytes of table followed by one language byte at index
		// TABLE_SIZE.
		byte[] data = Phone.store();
		assertEquals(Phone.DEFAULT_TABLE, new String(data, 0, CFrontend.TABLE_SIZE));
		assertEquals(MC.LANGUAGE_ENGLISH, data[CFrontend.TABLE_SIZE]);
		assertEquals("BACK ", MC.BACK);
		assertEquals("Hi-Scores", MC.SCORES);
	}

	@Test
	public void optionsOpenEachTextScreenBackReturnsAndQuitGameEndsTheMidlet()
	{
		Phone.title();
		Phone.key(Phone.LEFT_SOFT);
		String[] titles = { MC.SCORES, MC.INSTR, MC.CONT, MC.CRED };
		// The two rounds show that BACK returns to an Options list that can still open each screen
		// again.
		for (int round = 0; round < 2; round++)
		{
			for (int i = 0; i < titles.length; i++)
			{
				Phone.form(MC.FrmOption.class).setSelectedIndex(i, true);
				Phone.command(MC.SELECT);
				assertEquals(titles[i], Phone.form(MC.FrmText.class).getTitle());
				Phone.command(MC.BACK);
			}
		}
		// This waits for the list to be current again before BACK, because command() looks the
		// label up on the current screen.
		Phone.form(MC.FrmOption.class);
		Phone.command(MC.BACK);
		Phone.title();

		Phone.key(Phone.LEFT_SOFT);
		List options = Phone.form(MC.FrmOption.class);
		// Quit Game is at index 4 in this single-language build; the multi-language build adds a
		// language entry there and moves it to 5.
		assertEquals(MC.QUITGAME, options.getString(4));
		options.setSelectedIndex(4, true);
		Phone.command(MC.SELECT);
		// The MIDlet counts as ended once the bridge's current MIDlet is no longer an MC.
		Phone.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof MC));
	}
}

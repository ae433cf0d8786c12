import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.fail;

/**
 * Test helper: starts the MIDlet MC in MicroEmulator's Headless runtime, with the handset
 * profile, and drives it as the phone does: key codes to the current Canvas, commands to the
 * current form. MC's state is static, so each test class runs in a JVM of its own.
 */
public class Phone
{
	/** The high-score table that a first start makes. */
	public static final String DEFAULT_TABLE = "P H0020000GHL0019200ADE0018400HIP0017600HOP0016800DOL0016000END0015200TIM0014400MOR0013600PET0012800";

	/** The key codes that the handset profile gives the soft keys (F1 and F2 in MicroEmulator). */
	public static int LEFT_SOFT, RIGHT_SOFT;

	/** Starts MC. */
	public static void start()
	{
		// emulator.args must be set, and is split on single spaces, so no argument may hold a
		// space.
		List<String> args = new ArrayList<String>(Arrays.asList(System.getProperty("emulator.args").split(" ")));
		// MC loads through the system class loader, so the tests read the same static fields as
		// the MIDlet.
		args.add("--usesystemclassloader");
		args.add("MC");
		Headless.main(args.toArray(new String[0]));
		// The soft key codes come from the device profile, not fixed values.
		for (Object button : DeviceFactory.getDevice().getSoftButtons())
		{
			J2SEButton soft = (J2SEButton) button;
			if (soft.getName().equals("SOFT1")) LEFT_SOFT = soft.getKeyCode();
			if (soft.getName().equals("SOFT2")) RIGHT_SOFT = soft.getKeyCode();
		}
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current()
	{
		// display is null until MC has set it.
		return MC.display == null ? null : MC.display.getCurrent();
	}

	/** Presses and holds a key for a few frames, then lets it go. */
	public static void key(int keyCode)
	{
		display().keyPressed(keyCode);
		// The press and release come back to back with no other spacing, so the game gets time to
		// see each one.
		sleep(120);
		display().keyReleased(keyCode);
		sleep(60);
	}

	/** Fires the current form's command with the given label. */
	public static void command(String label)
	{
		for (Object ui : display().getCurrentUI().getCommandsUI())
		{
			Command c = ((CommandUI) ui).getCommand();
			// The first command with the label wins; if none matches, the test fails.
			if (c.getLabel().equals(label))
			{
				display().commandAction(c, current());
				return;
			}
		}
		fail("no command '" + label + "' on " + current());
	}

	public static void waitFor(String what, BooleanSupplier condition)
	{
		// Polls every 5 ms and fails after 30 seconds, naming what it waited for.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			sleep(5);
		}
	}

	/** Waits for the title screen. */
	public static void title()
	{
		waitFor("the title", () -> MC.Frontend != null && MC.iAppState == MC.APP_FRONTEND
			&& MC.Frontend.iFrontendState == MC.Frontend.FRONTEND_MAIN && current() == MC.Frontend);
	}

	/** Waits until the form of the given class is on screen, and for it to set its commands up, as a person would. */
	public static <T extends Displayable> T form(Class<T> type)
	{
		waitFor(type.getSimpleName(), () -> type.isInstance(current()));
		sleep(100);
		return type.cast(current());
	}

	/** The save data as the record store holds it. */
	public static byte[] store() throws Exception
	{
		// false: the store must already exist, or this throws.
		RecordStore db = RecordStore.openRecordStore(CFrontend.FILE_NAME, false);
		try
		{
			return db.getRecord(CFrontend.OPTIONSDAT);
		}
		finally
		{
			db.closeRecordStore();
		}
	}

	/** Sends a missile from just above TARGETS[t] onto it, while the game is paused. */
	public static void strike(int t)
	{
		CGame g = MC.Game;
		int x = g.TARGETS[t][0], y = g.TARGETS[t][1];
		// Spawned 5 pixels above the target and aimed at it, the missile lands within a few
		// frames.
		g.SpawnEnemy(0, x, y - 5);
		for (int i = 0; i < g.MAX_ENEMY; i++)
		{
			CGame.Enemy e = g.Enemies[i];
			// The slot is not known, so the missile is found by its source; every live missile
			// from this point gets the new aim.
			if (e.iAlive == 1 && e.iSrcX == x && e.iSrcY == y - 5)
			{
				e.iDestX = x;
				e.iDestY = y;
				g.CalculateEnemyVel(i);
			}
		}
	}

	/** How many of the game's missiles, crafts or rockets are alive. */
	public static int alive(CGame.Enemy[] objects)
	{
		int n = 0;
		// iAlive is 0 or 1, so the sum is the count.
		for (CGame.Enemy e : objects) n += e.iAlive;
		return n;
	}

	/** The colour on screen at the game's x, y. */
	public static int pixel(int x, int y)
	{
		J2SEDeviceDisplay d = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		J2SEMutableImage image = (J2SEMutableImage) d.getDisplayImage();
		// Before the first paint there is no image; -1 never equals a masked colour, which lies in
		// 0 to 0xFFFFFF.
		if (image == null) return -1;
		java.awt.image.BufferedImage screen = (java.awt.image.BufferedImage) image.getImage();
		// The offset turns game coordinates into screen coordinates, and the alpha is masked off
		// as in the image overload.
		return screen.getRGB(x + d.getDisplayPaintable().x, y + d.getDisplayPaintable().y) & 0xFFFFFF;
	}

	/** The colour of an image at x, y. */
	public static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}

/*
 * Writes a record with a known table and German as its language byte, then checks that the title
 * reads both back.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A later start: the store that an earlier start left is read back. */
public class LaterStartTest
{
	@Test
	public void aLaterStartReadsTheTableAndTheLanguageBack() throws Exception
	{
		Phone.start();
		String table = "ACE0050000BOB0040000CAT0030000DOG0020000EMU0010000FOX0009000GNU0008000HEN0007000IBX0006000JAY0005000";
		// ISO-8859-1 turns the language value into one byte, so it sits at index TABLE_SIZE right
		// after the table.
		byte[] saved = (table + (char) MC.LANGUAGE_GERMAN).getBytes("ISO-8859-1");
		RecordStore db = RecordStore.openRecordStore(CFrontend.FILE_NAME, true);
		db.addRecord(saved, 0, saved.length);
		db.closeRecordStore();

		Phone.title();
		assertEquals(table, new String(MC.Frontend.iSaveData, 0, CFrontend.TABLE_SIZE));
		// Entry 0's seven digits are read back as the number 50000.
		assertEquals(50000, MC.Frontend.GetScore(0));
		assertEquals("Zur\u00FCck", MC.BACK);
		assertEquals("BEREIT?", MC.GETREADY);
	}
}

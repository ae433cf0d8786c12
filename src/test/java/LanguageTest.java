/*
 * Sets the language mode to multi before starting, so the first start asks for a language before
 * the title appears. The chosen language is written as the byte after the table, and the strings
 * switch to that language. In this build, Options gains a language entry at index 4; changing it
 * there returns to an Options list that is already retitled, and the new choice is saved.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The build with every language asks for one on the first start and keeps it. */
public class LanguageTest
{
	@Test
	public void theMultiLanguageBuildAsksForTheLanguageKeepsItAndOffersItInOptions() throws Exception
	{
		// This must be set before start(), because the first start reads it.
		MC.iLangMode = MC.LANGUAGE_MULTI;
		Phone.start();
		ChoiceGroup choice = (ChoiceGroup) Phone.form(MC.FrmLang.class).get(0);
		assertEquals(MC.LANGUAGE_ENGLISH, choice.getSelectedIndex());
		choice.setSelectedIndex(MC.LANGUAGE_GERMAN, true);
		Phone.command(MC.BACK);
		Phone.title();
		assertEquals(MC.LANGUAGE_GERMAN, Phone.store()[CFrontend.TABLE_SIZE]);
		assertEquals("Zur\u00FCck", MC.BACK);

		Phone.key(Phone.LEFT_SOFT);
		List options = Phone.form(MC.FrmOption.class);
		assertEquals("Sprache", options.getString(4));
		assertEquals("Spiel beenden", options.getString(5));
		options.setSelectedIndex(4, true);
		Phone.command(MC.SELECT);
		choice = (ChoiceGroup) Phone.form(MC.FrmLang.class).get(0);
		assertEquals(MC.LANGUAGE_GERMAN, choice.getSelectedIndex());
		choice.setSelectedIndex(MC.LANGUAGE_ITALIAN, true);
		Phone.command(MC.BACK);
		// The title is already Italian on return, so the strings switch as soon as the choice is
		// made.
		assertEquals("Opzioni", Phone.form(MC.FrmOption.class).getTitle());
		assertEquals(MC.LANGUAGE_ITALIAN, Phone.store()[CFrontend.TABLE_SIZE]);
	}
}

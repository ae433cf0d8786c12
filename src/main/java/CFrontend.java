import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Class that handles all screens of the front-end part of the game.
 */
public class CFrontend extends Canvas
{

	/** constant defines. */
	public final int FRONTEND_QUIT = 0;
	public final int FRONTEND_IFONE = 1;
	public final int FRONTEND_ATARI = 2;
	public final int FRONTEND_MAIN = 3;

	public int iFrontendState = FRONTEND_MAIN;

	public Image					m_ifone			= null;
	public Image					m_atari			= null;
	public Image					m_logo			= null;
	public Image					m_menu			= null;
	public Image					m_play			= null;

	public boolean					bDebounce		= false;
	public boolean					bDrawFrontend	= true;
	public boolean					bStart			= true;

	public final int				IFONE_TIME		= 2000;
	public final int				ATARI_TIME		= 4000;
	public long						IntroTimer;

	public byte[]					iSaveData		= null;

	// High score table info
	public static final int			NAME_SIZE		= 3;
	public static final int			SCORE_SIZE		= 7;
	/**
	 * Each record entry is 3 name bytes followed by 7 ASCII digits, so entry n starts at byte n *
	 * 10.
	 */
	public static final int			ENTRY_SIZE		= NAME_SIZE + SCORE_SIZE;
	public static final int			NUM_ENTRY		= 10;
	public static final int			TABLE_SIZE		= ENTRY_SIZE * NUM_ENTRY;
	public static final int			OPTIONSDAT		= 1;
	/**
	 * The whole save is one record of 101 bytes: 100 bytes of high-score table, then one language
	 * byte at index 100.
	 */
	public static final int			FILE_SIZE		= TABLE_SIZE + OPTIONSDAT;
	public static final String		FILE_NAME		= "_MC_SD";
	public char						cNameEntry[]	= null;
	public int						iNumLetters		= 0;

	public int						iScreenW, iScreenH;

	public CFrontend()
	{
		super();

		// screen size
		iScreenW = getWidth();
		iScreenH = getHeight();
		iScreenW = 120;
		iScreenH = 160;

		cNameEntry = new char[NAME_SIZE];
		LoadSplash();
	}

	public void LoadSplash()
	{
		try
		{
			m_ifone = Image.createImage("/iFone.png");
			m_atari = Image.createImage("/Atari.png");
			m_logo = Image.createImage("/Logo.png");
			m_menu = Image.createImage("/Options.png");
			m_play = Image.createImage("/Play.png");
		}
		catch(Exception e)
		{
		}
	}

	/** Run the frontend screens */
	public void RunFrontend()
	{
		MC.display.setCurrent(this);
		bDrawFrontend = true;
		IntroTimer = System.currentTimeMillis();
		iFrontendState = FRONTEND_MAIN;
		// The intro splashes play only on the first call. Later calls go straight to the main
		// menu.
		if(bStart)
		{
			iFrontendState = FRONTEND_IFONE;
			bStart = false;
		}

		// Repaints continuously until a key press or LoadData sets FRONTEND_QUIT.
		while(iFrontendState != FRONTEND_QUIT)
		{
			if(iFrontendState == FRONTEND_IFONE)
			{
				if(System.currentTimeMillis() - IntroTimer > IFONE_TIME)
				{
					IntroTimer = System.currentTimeMillis();
					iFrontendState = FRONTEND_ATARI;
				}
			}
			else if(iFrontendState == FRONTEND_ATARI)
			{
				if(System.currentTimeMillis() - IntroTimer > ATARI_TIME)
				{
					IntroTimer = System.currentTimeMillis();
					// LoadData decides the next state: the main menu, or language selection on
					// first run.
					LoadData();
				}
			}
			repaint();
		}
	}

	/**
	 * Draw the frontend splash screens <code>Graphics</code> object.
	 * 
	 * @param g
	 *            <code>Graphics</code> object that has to be drawn on the
	 *            screen
	 */
	public void paint(Graphics g)
	{
		if(iFrontendState == FRONTEND_IFONE)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, iScreenW, iScreenH);
			g.drawImage(m_ifone, iScreenW / 2 - m_ifone.getWidth() / 2, iScreenH / 2 - m_ifone.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		}
		else if(iFrontendState == FRONTEND_ATARI)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, iScreenW, iScreenH);
			g.drawImage(m_atari, iScreenW / 2 - m_atari.getWidth() / 2, iScreenH / 2 - m_atari.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		}
		else if(bDrawFrontend)
		{
			g.setColor(0x000000);
			g.fillRect(0, 0, iScreenW, iScreenH);
			g.drawImage(m_logo, iScreenW / 2 - m_logo.getWidth() / 2, iScreenH / 2 - m_logo.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
			g.drawImage(m_menu, 0, iScreenH - m_play.getHeight(), Graphics.LEFT | Graphics.TOP);
			g.drawImage(m_play, iScreenW - m_play.getWidth(), iScreenH - m_play.getHeight(), Graphics.LEFT | Graphics.TOP);
			// The menu is drawn once per RunFrontend call. Later repaints leave it on screen
			// unchanged.
			bDrawFrontend = false;

		}
	}

	public void keyPressed(int key)
	{
		if(bDebounce)
		{
			return;
		}

		if(iFrontendState == FRONTEND_MAIN)
		{
			// Raw key codes: -21 starts the game and -20 opens the options.
			if(key == -21)
			{
				iFrontendState = FRONTEND_QUIT;
				MC.iAppState = MC.APP_GAME;
			}
			else if(key == -20)
			{
				iFrontendState = FRONTEND_QUIT;
				MC.iAppState = MC.APP_OPTIONS;
			}
		}
	}

	public void keyReleased(int key)
	{
		bDebounce = false;
		return;
	}

	private void LoadData()
	{
		RecordStore db = null;
		try
		{
			iSaveData = new byte[FILE_SIZE];
			db = RecordStore.openRecordStore(FILE_NAME, false);
			// OPTIONSDAT is used here as the record ID. The first record added to a new store gets
			// ID 1, which is the one created below.
			db.getRecord(OPTIONSDAT, iSaveData, 0);
			db.closeRecordStore();
			MC.SetLanguage(GetLang());

			iFrontendState = FRONTEND_MAIN;
		}
		catch(RecordStoreNotFoundException e)
		{
			try
			{
				db = RecordStore.openRecordStore(FILE_NAME, true);
				InitHighScores();

				// no language set first run of game
				if(MC.iLangMode == MC.LANGUAGE_MULTI)
				{
					SetLang(MC.LANGUAGE_ENGLISH);
					MC.SetLanguage(MC.LANGUAGE_ENGLISH);
					db.addRecord(iSaveData, 0, FILE_SIZE);
					db.closeRecordStore();

					iFrontendState = FRONTEND_QUIT;
					MC.iAppState = MC.APP_LANG;
					MC.bFirstRun = true;
				}
				else
				{
					SetLang(MC.iLangMode);
					MC.SetLanguage(MC.iLangMode);
					db.addRecord(iSaveData, 0, FILE_SIZE);
					db.closeRecordStore();
				}
			}
			catch(Exception ex)
			{
			}
		}
		catch(Exception e)
		{
		}

	}

	public void SaveData()
	{
		RecordStore db = null;
		try
		{
			db = RecordStore.openRecordStore(FILE_NAME, false);
			db.setRecord(OPTIONSDAT, iSaveData, 0, FILE_SIZE);
			db.closeRecordStore();
		}
		catch(RecordStoreNotFoundException e)
		{
			try
			{
				db = RecordStore.openRecordStore(FILE_NAME, true);
				db.addRecord(iSaveData, 0, FILE_SIZE);
				db.setRecord(OPTIONSDAT, iSaveData, 0, FILE_SIZE);
				db.closeRecordStore();
			}
			catch(Exception ex)
			{
			}
		}
		catch(Exception e)
		{
		}
	}

	public void SaveScore()
	{
		String sName = new String(cNameEntry, 0, iNumLetters);
		InsertEntry(MC.Game.iRank, MC.Game.iScore, sName);
	}

	// //////////////////////////////////
	// ///////// High Scores io //////////////
	// //////////////////////////////////

	/** Initializes the high score table. */
	private void InitHighScores()
	{
		byte[] bName;
		int iNDX = 0;

		for(int i = 0; i < NUM_ENTRY; i++)
		{
			bName = "             ".getBytes();
			if(i == 0)
				bName = "P H           ".getBytes();
			else if(i == 1)
				bName = "GHL           ".getBytes();
			else if(i == 2)
				bName = "ADE           ".getBytes();
			else if(i == 3)
				bName = "HIP           ".getBytes();
			else if(i == 4)
				bName = "HOP           ".getBytes();
			else if(i == 5)
				bName = "DOL           ".getBytes();
			else if(i == 6)
				bName = "END           ".getBytes();
			else if(i == 7)
				bName = "TIM           ".getBytes();
			else if(i == 8)
				bName = "MOR           ".getBytes();
			else if(i == 9)
				bName = "PET           ".getBytes();
			// Only the first 3 bytes of each default name are kept.
			System.arraycopy(bName, 0, iSaveData, iNDX, NAME_SIZE);

			// Default scores fall by 800 per rank, from 20000 at rank 0 to 12800 at rank 9.
			InsertScore(i, 20000 - (i * 800));
			iNDX += ENTRY_SIZE;
		}
	}

	/**
	 * Inserts the given score into the high score table at the position
	 * described by <code>index</code>.
	 * 
	 * @param index
	 *            Rank of the score in the high score table
	 * @param score
	 *            Score as integer number
	 */
	private void InsertScore( int index, int score )
	{
		// Digits are written right to left and zero-padded, so 20000 is stored as "0020000". Only
		// the low 7 digits fit.
		int iNDX = index * ENTRY_SIZE + NAME_SIZE;
		int iEND = iNDX + SCORE_SIZE - 1;

		for(; iEND >= iNDX; iEND--)
		{
			iSaveData[iEND] = (byte) ('0' + (score % 10));
			score = score / 10;
		}
	}

	/**
	 * Return the score with the given <code>index</code>.
	 * 
	 * @param index
	 *            Index of the score in the high score table
	 * @return Score as integer number
	 */
	public int GetScore( int index )
	{
		int iNDX = index * ENTRY_SIZE + NAME_SIZE;
		int score = 0;

		// Reads back the 7 ASCII digits that InsertScore wrote, most significant first.
		for(int i = SCORE_SIZE; i > 0; i--)
		{
			score = score * 10 + (iSaveData[iNDX++] - '0');
		}
		return score;
	}

	/**
	 * Inserts the given data into the high score table at the position with the
	 * given <code>rank</code>. According to this rank all score below are
	 * shifted down.
	 * 
	 * @param rank
	 *            Rank of the score in the high score table (where high score in
	 *            position zero)
	 * @param score
	 *            Score as integer number
	 * @param name
	 *            Player name as string
	 */
	private void InsertEntry( int rank, int score, String name )
	{
		int iNDX = rank * ENTRY_SIZE;
		// Shifts entries rank to 8 down one slot and drops the last one. For rank 0 this moves 90
		// bytes; for rank 9 it moves none.
		if(rank < NUM_ENTRY)
			System.arraycopy(iSaveData, iNDX, iSaveData, iNDX + ENTRY_SIZE, (NUM_ENTRY - rank) * ENTRY_SIZE - ENTRY_SIZE);
		// Padding with spaces means a name shorter than 3 letters still fills all 3 name bytes.
		// Longer names are cut to 3.
		System.arraycopy(new StringBuffer(String.valueOf(name)).append("           ").toString().getBytes(), 0, iSaveData, iNDX, NAME_SIZE);
		InsertScore(rank, score);

		// Every inserted entry is written to the record store at once.
		SaveData();
	}

	public void SetLang(int iLang)
	{
		// The language byte sits right after the high-score table, at index 100.
		iSaveData[FILE_SIZE - OPTIONSDAT] = (byte) iLang;
	}

	public int GetLang()
	{
		return iSaveData[FILE_SIZE - OPTIONSDAT];
	}

}

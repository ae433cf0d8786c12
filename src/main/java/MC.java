/*
 * Runs a MIDP game application. startApp starts one worker thread, and its run loop switches on
 * the shared iAppState to hand control to the frontend, the game, or one of the LCDUI screens
 * nested here. Each screen's Show makes its form current and then blocks the worker thread,
 * polling until a command handler on the UI side writes a new iAppState; the loop then builds the
 * next screen. Localised strings are kept in a table indexed by language. SetLanguage copies one
 * language's entries into static fields, and the screens read those fields when they are
 * constructed, so it has to run before a screen is built or the labels stay empty. High-score rows
 * are formatted from the frontend's saved data.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet lifecycle methods only start or resume the worker thread; all screen flow happens in
 * run on that thread.
 */
public class MC extends MIDlet implements Runnable
{
	//=========================
	// Objects
	//=========================
	public static Display display;
	/**
	 * Both singletons are created by Initialise on the worker thread, so they are null until run
	 * has started.
	 */
	public static CFrontend Frontend;
	public static CGame Game;

	
	//=========================
	// VARIABLES
	//=========================
	// iPhone type
	public static final int V66 	= 0;
	public static final int V60	= 1;
	public static final int T280	= 2;
	/**
	 * Selects the device layout: with T280 the name-entry form also lists the neighbouring
	 * high-score rows around the player's rank.
	 */
	public static       int iPhone	= V66;
	
	// Application
	public static final int APP_QUIT		= 0;
	/**
	 * The values written to iAppState. In run, scores, instructions, controls and credits have no
	 * branch of their own and fall through to the shared FrmText screen.
	 */
	public static final int APP_FRONTEND	= 1;  
	public static final int APP_GAME		= 2;  
	public static final int APP_OPTIONS		= 3;  
	public static final int APP_INSTRUCTIONS= 4;  
	public static final int APP_CONTROLS	= 5;  
	public static final int APP_SCORES		= 6;  
	public static final int APP_CREDITS		= 7;  
	public static final int APP_NAMEENTRY	= 8;  
	public static final int APP_LANG        = 9;
	
	// application languages
	public static final int LANGUAGE_ENGLISH 	= 0;
	public static final int LANGUAGE_GERMAN 	= 1;
	public static final int LANGUAGE_FRENCH 	= 2;
	public static final int LANGUAGE_SPANISH 	= 3;
	public static final int LANGUAGE_ITALIAN 	= 4;
	/**
	 * LANGUAGE_MULTI has no row in Text. It means the player picks a language, and it adds a
	 * Language entry to the options list.
	 */
	public static final int LANGUAGE_MULTI		= 5;
	public static       int iLangMode			= LANGUAGE_ENGLISH;
	
	// first run
	public static boolean bFirstRun =false;
	
	// application
	public static volatile int iAppState = APP_FRONTEND;
	
	// thread
	private static Thread thread;
	
		

	//=========================
	// MULTI LANGUAGE VARIABLES
	//=========================
	public final static String [][][] Text =
	{
		{ //english
			{"BACK "},          
			{"SELECT "},        
			{"Hi-Scores"},      
			{"New High Score"},
			{"Instructions"},   
			{"Controls"},       
			{"Credits"},
			{"Options"},        
			{"Sound"},          
			{"Quit to Menu"},
			{"Quit Game"},      
			{ //instructions
			 "Your mission is to shoot down incoming enemy missiles before they destroy the six cities under your protection."
			},
			{ //controls
				"D-PAD Up or Key 2\nMove Up\n\n"+
				"D-PAD Down or Key 8\nMove Down\n\n"+
				"D-PAD Left or Key 4\nMove Left\n\n"+
				"D-PAD Right or Key 6\nMove Right\n\n"+
				"Key *\nFire Base 1\n\n"+
				"Key 0\nFire Base 2\n\n" +
				"Key #\nFire Base3\n\n"+
				"Left Soft Key\nMenu\n\n"+
				"Right Soft Key\nPause"
			},
			{ //control2
				"Key 2\nMove Up\n\n"+
				"Key 8\nMove Down\n\n"+
				"Key 4\nMove Left\n\n"+
				"Key 6\nMove Right\n\n"+
				"Key *\nFire Base 1\n\n"+
				"Key 0\nFire Base 2\n\n" +
				"Key #\nFire Base 3\n\n"+
				"Left Soft Key\nMenu\n\n"+
				"Right Soft Key\nPause"
			},
			// credits
			{
			 "Produced and Published\nby\nExamplesoft\n\n" +
			 "Under license\nfrom\nSample Licensing\n\n" +
			 "Developed\nby\nPlaceholder Works"
			},			 //14
			 
			{"DONE "},           
			{"RANKING"},        
			{"CONGRATULATIONS"},
			{"Enter Your Name"},
			{"DEL"},
			{"SEL"},    // 20		 
			{"GET READY"},	 
			{"GAME OVER"},	 
			{"LEVEL CLEAR"},	 
			{"PAUSED"},	 
			{"DEFEND CITIES"},	// 25 
			{" X POINTS"},
			{"Language"},
			{"BONUS POINTS"}	// 28
		},
		
		{ //german
			{"Zur\u00FCck"},         //0
			{"Wahl"},         //Select
			{"High-Scores"},   //  2
			{"High-Score"},       // 3
			{"Anweisungen"},   //Instructions
			{"Steuerung"},     //controls
			{"Mitwirkende"},           //Credits
			{"Optionen"},    //opt
			 {"Sound"},                //Sound
			 {"Zum Men\u00FC"},	      //quit to menu
				{"Spiel beenden"},                  // 10
			{ //instructions
			 "Du sollst feindliche Raketen vernichten, bevor sie die unter Deinem Schutz stehenden St\u00E4dte zerst\u00F6ren."
			},
			{ //controls
				"Pad Auf o. Key 2\nNach oben\n\n"+
				"D-PAD Ab o. Key 8\nNach unten\n\n"+
				"D-PAD L. o. Key 4\nNach links\n\n"+
				"D-PAD R. o. Key 6\nNach rechts\n\n"+
				"Key *\nFeuern 1\n\n"+
				"Key 0\nFeuern 2\n\n" +
				"Key #\nFeuern 3\n\n"+
				"L.Softkey\nMen\u00FC\n\n"+
				"R.Softkey\nPause"
			},
			{ //control2
				"Key 2\nNach oben\n\n"+
				"Key 8\nNach unten\n\n"+
				"Key 4\nNach links\n\n"+
				"Key 6\nNach rechts\n\n"+
				"Key *\nFeuern 1\n\n"+
				"Key 0\nFeuern 2\n\n" +
				"Key #\nFeuern 3\n\n"+
				"L.Softkey\nMen\u00FC\n\n"+
				"R.Softkey\nPause"
			},
				{ //credits
			 "Produziert und ver\u00f6ffentlicht\nvon\nExamplesoft\n\n" +
			 "Unter Lizenz\nvon\nSample Licensing\n\n" +
			 "Entwickelt\nvon\nPlaceholder Works" 
			},
			{"FERTIG"},          
			{"TABELLE"},        
			{"GL\u00DCCKWUNSCH"},
			{"Namen Eingeben"},
			{"ENTF"},
			{"WAHL"},
			{"BEREIT?"},
			{"GAME OVER"}	,
			{"LEVEL FREI"},
			{"PAUSE"},
			{"LEVEL"},
			{" X PUNKTE"},
			{"Sprache"},
			{"BONUS PUNKTE"}
		},
				
		{ //Fench
			{"ret."},           
			{"s\u00E9l"},          
			{"Top scores"},     
			{"New High Score"},
			{"Instructions"},   
			{"Commandes"},      
			{"Cr\u00E9dits"}, //Credits
			{"Options"},        
			 {"Son"},            //Sound
			 {"Retour au menu"},//quit to menu
				{"Quitter jeu"},           //  10
             // 11     
			{ //instructions
			 "Votre mission : d\u00E9truire les missiles ennemis avant qu'ils ne d\u00E9truisent les six villes sous votre protection."
			},
			{ //controls   //12					
				"Joystick Haut ou Touche 2\nHaut\n\n"+
				"Joystick Bas ou Touche 8\nBas\n\n"+
				"Joystick Gauche ou Touche 4\nGauche\n\n"+
				"Joystick Droite ou Touche 6\nDroite\n\n"+
				"Touche *\nTir base 1\n\n"+
				"Touche 0\nTir base 2\n\n" +
				"Touche #\nTir base 3\n\n"+
				"Touche gche\nMenu\n\n"+
				"Touche dte\nPause"
			},                              
			{ //control2
				"Touche 2\nHaut\n\n"+
				"Touche 8\nBas\n\n"+
				"Touche 4\nGauche\n\n"+
				"Touche 6\nDroite\n\n"+
				"Touche 5\nTirer\n\n"+
				"Touche gche\nMenu\n\n"+
				"Touche dte\nPause"
			},   // 13
			{ //credits  //14
			 "Produit et publi\u00E9\npar\nExamplesoft\n\n"+
			 "Sous licence de\nSample Licensing\n\n" +
			 "Cr\u00E9\u00E9\npar\nPlaceholder Works" 
			},
			{"term"},               //DONE                
			{"CLASSEMENT"},    //RANKING    
			{"FELICITATIONS"}, //CONGRATULATIONS
			{"Entrez nom"},    //NAME
			{"SUPPR"},         //DEL
			{"SELECT"},        //SEL
			{"PRET ?"},        //GET READY
			{"PARTIE TERMINEE"},//GAME OVER
			{"NIVEAU FINI"},   //LEVEL CLEAR
			{"EN PAUSE"},      //PAUSED 
			{"NIVEAU"},        //DEFEND CITIES
			{" X POINTS"},     //X POINTS
			
			{"Langue"}, //LANGUAGE
			{"POINTS BONUS"}           //BONUS
			
		},
				
	{ //span
			{"Atr\u00E1"}, //BACK          
			{"OK"},        //SELECT            
			{"R\u00E9cords"},   //Hi-Scores         
			{"New High Score"},   //New high score       
			{"Instrucc."},
			{"Mandos"},
			{"Cr\u00E9dito"},
			{"Opcione"},         //options        
			{"Sonido"},            //sound	      
 			{"Ir al men\u00FA"},   	  // quit menu         
 			{"Abandonar"},               //quit game     
			
			{ //instructions
			 "Tu misi\u00F3n es derribar los misiles enemigos antes de que destruyan las seis ciudades bajo tu protecci\u00F3n."
			},                              
			{
			//controls
			"D-Pad Arr o 2\nMover arriba\n\n"+
			"D-PAD aba o 8\nMover abajo\n\n"+
			"D-PAD izq o 4\nMover izqda\n\n"+
			"D-PAD der o 6\nMover dcha\n\n"+
			"*\nFuego Base 1\n\n"+
			"0\nFuego Base 2\n\n" +
			"#\nFuego Base 3\n\n"+
			"Soft Key izqda\nMen\u00FA\n\n"+
			"Soft Key dcha\nPausa"
			},
			{ //control2
			"2\nMover arriba\n\n"+
			"8\nMover abajo\n\n"+
			"4\nMover izqda\n\n"+
			"6\nMover dcha\n\n"+
			"*\nFuego Base 1\n\n"+
			"0\nFuego Base 2\n\n" +
			"#\nFuego Base 3\n\n"+
			"Soft Key izqda\nMen\u00FA\n\n"+
			"Soft Key dcha\nPausa"
			},
			{ //credits
			 "Producido y publicado\npor\nExamplesoft\n\n"+
			 "Licencia\nde\nSample Licensing\n\n" +
			 "Desarrollado\npor\nPlaceholder Works" 
			},
			{"OK"},             //DONE                   
			{"RANKING"},
			{"ENHORABUENA"},    //CONGRATULATIONS       
			{"Nombre"},         //NAME 
			{"BOR"},            //DEL
			{"OK"},             //SEL
			{"PREP\u00C1RATE"},   //GET READY       
			{"GAME OVER"},       //game over         
			{"NIV LOGRADO"},     //LEVEL CLEAR
			{"PARADO"},
			{"NIVEL"},
			{" X PUNTOS"},
			{"Idioma"},
			{"PUNTOS BONUS"} 
		},
				
		{ //italian
			{"Torna"},           //0
			{"OK"},              //select         
			{"Record"},        //     2                     
			{"New High Score"},  // 3  
			{"Istruzioni"},
			{"Comandi"},
			{"Titoli"},
			{"Opzioni"},
			{"Suona"},
			{"Vai al menu"},
			{"Chiudi"},
			{ //instructions1
			 "La missione consiste nel neutralizzare i missili nemici in arrivo prima che distruggano le sei citt\u00E0 protette."
			},
			{ //controls
			"DIR Su o Tasto 2\nVai su\n\n"+
			"DIR Gi\u00F9 o Tasto 8\nGi\u00F9\n\n"+
			"Tasto DIR Sx o Tasto 4\nVai sx\n\n"+
			"DIR Dx o Tasto 6\nVai dx\n\n"+
			"Tasto *\nSpara base1\n\n"+
			"Tasto 0\nSpara base2\n\n" +
			"Tasto #\nSpara base3\n\n"+
			"Tasto soft Sx\nMenu\n\n"+
			"Tasto soft Dx\nPausa"
			},
			{ //control2
			"Tasto 2\nVai su\n\n"+
			"Tasto 8\nGi\u00F9\n\n"+
			"Tasto 4\nVai sinistra\n\n"+
			"Tasto 6\nVai destra\n\n"+
			"Tasto *\nSpara base 1\n\n"+
			"Tasto 0\nSpara base 2\n\n" +
			"Tasto #\nSpara base 3\n\n"+
			"Tasto soft Sx\nMenu\n\n"+
			"Tasto soft Dx\nPausa"
			}, 
			{ //credits
			 "Prodotto e pubblicato\nda\nExamplesoft\n\n"+
			 "Licenza concessa\nda\nSample Licensing\n\n" +
			 "Sviluppato\nda\nPlaceholder Works" 
			},			
			
			{"OK"},          //DONE 	     
			{"CLASSIF"},     //RANKING         
			{"COMPLIMENTI"}, //CONGRATULATIONS
			{"Inser. nome"},    //NAME
			{"CNC"},         //DEL
			{"OK"},          // SEL 
			{"PRONTI"},        //GET READY     
			{"GAME OVER"},     //GAME OVER         
			{"AZZERA LIV."},	    //LEVEL CLEAR                    
			{"PAUSA"},
			{"LIV."},
			{" X PUNTI"},
			{"Lingua"},
			{"PUNTI PREMIO"}
			
		}
	};
	
	/**
	 * Each starts empty and is overwritten by SetLanguage from Text[iLang][entry][0].
	 */
	public static String BACK          = "";
	public static String SELECT        = "";
	public static String SCORES        = "";
	public static String SCORES2       = "";
	public static String INSTR         = "";
	public static String CONT		   = "";
	public static String CRED          = "";
	public static String OPTIONS       = "";
	public static String SOUND		   = "";
	public static String QUIT2MENU     = "";
	public static String QUITGAME      = "";
	public static String INSTRUCTIONS  = "";
	public static String CONTROLS      = "";
	public static String CREDITS	   = "";
	public static String DONE	   	   = "";
	public static String RANKING       = "";
	public static String CONGRATULATIONS = "";	
	public static String NAME            = "";
	public static String DEL           = "";
	public static String SEL           = "";
	public static String GETREADY      = "";
	public static String GAMEOVER      = "";
	public static String LEVELCLEAR    = "";	
	public static String PAUSED        = "";	
	public static String LEVEL         = "";		
	public static String POINTS        = "";	 
	public static String LANGUAGE	   = "";
	/**
	 * Not set by SetLanguage: FrmOption copies the chosen menu label here, and FrmText uses it as
	 * its title.
	 */
	public static String TEXTSCREEN    = "";
	public static String BONUS         = "";	
	
		
	//=======================
	// INITIALISE VARIABLES
	//=======================
	private void Initialise()
	{
		
		// Runs on the worker thread before the first loop pass, so the frontend and the game exist
		// before anything calls them.
		display  = Display.getDisplay(this);	
		Frontend = new CFrontend();
		Game	 = new CGame();		
		System.gc();	
	}
	
	 
	//========================
	// MIDP ETC
	//========================
	public void startApp() 
	{
			// startApp runs at launch and again after each pauseApp. The null check means only the
			// first call creates the worker thread, and later calls resume.
			if (thread == null) 
			{
				thread = new Thread(this);
				thread.start();
			}
			else
			{
				 Frontend.bDrawFrontend = true;
				 // On resume, a game in progress is unpaused and the frontend is flagged for
				 // redraw.
				 if (iAppState == APP_GAME) Game.Pause(false);
				 else Frontend.bDrawFrontend = true;
			}	
	}
	public void pauseApp() 
	{
			// Only the game state is paused here; the form screens keep waiting in their Show
			// loops.
			if (iAppState == APP_GAME) Game.Pause(true);
	}
	public void destroyApp(boolean unconditional) {}
	
	
	//=================================================================================================================================================================
	// MAIN LOOP
	//=================================================================================================================================================================
	public void run() 
	{
		Initialise();
		
		// Each branch blocks until iAppState changes, either inside RunFrontend/RunGame or inside
		// a form's Show, and the loop then reads the new state.
		while(iAppState != APP_QUIT)
		{
			if (iAppState == APP_FRONTEND)
			{
				  Frontend.RunFrontend();
			}
			else if (iAppState == APP_GAME) 
			{
			
				Game.RunGame();
			}
			else if (iAppState == APP_OPTIONS) 
			{			

				// The options list is rebuilt on every visit, so it picks up the current language
				// strings and the current Game.bResume value.
				FrmOption OptionForm = new FrmOption(this);
				OptionForm.Show();
				OptionForm = null;	
			}	
			else if (iAppState == APP_NAMEENTRY) 
			{			

				FrmNameEntry NameEntryForm = new FrmNameEntry(this);
				NameEntryForm.Show();
				NameEntryForm = null;	
			}	
			else if (iAppState == APP_LANG) 
			{
				// With LANGUAGE_MULTI the player chooses in FrmLang. Otherwise the fixed iLangMode
				// is applied and saved without showing a form.
				if (iLangMode == LANGUAGE_MULTI)
				{
					FrmLang LangForm = new FrmLang(this);
					LangForm.Show();
					LangForm = null;	
				}
				else
				{
					Frontend.SetLang(iLangMode);
					MC.SetLanguage(iLangMode);
					Frontend.SaveData();
				}
			}
			else 
			{
				// Any other state (scores, instructions, controls, credits) gets a text form
				// titled with TEXTSCREEN, and its content is chosen by iAppState.
				FrmText TextForm = new FrmText(this);
				TextForm.Show();
				TextForm = null;	
			}
			// The form is dropped before this, so collecting here can reclaim it before the next
			// screen is built.
			System.gc();
		}
		
		// Reached once a handler sets APP_QUIT, for example quitting from the options list when no
		// game is resumable.
		this.notifyDestroyed();
	}
	
	//====================
	// SET LANGUAGE
	//====================
	static public void SetLanguage(int iLang)
	{
		// iLang must be 0 to 4. LANGUAGE_MULTI (5) has no row in Text, and indexing with it throws
		// ArrayIndexOutOfBoundsException.
		BACK		   	 = Text[iLang][0][0];
		SELECT		   	 = Text[iLang][1][0];
		SCORES 		   	 = Text[iLang][2][0];
		SCORES2 	   	 = Text[iLang][3][0];
		INSTR 		   	 = Text[iLang][4][0];
		CONT		   	 = Text[iLang][5][0];
		CRED 		   	 = Text[iLang][6][0];
		OPTIONS        	 = Text[iLang][7][0];
		SOUND 		   	 = Text[iLang][8][0];
		QUIT2MENU      	 = Text[iLang][9][0];
		QUITGAME       	 = Text[iLang][10][0];
		INSTRUCTIONS   	 = Text[iLang][11][0];
		CONTROLS       	 = Text[iLang][12][0];
		// CREDITS is read from row 14 of the table.
		CREDITS	   		 = Text[iLang][14][0];
		DONE	   	   	 = Text[iLang][15][0];
		RANKING        	 = Text[iLang][16][0];
		CONGRATULATIONS  = Text[iLang][17][0];
		NAME             = Text[iLang][18][0];
		DEL              = Text[iLang][19][0];
		SEL              = Text[iLang][20][0];
		GETREADY         = Text[iLang][21][0];
		GAMEOVER         = Text[iLang][22][0];
		LEVELCLEAR       = Text[iLang][23][0];
		PAUSED           = Text[iLang][24][0];
		LEVEL            = Text[iLang][25][0];
		POINTS           = Text[iLang][26][0];
		LANGUAGE		 = Text[iLang][27][0];
		BONUS 			 = Text[iLang][28][0];
		
	}

	
	//=================================================================================================================================================================
	// NAME ENTRY SCREEN
	//=================================================================================================================================================================
	public static class FrmNameEntry extends Form implements CommandListener 
	{
		// data
		private TextField textField;
			
		// local variables
		private final MC owner;
		private Command cmdDone;
		private Command cmdSelect;
		
		int TEXT_SIZE = 9;
		
		// CONSTRUCTOR
		FrmNameEntry(MC app)
		{
			// The title comes from NAME, so SetLanguage must already have run.
			super(NAME);
			
			// copy MC reference
			owner = app;

			// user commands
			cmdDone = new Command(DONE, Command.SCREEN, 1);
			cmdSelect = new Command("", Command.OK, 1);
			
			
			//add listener
			this.addCommand(cmdDone);	
			// Only the Done command is added, so commandAction can be reached only through it.
			this.setCommandListener(this);		
			
			// draw score for iphone
			if (iPhone == T280)
			{
				this.append ("\n");
				
				// On T280 the player's row is placed between stored rows: rank 9 (last place)
				// shows rows 7 and 8 above it, and ranks 1 to 8 show the row just above. For
				// example, iRank 4 gives DrawScore(3), then the player row, then DrawScore(5).
				if (Game.iRank == 9)
				{
					DrawScore(7);
					DrawScore(8);
				}
				else if (Game.iRank != 0) DrawScore(Game.iRank-1);	
			}
			
			DrawPlayerScore();
			
			// draw score for iphone
			if (iPhone == T280)
			{
				// Rank 0 has no row above it, so rows 1 and 2 are listed below instead; rank 9
				// gets nothing below.
				if (Game.iRank == 0)
				{
					DrawScore(1);
					DrawScore(2);
				}
				else if (Game.iRank != 9) DrawScore(Game.iRank+1);	
			}
			
			// The text field caps input at NAME_SIZE characters, which matches the space for a
			// name in a saved entry.
			this.textField = new TextField(null, null, CFrontend.NAME_SIZE, TextField.ANY);
			this.append(this.textField);
		}
		
		//======================================
		// DRAW SCORE
		// - helper for iPhone
		//======================================
		public void DrawScore(int iRank)
		{
			// Each insert shifts the padding right. For rank 3 with score "1234": "04." then 9
			// spaces gives length 12, the score goes in at offset 5 after two spaces, and the name
			// at offset 14 lands five spaces after the score.
			StringBuffer buf = new StringBuffer(TEXT_SIZE);
			for (int i=0; i< TEXT_SIZE; i++) buf.insert(i,' ');

			buf.insert(0, (GetRank(iRank)));
			buf.insert(5, (Frontend.GetScore(iRank)));
			// Entry iRank starts at iRank*ENTRY_SIZE in iSaveData, and its first NAME_SIZE units
			// are the stored name.
			buf.insert(14,new String(Frontend.iSaveData, iRank*CFrontend.ENTRY_SIZE,CFrontend.NAME_SIZE));
			
			this.append(buf.toString());
		}
		
		//======================================
		// DRAW PLAYER SCORE
		//======================================
		public void DrawPlayerScore()
		{
			// Uses the same padding layout as DrawScore but has no name column, because the name
			// is still being typed below.
			StringBuffer buf = new StringBuffer(TEXT_SIZE);
			for (int i=0; i< TEXT_SIZE; i++) buf.insert(i,' ');

			buf.insert( 0, (GetRank(Game.iRank)));
			buf.insert(5, (Integer.toString(Game.iScore)));			
			
			this.append(buf.toString());
		}		
		
		//======================================
		// GET RANK
		//======================================
		public String GetRank(int i)
		{
			// Maps a zero-based rank to a two-digit label: 0 gives "01." and 8 gives "09.". Any
			// other value, including 9 or a negative, gives "10.".
			if (i == 0) return "01.";
			if (i == 1) return "02.";
			if (i == 2) return "03.";
			if (i == 3) return "04.";
			if (i == 4) return "05.";
			if (i == 5) return "06.";
			if (i == 6) return "07.";
			if (i == 7) return "08.";
			if (i == 8) return "09.";
			return "10.";
		}
		//=========================
		// COMMAND ACTION
		//=========================
		public void commandAction(Command c, Displayable d) 
		{	
			if (c == cmdDone) 
			{
				// save name
				textField.getChars(Frontend.cNameEntry);
				Frontend.iNumLetters = textField.size();	

				// pad the name to 3 characters
				if (Frontend.iNumLetters <CFrontend.NAME_SIZE)
				for (int i=Frontend.iNumLetters; i<CFrontend.NAME_SIZE; i++) Frontend.cNameEntry[i]=' ';	
			
				// return to application state
				iAppState = APP_FRONTEND;
	
				// show frontend screen	
				Frontend.iFrontendState = Frontend.FRONTEND_MAIN;
				// Stores the padded name with the player's score; it runs on the UI thread after
				// the state change above.
				Frontend.SaveScore();						
			}
			
		}

		//=========================
		// SHOW FORM
		//=========================
		public void Show()
		{				
				// Blocks the worker thread by polling every 250 ms until commandAction changes
				// iAppState. An interrupted sleep ends the wait early.
				display.setCurrent(this);
				
				try 
				{
					// wait for go back to main menu
					while (iAppState == APP_NAMEENTRY)
					Thread.sleep(250);
					
				}
				catch (Exception e) 
				{}						
		}
		


	}
	
	//=================================================================================================================================================================
	// OPTIONS SCREEN
	//=================================================================================================================================================================
	public static class FrmOption extends List implements CommandListener 
	{
		// local variables
		private final MC owner;
		private Command cmdBack;
		private Command cmdSelect;

		// CONSTRUCTOR
		public FrmOption(MC app) 
		{
			// An implicit list whose entries are appended in a fixed order, and commandAction
			// depends on that order when it maps the selected index to an action.
			super(OPTIONS,Choice.IMPLICIT);
			
			// copy MC reference
			owner = app;

			// user commands
			
			cmdBack = new Command(BACK, Command.BACK, 1);
			cmdSelect = new Command(SELECT, Command.OK, 1);
			this.addCommand(cmdSelect);
			this.addCommand(cmdBack);
			// Indices 0 to 3 are always scores, instructions, controls and credits. Index 4 is
			// Language in multi-language mode and the quit entry otherwise, and in multi mode the
			// quit entry moves to 5.
			this.append(SCORES, null);
			this.append(INSTR, null);	
			this.append(CONT, null);			
			this.append(CRED, null);					
			if (iLangMode == LANGUAGE_MULTI) this.append(LANGUAGE, null);
			// The quit label shows "quit to menu" while a game can be resumed and "quit game" when
			// none can.
			if (Game.bResume == true) this.append(QUIT2MENU, null);
			else this.append(QUITGAME, null);
 
			//add commands for menu
			this.setCommandListener(this);		
		}

		//=========================
		// COMMAND ACTION
		//=========================
		public void commandAction(Command c, Displayable s) 
		{	
			if (c == cmdBack) 
			{
				// Back returns to the running game if there is one to resume, and otherwise to the
				// frontend.
				if (Game.bResume)  iAppState = APP_GAME;
				else iAppState = APP_FRONTEND;
			}	
			else if (c == cmdSelect) 
			{
				// Each text entry sets the target state and copies its menu label into TEXTSCREEN,
				// and FrmText then uses that label as its title.
				int i = this.getSelectedIndex();
				if (i==0) 
				{	
					iAppState  = APP_SCORES;				
					TEXTSCREEN = SCORES;	
					
				} 
				else if (i==1) 
				{
					iAppState = APP_INSTRUCTIONS;
					TEXTSCREEN = INSTR;		
					
				} // instructions
				else if (i==2) 
				{	
					iAppState = APP_CONTROLS;
					TEXTSCREEN = CONT;		
					
				} // controls
				else if (i==3) 
				{	
					iAppState = APP_CREDITS;	
					TEXTSCREEN = CRED;		
				} // credits
				else if (i==4) 
				{	
					// language selection, or quit when only one language is available
					if (iLangMode == LANGUAGE_MULTI)
					{
						iAppState = APP_LANG;
					}
					else 
					{
						// Without multi-language mode, index 4 is the quit entry, so this mirrors
						// the final else branch.
						if (Game.bResume) Game.QuitGame();
						else iAppState = APP_QUIT;
					}
				}				
				else 
				{				
					// quit game

					if (Game.bResume) Game.QuitGame();
					else iAppState = APP_QUIT;	
				}			
			}
			
		}

		//=========================
		// SHOW FORM
		//=========================
		public void Show()
		{				
				// Polls every 250 ms until a command leaves APP_OPTIONS. Exceptions from the sleep
				// end the wait silently.
				display.setCurrent(this);
				
				try 
				{
					// wait for go back to main menu
					while (iAppState == APP_OPTIONS)
					Thread.sleep(250);
					
				}
				catch (Exception e) 
				{}						
		}
		
	}	
	
	//=================================================================================================================================================================
	// STATIC TEXT SCREENS
	//=================================================================================================================================================================
	public static class FrmText extends Form implements CommandListener 
	{
		// local variables
		private final MC owner;
		private Command cmdSel;
		private Command cmdNone;
		private Command cmdBack;

		int iCurrentState;
		public boolean bOnce;		
		
		public FrmText(MC app) 
		{
			// TEXTSCREEN must be set before construction, because it becomes the form title.
			super(MC.TEXTSCREEN);
						
			// copy MC reference
			owner = app;

			// user commands
			
			cmdSel = new Command(SELECT, Command.OK, 1);
			cmdNone = new Command(" ", Command.OK, 1);
			cmdBack = new Command(BACK, Command.BACK, 1);
			
			// iCurrentState is captured after SetScreen. Show keeps looping while iAppState equals
			// this captured state, so any handler that writes a different state ends the screen.
			iCurrentState = 0;
			bOnce=false;
			SetScreen();
			
			iCurrentState = iAppState;
			
			this.addCommand(cmdSel);
			this.addCommand(cmdBack);
			this.setCommandListener(this);	
		}
		
		//==============
		// SET SCREEN
		
		//==============
		public void SetScreen() 
		{
			// The content is chosen by the state current at construction, and any state not
			// matched here shows the credits text. Each branch sets bOnce so that Show rebuilds
			// the commands on its first pass.
			if (iAppState == APP_INSTRUCTIONS) 
			{
				bOnce=true;
				this.append(MC.INSTRUCTIONS);
			}
			else if (iAppState == APP_SCORES) 
			{
				bOnce=true;
				int m=0;
				StringBuffer buf = new StringBuffer(16);

				// Builds one line for each of the NUM_ENTRY stored scores. m walks iSaveData in
				// steps of ENTRY_SIZE, so each line reads the name at the start of its entry.
				for (int i=0;i<CFrontend.NUM_ENTRY;i++)
				{
					buf.setLength(0);

					// The row starts as 13 spaces, and the inserts push them right. For i=0 and
					// score "500", "01. 500" is followed by spaces, and the name inserted at
					// offset 12 appears five spaces after the score.
					for (int n =0; n<13; n++) buf.append(' ');
	
					// Ranks 1 to 9 get a leading 0 so that the columns line up with "10".
					if (i<9) 
					{
						buf.insert(0,0);
						buf.insert(1,(i+1));
					}
					else buf.insert(0,(i+1));
					buf.insert(2,'.');
			
					buf.insert(3,' ');
					buf.insert(4,MC.Frontend.GetScore(i));	

					buf.insert(12,new String(MC.Frontend.iSaveData, m, CFrontend.NAME_SIZE));
		
					this.append(buf.toString());		
					this.append("\n");
					m=m+CFrontend.ENTRY_SIZE;
				}		
			}
			else if (iAppState == APP_CONTROLS) 
			{
				bOnce=true;
				this.append(MC.CONTROLS);		
			}
			else 
			{
				bOnce=true;
				this.append(MC.CREDITS);		
			}
		}

		//=========================
		// COMMAND ACTION
		//=========================
		public void commandAction(Command c, Displayable s) 
		{	
			
			// Setting APP_OPTIONS makes iAppState differ from iCurrentState, so Show returns and
			// run builds the options list again.
			if (c == cmdBack) 
			{
				bOnce=true;
				iAppState = APP_OPTIONS;
			}	
		}

		//=========================
		// SHOW FORM
		//=========================
		public void Show()
		{				
				// Unlike the other Show methods, this loop has no sleep: it checks bOnce on every
				// pass until the state changes.
				display.setCurrent(this);
				
				try 
				{
					// wait for go back to main menu
					while (iAppState == iCurrentState)
					{
						// bOnce lets the command set be rebuilt once per request. The listener is
						// detached while commands are removed and re-added, and reattached
						// afterwards.
						if (bOnce)
						{
							if (iAppState == APP_OPTIONS)
							{
								this.removeCommand(cmdBack);
								this.removeCommand(cmdNone);
								this.removeCommand(cmdSel);
								this.setCommandListener(null);
								this.addCommand(cmdBack);
								this.addCommand(cmdSel);
								this.setCommandListener(this);
							}
							else 
							{
								// On a text screen the Select command is swapped for cmdNone, a
								// blank-labelled OK command, which leaves Back as the only command
								// that commandAction handles.
								this.removeCommand(cmdBack);
								this.removeCommand(cmdNone);
								this.removeCommand(cmdSel);
								this.setCommandListener(null);
								this.addCommand(cmdBack);
								this.addCommand(cmdNone);
								this.setCommandListener(this);
							}
							bOnce=false;
						}
					
					}
					
				}
				catch (Exception e) 
				{}						
		}

	}		
	
	//=================================================================================================================================================================
	// LANGUAGE SCREEN
	//=================================================================================================================================================================
	public static class FrmLang extends Form implements CommandListener 
	{
		// local variables
		private final MC owner;
		private Command cmdBack;
		private ChoiceGroup opt;
		
		// CONSTRUCTOR
		FrmLang(MC app)
		{
			// The language screen has an empty title and an unlabelled group, because each choice
			// is written in its own language.
			super("");
			
			// copy MC reference
			owner = app;

			// user commands
			cmdBack = new Command(MC.BACK, Command.BACK, 1);
			
			// The choices are appended in the order of the LANGUAGE_ constants 0 to 4, so the
			// selected index can be passed straight to SetLang and SetLanguage.
			opt = new ChoiceGroup("",Choice.EXCLUSIVE);			
			opt.append("ENGLISH",null);
			opt.append("DEUTSCH",null);
			opt.append("FRAN\u00C7AIS",null);
			opt.append("ESPAG\u00D1OL",null);
			opt.append("ITALIANO",null);
			
			
			this.append(opt);

			this.addCommand(cmdBack);
			this.setCommandListener(this);	
			// Preselects the stored language so that pressing Back without changing anything keeps
			// it.
			opt.setSelectedIndex(Frontend.GetLang(),true);
		}
		
		//=========================
		// COMMAND ACTION
		//=========================
		public void commandAction(Command c, Displayable s) 
		{	
			if (c == cmdBack) 
			{
				// Back both confirms and leaves: the selection is applied to the frontend and to
				// the string fields, then saved, before the state changes.
				int iNewLang = opt.getSelectedIndex();
				Frontend.SetLang(iNewLang);
				
				MC.SetLanguage(iNewLang);
				
				Frontend.SaveData();
      
				
				// On a first run the language screen comes before the menu, so it leads to the
				// frontend and clears the flag; otherwise it returns to the options list it was
				// opened from.
				if (bFirstRun)
				{
					bFirstRun = false;
					iAppState = APP_FRONTEND;
				}
				else
				{
					iAppState = APP_OPTIONS;	
				}; 
		}			
	}
	
	
	//=========================
	// SHOW FORM
	//=========================
	
	public void Show()
	{				
			// Polls every 250 ms until commandAction moves iAppState away from APP_LANG.
			display.setCurrent(this);
			
	
			
			try 
			{
				// wait for go back to main menu
				while (iAppState == APP_LANG)
				Thread.sleep(250);				
			}
			catch (Exception e) 
			{}						
	}
		
}
}

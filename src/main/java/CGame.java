/*
 * Runs a missile-defence arcade game on an MIDP Canvas: enemy missiles, planes and bombers come
 * down toward nine ground targets, and the player steers a crosshair and launches counter-missiles
 * from three launchers whose blasts destroy enemies they reach. RunGame owns a loop that, every 40
 * ms, advances the current state (ready text, play, game over, bonus tally) and asks for a
 * repaint, using bPainting as a handshake so no update runs until paint has drawn the previous
 * one. During play UpdateGame moves the crosshair, shots and enemies, spawns waves from LEVELDATA
 * and checks for level end or game over. Play frames are drawn over the old screen without
 * clearing it, so every moving object erases its own old pixels. Player shots and enemies share
 * pooled Enemy objects that hold fixed-point positions, trail buffers and blast state.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class	CGame 			extends Canvas
{
	/**
	 * Y of the rocket and city icon rows on the bonus screen; the constructor replaces both with
	 * offsets from iTextY (70 and 85 on the 160-pixel screen).
	 */
	public int 	ROCKET_POINT=32;
	public int 	BASE_POINT=40;

	/**
	 * One flag per city (1 alive, 0 destroyed), indexed 0–5 for TARGETS rows 3–8; CheckGameOver
	 * and CheckNoExplosion sum it to count survivors.
	 */
	public int[]			iBaseAlive;
	/**
	 * Copy of iBaseAlive taken when a level ends, because DrawPoints clears cities one by one
	 * while tallying and then restores them from this copy.
	 */
	public int[]			iBaseoAlive;
	/**
	 * Rockets left in launchers 0–2 (TARGETS rows 0–2); InitWeapons refills each to 10, firing
	 * takes one, and a ground hit on a launcher sets it to 0.
	 */
	public int[]			iBaseNum;

	/**
	 * Score multiplier applied by UpdateScore; DrawPoints raises it with the level, from 1 up to
	 * 6.
	 */
	public int		iMultiplier=1;
	/**
	 * Set by CheckLastEnemy once every wave has spawned and no enemy is still flying; UpdateGame
	 * then stops player input and lets CheckNoExplosion decide the outcome.
	 */
	public boolean 		bEndofLevel=false;
	/*START Game Variables*/
	private static	Random	random = new Random(System.currentTimeMillis());
	public int		iRank=-1;
	/**
	 * Bonus tally state: iRocketsLeft and iBasesLeft are the totals to count, iRocketCount and
	 * iBaseCount how many have been counted so far, and the Points fields the running bonus shown
	 * beside the icons.
	 */
	public int		iRocketCount=0;
	public int		iRocketsLeft=0;
	public int		iRocketPoints=0;
	public int		iBaseCount=0;
	public int		iBasesLeft=0;
	public int		iBasePoints=0;
	/**
	 * Idle tally steps after counting finishes; ten steps of 100 ms hold the bonus screen before
	 * the next level.
	 */
	public int		iPointCounter=0;
	/**
	 * Score at which the last extra-city bonus was granted, advanced in steps of 10000.
	 */
	public int		iLastBonus=0;
	

	/**
	 * bResume makes the next RunGame continue in iLastState instead of starting a new game.
	 */
	public boolean		bResume=false;
	public int		iLastState=0;
	/**
	 * Time the current frame started; RunGame busy-waits until 40 ms have passed since it.
	 */
	public long		FrameLock;
	/**
	 * Time of the last bonus tally step in DrawPoints.
	 */
	public long		iPointTimer=0;
	public long     	BulletCounter=0;
	/**
	 * True while the ready sequence still shows the level text; false once it has moved on to the
	 * get-ready text.
	 */
	public boolean 		bLevelText=true;
	public long     	IntroTimer;
	/**
	 * Start time of the current timed text phase or of the game-over delay.
	 */
	public long     	StateTimer;
	/*START Screen Size*/
	public int    		iScreenW=getWidth();
	public int    		iScreenH=getHeight();	
	/*END Screen Size*/

	/*START Game State Variables and Constants*/
	public	final int	GROUND_HEIGHT = 11;
	public	final int	GAME_QUIT = 0;
	public	final	int	GAME_INPLAY = 1;
	public	final	int	GAME_READY = 2;
	public	final	int	GAME_OVER = 3;
	public	final	int	GAME_NEXTLEVEL = 4;
	/**
	 * Current state of the play loop; GAME_QUIT makes RunGame return.
	 */
	public	int		iGameState = GAME_READY;
	public	boolean		bPause = false;
	/**
	 * Requests a full black clear on the next paint; otherwise paint only draws over what is
	 * already on screen.
	 */
	public	boolean 	bDrawOnce = true;
	/**
	 * Requests that paint black out the 30-pixel text band at iTextY, erasing the previous
	 * message.
	 */
	public	boolean		bDeleteMessage = true;
	/**
	 * Handshake with RunGame: the loop sets it before repaint and skips updating until paint
	 * clears it, so each update is drawn before the next one runs.
	 */
	public	boolean		bPainting=false;
	/*END Game State Variables and Constants*/

	/*START Graphics Variables*/
	private Font    	gameFont;

	//Draw Vars
	public	String	  	message = null;
	public	String	  	message2 = null;
	public	int		iTextY=0;
	public	int	  	iScore=0;
	/*END Graphics Variables*/


	//Key Press Variables
	public	boolean		bUp=false;
	public	boolean		bDown=false;
	public	boolean		bLeft=false;
	public	boolean		bRight=false;
	public	boolean		bFire=false;
	public	boolean		bFire1=false;
	public	boolean		bFire2=false;
	public	boolean		bFire3=false;
	/**
	 * Step counter for the current text phase in DrawText: 0 shows the text, 1 clears it, 2 moves
	 * on.
	 */
	public	int		iOnscreen=0;
	/**
	 * Index of the current level into LEVELDATA, 0 to 29.
	 */
	public	int		iLevel=0;	

	public	int		iLives=0;
	/**
	 * Set when the thirtieth level is passed, just before QuitGame.
	 */
	public	boolean		bComplete=false;
	/*END Game Variables*/

	/*START Enemy Variables and Constants*/
	//Enemy Vars
	public	final int MAX_ENEMY	= 10;
	public	final	int	DIR_LEFT=0,DIR_RIGHT=1,DIR_DOWN=2,DIR_UP=3;
	/**
	 * Fixed pool of MAX_ENEMY slots reused for missiles, planes and bombers; a slot is free when
	 * its iAlive is 0.
	 */
	public	Enemy	Enemies[];
	/**
	 * Pool of player shots; it reuses the Enemy type for fixed-point flight, trail and blast
	 * state.
	 */
	public	Enemy	Bullet[];
	public	Image	Base = null;
	public	Image	Bomber = null;
	
	public	Image	Ground = null;
	public	Image	Plane = null;
	public	Image	Rocket = null;
	/**
	 * Rocketi is the small icon drawn on the bonus screen; Rocket is drawn in the launcher stacks.
	 */
	public	Image	Rocketi = null;

	//AI Variables for Waves
	long		iWaveTimer=0;
	/**
	 * Number of waves spawned so far this level; UpdateWave reads LEVELDATA column 2 plus this.
	 */
	int		iCurrentWave=0;
	/**
	 * Waves still to come that start with a super missile.
	 */
	int		iNumSuper=0;
	/**
	 * Time of the last plane or bomber release; a new one may appear every seven seconds.
	 */
	long		iCraftTimer=0;

	//LEVEL ARRAY
	int		iNumWaves=0;
	/**
	 * Planes and bombers still to release this level, loaded from LEVELDATA columns 8 and 9.
	 */
	int		iNumPlane=0;
	int		iNumBomber=0;
	

	public int 	iRSize=4;
	/*START Defender Variables and Constants*/
	//Player Vars
	public	int		iPW=0;
	public	int		iPH=0;
	/**
	 * iPW and iPH give the crosshair size, iPX and iPY its centre, and iPOX and iPOY the centre
	 * drawn on the last frame, which DrawPlayer erases before drawing the new cross.
	 */
	public	int		iPX=0;
	public	int		iPY=0;
	public	int		iPOX=0;
	public	int		iPOY=0;
	public	int		iPSpeed=0;
	public	int		iFire=0;
	/**
	 * iFire1–3 latch at 1 after a launch until the matching key is released, so holding a key
	 * fires only once.
	 */
	public	int		iFire1=0;
	public	int		iFire2=0;
	public	int		iFire3=0;

	//Weapon Vars
	public	int	iCurrentBase=-1;
	public  int     MAX_BULLETS=5;
	/**
	 * Shot speeds: SPEED for the outer launchers, SPEED2 for the middle one; with the maths in
	 * CalculateBulletVel a straight-up shot moves 2 or 3 pixels per update.
	 */
	public 	int	SPEED=20;
	public 	int SPEED2=30;
	
	//Explosion radius per animation frame
	public	int Anims[] = {2,4,6,8,10,12,12,10,8,6,4,2,0,0,0};

	/**
	 * Enemy missile speed, reloaded from LEVELDATA column 1 by InitLevel; a missile falling
	 * straight down moves AISPEED/10 pixels per update, e.g. 0.3 at speed 3.
	 */
	public int	AISPEED = 10;
	/**
	 * Values for Enemy.iType.
	 */
	public int	TYPE_MISSILE = 0;
	public int	TYPE_PLANE=1;
	public int	TYPE_BOMBER=2;

	/**
	 * Nine ground targets as {x, y}: rows 0–2 are the launchers at x 11, 61 and 106, rows 3–8 the
	 * six cities. DestroyObject identifies a target by x alone, so all x values must stay
	 * distinct. The y values built here use the canvas height and are recomputed in the
	 * constructor.
	 */
	public	int		TARGETS[][] = {{11,iScreenH-GROUND_HEIGHT+1},
						{61,iScreenH-GROUND_HEIGHT+1},
						{106,iScreenH-GROUND_HEIGHT+1},
						{24,iScreenH-GROUND_HEIGHT},
						{32,iScreenH-GROUND_HEIGHT},
						{45,iScreenH-GROUND_HEIGHT+1},
						{75,iScreenH-GROUND_HEIGHT},
						{83,iScreenH-GROUND_HEIGHT-2},
						{93,iScreenH-GROUND_HEIGHT}};

	//Craft Vars
	public int	CRAFT_SPEED = 2;
	/*END Defender Variables and Constants*/	
    //number of waves, Speed, Wave 1, Wave 2, Wave 3, Wave 4,Wave 5, Super, Plane, Bomber
    public	int[][] LEVELDATA = new int[][]{
    {2,3,2,1,0,0,0,0,0,0},//1
    {2,3,2,2,0,0,0,0,1,0},//2
    {2,3,3,2,0,0,0,1,0,1},//3
    {2,4,3,3,0,0,0,1,1,1},//4
	{3,4,3,3,1,0,0,1,0,1},//5
	{3,4,3,3,2,0,0,2,0,1},//6
	{3,4,3,3,3,0,0,2,0,2},//7
	{3,4,3,4,3,0,0,3,0,2},//8
	{3,4,3,4,4,0,0,3,0,2},//9
	{4,5,3,3,2,1,0,4,1,2},//10
	{4,5,3,3,3,1,0,4,0,3},//11
	{4,5,3,3,3,2,0,5,0,3},//12
	{4,5,3,3,3,3,0,5,1,3},//13
	{4,5,3,3,3,4,0,5,0,3},//14
	{4,5,3,3,4,4,0,6,0,3},//15
	{4,6,3,4,4,4,0,6,0,4},//16
	{4,6,4,4,4,4,0,6,0,4},//17
	{4,6,4,4,4,4,0,7,1,4},//18
	{4,6,4,4,4,4,0,7,0,4},//19
	{5,6,4,4,3,3,1,7,0,4},//20
	{5,7,4,4,3,3,2,7,0,4},//21
	{5,7,4,4,3,3,3,8,0,4},//22
	{5,7,4,4,3,3,4,8,0,4},//23
	{5,7,4,4,3,4,4,8,1,4},//24
	{5,7,4,4,4,4,4,8,0,5},//25
	{5,8,4,4,4,4,4,9,0,5},//26
	{5,8,4,4,4,4,4,9,0,5},//27
	{5,8,4,4,4,4,4,9,1,5},//28
	{5,8,4,4,4,4,4,10,0,5},//29
	{5,8,4,4,4,4,4,10,0,5}//30

	};

	/*START Game Methods*/                      
	public	CGame()
	{
		// Fixed 120x160 playfield, replacing the canvas size read when the fields were
		// initialised; all layout below assumes it.
		iScreenW=120;
		iScreenH=160;
		
		// TARGETS was built with the earlier height, so its y values are rebuilt here; with a
		// height of 160 the ground top is 149 and the launchers sit at 150.
		TARGETS[0][1] = iScreenH-GROUND_HEIGHT+1;
		TARGETS[1][1] = iScreenH-GROUND_HEIGHT+1;
		TARGETS[2][1] = iScreenH-GROUND_HEIGHT+1;
		TARGETS[3][1] = iScreenH-GROUND_HEIGHT;
		TARGETS[4][1] = iScreenH-GROUND_HEIGHT;
		TARGETS[5][1] = iScreenH-GROUND_HEIGHT+1;
		TARGETS[6][1] = iScreenH-GROUND_HEIGHT;
		TARGETS[7][1] = iScreenH-GROUND_HEIGHT-2;
		TARGETS[8][1] = iScreenH-GROUND_HEIGHT;

			// Both pools are allocated once here and afterwards only reset, never reallocated.
			Enemies = new Enemy[MAX_ENEMY];
			int lp = 0;
			for(lp = 0;lp < MAX_ENEMY;lp++)
			{
				Enemies[lp] = new Enemy();
			}

		
			Bullet = new Enemy[MAX_BULLETS];

			for(lp = 0;lp < MAX_BULLETS;lp++)
			Bullet[lp] = new Enemy();
		
     	       	gameFont 	= Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		
        iPW=5;
		iPH = 5;
		iPSpeed=5;
		
		// Text band starts at y 60 on a 160-pixel screen; the bonus rows sit 10 and 25 pixels
		// below it.
		iTextY=(iScreenH/2)-20;
		ROCKET_POINT = iTextY+10;
		BASE_POINT = iTextY+25;
		
		// Six cities, three launchers.
		iBaseAlive = new int[6];
		iBaseoAlive = new int[6];
		iBaseNum = new int[3];
        LoadArt();
	}

	
	//Load Art
	public void LoadArt()
	{
		// A missing image leaves its field null; the exception is swallowed.
		try	{
			Base = Image.createImage("/BASE.png");
			Bomber = Image.createImage("/BOMBER.png");
			Plane = Image.createImage("/PLANE.png");
			Ground = Image.createImage("/GROUND.png");
			Rocket = Image.createImage("/ROCKET.png");
			Rocketi = Image.createImage("/ROCKETI.png");
		} catch(Exception e)	{}
	}
	
	/**
	 * Draws one frame for RunGame. During play it draws over the previous frame without clearing,
	 * so objects erase themselves; while paused or on the bonus screen it clears everything each
	 * time. It clears bPainting when done so the loop may run the next update.
	 */
	public void paint(Graphics g)
	{

		// Paused and bonus-screen frames must repaint fully even if the loop did not ask, so paint
		// forces both flags here.
		if(bPause || iGameState == GAME_NEXTLEVEL)
		{
			bDrawOnce = true;
			bPainting=true;
		}

		// Draws only when the loop has asked, so each update produces one frame.
		if(bPainting)
		{
			if(bDrawOnce)
			{
				g.setColor(0,0,0);	
				g.fillRect(0,0,iScreenW,iScreenH);
				bDrawOnce=false;

			}
		
			// Erases the band where messages are written; needed because play frames never clear
			// it.
			if(bDeleteMessage){
				g.setColor(0,0,0);	
				g.fillRect(1,iTextY,iScreenW-3,30);
				bDeleteMessage=false;}
			
			//Draw Top Bar	
			g.setColor(0,0,0);	
			// The score strip is cleared and redrawn on every frame.
			g.fillRect(0,0,iScreenW,gameFont.getHeight());
			g.setColor(255,255,255);
			int iTop=0;
			g.setFont(gameFont);
			g.drawString(Integer.toString(iScore),1,iTop+1,Graphics.LEFT | Graphics.TOP );

			//Game BG
			g.setColor(0,0,0);
		    DrawScreen(g);

			//Draw Enemy and Player
			if(iGameState == GAME_INPLAY)
			{
				DrawPlayer(g);
				DrawWeapons(g);
				DrawEnemy(g);
			}

		g.setFont(gameFont);
		g.setColor(255,255,255);
		 
		//Draw Text
			if(message != null)
			{
			    // Centres the text: on the 120-pixel screen a 40-pixel string starts at x 40.
			    int iMessageX=(iScreenW/2)-gameFont.stringWidth(message)/2;	
				g.drawString(message,iMessageX,iTextY,Graphics.LEFT | Graphics.TOP );
			}

			if(message2 != null)
			{
			    int iMessageX=(iScreenW/2)-gameFont.stringWidth(message2)/2;	
				g.drawString(message2,iMessageX,iTextY+20,Graphics.LEFT | Graphics.TOP );
			}

			// DrawPoints both draws and advances the bonus tally, so the tally only moves while
			// paint is being called.
			if(iGameState == GAME_NEXTLEVEL)
			{
				DrawPoints(g);
			}
		
	   // Releases RunGame to run the next update.
	   bPainting=false;
	}

	}

	/**
	 * Draws the ground strip, each surviving city offset 4 pixels left of its TARGETS x, and the
	 * rocket stacks of the three launchers.
	 */
	public void DrawScreen(Graphics g)
	{
		g.drawImage(Ground,0, iScreenH-GROUND_HEIGHT,Graphics.LEFT | Graphics.TOP);
		
		if(iBaseAlive[0] == 1){
			g.drawImage(Base,TARGETS[3][0]-4, iScreenH-GROUND_HEIGHT-1,Graphics.LEFT | Graphics.TOP);
		}
		if(iBaseAlive[1] == 1){
			g.drawImage(Base,TARGETS[4][0]-4, iScreenH-GROUND_HEIGHT-1,Graphics.LEFT | Graphics.TOP);
		}
		if(iBaseAlive[2] == 1){
			g.drawImage(Base,TARGETS[5][0]-4, iScreenH-GROUND_HEIGHT,Graphics.LEFT | Graphics.TOP);
		}
		if(iBaseAlive[3] == 1){
			g.drawImage(Base,TARGETS[6][0]-4, iScreenH-GROUND_HEIGHT-1,Graphics.LEFT | Graphics.TOP);
		}
		if(iBaseAlive[4] == 1){
			g.drawImage(Base,TARGETS[7][0]-4, iScreenH-GROUND_HEIGHT-3,Graphics.LEFT | Graphics.TOP);
		}
		if(iBaseAlive[5] == 1){
			g.drawImage(Base,TARGETS[8][0]-4, iScreenH-GROUND_HEIGHT-1,Graphics.LEFT | Graphics.TOP);
		}

		DrawRockets(TARGETS[0][0]-10,iScreenH-GROUND_HEIGHT+1,iBaseNum[0],g);
		DrawRockets(TARGETS[1][0]-10,iScreenH-GROUND_HEIGHT+1,iBaseNum[1],g);
		DrawRockets(TARGETS[2][0]-10,iScreenH-GROUND_HEIGHT+1,iBaseNum[2],g);
	}

	/**
	 * Draws up to ten rockets as a pyramid: rockets 0–3 on the bottom row, 4–6 above, then 7–8,
	 * and rocket 9 on top. Lower counts drop rockets from the top first; e.g. 6 rockets fill the
	 * bottom row and two of the second. Indices above 9 reuse the spot of rocket 0.
	 */
	public void DrawRockets(int iX,int iY,int iAmount,Graphics g)
	{
		for(int lp=0;lp < iAmount;lp++)
		{
			if(lp==9){
				g.drawImage(Rocket,iX+9,iY,Graphics.LEFT | Graphics.TOP);}
			else if(lp==8){
				g.drawImage(Rocket,iX+6,iY+2,Graphics.LEFT | Graphics.TOP);}
			else if(lp==7){
				g.drawImage(Rocket,iX+12,iY+2,Graphics.LEFT | Graphics.TOP);}
			else if(lp==6){
				g.drawImage(Rocket,iX+3,iY+4,Graphics.LEFT | Graphics.TOP);}
			else if(lp==5){
				g.drawImage(Rocket,iX+9,iY+4,Graphics.LEFT | Graphics.TOP);}
			else if(lp==4){
				g.drawImage(Rocket,iX+15,iY+4,Graphics.LEFT | Graphics.TOP);}
			else if(lp==3){
				g.drawImage(Rocket,iX,iY+6,Graphics.LEFT | Graphics.TOP);}
			else if(lp==2){
				g.drawImage(Rocket,iX+6,iY+6,Graphics.LEFT | Graphics.TOP);}
			else if(lp==1){
				g.drawImage(Rocket,iX+12,iY+6,Graphics.LEFT | Graphics.TOP);}
			else{
				g.drawImage(Rocket,iX+18,iY+6,Graphics.LEFT | Graphics.TOP);}

		}
	}

	/**
	 * Entry point of the play loop; it stays in this loop until iGameState becomes GAME_QUIT.
	 */
	public	void RunGame()
	{
		MC.display.setCurrent(this);

		// A resume keeps score, level and pool state and returns to the state saved by GotoMenu;
		// otherwise a new game starts.
		if(bResume==false){
		InitGame();}
		else{bResume=false;
			 bPainting=false;
			iGameState=iLastState;}
		//Draw Game
		bDrawOnce=true;
		// Drops key flags left from before, so a key held on entry does not act at once.
		ResetKeys();
		
		while(iGameState != GAME_QUIT)
		{
			// While paused the loop still repaints each frame, but with keys cleared and no game
			// updates.
			if(bPause)
			{
				ResetKeys();
				bPainting=false;
			}

			// Waits for paint to clear bPainting before running the next update.
			if (bPainting==false)
			{
				//Start timer to lock frame-rate
				FrameLock = System.currentTimeMillis();
				if(iGameState == GAME_INPLAY)
				{
					//Update Player, Weapons and Enemies
					if(!bPause)
					{
						UpdateGame(true);
                    }else{
                        bDrawOnce=true;}
				}
				else if(iGameState == GAME_READY)
				{

					//DrawText Level and GET READY!
					if(!bPause)
					{
						bDrawOnce=true;
						// DrawText steps the level and get-ready sequence and sets GAME_INPLAY
						// once it is done.
						DrawText(0);
					}
				} 
				else if(iGameState == GAME_OVER)
				{

					if(!bPause)
					{
						bDrawOnce=true;
						// Shows the game-over text and quits after two seconds.
						DrawText(1);
					}
				}

				// Set before repaint so no update runs until paint has drawn this frame.
				bPainting=true;
				repaint();

				//Hold Frame Rate
				long current_time = System.currentTimeMillis();
				
					// Busy-waits out the rest of the 40 ms frame, about 25 updates per second;
					// every speed in the game is per update.
					while(current_time - FrameLock < 40)//~25 FPS
					{
					
						current_time = System.currentTimeMillis();
					}
			}
		}
    }
	
	//Quit the Game
	public	void QuitGame()
	{
		//check if new highscore
		if(CheckScore() == true)
		{
			//yes record new score and goto new score screen
			MC.iAppState = MC.APP_NAMEENTRY;
		}else{
		MC.iAppState = MC.APP_FRONTEND;}
		// Ending the state loop lets RunGame return; bPause and bResume are cleared so the next
		// RunGame starts a fresh, unpaused game.
		iGameState=GAME_QUIT;
		bPause=false;
		bResume=false;
	}

	/**
	 * Leaves the loop without ending the game: the state is saved in iLastState and bResume is set
	 * so the next RunGame continues it. Pause(true) leaves bPause set, so the game comes back
	 * paused until the pause key is pressed again.
	 */
	public void GotoMenu()
	{
		iLastState=iGameState;
		iGameState=GAME_QUIT;
		MC.iAppState = MC.APP_OPTIONS;
		bResume=true;
		Pause(true);
	}

	/**
	 * With true, shows the paused message and sets the paused flag; with false it only makes this
	 * canvas current again and leaves bPause as it is.
	 */
	public	void	Pause(boolean bPause)
	{
		if(bPause)
		{
			message = MC.PAUSED;
			bDeleteMessage=true;
			this.bPause=true;
		}else{
            MC.display.setCurrent(this);
        }
	}

	//Score Methods
	public boolean	CheckScore()
	{
		// Sets iRank to the first table position whose score the player's score equals or beats,
		// or leaves it -1 when none does; e.g. entries 900, 500, 100 and a score of 500 give rank
		// 1.
		iRank=-1;
		int iHiScore = 0;
		for(int lp=0;lp < CFrontend.NUM_ENTRY;lp++)
		{
			//Game Scores
			iHiScore = MC.Frontend.GetScore(lp);
			//check if player scores equals or passes a
			//highscore, break when first highscore is matched
			if(iScore >= iHiScore)
			{
				iRank = lp;
				break;
			}
		}
		
		if(iRank == -1)
		{
			return false;
		}else return true;
	}

	/**
	 * Sets held-key flags from either the number key or the matching game action, so keypad digits
	 * and direction keys both move the crosshair. The pause key toggles bPause; unpausing clears
	 * both messages and asks for the text band to be erased. Exceptions are swallowed.
	 */
	public void keyPressed(int keyCode)
	{
        int gameAction = 0;
       try
       {
        // Keys are ignored once the loop has stopped.
        if(iGameState == GAME_QUIT)	return;
        gameAction = this.getGameAction(keyCode);

        //Movement
        if ((keyCode == Canvas.KEY_NUM2) || (gameAction == Canvas.UP))
        {
            bUp = true;}

        if ((keyCode == Canvas.KEY_NUM4) || (gameAction == Canvas.LEFT))
        {
            bLeft = true;}

        if ((keyCode == Canvas.KEY_NUM6) || (gameAction == Canvas.RIGHT))
        {
            bRight = true;}

        if ((keyCode == Canvas.KEY_NUM8) || (gameAction == Canvas.DOWN))
        {
            bDown = true;}

        //Fire
        if (keyCode == Canvas.KEY_NUM5)
        {
            bFire = true;}
		if (keyCode == Canvas.KEY_STAR)
        {
            bFire1 = true;}
		if (keyCode == Canvas.KEY_NUM0)
        {
            bFire2 = true;}
		if (keyCode == Canvas.KEY_POUND)
        {
            bFire3 = true;}


        //Quit to Menu
		if (keyCode == -20)
        {
            GotoMenu();}
        //Pause
        else if (keyCode == -21)
        {
			if(bPause == true){
			bPause = false;message=null;message2=null;bDeleteMessage=true;}
			else{
			bPause = true;
			message = MC.PAUSED;
			}
			
        }
		} 	catch(Exception e){}
	

	}

	/**
	 * Clears every held-key flag; the fire latches iFire1–3 are left as they are.
	 */
	public void ResetKeys()
	{
		//Movement
            bUp = false;
            bFire = false;
            bLeft = false;
            bRight = false;
            bDown = false;
			bFire1 = false;
			bFire2 = false;
			bFire3 = false;
	}

	/**
	 * Mirror of keyPressed for the held flags; it has no pause or menu handling.
	 */
	public void keyReleased(int keyCode)
	{
      int gameAction=0;
		//Movement
      gameAction = this.getGameAction(keyCode);
		if ((keyCode == Canvas.KEY_NUM2) || (gameAction == Canvas.UP))
        {
            bUp = false;}
        if (keyCode == Canvas.KEY_NUM5)
        {
            bFire = false;}
        if ((keyCode == Canvas.KEY_NUM4) || (gameAction == Canvas.LEFT))
        {
            bLeft = false;}
        if ((keyCode == Canvas.KEY_NUM6) || (gameAction == Canvas.RIGHT))
        {
            bRight = false;}
        if ((keyCode == Canvas.KEY_NUM8) || (gameAction == Canvas.DOWN))
        {
            bDown = false;}
		if (keyCode == Canvas.KEY_STAR)
        {
            bFire1 = false;}
		if (keyCode == Canvas.KEY_NUM0)
        {
            bFire2 = false;}
		if (keyCode == Canvas.KEY_POUND)
        {
            bFire3 = false;}

			
	}

	/*END Game Methods*/

	/*START Sprite Methods*/

	//Game Text Methods
	public	void	DrawText(int iTextType)
	{
		// Timed text sequences advance one step per update. Type 0 shows the level text and
		// multiplier line for just over a second, a blank second, then get-ready for a second and
		// another blank second, then calls InitLevel and starts play. Type 1 shows game-over for
		// two seconds from StateTimer, then quits. Any other type shows level-clear for two
		// seconds, then returns to the ready sequence.
		long lCurTime = System.currentTimeMillis();
		//0 level and get ready text, 1 game over, other level clear
		if(iTextType == 0)
		{
				if (bLevelText)
				{
					if(iOnscreen == 0)
					{
						StringBuffer buf = new StringBuffer(64);
      					buf.insert(0,MC.LEVEL);
						message = buf.toString();
						StringBuffer buf2 = new StringBuffer(64);
						// The multiplier is at most 6, a single digit, so inserting the points
						// text at index 1 puts it right after the number; e.g. a multiplier of 3
						// gives the digit 3 followed by MC.POINTS.
						buf2.insert(0,iMultiplier);
						buf2.insert(1,MC.POINTS);
						message2 = buf2.toString();	
						iOnscreen++;
						StateTimer=lCurTime;
					}

					//wait 1000 msecs then remove text draw text 2
					if(lCurTime-StateTimer>1000)
					{
						// Step 1 clears the text and restarts the timer; step 2 ends the level
						// text and hands over to the get-ready phase.
						if(iOnscreen == 1)
						{
							bDeleteMessage=true;
							message = null;	
							message2 = null;		
							StateTimer=lCurTime;
							iOnscreen++;		
						}else
						{
							bLevelText = false;
							StateTimer=lCurTime;
							iOnscreen=0;
						}
					}
				}else{
					if(iOnscreen == 0)
					{
						message = MC.GETREADY;
						iOnscreen++;
						StateTimer=lCurTime;
					}

					if(lCurTime-StateTimer>1000)
					{
						if(iOnscreen == 1)
						{
							bDeleteMessage=true;
							message = null;	
							StateTimer=lCurTime;
							iOnscreen++;	
						}else
						{
							StateTimer=lCurTime;
							iOnscreen=0;
							// InitLevel sets GAME_READY, so GAME_INPLAY must be set after it.
							InitLevel();

							iGameState = GAME_INPLAY;
							StateTimer=lCurTime;
						}
					}
				}
				

		}else
		if(iTextType == 1)
		{
			message = MC.GAMEOVER;

			// StateTimer was set when game over was detected, so the text stays up for two
			// seconds.
			if(lCurTime-StateTimer>2000)
			{					
				message = null;
			bDeleteMessage=true;
			QuitGame();
			}
		}else{
			message = MC.LEVELCLEAR;

			if(lCurTime-StateTimer>2000)
			{
				ResetEnemys();
				message = null;
				bDeleteMessage=true;
				//Restart level
				iGameState = GAME_READY;
				bLevelText=true;
				iOnscreen=0;
			}
		}
	}

	
	//Game Updates
	public void UpdateGame(boolean bControl)
	{
		    // Checked first, so a game over is found before anything moves this update.
		    CheckGameOver();

			// Once the last enemy is gone, player input stops and CheckNoExplosion waits for the
			// remaining blasts before ending the level.
			if(bEndofLevel)
			{
				CheckNoExplosion();
			}else{
				UpdatePlayer(bControl);
			}
			UpdateWeapons();
			UpdateAI();
			// Waves are spawned only until the level's wave count from LEVELDATA is reached.
			if(iCurrentWave < iNumWaves)
			{
				UpdateWave();
			}
			UpdateCraftWave();
			CheckLastEnemy();
	}

	//Game Updates
	public void UpdateScore(int iPoints)
	{
			// E.g. a missile kill worth 25 at multiplier 3 adds 75.
			iScore+=iPoints * iMultiplier; 
	}

	//Init Game
	public void InitGame()
	{
		// Starts a fresh game: all six cities alive, score and level reset, and the ready sequence
		// queued from its first step.
		iMultiplier=1;
		iWaveTimer = 0;
		iCurrentWave=0;
		iNumSuper=0;
		ResetEnemys();
		InitPlayer();
		InitWeapons();
		//Reset beginning bases and alives
		for(int lp=0;lp < 6;lp++)
		{
			iBaseAlive[lp] = 1;
			iBaseoAlive[lp] = 0;
		}
		//Init the score/lives
		iLives=3;
		iLevel=0;
		bPainting=false;
		bDrawOnce=true;
		ResetGame();
		iGameState = GAME_READY;
		bLevelText=true;
		iOnscreen=0;
		iScore=0;
		iLastBonus=0;
			
	}

	/**
	 * Moves to the bonus screen for the following level and calls QuitGame once thirty levels are
	 * passed.
	 */
	public	void	NextLevel()
	{
		//Next Level
	  bDrawOnce =true;
	  bLevelText=true;
	  iLevel++;
	  iGameState = GAME_NEXTLEVEL;
	   StateTimer=System.currentTimeMillis();
		if(iLevel >= 30){
			bComplete = true;
			QuitGame();}
	}

	//Particular Game Methods
	public	void ResetGame()
	{
		bLevelText=true;
	}


	/**
	 * Loads the current level's LEVELDATA row, resets the crosshair and launchers, and restarts
	 * the spawn timers. iWaveTimer 0 makes the first wave spawn on the first update, while
	 * iCraftTimer set to now delays the first plane or bomber by seven seconds.
	 */
	public void InitLevel()
	{
		//init all variables
		InitPlayer();
		InitWeapons();

		bDrawOnce=true;
		iGameState=GAME_READY;
		bLevelText=true;
		StateTimer=System.currentTimeMillis();
		iWaveTimer=0;
		iCraftTimer=StateTimer;
		iCurrentWave=0;
		iNumWaves = LEVELDATA[iLevel][0];
		AISPEED = LEVELDATA[iLevel][1];
		iNumSuper = LEVELDATA[iLevel][7];
		iNumPlane  = LEVELDATA[iLevel][8];
		iNumBomber  = LEVELDATA[iLevel][9];
		bEndofLevel = false;
	}

	//Player Methods
    public void InitPlayer()
    {
        // The crosshair starts at the screen centre, 58,78 for a 5x5 cross on 120x160.
        iPX = (iScreenW/2)-(iPW/2);
        iPY = (iScreenH/2)-(iPH/2);
		

		iPOX = iPX;
		iPOY = iPY;
    }

	public void UpdatePlayer(boolean bControl)
	{
		if(bControl)
		{
			PlayerControl(1);
		}
	}


	public void DrawPlayer(Graphics g)
	{

			//Clear Player
		int iHW=iPW/2;
		int iHH=iPH/2;
		int iLeft=iPOX-iHW;
		int iRight=iPOX+iHW;
		int iTop=iPOY-iHH;
		int iBottom=iPOY+iHH;
		g.setColor(0,0,0);
		g.drawLine(iLeft,iPOY,iRight,iPOY);
		g.drawLine(iPOX,iTop,iPOX,iBottom);

		   //Draw Player
			iHW=iPW/2;
			iHH=iPH/2;
			iLeft=iPX-iHW;
			iRight=iPX+iHW;
			iTop=iPY-iHH;
			iBottom=iPY+iHH;
		g.setColor(0,0,255);
		g.drawLine(iLeft,iPY,iRight,iPY);
		g.drawLine(iPX,iTop,iPX,iBottom);   

	}

	/**
	 * Moves the crosshair 4 pixels per update for each held direction, clamped to x 2..W-3 and y
	 * from the score strip height down to H-15. The lower clamp keeps the target above the launch
	 * row at H-8, so shots always climb toward it.
	 */
	public	void	PlayerControl(int iDir)
	{
		// The previous position is kept for DrawPlayer's erase.
		iPOX = iPX;
		iPOY = iPY;
		if(bLeft == true)//key KEY_NUM4 pressed
		{
			iPX-=4;

			if(iPX < 2)
			{	iPX = 2;}
		}
	
		if(bRight)//key KEY_NUM6 pressed
		{
			iPX += 4;
			if(iPX > iScreenW-3)
			{
				iPX = iScreenW-3;
			}
		}

		if(bDown)//key KEY_NUM8 pressed
		{
			iPY += 4;
			if(iPY > iScreenH-15){
				iPY = iScreenH-15;}
		}
		if(bUp)//key KEY_NUM2 pressed
		{
			//Move ship up, not above the top bar
				iPY-=4;
				if(iPY < gameFont.getHeight()){
				iPY = gameFont.getHeight();}
		}

		//Fire Weapon
		if(iDir==1)
		{
			//the iFire flags stop a held down key
			//from firing again until it is released
			
			if(bFire)
			{
				if(iFire != 1)
				{
					iFire = 1;
				}
			}
			else    iFire = 0;

					// Keys *, 0 and # fire from launchers 0, 1 and 2 at the crosshair, once per
					// press.
					if(bFire1)
			{
				//Fire Weapons
  				if(iFire1 != 1)
				{
					FireWeapon(iPX,iPY,0);
					iFire1 = 1;
				}
			}
			else    iFire1 = 0;

					if(bFire2)
			{
				//Fire Weapons
 				if(iFire2 != 1)
				{
					FireWeapon(iPX,iPY,1);
					iFire2 = 1;
				}
			}
			else    iFire2 = 0;

					if(bFire3)
			{
				//Fire Weapons
   				if(iFire3 != 1)
				{
					FireWeapon(iPX,iPY,2);
					iFire3 = 1;
				}
			}
			else    iFire3 = 0;
		}
	}

	    void DeletePlayer(Graphics g)
    {
	        //Clear Player
        int iHW=iPW/2;
        int iHH=iPH/2;
        int iLeft=iPX-iHW;
		g.setColor(0,0,0);
		g.fillRect(iLeft,iPY-iHH,iHW,iHH);
    }

	//Weapon Methods
	public void InitWeapons()
	{
		// Shots get a 4x4 cursor size and are marked free; launchers are refilled to 10 rockets
		// each.
		for (int i = 0; i < MAX_BULLETS; i++)
		{
			Bullet[i].iW=4;
			Bullet[i].iH=4;
			Bullet[i].iAlive=0;
			Bullet[i].iExplode=0;
		}
		
		iBaseNum[0]=10;
		iBaseNum[1]=10;
		iBaseNum[2]=10;

	}

	/**
	 * Launches a shot from launcher iBase toward the given point, using the first free shot slot
	 * it finds. The rocket is taken before launch; when the launcher is empty, NextBase records
	 * the fullest launcher in iCurrentBase and nothing is launched. With no free slot the call
	 * does nothing.
	 */
	void FireWeapon(int iDestX,int iDestY,int iBase)
	{
		iCurrentBase = iBase; 

		for(int lp=0;lp < (MAX_BULLETS-1); lp++)
		{
			if(Bullet[lp].iAlive == 0)
			{
				if(iBase==0){
				Bullet[lp].iSrcX=TARGETS[0][0];
				// Shots start 3 pixels below the ground top, y 152 on a 160-pixel screen.
				Bullet[lp].iSrcY=iScreenH-GROUND_HEIGHT+3; 
				if(iBaseNum[iBase] > 0){
				iBaseNum[iBase]--;}else
				{iBaseNum[iBase] = 0;
				NextBase(); 
				return;}
				Bullet[lp].fSpeed = SPEED; }

				else if(iBase==1){
				Bullet[lp].iSrcX=TARGETS[1][0];
				Bullet[lp].iSrcY=iScreenH-GROUND_HEIGHT+3;
				if(iBaseNum[iBase] > 0){
				iBaseNum[iBase]--;}else
				{iBaseNum[iBase] = 0;
				NextBase(); 
				return;}
				// The middle launcher fires faster shots.
				Bullet[lp].fSpeed = SPEED2; }

				else if(iBase==2){
				Bullet[lp].iSrcX=TARGETS[2][0];
				Bullet[lp].iSrcY=iScreenH-GROUND_HEIGHT+3;
				if(iBaseNum[iBase] > 0){
				iBaseNum[iBase]--;}else
				{iBaseNum[iBase] = 0;
				NextBase(); 
				return;}
				Bullet[lp].fSpeed = SPEED; }

				Bullet[lp].iAlive = 1;
				Bullet[lp].iDestX = iDestX; 
				Bullet[lp].iDestY = iDestY; 
				Bullet[lp].iX = Bullet[lp].iSrcX;
				Bullet[lp].iY = Bullet[lp].iSrcY;
				Bullet[lp].iOX = Bullet[lp].iX;
				Bullet[lp].iOY = Bullet[lp].iY;
				// Positions are kept in hundredths of a pixel so slow diagonal motion adds up;
				// e.g. x 61 becomes 6100.
				Bullet[lp].fX = Bullet[lp].iX * 100;
				Bullet[lp].fY = Bullet[lp].iY * 100;

				Bullet[lp].iExplode = 0;
				// Resets the trail buffer; every pixel the shot leaves is stored so the trail can
				// be erased later.
				Bullet[lp].iNumPoints = 0;			
				Bullet[lp].iAnim = 0;
				
				CalculateBulletVel(lp);

				return;
			}
		}

	}

	/**
	 * Splits the shot's speed into per-axis velocities: the longer axis gets fSpeed*100 and the
	 * shorter one that amount scaled by short/long. UpdateMissile adds a tenth of each velocity to
	 * the hundredths position per update. Example: speed 20, dx 40, dy 120: iPerc = 120000/40 =
	 * 3000, fVelX = 2000000/3000 = 666, fVelY = 2000, so each update moves x by 0.66 and y by 2
	 * pixels.
	 */
	public void CalculateBulletVel(int iBullet)
	{
		//Add Speed to Missile variables
	    //Calculate Direction for fX fY inc per loop
		int iX1=Bullet[iBullet].iDestX - Bullet[iBullet].iSrcX;
		// Y difference is source minus target, positive for a shot climbing to a point above the
		// launcher; only its size is used below.
		int iY1=Bullet[iBullet].iSrcY - Bullet[iBullet].iDestY;
        int dir=0;
        
		// A straight-up shot needs only Y velocity.
		if(iX1 == 0)
		{
			Bullet[iBullet].fVelX = 0;
			Bullet[iBullet].fVelY = ((Bullet[iBullet].fSpeed * 10) * 10000);
			Bullet[iBullet].fVelY /= 1000;
		}else
		{
			// dir keeps the horizontal sign, which the abs below drops.
			if(iX1 >= 0){dir = 1;}
			iX1 = Math.abs(iX1);
			iY1 = Math.abs(iY1);

			if(dir == 1){
			Bullet[iBullet].fVelX = ((Bullet[iBullet].fSpeed * 10) * 10000); 
			}else{
			Bullet[iBullet].fVelX = -((Bullet[iBullet].fSpeed * 10) * 10000);}

			Bullet[iBullet].fVelY = ((Bullet[iBullet].fSpeed * 10) * 10000);
			
			if(iX1 >= iY1)
			{
				// iPerc is the long/short ratio times 1000, so dividing by it scales the short
				// axis down to its share.
				int iPerc = (iX1*1000)/iY1;
				{
					Bullet[iBullet].fVelY /= iPerc;
					Bullet[iBullet].fVelX /= 1000;
				}
			}else
			{
				int iPerc = (iY1*1000)/iX1;
				{
					Bullet[iBullet].fVelX /= iPerc;
					Bullet[iBullet].fVelY /= 1000;
				}
			}
					
		}
	}


	/**
	 * Advances every shot slot; free slots return at once inside UpdateMissile.
	 */
	public void UpdateWeapons()
	{
		int lp = 0;
		for(lp=0;lp < MAX_BULLETS;lp++)
		{
			UpdateMissile(lp,1);
			if(Bullet[lp].iAlive != 1)
			{
			}
		}
	}

	/**
	 * Moves a flying shot one step, recording each pixel it leaves, and starts its blast once it
	 * passes above its target row; type 0 moves down, any other value up. An exploding shot
	 * instead steps its animation, takes its radius from Anims, checks enemies in the blast each
	 * update, and frees its slot after frame 11.
	 */
	void UpdateMissile(int iMissile,int type)
	{
		if(Bullet[iMissile].iAlive != 1)
		{
			return;
		}
		if(Bullet[iMissile].iExplode == 0)
		{
			Bullet[iMissile].iOX = Bullet[iMissile].iX;
			Bullet[iMissile].iOY = Bullet[iMissile].iY;

			Bullet[iMissile].fX += Bullet[iMissile].fVelX / 10;
		if(type == 0)
			Bullet[iMissile].fY += Bullet[iMissile].fVelY / 10;
		else Bullet[iMissile].fY -= Bullet[iMissile].fVelY / 10;
			// Integer division truncates the hundredths back to whole pixels.
			Bullet[iMissile].iX = (Bullet[iMissile].fX / 100);
			Bullet[iMissile].iY = (Bullet[iMissile].fY / 100);
            //Add Point Buffer		
			if(Bullet[iMissile].iOX != Bullet[iMissile].iX || Bullet[iMissile].iOY != Bullet[iMissile].iY)
			{
				Bullet[iMissile].iPointX[Bullet[iMissile].iNumPoints] = Bullet[iMissile].iOX;
				Bullet[iMissile].iPointY[Bullet[iMissile].iNumPoints] = Bullet[iMissile].iOY;
				Bullet[iMissile].iNumPoints++;
			}					
					
			// Passing the target row, rather than reaching the exact point, triggers the blast, so
			// horizontal rounding cannot make a shot fly on past its target.
			if(Bullet[iMissile].iY  < Bullet[iMissile].iDestY)
			{
				Bullet[iMissile].iExplode = 1;
				// iRemove asks the next draw to erase the flight trail.
				Bullet[iMissile].iRemove = 1;
				return;
			}
		}else{ 
			//Advance Explosion
			Bullet[iMissile].iAnim++;
			// Radii run 4, 6, 8, 10, 12, 12 and back down to 2 over frames 1–11; e.g. frame 3 has
			// radius 8, and CheckEnemyCollision uses half of it, 4.
			Bullet[iMissile].iRadius = Anims[Bullet[iMissile].iAnim];
			if(Bullet[iMissile].iAnim > 11)
			{
				ResetMissile(iMissile);
				Bullet[iMissile].iRemove = 1;
				return;
			}else
			{
				CheckEnemyCollision(Bullet[iMissile].iX,Bullet[iMissile].iY,Bullet[iMissile].iRadius);
			}
		}
			
				
	}

	public void ResetMissile(int iBullet)
	{
		Bullet[iBullet].iAlive = 0;
		Bullet[iBullet].iExplode=0;
	}

	/**
	 * Picks the launcher with the most rockets; ties go to the lowest index, so counts 0, 4, 4
	 * pick launcher 1.
	 */
	public void NextBase()
	{
		int iFullest = 0;

		for(int lp=0;lp < 3;lp++){
			if(iBaseNum[iFullest] < iBaseNum[lp]){
		        iFullest = lp;
		      }
        }
		iCurrentBase = iFullest;
	}

	//Weapon Graphics Methods
	void DrawWeapons(Graphics g)
	{
		int lp = 0;
		
		// A flying shot is a blue pixel added to its visible trail, with a red X at its target; an
		// exploding one erases the previous blast frame in black and draws the current one in a
		// random colour.
		for(lp=0;lp < MAX_BULLETS;lp++)
		{
		    
			if(Bullet[lp].iAlive != 0)
			{
				if (Bullet[lp].iExplode == 0)
				{
					DrawCursor(lp,g);
					g.setColor(0,0,255); 
					g.fillRect(Bullet[lp].iX,Bullet[lp].iY,1,1);
				}else
				{
					DrawCursor(lp,g);
					DrawExplosion(Bullet[lp].iX, Bullet[lp].iY,Bullet[lp].iAnim-1, 1,g);
					// Frame 11 has no shape of its own drawn, so on that frame only the erase of
					// frame 10 runs.
					if (Bullet[lp].iAnim < 11){
					DrawExplosion(Bullet[lp].iX, Bullet[lp].iY,Bullet[lp].iAnim, 0,g);}
					
				}
				
					// The trail is erased once, on the frame after the flag was set.
					if (Bullet[lp].iRemove == 1)
					{
						RemoveMissile(lp,g);
						Bullet[lp].iRemove = 0;
					}
			}
		}
	}

	/**
	 * Draws a red X of the shot's iW by iH size centred on its target while it flies, and blacks
	 * out that area plus one pixel on each side once it explodes.
	 */
	void DrawCursor(int iBullet,Graphics g)
	{
		
		int iDestX = Bullet[iBullet].iDestX;
		int iDestY= Bullet[iBullet].iDestY;
		int iW = Bullet[iBullet].iW;
		int iH = Bullet[iBullet].iH;

		int i1 = iW/2;
		int i2 = iH/2;
		int x1 = iDestX - i1;
		int x2 = iDestX + i1;
		int y1 = iDestY - i2;
		int y2 = iDestY + i2;

		if (Bullet[iBullet].iExplode==0)
		{
			g.setColor(255,0,0);
			g.drawLine(x1,y1,x2,y2);
			g.drawLine(x1,y2,x2,y1);
		}else
		{
			//Remove Cursor
			g.setColor(0,0,0);
			g.fillRect(x1-1,y1-1,iW+2,iH+2);
		}
	}

	public void RemoveMissile(int iBullet,Graphics g)
	{
		g.setColor(0,0,0);
		for(int lp = 0;lp < Bullet[iBullet].iNumPoints;lp++)
		{
			g.fillRect(Bullet[iBullet].iPointX[lp],
            Bullet[iBullet].iPointY[lp],1,1);
		}
	}

    /**
     * Fills between two corners with the far corner exclusive; e.g. (x-1, y-1) to (x, y) fills one
     * pixel.
     */
    public void vFillRect(int x1,int y1,int x2,int y2,Graphics g)
    {
        g.fillRect(x1,y1,x2-x1,y2-y1);
    }    



	/**
	 * Draws the blast shape for an animation frame at x,y, in black when r is 1 (erasing) or in a
	 * random colour otherwise. Frames k and 11-k share a shape, matching the symmetric Anims
	 * radii; any index not listed, including 5 and 6, uses the largest pattern.
	 */
	public void DrawExplosion(int x, int y, int iAnim, int r,Graphics g)
	{
		if (r == 1)
		{
			g.setColor(0,0,0);
		}else
		{
			// Random 24-bit colour with each channel 0–254 from getRandom(255).
			g.setColor(((getRandom(255)<<16) +
			(getRandom(255)<<8) +  getRandom(255))); 
		}
		
		if(iAnim==0 || iAnim==11){
		vFillRect(x-1, y-1, x, y,g);}
		else if((iAnim==1 || iAnim==10))
		{
			vFillRect(x-2,y-2,x+1,y+1,g);
		}else if((iAnim==2) || (iAnim==9))
		{
			vFillRect(x-2, y-3, x+1,y,g);
			vFillRect(x-2, y-1, x+1,y+2,g);
			vFillRect(x-3, y-2, x,y+1,g);
			vFillRect(x-1, y-2, x+2,y+1,g);
		}else if((iAnim==3) || (iAnim==8))
		{
			vFillRect(x-2, y-4, x+1,y-1,g);
			vFillRect(x-2, y, x+1,y+3,g);
			vFillRect(x-4, y-2, x-1,y+1,g);
			vFillRect(x, y-2, x+3,y+1,g);
			vFillRect(x-3, y-3, x,y,g);
			vFillRect(x-1, y-1, x+2,y+2,g);
			vFillRect(x-3, y-1, x,y+2,g);
			vFillRect(x-1, y-3, x+2,y,g);
		}else if((iAnim==4) || (iAnim==7))
		{
			vFillRect(x-2, y-5, x+1,y-2,g);
			vFillRect(x-2, y+1, x+1,y+4,g);
			vFillRect(x-5, y-2, x-2,y+1,g);
			vFillRect(x+1, y-2, x+4,y+1,g);

			vFillRect(x-4, y-4, x-1,y-1,g);
			vFillRect(x, y, x+3,y+3,g); 
			vFillRect(x-4, y, x-1,y+3,g);
			vFillRect(x, y-4, x+3,y-1,g);
		}else 
		{
			vFillRect(x-2, y-6, x+1,y,g); //top
			vFillRect(x-2, y, x+1,y+5,g);//bottom
			vFillRect(x-6, y-2, x,y+1,g);//left
			vFillRect(x, y-2, x+5,y+1,g);//right

			vFillRect(x-5, y-5, x,y,g);//top left
			vFillRect(x, y, x+4,y+4,g);//bottom right

			vFillRect(x-5, y, x,y+4,g);//bottom left
			vFillRect(x, y-5, x+4,y,g);//top right
		}
	}

	/*END Weapon Methods*/

	/*START AI Methods*/

	void ResetEnemys()
	{
	 int lp = 0;for(lp=0;lp < MAX_ENEMY;lp++){ResetEnemy(lp);}
	}

	/**
	 * Freeing a slot clears iExplode too, so CheckNoEnemy stops counting a finished blast.
	 */
	void ResetEnemy(int EnemyID)
	{
		Enemies[EnemyID].iAlive = 0;
		Enemies[EnemyID].iExplode =0;
	}

	/**
	 * Spawns iNumber missiles from random points; only the first can be super, since iSuper is
	 * cleared after it.
	 */
	void InitEnemy(int iNumber,int iSuper)
	{
		int lp=0;
		for(lp=0;lp < iNumber;lp++)
		{
			SpawnEnemy(iSuper,0,0);
			iSuper=0;
		}
	}

	/**
	 * Fills the first free slot with a missile at the current AISPEED aimed at a random target. If
	 * every slot is in use, no missile is created.
	 */
	void SpawnEnemy(int iSuper,int iX,int iY)
	{
		for(int lp=0;lp < MAX_ENEMY;lp++)
		{
			if(Enemies[lp].iAlive == 0)
			{
				ResetEnemy(lp);
				Enemies[lp].iSuper = iSuper;
				Enemies[lp].iAlive = 1;
				Enemies[lp].fSpeed = AISPEED;
				Enemies[lp].iExplode = 0;
				Enemies[lp].iNumPoints = 0;			
					Enemies[lp].iAnim = 0;
					Enemies[lp].iType = TYPE_MISSILE;

				//0,0 means start at a random point below the top bar
				if(iX == 0 && iY == 0){
				// x from 0 to W-1, just below the score strip.
				Enemies[lp].iSrcX=getRandom(iScreenW);
				
				Enemies[lp].iSrcY=gameFont.getHeight();}
				else{
				Enemies[lp].iSrcX=iX;
				Enemies[lp].iSrcY=iY; }
			    //Random Target is one of TARGETS
				RandomTarget(lp);
				
				// Cleared here; set only when the missile reaches the ground.
				Enemies[lp].iDestroyTarget = 0;
				
				
				Enemies[lp].iX = Enemies[lp].iSrcX;
				Enemies[lp].iY = Enemies[lp].iSrcY;
				Enemies[lp].iOX = Enemies[lp].iX;
				Enemies[lp].iOY = Enemies[lp].iY;
				Enemies[lp].fX = Enemies[lp].iX * 100;
				Enemies[lp].fY = Enemies[lp].iY * 100;
				CalculateEnemyVel(lp);
				return;
			}
		}
	}

	/**
	 * Picks one of the nine TARGETS rows, launchers included.
	 */
	void RandomTarget(int lp)
	{
				int Y = getRandom(9);
		
					Enemies[lp].iDestX = TARGETS[Y][0];
					Enemies[lp].iDestY = TARGETS[Y][1];

	}

			/**
			 * Clears iSuper first so the missile splits at most once, then adds two ordinary
			 * missiles at its position, each with its own random target; the original keeps
			 * flying.
			 */
			void SplitEnemy(int EnemyID)
			{
				Enemies[EnemyID].iSuper = 0;
				SpawnEnemy(0,Enemies[EnemyID].iX, Enemies[EnemyID].iY);
				SpawnEnemy(0,Enemies[EnemyID].iX, Enemies[EnemyID].iY);
			}

	/**
	 * Same velocity split as CalculateBulletVel, using AISPEED; e.g. speed 3 falling 120 while
	 * moving 40 sideways gives fVelY 300 and fVelX 100, so 0.3 and 0.1 pixels per update.
	 */
	void CalculateEnemyVel(int iEnemy)
	{
	    //Add Speed to Missile variables
	    //Calculate Direction for fX fY inc per loop
		int iX1=Enemies[iEnemy].iDestX - Enemies[iEnemy].iSrcX;
		int iY1=Enemies[iEnemy].iSrcY - Enemies[iEnemy].iDestY;
        int dir=0;

	
		if(iX1 == 0)
		{
			Enemies[iEnemy].fVelX = 0;
			Enemies[iEnemy].fVelY = ((Enemies[iEnemy].fSpeed * 10) * 10000);
			Enemies[iEnemy].fVelY /= 1000;
		}else
		{
			if(iX1 >= 0){dir = 1;}
			iX1 = Math.abs(iX1);
			iY1 = Math.abs(iY1);

			if(dir == 1){
			Enemies[iEnemy].fVelX =((Enemies[iEnemy].fSpeed *10) * 10000); 
			}else{
			Enemies[iEnemy].fVelX = -((Enemies[iEnemy].fSpeed *10) * 10000);}
			Enemies[iEnemy].fVelY = ((Enemies[iEnemy].fSpeed *10) * 10000);
			
			if(iX1 >= iY1)
			{
				int iPerc = (iX1*1000)/iY1;
				{
					Enemies[iEnemy].fVelY /= iPerc;
					Enemies[iEnemy].fVelX /= 1000;
				}
			}else
			{
				int iPerc = (iY1*1000)/iX1;
				{
					Enemies[iEnemy].fVelX /= iPerc;
					Enemies[iEnemy].fVelY /= 1000;
				}
			}
					
		}
	}

	//AI Updates and Init
	void UpdateAI()
	{
		int lp = 0;
		// Each update advances every slot, free ones returning at once.
		for(lp=0;lp < MAX_ENEMY;lp++)
		{
			UpdateEnemyMissile(lp);
			
			if(Enemies[lp].iAlive != 1)
			{
			}
		}
	}

	/**
	 * Steps one enemy: planes and bombers go to UpdateCraft, while missiles may split, move down
	 * toward their target and explode below its row. Exploding enemies run the same blast frames
	 * as shots, can destroy other enemies, and on frame 6 wreck their target if they hit the
	 * ground rather than being shot.
	 */
	void UpdateEnemyMissile(int EnemyID)
	{
		if(Enemies[EnemyID].iAlive != 1)
		{
			return;
		}
		if(Enemies[EnemyID].iExplode == 0)
		{
			if(Enemies[EnemyID].iType != TYPE_MISSILE)
			{
			UpdateCraft(EnemyID);
			}else{

			//Super missiles may split while high on the screen
			if(Enemies[EnemyID].iSuper == 1 && Enemies[EnemyID].iY > 10 && Enemies[EnemyID].iY < 60)
			{
				// One value in ten from getRandom, checked on every update while the missile is
				// between y 10 and 60.
				if(getRandom(10) == 5)
				{
					SplitEnemy(EnemyID);
				}
			}


			Enemies[EnemyID].iOX = Enemies[EnemyID].iX;
			Enemies[EnemyID].iOY = Enemies[EnemyID].iY;
			Enemies[EnemyID].fX += Enemies[EnemyID].fVelX / 10;
			Enemies[EnemyID].fY += Enemies[EnemyID].fVelY / 10;

			Enemies[EnemyID].iX = (Enemies[EnemyID].fX / 100);
			Enemies[EnemyID].iY = (Enemies[EnemyID].fY / 100);
            //Add Point Buffer		
			if(Enemies[EnemyID].iOX != 
			Enemies[EnemyID].iX || 
			Enemies[EnemyID].iOY != 
			Enemies[EnemyID].iY)
			{
				Enemies[EnemyID].iPointX[Enemies[EnemyID].iNumPoints] = 
				Enemies[EnemyID].iOX;
				Enemies[EnemyID].iPointY[Enemies[EnemyID].iNumPoints] = 
				Enemies[EnemyID].iOY;
				Enemies[EnemyID].iNumPoints++;
			}					
					
			// Ground hit: iDestroyTarget marks that this blast should wreck the target.
			if(Enemies[EnemyID].iY  > Enemies[EnemyID].iDestY)
			{
				Enemies[EnemyID].iExplode = 1;
				Enemies[EnemyID].iDestroyTarget = 1;
				Enemies[EnemyID].iRemove = 1;
				return;
			}
			}
		}else{ 
			//Advance Explosion
			Enemies[EnemyID].iAnim++;
			Enemies[EnemyID].iRadius = Anims[Enemies[EnemyID].iAnim];

			if(Enemies[EnemyID].iAnim > 11)
			{
				ResetEnemy(EnemyID);
				Enemies[EnemyID].iRemove = 1;
				
			}else
			{
				// An enemy blast also destroys nearby enemies and scores for the player, so chain
				// reactions count.
				CheckEnemyCollision(Enemies[EnemyID].iX,
				Enemies[EnemyID].iY,Enemies[EnemyID].iRadius);
			}
			// The target is wrecked midway through the blast, at the largest radius.
			if(Enemies[EnemyID].iAnim == 6)
			{
				if(Enemies[EnemyID].iDestroyTarget == 1)
				{
				DestroyObject(Enemies[EnemyID].iDestX);					
				}
			}
		}

				
	}


	/**
	 * Marks every live, non-exploding enemy inside a blast of the given radius as exploding and
	 * scores it. Missiles are hit when both offsets from the centre are at most radius/2, a square
	 * test; e.g. radius 8 reaches 4 pixels each way. Planes (7x5) and bombers (5x5) are hit only
	 * when the centre is within radius/2 of their left or right edge in x and of their top or
	 * bottom edge in y.
	 */
	void CheckEnemyCollision(int x1,int y1,int iRadius)
	{
		int lp = 0;
		int iX = 0;int iY=0;
		int iX2 = 0;int iY2=0;

		for(lp=0;lp < MAX_ENEMY;lp++)
		{
			if(Enemies[lp].iAlive == 1)
			{
				if(Enemies[lp].iExplode != 1)
				{	
					int i2 = iRadius/2;
					if(Enemies[lp].iType != TYPE_MISSILE)
					{
						iX=Enemies[lp].iX;
						iY=Enemies[lp].iY;
						
						int iW=7;
						int iH=5;
						if(Enemies[lp].iType == TYPE_BOMBER){iW=5;}
						iX2=Enemies[lp].iX+iW;
						iY2=Enemies[lp].iY+iH;
					int x1a=Math.abs(x1 - iX);
					int y1a=Math.abs(y1 - iY);
					int x2b = Math.abs(x1 - iX2);
					int y2b = Math.abs(y1 - iY2); 



					if ((x1a >= 0 && x1a <= i2 || x2b >= 0 && x2b <= i2) && 
					    (y2b >= 0 && y2b <= i2 || y1a >= 0 && y1a <= i2))
					{

                    // Kill crafts here when alive
					Enemies[lp].iExplode = 1;
					UpdateScore(100);
					Enemies[lp].iRemove = 1;
					// Moves a destroyed craft's position to its box centre, so its blast is drawn
					// there.
					Enemies[lp].iX += iW/2;
					Enemies[lp].iY += iH/2; 

					}
					}else
					{
						iX=Math.abs(x1 -Enemies[lp].iX);
					iY=Math.abs(y1 -Enemies[lp].iY);

					if ((iX >= 0 && iX <= i2) && 
					(iY >= 0 && iY <= i2))
					{
						Enemies[lp].iExplode = 1;
					
					// Super missiles score 125 and others 25, crafts 100, each times the
					// multiplier.
					if (Enemies[lp].iSuper == 1)
					{
						UpdateScore(125);
					}else
					{
						UpdateScore(25);
					}
					Enemies[lp].iRemove = 1; 
					}
					}
				}
			}
		}

	}

	/**
	 * Finds the target by x alone: a launcher loses all its rockets and a city is marked dead. An
	 * x matching no target changes nothing.
	 */
	void DestroyObject(int iObject)
	{
		//See if iDestX==any base/system if so then
		//set dead

		if(iObject==TARGETS[0][0]){
			iBaseNum[0] = 0;
		}else
		if(iObject==TARGETS[1][0]){
			iBaseNum[1] = 0;
		}else
		if(iObject==TARGETS[2][0]){
			iBaseNum[2] = 0;
		}else
		if(iObject==TARGETS[3][0]){
			iBaseAlive[0] = 0;
		}else
		if(iObject==TARGETS[4][0]){
			iBaseAlive[1] = 0;
		}else
		if(iObject==TARGETS[5][0]){
			iBaseAlive[2] = 0;
		}else
		if(iObject==TARGETS[6][0]){
			iBaseAlive[3] = 0;
		}else
		if(iObject==TARGETS[7][0]){
			iBaseAlive[4] = 0;
		}else
		if(iObject==TARGETS[8][0]){
			iBaseAlive[5] = 0;
		}


	}



	/**
	 * Ends the level once no enemy is both alive and still flying and every missile wave has
	 * spawned.
	 */
	void CheckLastEnemy()
	{

		for(int lp=0;lp < MAX_ENEMY;lp++)
		{
			if(Enemies[lp].iAlive == 1)
			{
				if(Enemies[lp].iExplode == 0)
				{
					return;
				}
			}
		}

		if(iCurrentWave >= iNumWaves)
		{
			bEndofLevel = true;
		}
	}

	/**
	 * Game over comes when all six cities are dead, but only once no blast is still running, so
	 * their kills and points finish first.
	 */
	void CheckGameOver()
	{
		iBasesLeft = 0;
		for(int lp=0;lp < 6;lp++)
		{
			iBasesLeft += iBaseAlive[lp];
		}

		if(iBasesLeft == 0)
		{
			//last bomb check
			if(CheckNoEnemy(1) == 0)
			{
				return;
			}

			iGameState= GAME_OVER;
			StateTimer=System.currentTimeMillis();
			return;
		}
	}

	/**
	 * Runs at level end once no blast remains: with any city alive it advances iLevel, records the
	 * rockets left and snapshots the cities for the bonus tally; otherwise the game is over.
	 */
	void CheckNoExplosion()
	{
		if(CheckNoEnemy(1) == 0)
		{
			return;
		}
		iBasesLeft = 0;
		for(int lp=0;lp < 6;lp++)
		{
			iBasesLeft += iBaseAlive[lp];
		}

		if(iBasesLeft != 0)
		{
			iLevel++;
			bEndofLevel=false;
			iGameState= GAME_NEXTLEVEL;
			// E.g. launchers holding 4, 0 and 7 give 11 rockets to tally.
			iRocketsLeft=iBaseNum[0]+iBaseNum[1]+iBaseNum[2];
			StateTimer=System.currentTimeMillis();
			for(int lp=0;lp < 6;lp++)
			{
			iBaseoAlive[lp] = iBaseAlive[lp];
			}

		}else
		{
			iGameState= GAME_OVER;
			StateTimer=System.currentTimeMillis();
		}
	}

	/**
	 * Returns 1 when no enemy is exploding (iExp 1) or when none is alive (any other value), else
	 * 0.
	 */
	int CheckNoEnemy(int iExp)
	{
		//iExp 1 checks that no enemy is exploding
		if(iExp == 1)
		{
			for(int lp=0;lp < MAX_ENEMY;lp++)
			{
				if(Enemies[lp].iExplode == 1)
				{
					return 0;
				}
			}
			return 1;
		}else
		{
			//Checks if any alive are left
			for(int lp=0;lp < MAX_ENEMY;lp++)
			{
				if(Enemies[lp].iAlive == 1)
				{
					return 0;
				}
			}
			
			return 1;
		}
	}

	//AI Graphics Methods
	void RemoveEnemy(int iEnemy,Graphics g)
	{
        
		// Missiles erase their whole trail; crafts erase their box at the last drawn position, 7x5
		// for planes and 5x5 otherwise.
		if(Enemies[iEnemy].iType == TYPE_MISSILE)
		{
		g.setColor(0,0,0);
		for(int lp = 0;lp < Enemies[iEnemy].iNumPoints;lp++)
		{

			g.fillRect(Enemies[iEnemy].iPointX[lp],
			Enemies[iEnemy].iPointY[lp],1,1);
		}
		}else
		if(Enemies[iEnemy].iType == TYPE_PLANE)
		{
			g.setColor(0,0,0);
			g.fillRect(Enemies[iEnemy].iOX,Enemies[iEnemy].iOY,7,5);
			
		}else
		{
			g.setColor(0,0,0);
			g.fillRect(Enemies[iEnemy].iOX,Enemies[iEnemy].iOY,5,5);
		}
	}

	void DrawEnemy(Graphics g)
	{
		// Missiles are drawn as one red pixel per frame, building their trail; crafts erase their
		// old box and redraw their image; exploding enemies are drawn like exploding shots.
		for(int lp = 0;lp < MAX_ENEMY;lp++)
		{	
			if(Enemies[lp].iExplode == 0)
			{
				if(Enemies[lp].iAlive == 0)continue;
				
				if(Enemies[lp].iType == TYPE_MISSILE)
				{
					g.setColor(255,0,0);
					g.fillRect(Enemies[lp].iX,Enemies[lp].iY,1,1);
				}else
				if(Enemies[lp].iType == TYPE_PLANE)
					{
						g.setColor(0,0,0);
					g.fillRect(Enemies[lp].iOX,Enemies[lp].iOY,7,5);
					g.drawImage(Plane,Enemies[lp].iX,Enemies[lp].iY,Graphics.LEFT | Graphics.TOP);
					
					
					
				}else
				if(Enemies[lp].iType == TYPE_BOMBER)
					{
						g.setColor(0,0,0);
					g.fillRect(Enemies[lp].iOX,Enemies[lp].iOY,5,5);
					g.drawImage(Bomber,Enemies[lp].iX,Enemies[lp].iY,Graphics.LEFT | Graphics.TOP);
					
					
					
				}
					
					
			}else
			{
				DrawExplosion(Enemies[lp].iX, Enemies[lp].iY,Enemies[lp].iAnim-1,1,g);
				if (Enemies[lp].iAnim < 11){
				DrawExplosion(Enemies[lp].iX, Enemies[lp].iY,Enemies[lp].iAnim,0,g);}
				
			}
					
				// Checked even for freed slots, so an enemy reset during the update still gets its
				// trail or sprite erased once.
				if (Enemies[lp].iRemove == 1)
				{
					RemoveEnemy(lp,g);
					Enemies[lp].iRemove = 0;
				}
		}
	}
	
	/**
	 * Moves a craft CRAFT_SPEED pixels per update at a fixed height: bombers go left and drop a
	 * missile just below themselves on one update in fifty on average, planes go right. A craft
	 * more than 10 pixels past either edge is freed.
	 */
	void UpdateCraft(int EnemyID)
	{	
		Enemies[EnemyID].iOX = Enemies[EnemyID].iX;

		if (Enemies[EnemyID].iType == TYPE_BOMBER) {
			Enemies[EnemyID].iX -= CRAFT_SPEED;
			if (getRandom(50) == 25)
				SpawnEnemy(0, Enemies[EnemyID].iX, Enemies[EnemyID].iY + 6);
		}
		else {
			Enemies[EnemyID].iX += CRAFT_SPEED;
		}

		if (Enemies[EnemyID].iX > iScreenW+10 || Enemies[EnemyID].iX < -10)
		{
		  ResetEnemy(EnemyID);
		  Enemies[EnemyID].iRemove = 1; 
		}
	}

	/**
	 * Releases one craft every seven seconds, all bombers before any plane; a bomber enters at x
	 * 100 and a plane at x 0, both at y 30.
	 */
	void UpdateCraftWave()
	{
		long lCurTime = System.currentTimeMillis();
		//Always check if number created greater than 0 to spawn
		if(lCurTime-iCraftTimer>7000)
		{
			iCraftTimer=lCurTime;
			if(iNumBomber > 0)
			{
				SpawnCraft(100,30,TYPE_BOMBER);
				iNumBomber--;
			}else if(iNumPlane > 0)
			{
				SpawnCraft(0,30,TYPE_PLANE);	
				iNumPlane--;
			}
			
		}
	}

	/**
	 * Fills the first free slot; with none free nothing is created.
	 */
	void SpawnCraft(int iX,int iY,int iType)
	{
		for(int lp=0;lp < MAX_ENEMY;lp++)
		{
			//use the first free slot
			if(Enemies[lp].iAlive == 0)
			{
				ResetEnemy(lp);
				Enemies[lp].iAlive = 1;
				Enemies[lp].fSpeed = CRAFT_SPEED;
				Enemies[lp].iExplode = 0;
				Enemies[lp].iAnim = 0;
				Enemies[lp].iDestroyTarget = 0;
				
				Enemies[lp].iX = iX;
				Enemies[lp].iY = iY;
				Enemies[lp].iOX = Enemies[lp].iX;
				Enemies[lp].iOY = Enemies[lp].iY;
				Enemies[lp].iType = iType;
				return;
			}
		}
	}

	//AI Wave Update Methods
	void UpdateWave()
	{
		// Every 4 seconds spawns the next wave, its missile count read from LEVELDATA column 2
		// plus the wave index; the first iNumSuper waves each start with a super missile. E.g. the
		// row marked 3 gives waves of 3 and 2 missiles, the first led by a super.
		long lCurTime = System.currentTimeMillis();
		//Always check if number created greater than 0 to spawn
		if(lCurTime-iWaveTimer>4000)
		{
			iWaveTimer=lCurTime;
			int iNumber = LEVELDATA[iLevel][2 + iCurrentWave];
			if (iNumSuper > 0)
			{
				InitEnemy(iNumber,1);	
				iNumSuper--;
			}else
			{
				InitEnemy(iNumber,0);
			}
			iCurrentWave++;	
		}
		
	}

	/**
	 * Returns 0 to number-1: the remainder of nextInt lies in -(number-1)..number-1 and abs folds
	 * it to non-negative.
	 */
	public static int getRandom(int number)
    {
        return Math.abs(random.nextInt()%number);
    }

	/*START Player Base Methods/Points*/
	void DrawPoints(Graphics g)
	{
		// Runs the bonus tally from paint, one step each 100 ms: each remaining rocket adds 5 and
		// each surviving city 100, times the multiplier, as it moves from the playfield to the
		// bonus rows. E.g. 11 rockets and 4 cities at multiplier 2 add 110 and 800. Ten idle steps
		// later the next level is prepared.
		g.setColor(255,255,255);
		int iMessageX=(iScreenW/2)-gameFont.stringWidth(MC.BONUS)/2-10;	
		g.drawString(MC.BONUS,iMessageX+10,iTextY,Graphics.LEFT | Graphics.TOP );
		//Set Min and Max Time for Counting points
		long lCurTime = System.currentTimeMillis();
		if(lCurTime-iPointTimer>100)
		{
			iPointTimer=lCurTime;
			if(iRocketCount < iRocketsLeft)
			{
				UpdateScore(5);
				iRocketPoints += 5 * iMultiplier;
				iRocketCount++;
				RemoveRocket();
			}else if(iBaseCount < iBasesLeft)
			{
				UpdateScore(100);
				iBasePoints += 100 * iMultiplier;
				iBaseCount++;
				RemoveBase();
			}else
			{
				// Ten idle steps give about a second's pause on the totals.
				iPointCounter++;
				if(iPointCounter >= 10)
				{
					//Init Level once complete
					iPointCounter=0;
					iRocketCount=0;
					iBaseCount=0;
					iBasePoints=0;
					iRocketPoints=0;

	
					// Thirty levels is the last LEVELDATA row.
					if(iLevel >= 30){
						bComplete = true;
						QuitGame();}
					else
					{
						ResetEnemys();
					iGameState = GAME_READY;
					}

					StateTimer=lCurTime;
					//Reset all base power and rockets		
					InitPlayer();
					InitWeapons();
					// Cities counted away by RemoveBase are restored from the snapshot.
					int lp=0;
					for(lp=0;lp < 6;lp++)
					{
						iBaseAlive[lp] = iBaseoAlive[lp];
					}
					// iLevel already names the next level here, so finishing the first level keeps
					// 1, level indices 2–3 use 2, and index 10 onward uses 6.
					if(iLevel == 0 || iLevel == 1){iMultiplier=1;}
					else if(iLevel ==2 || iLevel == 3){iMultiplier=2;}
					else if(iLevel ==4 || iLevel == 5){iMultiplier=3;}
					else if(iLevel ==6 || iLevel == 7){iMultiplier=4;}
					else if(iLevel == 8 || iLevel == 9){iMultiplier=5;}
					else {iMultiplier=6;}

					// At most one city returns per level, the first dead one in index order.
					// iLastBonus rises by 10000 per award, so a score 25000 above it can earn
					// again next level. Returning here skips drawing the tally rows for this
					// frame.
					if(iScore - iLastBonus > 10000)
					{
						iLastBonus+=10000;
						//Restore a destroyed base as bonus
						for(lp=0;lp < 6;lp++)
					{
						if(iBaseAlive[lp] == 0)
						{
							iBaseAlive[lp] = 1;
							iBaseoAlive[lp] = 1;
							return;
						}
					}
					}


				}
			}
		}

		if(iRocketCount > 0)
		{
			int lp=0;
			StringBuffer buf = new StringBuffer(64);
			buf.insert(0,iRocketPoints);
        	g.drawString(buf.toString(),10,iTextY+10,Graphics.LEFT | Graphics.TOP );
			for(lp=0;lp < iRocketCount;lp++)
			{
				// Rocket icons run in rows of ten, 4 pixels apart and 3 pixels down per row,
				// enough for 30 rockets.
				if(lp < 10){
					g.drawImage(Rocketi,40+(lp*4),ROCKET_POINT, Graphics.LEFT | Graphics.TOP);
				}else if(lp < 20){
					g.drawImage(Rocketi,40+((lp-10)*4),ROCKET_POINT+3, Graphics.LEFT | Graphics.TOP);
				} else if(lp < 30){
					g.drawImage(Rocketi,40+((lp-20)*4),ROCKET_POINT+6, Graphics.LEFT | Graphics.TOP);
				}

			}
		}
		
		
		if(iBaseCount > 0)
		{
			int lp=0;
			StringBuffer buf = new StringBuffer(64);
			buf.insert(0,iBasePoints);
        	g.drawString(buf.toString(),10,iTextY+25,Graphics.LEFT | Graphics.TOP );
			for(lp=0;lp < iBaseCount;lp++)
			{
				g.drawImage(Base,40+(lp*8),BASE_POINT, Graphics.LEFT | Graphics.TOP);

			}
		}

	}

	/**
	 * Takes rockets from launcher 0 first, then 1, then 2.
	 */
	void RemoveRocket()
	{
		if(iBaseNum[0] != 0){
		iBaseNum[0]--;
		}else if(iBaseNum[1] != 0){
		iBaseNum[1]--;
		}else if(iBaseNum[2] != 0){
		iBaseNum[2]--;
		}
	}

	/**
	 * Clears the first living city; the snapshot in iBaseoAlive brings it back after the tally.
	 */
	void RemoveBase()
	{
		for(int lp=0;lp < 6;lp++)
		{
			if(iBaseAlive[lp] == 1){
				iBaseAlive[lp] = 0;
				return;
			}

			
	}

	}

	/*END Player Base Methods*/

	/*END AI Methods*/

	/*START Defender Classes*/
	public class	Enemy
	{
		/**
		 * 1 while the slot is in use.
		 */
		public int 	iAlive;

		/**
		 * fSpeed is the plain speed; fX and fY are the position in hundredths of a pixel, and a
		 * tenth of fVelX and fVelY is added to them each update.
		 */
		public int 	fSpeed;
		public int 	fX;
		public int 	fY;
		public int 	fVelX;
		public int 	fVelY;
		
		/**
		 * Target point; a missile or shot explodes on passing its row.
		 */
		public int 	iDestX;
		public int 	iDestY;

		/**
		 * Launch point used for the velocity split.
		 */
		public int 	iSrcX;
		public int 	iSrcY;
		public int 	iX;
		public int 	iY;
		/**
		 * Pixel position drawn on the previous frame, used for erasing.
		 */
		public int	iOX;
		public int	iOY;

		/**
		 * Trail of visited pixels, up to 400, erased when the object is removed.
		 */
		public int[] iPointX=new int[400];
		public int[] iPointY=new int[400];
		public int iNumPoints;
		/**
		 * 1 while the blast animation runs; iAnim is its frame and iRadius its size from Anims.
		 */
		public int	iExplode;
		public int	iAnim;
		public int	iAnimTimer;
        /**
         * Cursor size for shots.
         */
        public int iW;
		public int iH;
        public int iRadius;
		
		/**
		 * 1 when a missile hit the ground and its blast should wreck the target.
		 */
		public int iDestroyTarget;
	
		/**
		 * 1 for a missile that may still split.
		 */
		public int iSuper;

		/**
		 * TYPE_MISSILE, TYPE_PLANE or TYPE_BOMBER.
		 */
		public int iType;
		/**
		 * Set when the object should be erased by the next draw, which clears it.
		 */
		public int iRemove;

		Enemy()
		{
		}
		
	}
	/*END Defender Classes*/
}

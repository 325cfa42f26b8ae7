package obnotro;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * GUI save editor.
 */

@SuppressWarnings("serial")
public class OBNOTRO extends JFrame {
	public static final String VERSION = "1.4";
	private DataBuffer data;
	
	// Constants
	
	public static final int TYSON = 325, BRAIN = 341, BWW = 357, KRAIDGIEF = 405, BIRDO = 373, DRACULA = 389, DRAGONDEVIL = 421, THEGUY = 469;
	
	/**
	 * BOSSNAMES, BOSSPOSITIONS and deadBoss are parallel arrays. Index i ties a name and image
	 * file to a byte offset and a checkbox, and the first four go on the top row.
	 */
	private static final String[] BOSSNAMES = {"Tyson","BWW","Dracula","Dragondevil","MBrain","Birdo","Kraidgief","TheGuy"};
	private static final int[] BOSSPOSITIONS = {TYSON,BWW,DRACULA,DRAGONDEVIL,BRAIN,BIRDO,KRAIDGIEF,THEGUY};
	
	public static final int POS_X = 149, POS_Y = 165;
	
	public static final int SECTION = 181, FIRST = 2, MEGAMAN = 3, GAG = 4, CENTER = 5, KIRBY = 8,
		MINECART = 10, EOTG = 11, FTOTG = 12, END = 14, CREDITS = 15;
	/**
	 * SECTIONS and SECTIONNAMES are parallel: the combo index picks the stored section value.
	 */
	public static final int[] SECTIONS = {FIRST,MEGAMAN,GAG,CENTER,KIRBY,MINECART,EOTG,FTOTG};
	private static final String[] SECTIONNAMES = {"Beginning","Megaman","Ghouls and Goblins","Center","Kirby","Minecart","Entrance of The Guy","Final Tower of The Guy"};
	
	public static final int DIFFICULTY = 549, MEDIUM = 1, HARD = 2, VERYHARD = 3, IMPOSSIBLE = 4;
	/**
	 * The combo index is the stored difficulty minus one (see load() and getDifficulty()).
	 */
	private static final String[] DIFFICULTYNAMES = {"Medium","Hard","Very Hard"};
	
	public static final int DEATHS = 197;
	
	public static final int TIME = 453;
	
	// Methods to do with save files
	/**
	 * Reads from a file in to the <code>DataBuffer</code>, <code>data</code>.
	 * @param input the file to be read from.
	 * @throws IOException Any IOExceptions relating to the file given.
	 */
	private void read(File input) throws IOException{
		FileInputStream in = new FileInputStream(input);
		
		int length = in.available();
		// In advanced mode a 565-byte file is read into a 566-byte buffer, while simple mode keeps
		// 565. Only 565 and 566 pass the check below. available() is used here as the file's
		// length.
		if(length==565 && !isSimple()) length++;
		
		if(length!=565 && length!=566){
			in.close();
			JOptionPane.showMessageDialog(me, "This does not appear to be a valid save file.");
			// An invalid file leaves data, the fields and the lock state as they were before.
			return;
		}
		data = new DataBuffer(length);
		
		int i = 0;
		while(i<length){
			changeByte(i,in.read());
			i++;
		}
		// With a padded 565-byte file, the loop's last read() is past the end and returns -1.
		// Forcing byte 565 to 0 overwrites that -1, and it also clears whatever a real 566-byte
		// file held there.
		if(length==566) changeByte(565,0); // Make sure the last byte is 0 so no wacky info
		in.close();
		load();
		unlockProg();
	}
	
	/**
	 * Alternative to data.changeByte()
	 * @param pos the position of the byte to be changed.
	 * @param val the new value of the byte at the given position.
	 */
	private void changeByte(int pos, int val){
		data.changeByte(pos,val); // Actually calls the function from within data.changeByte()
	}
	
	/**
	 * Loads data from data into the GUI via setters.
	 */
	private void load(){
		// Difficulty setting
		try{
			// The stored difficulty 1..3 maps to combo index 0..2. A value such as IMPOSSIBLE (4)
			// has no entry, so setSelectedIndex throws and the combo is left blank, which keeps
			// the stored value (see getDifficulty()).
			difficulty.setSelectedIndex(getVal(DIFFICULTY)-1); //set the selected difficulty
		}
		catch (IllegalArgumentException e){
			difficulty.setSelectedIndex(-1); // no entry: leave it blank
		}
		// deadBoss setting
		for(int i=0; i<deadBoss.length; i++){
			// Any nonzero byte counts as a killed boss. apply() writes only 1 or 0, so other
			// nonzero values become 1 on save.
			if(getVal(BOSSPOSITIONS[i])==0) deadBoss[i].setSelected(false);
			else deadBoss[i].setSelected(true);
		}
		// time setting
		int time = getVal(TIME);
		// Time is stored in ten-second units. For example, 7385 gives tM = 1230, tH = 20, tM = 30
		// and tS = 7385 - 7380 = 5, which is shown as 20:30:50. A negative total is split by its
		// absolute value and only the hours carry the sign.
		int initTime = time;
		if(time<0) time = Math.abs(time);
		int tS = time;
		int tM = (int) Math.floor(tS/6D);
		int tH = (int) Math.floor(tM/60D);
		tM = tM - (tH*60);
		tS = tS-((tM*6)+(tH*360));
		if (initTime<0) tH *= -1;
		// The trailing "0" turns the ten-second count back into seconds, so the seconds field only
		// ever shows multiples of ten.
		timeS.setText(tS + "0");
		timeM.setText(tM + "");
		timeH.setText(tH + "");
		// position setting
		posX.setText(getVal(POS_X) + "");
		posY.setText(getVal(POS_Y) + "");
		// deaths setting
		deaths.setText(getVal(DEATHS) + "");
		// section setting
		int sect = getVal(SECTION);
		// A section not in SECTIONS, such as END or CREDITS, leaves the combo blank, which keeps
		// the stored section (see getSection()).
		sections.setSelectedIndex(-1);
		for(int i=0; i<SECTIONS.length; i++)
			if(sect == SECTIONS[i]){
				sections.setSelectedIndex(i);
				break;
			}
	}
	
	/**
	 * Returns the values stored at a certain position in data.
	 * @param pos Position where the value is stored from.
	 * @return an integer based on what has been stored in the file.
	 */
	private int getVal(int pos){
		return data.getVal(pos); //returns the value from the data
	}
	
	/**
	 * This will actually modify the byte array to represent changes such as the time, position and deaths.
	 * @param pos Position of where the information is stored.
	 * @param val New value of the information for the program to store.
	 */
	private void changeVal(int pos, int val){
		data.changeVal(pos,val);
	}
	
	/**
	 * Will take the  information present in the fields and modify the byte array to save all of it.
	 */
	private void write() throws IOException{
		if(fc.showOpenDialog(me) == JFileChooser.APPROVE_OPTION){
			File out = fc.getSelectedFile();
			int cVal = JOptionPane.YES_OPTION;
			if(out.exists()){
				cVal = JOptionPane.showConfirmDialog(me.getContentPane(), "The file already exists.\nOverwrite it?", "Confirm Overwrite", JOptionPane.YES_NO_CANCEL_OPTION);
			}
			// YES writes, and a new file also takes this path because cVal stays YES. NO reopens
			// the chooser. Cancel or closing the dialog abandons the save.
			if(cVal==JOptionPane.YES_OPTION){
				FileOutputStream fos = new FileOutputStream(out);
				// The fields are copied into the buffer only now, so edits never touch data until
				// a write is confirmed.
				apply(); // But before writing, apply the changes to the file
				int i = 0;
				while(i<data.size()){
					fos.write(data.getByteU(i));
					i++;
				}
				fos.close();
			}
			else if(cVal==JOptionPane.NO_OPTION){ //if no: "Do you want to overwrite?" -> "Actually, NO!"
				write(); //go back
			}
		}
	}
	
	/**
	 * This will apply the values in the fields to their respective place in a byte array in order to be saved.
	 */
	private void apply(){
		// time setting
		changeVal(TIME,getTime());

		// deaths setting
		changeVal(DEATHS,getDeaths());
		
		// section setting
		changeVal(SECTION,getSection());
		
		// X and Y setting
		changeVal(POS_X,get_X());
		changeVal(POS_Y,get_Y());
		
		// bosses setting
		for(int i=0; i<deadBoss.length; i++){
			if(deadBoss[i].isSelected()) changeVal(BOSSPOSITIONS[i],1);
			else changeVal(BOSSPOSITIONS[i],0);
		}
		
		// difficulty setting
		changeVal(DIFFICULTY, getDifficulty());
	}
	
	private int getDeaths(){
		try{
			return Integer.parseInt(deaths.getText());
		}
		catch(NumberFormatException e){
			return 0;
		}
	}
	
	private int getTime(){
		int temS, temM, temH;
		
		try{
			temS = Integer.parseInt(timeS.getText());
			temM = Integer.parseInt(timeM.getText());
			temH = Integer.parseInt(timeH.getText());
			
			// A negative hour field makes the whole total negative, matching load(), which shows
			// only the hours as negative.
			if(temH<0){
				temS *= -1;
				temM *= -1;
			}
			
			// Integer division drops the units digit, so 57 seconds is stored as 5. This is the
			// inverse of load(): 20:30:50 gives 5 + (20*60+30)*6 = 7385.
			temS = temS/10; //time is stored in units of ten seconds
			temM = temH*60+temM; // Just populate minutes with the hours as well
			temM *= 6; //6 ten-second units in a minute
			return temS + temM;
		}
		catch(NumberFormatException e){
			// If any one of the three fields is empty or unparsable, the whole time is saved as 0.
			return 0;
		}
	}
	
	private int getSection(){
		if(sections.getSelectedIndex()<0) return getVal(SECTION); // blank: keep the stored section
		return SECTIONS[sections.getSelectedIndex()];
	}
	
	private int get_X(){
		try{
			return Integer.parseInt(posX.getText());
		}
		catch(NumberFormatException e){
			return 0;
		}
	}
	
	private int get_Y(){
		try{
			return Integer.parseInt(posY.getText());
		}
		catch(NumberFormatException e){
			return 0;
		}
	}
	
	/**
	 * This is the inverse of the mapping in load(): combo index 0 is stored as difficulty 1.
	 * A blank combo keeps the stored difficulty.
	 */
	private int getDifficulty(){
		if(difficulty.getSelectedIndex()<0) return getVal(DIFFICULTY);
		return difficulty.getSelectedIndex()+1;
	}
	
	public OBNOTRO(){
		super();
		setFileFilter();
		makeAndShowGUI();
		
	}
	
	private void setFileFilter(){
		fc.addChoosableFileFilter(new FileFilter(){
			//Accept all directories and sav files
			public boolean accept(File f){
				if(f.isDirectory()) return true;
				
				String extension = getExtension(f);
				if(extension != null){
					if(extension.equals("sav")) return true;
					else return false;
				}
				return false;
			}
			
			//The description of this filter
			public String getDescription(){
				return "IWBTG Save Files (*.sav)";
			}
			
			public String getExtension(File f){
				String ext = null;
				String s= f.getName();
				int i = s.lastIndexOf('.');
				
				// No extension is found for names with no dot, a leading dot only, or a trailing
				// dot, and these are rejected. The comparison ignores case.
				if(i>0 && i<s.length()-1){
					ext = s.substring(i+1).toLowerCase();
				}
				return ext;
			}
		});
		//Disable the use of all file types like .txt
		fc.setAcceptAllFileFilterUsed(false);
	}
	
	// GUI stuff
	// String for help menu
	private final String hlpStr = "In simple editing mode, the program can only move you to the closest save via the use of the \"Snap to Save\" button.\n"
		+ "In advanced editing mode, you can change any details about the save.\n"
		+ "The time format is Hours: Minutes: Seconds\n"
		+ "Changes will not be saved until the \"Write\" is selected and a file is chosen.";
	
	/**
	 * These are referenced by index elsewhere (labels[6] ".gif", labels[11] About, labels[12]
	 * help, labels[13] "not loaded"), so reordering changes what is shown.
	 */
	private final String[] labels = {"I Wanna Be The Fix",
			"Position:",
			"Section:    ",
			",",
			"(",
			")",
			".gif",
			":",
			"Time:       ",
			"Deaths:    ",
			"Difficulty:",
			"I Wanna Be The Guy save editor version " + VERSION + "\nPlease report any errors to Quillon on I Wanna Be The Forums or  IRC",
			hlpStr,
			"No file has been loaded"
	};

	/**
	 * One box per entry of BOSSNAMES. The boxes are created in makeBosses(), so nothing may touch
	 * them before that runs.
	 */
	private JCheckBox[] deadBoss = new JCheckBox[BOSSNAMES.length];
	
	private JTextField timeS = new JTextField(),
		timeM = new JTextField(),
		timeH = new JTextField(),
		deaths = new JTextField(),
		posX = new JTextField(),
		posY = new JTextField();
	
	private JComboBox sections = new JComboBox(SECTIONNAMES),
		difficulty = new JComboBox(DIFFICULTYNAMES);
	
	private JButton snap = new JButton("Snap to Save");
	
	private JMenuItem quit = new JMenuItem("Quit"),
		help = new JMenuItem("Help"),
		about = new JMenuItem("About"),
		load = new JMenuItem("Load"),
		write = new JMenuItem("Write");
	
	private JRadioButtonMenuItem simple = new JRadioButtonMenuItem("Simple"),
		advanced = new JRadioButtonMenuItem("Advanced");
	
	private OBNOTRO me;
	
	private final JFileChooser fc = new JFileChooser();
	
	private boolean simp = true; // set initially to true
	
	public boolean isSimple(){
		return simp;
	}
	
	// MENU METHODS
	private JMenuBar makeMenu(){
		JMenu file = new JMenu("File"),
			mode = new JMenu("Mode"),
			help = new JMenu("Help");
		
		//LOAD itself
		file.add(load);
		load.addActionListener(new ActionListener(){ //LOAD itself
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				if(fc.showOpenDialog(me) == JFileChooser.APPROVE_OPTION){
					File input = fc.getSelectedFile();
					try{
						read(input);
					}
					catch(IOException e){
						JOptionPane.showMessageDialog(me, e);
						lockProg();
					}
				}
			}
		});
		//WRITE itself (so much like write())
		file.add(write);
		write.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				if(isEnabled()){
					try{
						write(); //write() okay becuase file already loaded
					}
					catch(IOException e){
						JOptionPane.showMessageDialog(me, e);
					}
				}
				else{
					JOptionPane.showMessageDialog(me, labels[13]);
				}
			}
		});
		//QUIT itself
		file.add(quit);
		quit.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				close();
			}
		});
		
		// HELP menu
		help.add(OBNOTRO.this.help);
		OBNOTRO.this.help.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				JOptionPane.showMessageDialog(me, labels[12]);
			}
		});
		help.add(about);
		about.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				JOptionPane.showMessageDialog(me, labels[11]);
			}
		});
		

		// MODE menu
		ButtonGroup bg = new ButtonGroup();
		bg.add(simple);
		bg.add(advanced);
		simple.setSelected(true); // because initially simp is true
		simple.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				if(isSimple()) return; //no need to do anything
				else{
					int cVal = JOptionPane.showConfirmDialog(me.getContentPane(), "Changing modes will not save any changes made.\nDo you wish to change modes?",
															 "Confirm Mode Change", JOptionPane.YES_NO_OPTION);
					// OK_OPTION equals YES_OPTION. Switching modes locks everything until a file
					// is loaded again, because read() and unlockProg() depend on the mode.
					if(cVal==JOptionPane.OK_OPTION){
						simp = true;
						lockProg();
					}
					else advanced.setSelected(true);
				}
			}
		});
		advanced.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				if(!isSimple()) return;
				else{
					int cVal = JOptionPane.showConfirmDialog(me.getContentPane(), "Changing modes will not save any changes made.\nDo you wish to change modes?",
													"Confirm Mode Change", JOptionPane.YES_NO_OPTION);
					if(cVal==JOptionPane.OK_OPTION){
						simp = false;
						lockProg();
					}
					else simple.setSelected(true);
				}
			}
		});
		mode.add(simple);
		mode.add(advanced);
		simp = true; //just to make sure, you know?
		
		JMenuBar menu = new JMenuBar(); //Actually make the menu bar
		// The menu bar sits inside the BoxLayout content pane rather than as the frame's menu bar.
		// Capping its height stops it from stretching vertically.
		menu.setMaximumSize(new Dimension(20000,50)); //set maximum size
		menu.add(file); //add FILE
		menu.add(mode); // add MODE
		menu.add(help); // add HELP
		menu.add(Box.createHorizontalGlue()); //add Glue to push everything left
		return menu;
	}
	
	//PANEL METHODS
	private JPanel makeMisc(){
		
		JLabel hour = new JLabel(labels[7]);
		JLabel min = new JLabel(labels[7]);
		JLabel time = new JLabel(labels[8]);
		JLabel deaths = new JLabel(labels[9]);
		JLabel difficulty = new JLabel(labels[10]);
		
		timeS.setColumns(2);
		timeM.setColumns(2);
		timeH.setColumns(5);
		OBNOTRO.this.deaths.setColumns(8);
		// Capping each field at its preferred size stops BoxLayout from stretching it across the
		// row.
		timeS.setMaximumSize(timeS.getPreferredSize());
		timeM.setMaximumSize(timeM.getPreferredSize());
		timeH.setMaximumSize(timeH.getPreferredSize());
		OBNOTRO.this.deaths.setMaximumSize(OBNOTRO.this.deaths.getPreferredSize());
		
		//SimpleNumberFilter for each of them
		PlainDocument doc1 = new PlainDocument();
		doc1.setDocumentFilter(new DocumentSNFilter(2));
		timeS.setDocument(doc1);
		PlainDocument doc2 = new PlainDocument();
		doc2.setDocumentFilter(new DocumentSNFilter(2));
		timeM.setDocument(doc2);
		PlainDocument doc3 = new PlainDocument();
		doc3.setDocumentFilter(new DocumentSNFilter(5));
		timeH.setDocument(doc3);
		PlainDocument doc4 = new PlainDocument();
		doc4.setDocumentFilter(new DocumentSNFilter(8));
		OBNOTRO.this.deaths.setDocument(doc4);	
		
		//organisational panels
		JPanel acc = new JPanel();
		acc.setLayout(new BoxLayout(acc,BoxLayout.Y_AXIS));
		
		JPanel timeRow = new JPanel();
		timeRow.setLayout(new BoxLayout(timeRow,BoxLayout.X_AXIS));
		
		JPanel deathRow = new JPanel();
		deathRow.setLayout(new BoxLayout(deathRow,BoxLayout.X_AXIS));
		
		JPanel diffRow = new JPanel();
		diffRow.setLayout(new BoxLayout(diffRow,BoxLayout.X_AXIS));
		
		acc.add(diffRow);
		acc.add(timeRow);
		acc.add(deathRow);
		
		
		//add the difficulty
		diffRow.add(difficulty);
		diffRow.add(Box.createHorizontalStrut(5));
		diffRow.add(this.difficulty);
		diffRow.add(Box.createHorizontalGlue());
		
		//add the time fields
		timeRow.add(time);
		timeRow.add(Box.createHorizontalStrut(5));
		timeRow.add(timeH);
		timeRow.add(Box.createHorizontalStrut(5));
		timeRow.add(hour);
		timeRow.add(Box.createHorizontalStrut(5));
		timeRow.add(timeM);
		timeRow.add(Box.createHorizontalStrut(5));
		timeRow.add(min);
		timeRow.add(Box.createHorizontalStrut(5));
		timeRow.add(timeS);
		timeRow.add(Box.createHorizontalGlue());
		
		//add the death field
		deathRow.add(deaths);
		deathRow.add(Box.createHorizontalStrut(5));
		deathRow.add(OBNOTRO.this.deaths);
		
		deathRow.add(Box.createHorizontalGlue());
		
		return acc;
	}
	
	private JPanel makeBosses(){
		JPanel acc = new JPanel();
		acc.setLayout(new BoxLayout(acc,BoxLayout.Y_AXIS));
		
		for(int i=0; i<deadBoss.length; i++){
			deadBoss[i] = new JCheckBox(""); //make all the JCheckBoxes first
		}
		
		JPanel bossRow1 = new JPanel();
		bossRow1.setLayout(new BoxLayout(bossRow1,BoxLayout.X_AXIS));
		
		JPanel bossRow2 = new JPanel();
		bossRow2.setLayout(new BoxLayout(bossRow2,BoxLayout.X_AXIS));
		
		acc.add(bossRow1);
		acc.add(bossRow2);
		
		JPanel[] bossRows = {bossRow1,bossRow2}; //use this as a looping mechanism
		
		ClassLoader cl = this.getClass().getClassLoader(); //for retrieving gifs
		
		JLabel holder;
		int temRow;
		
		for(int i=0 ; i<deadBoss.length; i++){
			// The image name is the lower-cased boss name plus ".gif". If the resource is missing,
			// a text label is used instead.
			String path = "obnotro/" + BOSSNAMES[i].toLowerCase() + labels[6]; //construct the path of the image
			// Integer division by 4 puts bosses 0-3 in row 0 and 4-7 in row 1.
			temRow = i/4;
			if(cl.getResource(path) != null){
				holder = new JLabel(new ImageIcon(cl.getResource(path)));
			}
			else{
				holder = new JLabel(BOSSNAMES[i]);
			}
			bossRows[temRow].add(holder);
			bossRows[temRow].add(deadBoss[i]);
			bossRows[temRow].add(Box.createHorizontalStrut(20));
			
			bossRows[temRow].add(Box.createHorizontalGlue());
		}
		
		
		return acc;
	}
	
	private JPanel makePositions(){
		snap.addActionListener(new ActionListener(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent arg0){
				Point where = new Point(OBNOTRO.this.get_X(),OBNOTRO.this.get_Y());
				Point save = SaveSnap.getClosestSave(getSection(),getDifficulty(),where);
				posX.setText(save.getX() + "");
				posY.setText(save.getY() + "");
			}
		});
		
		JPanel acc = new JPanel();
		acc.setLayout(new BoxLayout(acc,BoxLayout.Y_AXIS));
		
		JPanel posRow = new JPanel();
		posRow.setLayout(new BoxLayout(posRow,BoxLayout.X_AXIS));
		
		JPanel secRow = new JPanel();
		secRow.setLayout(new BoxLayout(secRow,BoxLayout.X_AXIS));
		
		JPanel snapRow = new JPanel();
		snapRow.setLayout(new BoxLayout(snapRow,BoxLayout.X_AXIS));
		
		//populate acc
		acc.add(secRow);
		acc.add(posRow);
		acc.add(snapRow);
		
		// create labels
		JLabel open = new JLabel(labels[4]);
		JLabel close = new JLabel(labels[5]);
		JLabel com = new JLabel(labels[3]);
		JLabel pos = new JLabel(labels[1]);
		JLabel sect = new JLabel(labels[2]);
		
		// set up the fields for a little more
		posX.setColumns(8);
		posY.setColumns(8);
		posX.setMaximumSize(posX.getPreferredSize());
		posY.setMaximumSize(posY.getPreferredSize());
		
		PlainDocument doc1 = new PlainDocument(); //XPosition
		doc1.setDocumentFilter(new DocumentSNFilter(8,true));
		posX.setDocument(doc1); //sets document correctly
		
		PlainDocument doc2 = new PlainDocument(); //YPosition
		doc2.setDocumentFilter(new DocumentSNFilter(8,true));
		posY.setDocument(doc2); //sets document correctly
	
		//add section info
		secRow.add(sect);
		secRow.add(Box.createHorizontalStrut(5));
		secRow.add(sections);
		secRow.add(Box.createHorizontalGlue());
		
		//add position fields
		posRow.add(pos);
		posRow.add(Box.createHorizontalStrut(5));
		posRow.add(open);
		posRow.add(Box.createHorizontalStrut(5));
		posRow.add(posX);
		posRow.add(Box.createHorizontalStrut(5));
		posRow.add(com);
		posRow.add(Box.createHorizontalStrut(5));
		posRow.add(posY);
		posRow.add(Box.createHorizontalStrut(5));
		posRow.add(close);
		posRow.add(Box.createHorizontalGlue());
		
		//add snap button
		snapRow.add(snap);
		snapRow.add(Box.createHorizontalGlue());
		
		return acc;
	}
	
	private void makeAndShowGUI(){
		// The listeners and dialogs use me as their parent, so it is set before any of them are
		// built.
		me = this;
		setTitle(labels[0]); //set title
		setSize(800,600); //set sample size
		
		//MenuBar(menu)
		JMenuBar menu = makeMenu();
		
		// Panel magic (main pane and SecondPane)
		JPanel mainPane = new JPanel();
		
		// secondPane made up of bosses, misc and positions
		JPanel bosses = makeBosses();
		JPanel positions = makePositions();
		JPanel misc = makeMisc();
		
		//packing time
		mainPane.setLayout(new BoxLayout(mainPane,BoxLayout.Y_AXIS));
		mainPane.add(menu);
		mainPane.add(misc);
		mainPane.add(positions);
		mainPane.add(bosses);
		setContentPane(mainPane);
		
		// lock all but load menu items
		lockProg();
		
		//WINDOW STUFF
		addWindowListener(new WindowAdapter(){
			@SuppressWarnings("synthetic-access")
			@Override
			public void windowClosing(WindowEvent e){
				close();
			}
		});
		// pack() replaces the earlier setSize. The minimum size then stops the window from
		// shrinking below the packed layout.
		pack(); //Must be called after all components added.
		setMinimumSize(getSize());
		setVisible(true);
	}
	
	private void unlockProg(){
		write.setEnabled(true);
		// Simple mode enables only the Snap button. apply() still writes every field back with the
		// values load() put in them.
		if(!isSimple()){
			unlockMisc();
			unlockBosses();
		}
		unlockPosition();
	}
	
	private void unlockMisc(){
		timeS.setEnabled(true);
		timeM.setEnabled(true);
		timeH.setEnabled(true);
		deaths.setEnabled(true);
		difficulty.setEnabled(true);
	}
	
	private void unlockBosses(){
		for(int i=0; i<deadBoss.length; i++){
			deadBoss[i].setEnabled(true);
		}
	}
	
	private void unlockPosition(){
		if(!isSimple()){
			posX.setEnabled(true);
			posY.setEnabled(true);
			sections.setEnabled(true);
		}
		snap.setEnabled(true);
	}
	
	private void lockProg(){
		write.setEnabled(false);
		lockMisc();
		lockBosses();
		lockPosition();
	}
	
	private void lockMisc(){
		timeS.setEnabled(false);
		timeM.setEnabled(false);
		timeH.setEnabled(false);
		deaths.setEnabled(false);
		difficulty.setEnabled(false);
	}
	
	private void lockBosses(){
		for(int i=0; i<deadBoss.length; i++){
			deadBoss[i].setEnabled(false);
		}
	}
	
	private void lockPosition(){
		posX.setEnabled(false);
		posY.setEnabled(false);
		sections.setEnabled(false);
		snap.setEnabled(false);
	}
	
	// closes the program
	private void close(){
		// Closing the window exits without writing, so unsaved field edits are lost.
		System.exit(0);
	}

	/**
	 * Opens the editor window.
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException{
		new OBNOTRO();
	}
	
	/**
	 * A DocumentFilter for use in GUI menus, specifically that of numbers only.
	 * 
	 */
	class DocumentSNFilter extends DocumentFilter{
		
		private int maxCharacters; // maximum number of allowed characters :O
		private boolean negatives;
		
		public DocumentSNFilter(int maxChar){
			this(maxChar,false);
		}
		
		public DocumentSNFilter(int maxChar, boolean negatives){
			super();
			this.maxCharacters = maxChar;
			this.negatives = negatives;
		}
		
		public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException{
			// The length limit counts the whole document after the insert, including any minus
			// sign.
			if(fb.getDocument().getLength() + str.length() <= maxCharacters){ //only works if the length will be smaller than the max
				int temp;
				try{
					temp = Integer.parseInt(str);
				}
				catch(NumberFormatException e){
					// Text that is not a number is dropped. The one exception is a lone '-' at the
					// start of a field that allows negatives.
					if(negatives){
						if(str.length()==1 && str.charAt(0)=='-' && offset == 0 && fb.getDocument().getText(0,1).charAt(0) != '-'){
							super.insertString(fb, offset, str, attr);
							return;
						}
					}
					return; // end it all anyway
				}
				if((!negatives && temp<0) || fb.getDocument().getText(0,1).charAt(0)=='-'){
					if(offset==0 && fb.getDocument().getText(0,1).charAt(0) != '-'){
						super.insertString(fb, offset, str, attr);
						return;
					}
					else if(offset==0){
						return;
					}
					else if(temp >= 0){
						super.insertString(fb, offset, str, attr);
						return;
					}
					else return;
				}
				super.insertString(fb, offset, str, attr);
			}
			return;
		}
		
		public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attr) throws BadLocationException{
			// The replaced characters are subtracted first, so overwriting text that is already at
			// the limit is still allowed.
			if(fb.getDocument().getLength() + str.length() - length <= maxCharacters){
				int temp;
				try{
					temp = Integer.parseInt(str);
				}
				catch(NumberFormatException e){
					if(negatives){
						// As in insertString(), no text goes in front of a minus that stays.
						if(str.length()==1 && str.charAt(0)=='-' && offset == 0 && fb.getDocument().getText(length,1).charAt(0) != '-'){
							super.replace(fb, offset, length, str, attr);
							return;
						}
						else if(offset==0){
							return; //let's just get rid of that right away
						}
					}
					return; // end it all anyway
				}
				if(temp>=0 && fb.getDocument().getText(0,1).charAt(0) != '-'){
					super.replace(fb, offset, length, str, attr);
				}
				else{
					if(offset == 0 && str.length() > 0 && (negatives || temp>=0) && fb.getDocument().getText(length,1).charAt(0) != '-'){
						super.replace(fb, offset, length, str, attr);
					}
					else if(offset!=0 && temp>=0){
						super.replace(fb, offset, length, str, attr);
					}
					else return;
				}
			}
		}
		
	}
}

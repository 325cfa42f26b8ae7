/*
 * Launches the editor through OBNOTRO.main, finds its showing frame and writes a 565-byte save
 * with known values, then each test drives menus, file choosers and option panes as a user would
 * and checks the fields or the bytes written. Every touch of Swing goes through onEdt, and click
 * queues a press without waiting, so a modal dialog it opens can then be found by polling with
 * waitFor. Steps run in order click, then chooser or answer, then choose, since each needs the
 * dialog the one before opened; afterwards every window is disposed.
 */
package obnotro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor window that OBNOTRO.main opens, as a user would.
 */
public class EditorTest {
	
	/**
	 * Holds the save files of one test; JUnit deletes the folder after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * The showing editor window found in start; buttons, fields, combos and boxes are looked up
	 * under it.
	 */
	private JFrame frame;
	private File loaded;
	
	@Before
	public void start() throws Exception {
		// main may return before the window shows, so the frame is polled for on the EDT.
		OBNOTRO.main(new String[0]);
		frame = waitFor(() -> {
			for(Window w : Window.getWindows()) if(w instanceof OBNOTRO && w.isShowing()) return (JFrame) w;
			return null;
		});
		// Center, Hard, 20:30:50, 1234 deaths at (2000, 2500), only Tyson, MBrain and TheGuy killed
		loaded = save("game.sav", 565, OBNOTRO.DIFFICULTY, 2, OBNOTRO.TIME, 7385, OBNOTRO.DEATHS, 1234,
			OBNOTRO.SECTION, OBNOTRO.CENTER, OBNOTRO.POS_X, 2000, OBNOTRO.POS_Y, 2500,
			OBNOTRO.TYSON, 1, OBNOTRO.BRAIN, 1, OBNOTRO.THEGUY, 7, OBNOTRO.BWW, 0, OBNOTRO.BIRDO, 0,
			OBNOTRO.DRACULA, 0, OBNOTRO.KRAIDGIEF, 0, OBNOTRO.DRAGONDEVIL, 0);
	}
	
	@After
	public void stop() throws Exception {
		// Disposing dialogs too means one left open by a failing test cannot be found by the next
		// test's chooser or answer.
		onEdt(() -> {
			for(Window w : Window.getWindows()) w.dispose();
			return null;
		});
	}
	
	@Test
	public void loadShowsSaveFilesAndFillsTheFields() throws Exception {
		click("Load");
		JFileChooser fc = chooser();
		FileFilter filter = fc.getFileFilter();
		assertEquals(1, fc.getChoosableFileFilters().length);
		// The filter accepts directories and names ending in .sav in any case, but a bare "sav"
		// has no dot and is refused.
		assertTrue(filter.accept(tmp.getRoot()));
		assertTrue(filter.accept(new File("a.sav")));
		assertTrue(filter.accept(new File("B.SaV")));
		assertFalse(filter.accept(new File("c.txt")));
		assertFalse(filter.accept(new File("sav")));
		choose(fc, loaded);
		
		// Field order is hours, minutes, seconds, deaths, x, y; the stored 7385 showing as
		// 20:30:50 agrees with time kept in tens of seconds (73850 seconds).
		assertEquals(List.of("20", "30", "50", "1234", "2000", "2500"), texts());
		assertEquals("Hard", combo(0).getSelectedItem());
		assertEquals("Center", combo(1).getSelectedItem());
		// Box order differs from the order of the pairs in start: box 0 is Tyson and box 1 is BWW,
		// as the advanced test's writes show, and THEGUY's stored 7 still shows ticked.
		boolean[] killed = {true, false, false, false, true, false, false, true};
		for(int i = 0; i < killed.length; i++) assertEquals(killed[i], boxes().get(i).isSelected());
		assertTrue(button("Snap to Save").isEnabled());
		assertTrue(item("Write").isEnabled());
		// In Simple mode a load enables Snap and Write but keeps the time and position fields, the
		// section combo and box 0 read-only.
		assertFalse(field(0).isEnabled());
		assertFalse(field(4).isEnabled());
		assertFalse(combo(1).isEnabled());
		assertFalse(boxes().get(0).isEnabled());
	}
	
	@Test
	public void loadRefusesAFileOfAnotherSize() throws Exception {
		load(loaded);
		click("Load");
		// 564 bytes is one short of 565, so the file is refused and the values already loaded
		// stay, as does Write.
		choose(chooser(), save("short.sav", 564, OBNOTRO.DEATHS, 5));
		assertEquals("This does not appear to be a valid save file.", answer("OK"));
		assertEquals(List.of("20", "30", "50", "1234", "2000", "2500"), texts());
		assertTrue(item("Write").isEnabled());
	}
	
	@Test
	public void snapMovesToTheNearestSaveOfTheSection() throws Exception {
		load(loaded);
		click(button("Snap to Save"));
		// In Center on Hard, (1840,2431) lies 160 and 69 away from (2000,2500), a squared distance
		// of 30361.
		assertEquals(List.of("1840", "2431"), texts().subList(4, 6));
		
		// Empty position fields count as 0, 0.
		switchMode("Advanced", "Yes");
		// Advanced mode is needed because the position fields are read-only in Simple mode, and
		// its switch takes effect only with the next load.
		load(loaded);
		clear(field(4));
		clear(field(5));
		click(button("Snap to Save"));
		// From 0, 0 the nearest Center save on Hard is (912,511).
		assertEquals(List.of("912", "511"), texts().subList(4, 6));
	}
	
	@Test
	public void advancedEditsAreWrittenAtTheirOffsets() throws Exception {
		switchMode("Advanced", "Yes");
		load(loaded);
		type(field(0), "1");
		type(field(1), "2");
		type(field(2), "30");
		type(field(3), "77");
		// Combos are set on the EDT like every other Swing access here.
		onEdt(() -> {
			combo(0).setSelectedItem("Very Hard");
			combo(1).setSelectedItem("Kirby");
			return null;
		});
		type(field(4), "-12");
		type(field(5), "345");
		// Clicking unticks Tyson, killed in the loaded save, and ticks BWW, which was 0.
		click(boxes().get(0));
		click(boxes().get(1));
		
		File out = new File(tmp.getRoot(), "out.sav");
		click("Write");
		choose(chooser(), out);
		
		byte[] expected = Files.readAllBytes(loaded.toPath());
		// 1 h, 2 min and 30 s in tens of seconds: 360 + 12 + 3 = 375.
		put(expected, OBNOTRO.TIME, 375);
		put(expected, OBNOTRO.DEATHS, 77);
		put(expected, OBNOTRO.DIFFICULTY, OBNOTRO.VERYHARD);
		put(expected, OBNOTRO.SECTION, OBNOTRO.KIRBY);
		put(expected, OBNOTRO.POS_X, -12);
		put(expected, OBNOTRO.POS_Y, 345);
		put(expected, OBNOTRO.TYSON, 0);
		put(expected, OBNOTRO.BWW, 1);
		// THEGUY was left alone, yet its stored 7 is written back as 1.
		put(expected, OBNOTRO.THEGUY, 1);
		byte[] written = Files.readAllBytes(out.toPath());
		// Only the first 565 bytes are compared, so the length of the written file is not checked.
		assertArrayEquals(expected, Arrays.copyOf(written, 565));
	}
	
	@Test
	public void writingOverAFileAsksFirst() throws Exception {
		load(loaded);
		click(button("Snap to Save"));
		// A save with only the i*7 pattern, so any write to it would show.
		File target = save("target.sav", 565);
		byte[] before = Files.readAllBytes(target.toPath());
		
		click("Write");
		choose(chooser(), target);
		// No returns to the chooser, whose Cancel then leaves the target as it was.
		assertEquals("The file already exists.\nOverwrite it?", answer("No"));
		choose(chooser(), target);
		answer("Cancel");
		assertArrayEquals(before, Files.readAllBytes(target.toPath()));
		
		click("Write");
		choose(chooser(), target);
		answer("Yes");
		byte[] expected = Files.readAllBytes(loaded.toPath());
		put(expected, OBNOTRO.POS_X, 1840);
		put(expected, OBNOTRO.POS_Y, 2431);
		put(expected, OBNOTRO.THEGUY, 1);
		// Snap moved the position, and THEGUY's 7 comes back as 1.
		assertArrayEquals(expected, Files.readAllBytes(target.toPath()));
		
		// A difficulty and a section that the combos lack are written back as they were, and
		// Snap leaves the position alone.
		byte[] end = Files.readAllBytes(loaded.toPath());
		put(end, OBNOTRO.DIFFICULTY, OBNOTRO.IMPOSSIBLE);
		put(end, OBNOTRO.SECTION, OBNOTRO.END);
		Files.write(target.toPath(), end);
		load(target);
		click(button("Snap to Save"));
		click("Write");
		choose(chooser(), target);
		answer("Yes");
		// Only THEGUY differs, since Snap kept the position.
		put(end, OBNOTRO.THEGUY, 1);
		assertArrayEquals(end, Files.readAllBytes(target.toPath()));
	}
	
	@Test
	public void switchingModeAsksAndLocksUntilTheNextLoad() throws Exception {
		load(loaded);
		// Answering No keeps Simple selected and the loaded data writable.
		switchMode("Advanced", "No");
		assertTrue(item("Simple").isSelected());
		assertFalse(item("Advanced").isSelected());
		assertTrue(item("Write").isEnabled());
		
		switchMode("Advanced", "Yes");
		assertTrue(item("Advanced").isSelected());
		// Yes switches mode but disables Write and Snap until the next load.
		assertFalse(item("Write").isEnabled());
		assertFalse(button("Snap to Save").isEnabled());
		load(loaded);
		for(JTextField f : fields()) assertTrue(f.isEnabled());
		assertTrue(combo(0).isEnabled());
		assertTrue(combo(1).isEnabled());
		for(JCheckBox b : boxes()) assertTrue(b.isEnabled());
		
		switchMode("Simple", "No");
		// Refusing to go back to Simple keeps Advanced and its editable fields.
		assertTrue(item("Advanced").isSelected());
		assertTrue(field(0).isEnabled());
	}
	
	@Test
	public void helpAndAboutShowTheirTexts() throws Exception {
		click("Help");
		assertTrue(answer("OK").contains("The time format is Hours: Minutes: Seconds"));
		click("About");
		assertTrue(answer("OK").contains("save editor version " + OBNOTRO.VERSION));
	}
	
	@Test
	public void numberFieldsTakeDigitsUpToTheirLength() throws Exception {
		switchMode("Advanced", "Yes");
		load(loaded);
		// The deaths field keeps only digits and stops at eight characters.
		type(field(3), "1a2-3b");
		assertEquals("123", field(3).getText());
		type(field(3), "1234567890");
		assertEquals("12345678", field(3).getText());
		type(field(0), "-5");
		// The hours field drops a minus sign.
		assertEquals("5", field(0).getText());
		type(field(4), "1-2");
		// A position field takes a minus only as the first character, and "-1234567" stops at
		// eight characters counting the sign.
		assertEquals("12", field(4).getText());
		type(field(4), "-123456789");
		assertEquals("-1234567", field(4).getText());
	}
	
	@Test
	public void emptyOrUnparsableFieldsAreWrittenAsZero() throws Exception {
		switchMode("Advanced", "Yes");
		load(loaded);
		clear(field(2));
		clear(field(3));
		// A lone minus cannot be parsed, so POS_Y is written as 0 like the cleared time and
		// deaths, while the untouched POS_X keeps 2000.
		type(field(5), "-");
		File out = new File(tmp.getRoot(), "out.sav");
		click("Write");
		choose(chooser(), out);
		ByteBuffer written = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(0, written.getInt(OBNOTRO.TIME));
		assertEquals(0, written.getInt(OBNOTRO.DEATHS));
		assertEquals(2000, written.getInt(OBNOTRO.POS_X));
		assertEquals(0, written.getInt(OBNOTRO.POS_Y));
	}
	
	// A save of the given size with the pattern i*7 in every byte, then the given offset, value pairs.
	private File save(String name, int size, int... pairs) throws Exception {
		byte[] bytes = new byte[size];
		// The cast keeps the low eight bits of i*7, so bytes wrap through 0 to 255 and no two
		// neighbours are equal.
		for(int i = 0; i < size; i++) bytes[i] = (byte) (i*7);
		// Each pair overwrites four bytes at its offset, so offsets must leave four bytes before
		// the end.
		for(int i = 0; i < pairs.length; i += 2) put(bytes, pairs[i], pairs[i+1]);
		File f = tmp.newFile(name);
		Files.write(f.toPath(), bytes);
		return f;
	}
	
	private static void put(byte[] bytes, int offset, int value) {
		// Four bytes, least significant first; the written files are expected in this same layout.
		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putInt(offset, value);
	}
	
	private void load(File f) throws Exception {
		click("Load");
		choose(chooser(), f);
	}
	
	private void switchMode(String mode, String answer) throws Exception {
		click(item(mode));
		// Checks the warning text before pressing the given answer.
		assertEquals("Changing modes will not save any changes made.\nDo you wish to change modes?", answer(answer));
	}
	
	// Clicks without waiting for it to end, since the click may open a modal dialog.
	private static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		// The empty task runs once the click has finished or a modal dialog it opened is pumping
		// events, so the caller doesn't race the click.
		onEdt(() -> null);
	}
	
	private void click(String menuItem) throws Exception {
		click(item(menuItem));
	}
	
	private static JFileChooser chooser() throws Exception {
		// Polls the showing dialog until its chooser appears.
		return waitFor(() -> find(dialog(), JFileChooser.class).stream().findFirst().orElse(null));
	}
	
	private static void choose(JFileChooser fc, File f) throws Exception {
		onEdt(() -> {
			fc.setSelectedFile(f);
			// approveSelection closes the chooser; the empty task after it lets the editor act on
			// the choice before the test goes on.
			fc.approveSelection();
			return null;
		});
		onEdt(() -> null);
	}
	
	// Presses the button of the showing option pane and returns its message.
	private static String answer(String option) throws Exception {
		JOptionPane pane = waitFor(() -> find(dialog(), JOptionPane.class).stream().findFirst().orElse(null));
		// Presses every button with that text; the pane's message is still readable after it
		// closes.
		for(JButton b : find(pane, JButton.class)) if(b.getText().equals(option)) click(b);
		return String.valueOf(pane.getMessage());
	}
	
	private static void type(JTextField f, String text) throws Exception {
		onEdt(() -> {
			f.selectAll();
			// Selecting all first makes the first character replace the old text, and typing one
			// character at a time puts each through the field's own input rules as keystrokes
			// would.
			for(char c : text.toCharArray()) f.replaceSelection(String.valueOf(c));
			return null;
		});
	}
	
	// Selects all and deletes it, as backspace does.
	private static void clear(JTextField f) throws Exception {
		onEdt(() -> {
			// Removing through the document reaches the field's input rules as a deletion would.
			f.getDocument().remove(0, f.getDocument().getLength());
			return null;
		});
	}
	
	private static Container dialog() {
		// Returns null when no dialog shows, which find treats as an empty list and waitFor as not
		// yet.
		for(Window w : Window.getWindows()) if(w instanceof JDialog && w.isShowing()) return (JDialog) w;
		return null;
	}
	
	private JMenuItem item(String text) {
		// Menus are skipped so only items of that text are clicked or checked.
		for(JMenuItem i : find(frame, JMenuItem.class)) if(!(i instanceof JMenu) && i.getText().equals(text)) return i;
		throw new AssertionError("no menu item " + text);
	}
	
	private JButton button(String text) {
		// text.equals keeps buttons without text from throwing.
		for(JButton b : find(frame, JButton.class)) if(text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}
	
	private List<JTextField> fields() {
		// Searching the content pane only keeps menu items out of the field indexes.
		return find(frame.getContentPane(), JTextField.class);
	}
	
	private JTextField field(int i) {
		return fields().get(i);
	}
	
	private List<String> texts() throws Exception {
		return onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for(JTextField f : fields()) texts.add(f.getText());
			return texts;
		});
	}
	
	private JComboBox<?> combo(int i) {
		return find(frame.getContentPane(), JComboBox.class).get(i);
	}
	
	private List<JCheckBox> boxes() {
		return find(frame.getContentPane(), JCheckBox.class);
	}
	
	// Every component of the given type under c, in the window's order, menus' items included.
	private static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Null gives an empty list, so a missing dialog simply finds nothing.
		if(c == null) return found;
		if(type.isInstance(c)) found.add(type.cast(c));
		// A menu's items sit in its popup, not among its children, so they are walked separately.
		if(c instanceof JMenu) for(Component m : ((JMenu) c).getMenuComponents()) found.addAll(find(m, type));
		// Combos are not entered, so their own inner buttons and editors never shift the button or
		// field lists.
		if(c instanceof Container && !(c instanceof JComboBox)) {
			for(Component child : ((Container) c).getComponents()) found.addAll(find(child, type));
		}
		return found;
	}
	
	private static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		// invokeAndWait must be called off the EDT; future.get rethrows what the task threw,
		// wrapped in ExecutionException.
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}
	
	private static <T> T waitFor(Callable<T> what) throws Exception {
		// 200 tries 50 ms apart give about ten seconds before failing.
		for(int i = 0; i < 200; i++) {
			T found = onEdt(what);
			if(found != null) return found;
			Thread.sleep(50);
		}
		throw new AssertionError("nothing showed up");
	}
	
}

/*
 * Drives KuilInterpreter over XML bean files, read from the example demo or built as strings, and
 * checks the Swing widgets it builds: their properties, TablePanel cell placement, listener
 * wiring, dictionary and palette lookups, the per-frame beans cache and how errors are wrapped in
 * KBMLException. The helpers demo, frame and cause build the windows, and close disposes them.
 * Dictionary and palette are set through static setters, so each test that relies on them sets
 * them before reading. The beans cache is emptied when its frame closes, which is why every test
 * closes its frame in a finally block.
 */
package fr.fenlevo.koala.xml.kuil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.fenlevo.koala.xml.kbml.KBMLException;
import fr.fenlevo.koala.xml.kuil.widgets.Button;
import fr.fenlevo.koala.xml.kuil.widgets.CheckBox;
import fr.fenlevo.koala.xml.kuil.widgets.Frame;
import fr.fenlevo.koala.xml.kuil.widgets.Label;
import fr.fenlevo.koala.xml.kuil.widgets.List;
import fr.fenlevo.koala.xml.kuil.widgets.Menu;
import fr.fenlevo.koala.xml.kuil.widgets.MenuItem;
import fr.fenlevo.koala.xml.kuil.widgets.RadioButton;
import fr.fenlevo.koala.xml.kuil.widgets.TablePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;

import org.junit.Test;

public class KuilInterpreterTest {
  /**
   * W is the widgets' package prefix. frame() and the listener test replace every "W." in their
   * XML with it.
   */
  static final String W = "fr.fenlevo.koala.xml.kuil.widgets.";

  /**
   * A relative path resolves against the working directory, so the examples/ files are found only
   * when the tests run from the directory that holds them.
   */
  static Properties load(String file) throws Exception {
    Properties properties = new Properties();
    properties.load(new FileInputStream(file));
    return properties;
  }

  /** The demo window, read with the example's dictionary and palette. */
  static Hashtable demo() throws Exception {
    // Both are set before getFrame, because @ values in the file are looked up in them while its
    // properties are applied.
    KuilInterpreter.setDictionary(load("examples/dictionary.properties"));
    KuilInterpreter.setPalette(load("examples/palette.properties"));
    // getFrame's result is dropped here; the demo's beans are reached through the cache under the
    // frameID demo.
    new KuilInterpreter().getFrame(new FileInputStream("examples/demo.xml"));
    return KuilInterpreter.getBeansCache("demo");
  }

  /** Closes the window, made displayable first as a shown one is, and waits for its events. */
  static void close(Frame frame) throws Exception {
    // Packing makes the frame displayable, and only a displayable window fires windowClosed on
    // dispose; beansCacheAnswersByFrameIdUntilTheWindowCloses shows that closing is what empties
    // the frame's beans.
    frame.pack();
    frame.dispose();
    // An empty task run with invokeAndWait returns only after the events already queued on the
    // event dispatch thread, including the closing one, have been handled.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Reads a file whose frame holds the given properties; W. stands for the widgets' package. */
  static Frame frame(String id, String properties) throws KBMLException {
    // With id null no frameID property is written, and the interpreter warns about this on
    // System.err. For example, frame("x", "<property name='title' value='t'/>") reads a FrameDef
    // with frameID x whose frame is titled t.
    String xml = "<bean class='fr.fenlevo.koala.xml.kuil.FrameDef'>"
        + (id == null ? "" : "<property name='frameID' value='" + id + "'/>")
        + "<property name='frame'><bean class='W.Frame'>" + properties + "</bean></property></bean>";
    // String.replace swaps every literal "W." in the whole XML, including any found inside a
    // property value.
    return new KuilInterpreter().getFrame(new ByteArrayInputStream(xml.replace("W.", W).getBytes()));
  }

  /**
   * Returns only the cause held by the KBMLException, so a test can check the exception class or
   * message thrown while reading. Reading without error ends in an AssertionError.
   */
  static Exception cause(String properties) {
    try {
      frame(null, properties);
    } catch (KBMLException e) {
      return e.getException();
    }
    throw new AssertionError("no KBMLException");
  }

  @Test
  public void widgetsTakeTheirPropertiesThroughTheirBeanInfos() throws Exception {
    Hashtable beans = demo();
    Frame frame = (Frame) beans.get("frame");
    try {
      assertEquals(Frame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
      // The first menu of the bar is also stored under its id file, so both routes must give the
      // same object.
      Menu file = (Menu) frame.getJMenuBar().getMenu(0);
      assertSame(file, beans.get("file"));
      JMenuItem[] items = file.getMenuItem();
      // The simple class names show that each item was built as the widget subclass named in the
      // file, not as a plain JMenuItem.
      assertEquals(Arrays.asList("MenuItem", "CheckBoxMenuItem", "RadioButtonMenuItem"),
          Arrays.asList(items[0].getClass().getSimpleName(), items[1].getClass().getSimpleName(),
              items[2].getClass().getSimpleName()));
      assertTrue(items[1].isSelected());
      assertEquals(JTextField.LEFT, ((JTextField) beans.get("name")).getHorizontalAlignment());
      assertEquals(20, ((JTextField) beans.get("name")).getColumns());
      List colours = (List) beans.get("colours");
      assertArrayEquals(new String[] {"Red", "Green", "Blue"}, colours.getItems());
      assertEquals(ListSelectionModel.SINGLE_SELECTION, colours.getSelectionMode());
      // The cast to JProgressBar reaches getValue whatever widget subclass the file names.
      assertEquals(40, ((javax.swing.JProgressBar) beans.get("progress")).getValue());
      Button send = (Button) beans.get("send");
      assertEquals(SwingConstants.CENTER, send.getHorizontalAlignment());
      assertEquals(new Color(0, 102, 204), send.getBackground());
      assertEquals(Color.WHITE, send.getForeground());

      RadioButton small = (RadioButton) beans.get("small");
      RadioButton large = (RadioButton) beans.get("large");
      // getGroup reads the group back from the button model, and it must be the ButtonGroup bean
      // stored under sizes.
      assertSame(beans.get("sizes"), large.getGroup());
      assertTrue(small.isSelected());
      // doClick on large deselects small, which shows that both joined the one group through
      // setGroup.
      large.doClick();
      assertTrue(large.isSelected());
      assertFalse(small.isSelected());
    } finally {
      // Closing in finally lets the window go and its beans be dropped even when an assertion
      // fails.
      close(frame);
    }
  }

  @Test
  public void tablePanelPlacesCellsByColspanAndRowspan() throws Exception {
    Hashtable beans = demo();
    try {
      // TablePanel places its cells with a GridBagLayout, so each cell's placement is read back as
      // GridBagConstraints.
      GridBagLayout layout = (GridBagLayout) ((TablePanel) beans.get("table")).getLayout();
      // Rows follow the order of ids. For example, the name field sits beside the one-column label
      // and spans two columns, so it starts at gridx 1 with gridwidth 2. notes then spans all
      // three columns of row 1.
      int[][] expected = {
          // gridx, gridy, gridwidth, gridheight, fill, anchor, ipadx
          {0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0},
          {1, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0},
          {0, 1, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0},
          {2, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0},
          {0, 3, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0},
          // the list's rowspan keeps the first column of the last row
          {1, 4, 2, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 10}};
      // The order must match the rows of expected, and the id is the message when a row differs.
      String[] ids = {"nameLabel", "name", "notes", "large", "colours", "send"};
      for (int i = 0; i < ids.length; i++) {
        GridBagConstraints c = layout.getConstraints((Component) beans.get(ids[i]));
        assertArrayEquals(ids[i], expected[i],
            new int[] {c.gridx, c.gridy, c.gridwidth, c.gridheight, c.fill, c.anchor, c.ipadx});
      }
      // The label keeps a weightx of 0 while the name field gets 1, so only the field takes any
      // extra width.
      assertEquals(0.0, layout.getConstraints((Component) beans.get("nameLabel")).weightx, 0);
      assertEquals(1.0, layout.getConstraints((Component) beans.get("name")).weightx, 0);
    } finally {
      close((Frame) beans.get("frame"));
    }

    // the cell of the next row goes beside a cell of two rows and two columns, not under it
    String td = "<bean class='W.TablePanel$TD'>%s<property name='component'><bean class='W.Label'/></property></bean>";
    String tr = "<bean class='W.TablePanel$TR'><property name='cols'>%s</property></bean>";
    // The first row holds a cell of two columns and two rows, then a plain cell at gridx 2. The
    // second row's single cell cannot use columns 0 or 1, which the spanning cell still holds, so
    // it must land at gridx 2, gridy 1.
    TablePanel table = (TablePanel) frame(null, "<property name='component'><bean class='W.TablePanel'><property name='rows'>"
        + String.format(tr, String.format(td, "<property name='colspan' value='2'/><property name='rowspan' value='2'/>")
        + String.format(td, "")) + String.format(tr, String.format(td, "")) + "</property></bean></property>").getComponent();
    // Index 2 is the third cell added, the only one in the second row.
    GridBagConstraints below = ((GridBagLayout) table.getLayout()).getConstraints(table.getComponent(2));
    assertArrayEquals(new int[] {2, 1}, new int[] {below.gridx, below.gridy});
  }

  /** Records every event it hears, by listener method. */
  public static class Calls extends WindowAdapter implements ActionListener, ItemListener,
      ChangeListener, MenuListener, MenuKeyListener, MenuDragMouseListener, ListSelectionListener {
    /**
     * Kinds are recorded in the order heard. The test asserts with contains, so order and repeats
     * don't matter.
     */
    final java.util.List<String> heard = new ArrayList<>();

    /**
     * Each listener type records from one of its methods, which is enough to show the listener was
     * registered and called.
     */
    public void windowIconified(WindowEvent e) { heard.add("window"); }
    public void actionPerformed(ActionEvent e) { heard.add("action"); }
    public void itemStateChanged(ItemEvent e) { heard.add("item"); }
    public void stateChanged(ChangeEvent e) { heard.add("change"); }
    public void menuSelected(MenuEvent e) { heard.add("menu"); }
    /**
     * The empty methods exist only to satisfy their interfaces.
     */
    public void menuDeselected(MenuEvent e) { }
    public void menuCanceled(MenuEvent e) { }
    public void menuKeyPressed(MenuKeyEvent e) { heard.add("menuKey"); }
    public void menuKeyTyped(MenuKeyEvent e) { }
    public void menuKeyReleased(MenuKeyEvent e) { }
    public void menuDragMouseDragged(MenuDragMouseEvent e) { heard.add("menuDragMouse"); }
    public void menuDragMouseEntered(MenuDragMouseEvent e) { }
    public void menuDragMouseExited(MenuDragMouseEvent e) { }
    public void menuDragMouseReleased(MenuDragMouseEvent e) { }
    public void valueChanged(ListSelectionEvent e) { heard.add("listSelection"); }
  }

  @Test
  public void listenersNamedInAFileAreCalled() throws Exception {
    // Every listener property refers to the same Calls bean by id, so one object hears every kind
    // of event.
    String calls = "<ref id='calls'/>";
    // The Calls bean is declared under definitions with id calls, the name the later refs use; an
    // unknown id fails, as errorsBecomeKBMLExceptionsWithTheirCause checks.
    Frame frame = new KuilInterpreter().getFrame(new ByteArrayInputStream(("<bean class='fr.fenlevo.koala.xml.kuil.FrameDef'>"
        + "<property name='frameID' value='listeners'/>"
        + "<property name='definitions'><bean class='" + Calls.class.getName() + "' id='calls'/></property>"
        + "<property name='frame'><bean class='W.Frame'>"
        + "<property name='windowListener'>" + calls + "</property>"
        + "<property name='JMenuBar'><bean class='W.MenuBar'><property name='menu'><bean class='W.Menu' id='menu'>"
        + "<property name='menuListener'>" + calls + "</property>"
        + "<property name='menuItem'><bean class='W.MenuItem' id='item'>"
        + "<property name='menuKeyListener'>" + calls + "</property>"
        + "<property name='menuDragMouseListener'>" + calls + "</property>"
        + "</bean></property></bean></property></bean></property>"
        + "<property name='component'><bean class='W.TablePanel'><property name='rows'><bean class='W.TablePanel$TR'><property name='cols'>"
        + "<bean class='W.TablePanel$TD'><property name='component'><bean class='W.CheckBox' id='box'>"
        + "<property name='actionListener'>" + calls + "</property>"
        + "<property name='itemListener'>" + calls + "</property>"
        + "<property name='changeListener'>" + calls + "</property></bean></property></bean>"
        + "<bean class='W.TablePanel$TD'><property name='component'><bean class='W.List' id='list'>"
        + "<property name='items'><value>a</value></property>"
        + "<property name='listSelectionListener'>" + calls + "</property></bean></property></bean>"
        + "</property></bean></property></bean></property>"
        + "</bean></property></bean>").replace("W.", W).getBytes()));
    Hashtable beans = KuilInterpreter.getBeansCache("listeners");
    Calls heard = (Calls) beans.get("calls");
    try {
      // dispatchEvent delivers the iconify event to the window listeners directly, without the
      // frame being shown or a window manager involved.
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ICONIFIED));
      ((Menu) beans.get("menu")).setSelected(true);
      MenuItem item = (MenuItem) beans.get("item");
      MenuItem[] path = {item};
      MenuSelectionManager manager = MenuSelectionManager.defaultManager();
      // A KEY_PRESSED MenuKeyEvent passed to processMenuKeyEvent reaches menuKeyPressed. The path
      // holds only the item, and the default manager is used.
      item.processMenuKeyEvent(new MenuKeyEvent(item, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a', path, manager));
      // A MOUSE_DRAGGED event reaches menuDragMouseDragged in the same way.
      item.processMenuDragMouseEvent(new MenuDragMouseEvent(item, MouseEvent.MOUSE_DRAGGED, 0, 0, 1, 1, 0, false, path, manager));
      ((CheckBox) beans.get("box")).doClick();
      ((List) beans.get("list")).setSelectedIndex(0);
      // Each kind must be heard at least once. The single doClick on the box accounts for action,
      // item and change.
      for (String kind : new String[] {"window", "menu", "menuKey", "menuDragMouse", "action", "item", "change", "listSelection"}) {
        assertTrue(kind + " not heard: " + heard.heard, heard.heard.contains(kind));
      }
      // Reading the listeners back through the bean getter gives only the Calls bean, so
      // setActionListener added it once and the box held no other action listener.
      assertArrayEquals(new Object[] {heard}, ((CheckBox) beans.get("box")).getActionListener());
    } finally {
      close(frame);
    }
  }

  @Test
  public void dictionaryKeysGiveTheTextsAndAMissingOneIsRefused() throws Exception {
    Properties dictionary = new Properties();
    dictionary.setProperty("@greeting", "Hello");
    KuilInterpreter.setDictionary(dictionary);
    // Values starting with @ are looked up in the dictionary.
    assertEquals("Hello", frame(null, "<property name='title' value='@greeting'/>").getTitle());
    // A value without @ is kept as written.
    assertEquals("greeting", frame(null, "<property name='title' value='greeting'/>").getTitle());
    // A key missing from the dictionary is refused with IllegalArgumentException rather than being
    // shown as written.
    Exception missing = cause("<property name='title' value='@absent'/>");
    assertTrue(missing instanceof IllegalArgumentException);
    assertEquals("Can't find the key: @absent in dictionary", missing.getMessage());
  }

  @Test
  public void coloursComeFromThePaletteOrRgbAndIconsFromAPathOrUrl() throws Exception {
    Properties palette = new Properties();
    // A palette entry holds r,g,b as text, so @sea stands for Color(0, 0, 128).
    palette.setProperty("@sea", "0,0,128");
    KuilInterpreter.setPalette(palette);
    // The 7x5 image is loaded once by file path and once by URL, and both labels' icons must come
    // out 7 pixels wide.
    File image = File.createTempFile("icon", ".png");
    ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", image);
    Frame frame = frame(null, "<property name='background' value='@sea'/>"
        + "<property name='foreground' value='1,2,3'/>"
        + "<property name='component'><bean class='W.TablePanel'><property name='rows'><bean class='W.TablePanel$TR'><property name='cols'>"
        + "<bean class='W.TablePanel$TD'><property name='component'><bean class='W.Label'><property name='icon' value='" + image + "'/></bean></property></bean>"
        + "<bean class='W.TablePanel$TD'><property name='component'><bean class='W.Label'><property name='icon' value='" + image.toURI().toURL() + "'/></bean></property></bean>"
        + "</property></bean></property></bean></property>");
    assertEquals(new Color(0, 0, 128), frame.getBackground());
    assertEquals(new Color(1, 2, 3), frame.getForeground());
    // The frame's component is the TablePanel, whose children are the two labels.
    Component[] labels = ((java.awt.Container) frame.getComponent()).getComponents();
    for (Component label : labels) {
      assertEquals(7, ((Label) label).getIcon().getIconWidth());
    }
    assertEquals(2, labels.length);
    // The cases are a palette key that is missing, a colour with only two components, a component
    // above 255 and non-numbers. Each must end in IllegalArgumentException.
    for (String bad : new String[] {"@absent", "1,2", "1,2,300", "a,b,c"}) {
      Exception refused = cause("<property name='background' value='" + bad + "'/>");
      assertTrue(bad, refused instanceof IllegalArgumentException);
    }
  }

  @Test
  public void beansCacheAnswersByFrameIdUntilTheWindowCloses() throws Exception {
    // System.err is captured because the interpreter reports a reused or missing frameID there
    // instead of throwing.
    PrintStream err = System.err;
    ByteArrayOutputStream warnings = new ByteArrayOutputStream();
    System.setErr(new PrintStream(warnings, true));
    Frame first;
    Frame second;
    try {
      // Two frames share frameID cached. The label check shows the cache keeps the first frame's
      // beans.
      first = frame("cached", "<property name='component'><bean class='W.Label' id='label'/></property>");
      second = frame("cached", "<property name='component'><bean class='W.Label' id='label'/></property>");
      // A frame with no frameID only gives the "not defined" warning.
      frame(null, "");
    } finally {
      System.setErr(err);
    }
    assertTrue(warnings.toString().contains("FrameID is already in use"));
    assertTrue(warnings.toString().contains("FrameID is not defined"));
    Hashtable beans = KuilInterpreter.getBeansCache("cached");
    assertSame(first.getComponent(), beans.get("label"));

    // Closing the second frame, which only reused the id, leaves the first frame's table in place.
    close(second);
    assertSame(beans, KuilInterpreter.getBeansCache("cached"));
    // Closing the frame that owns the id empties its table and unregisters the id, so a lookup
    // then throws IllegalArgumentException.
    close(first);
    assertTrue(beans.isEmpty());
    try {
      KuilInterpreter.getBeansCache("cached");
      fail("the closed frame's beans are still there");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void theSharedContextKeepsValuesUntilRemoved() {
    // put, get and remove act on one static table shared by all frames, and get of an absent key
    // returns null.
    KuilInterpreter.put("user", "ann");
    assertEquals("ann", KuilInterpreter.get("user"));
    KuilInterpreter.remove("user");
    assertNull(KuilInterpreter.get("user"));
  }

  @Test
  public void errorsBecomeKBMLExceptionsWithTheirCause() throws Exception {
    // The property element is left open, so the parser's SAXParseException is the cause.
    assertTrue(cause("<property name='title' value='x'>") instanceof org.xml.sax.SAXParseException);
    // A bean class that can't be loaded gives ClassNotFoundException as the cause.
    assertTrue(cause("<property name='component'><bean class='W.Nothing'/></property>") instanceof ClassNotFoundException);
    assertEquals("Unknown property: colour of " + W + "Frame", cause("<property name='colour' value='1'/>").getMessage());
    assertEquals("Unknown id: nobody", cause("<property name='component'><ref id='nobody'/></property>").getMessage());
    // "x" can't be converted to the int that the property takes.
    assertTrue(cause("<property name='defaultCloseOperation' value='x'/>") instanceof IllegalArgumentException);
    try {
      // 99 converts to an int, but the setter rejects it. The KBMLException message then names the
      // property element and wraps the setter's IllegalArgumentException.
      frame(null, "<property name='defaultCloseOperation' value='99'/>");
      fail("a setter's exception passes");
    } catch (KBMLException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Error in <property name=\"defaultCloseOperation\">"));
      assertTrue(e.getException() instanceof IllegalArgumentException);
    }

    // main prints the cause; in debug mode the error handler prints where the file breaks
    File broken = File.createTempFile("broken", ".xml");
    Files.write(broken.toPath(), "<bean class='x'>\n<property>".getBytes());
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setErr(new PrintStream(printed, true));
    try {
      // main does not throw here: it prints the cause to System.err, whose text begins with the
      // exception class.
      KuilInterpreter.main(new String[] {broken.getPath()});
    } finally {
      System.setErr(err);
    }
    assertTrue(printed.toString(), printed.toString().startsWith("org.xml.sax.SAXParseException"));
    // Debug mode is a system property, so a fresh JVM is started with -Ddebug=true on the same
    // class path.
    Process debug = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Ddebug=true",
        "-cp", System.getProperty("java.class.path"), KuilInterpreter.class.getName(), broken.getPath())
        .redirectErrorStream(true).start();
    // readAllBytes returns once the child closes its output, and redirectErrorStream merges
    // System.err into that output.
    String output = new String(debug.getInputStream().readAllBytes());
    assertTrue(output, output.contains("Fatal Error in file : ") && output.contains("Line : 2 Column : "));
  }
}

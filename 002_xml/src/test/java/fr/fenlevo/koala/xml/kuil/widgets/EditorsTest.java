/*
 * Tests the property editors that map widget settings between text names, integer constants and
 * Java initializer strings, and the editor that builds icons from a path or URL. Each editor case
 * runs a text round trip, then checks that an unknown name and an unnamed value both raise
 * IllegalArgumentException.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GridBagConstraints;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.junit.Test;

public class EditorsTest {
  /**
   * Passes only when setAsText throws IllegalArgumentException; any other outcome fails, naming
   * the editor class and the text.
   */
  static void refused(PropertyEditor editor, String text) {
    try {
      editor.setAsText(text);
      fail(editor.getClass().getName() + " took " + text);
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void namesTurnToValuesAndBack() {
    // Each row holds an editor, a lowercase name, the constant it must yield, and the class prefix
    // expected in its initializer string.
    Object[][] cases = {
        {new AlignmentEditor(), "trailing", SwingConstants.TRAILING, "javax.swing.SwingConstants"},
        {new OrientationEditor(), "vertical", SwingConstants.VERTICAL, "javax.swing.SwingConstants"},
        {new SelectionModeEditor(), "single_interval_selection",
            ListSelectionModel.SINGLE_INTERVAL_SELECTION, "javax.swing.ListSelectionModel"},
        {new TablePanel.AnchorEditor(), "southwest", GridBagConstraints.SOUTHWEST, "java.awt.GridBagConstraints"},
        {new TablePanel.FillEditor(), "horizontal", GridBagConstraints.HORIZONTAL, "java.awt.GridBagConstraints"},
        {new TextFieldBeanInfo.AlignmentEditor(), "right", SwingConstants.RIGHT, "javax.swing.JTextField"},
        {new ProgressBarBeanInfo.OrientationEditor(), "horizontal", SwingConstants.HORIZONTAL, "javax.swing.JProgressBar"}};
    for (Object[] c : cases) {
      PropertyEditor editor = (PropertyEditor) c[0];
      // Lowercase input is accepted, but getAsText and the tags report the name upper-cased, e.g.
      // "trailing" becomes "TRAILING".
      String name = ((String) c[1]).toUpperCase();
      editor.setAsText((String) c[1]);
      assertEquals(name, c[2], editor.getValue());
      assertEquals(name, editor.getAsText());
      assertEquals(c[3] + "." + name, editor.getJavaInitializationString());
      assertTrue(name, Arrays.asList(editor.getTags()).contains(name));

      refused(editor, "nowhere");
      // -99 matches none of these constants, so the editor has no name to give.
      editor.setValue(-99);
      try {
        editor.getAsText();
        fail(name + " named -99");
      } catch (IllegalArgumentException expected) {
      }
    }
    // a new TextField's alignment, LEADING, has a name too
    PropertyEditor alignment = new TextFieldBeanInfo.AlignmentEditor();
    alignment.setValue(new TextField().getHorizontalAlignment());
    assertEquals("javax.swing.JTextField.LEADING", alignment.getJavaInitializationString());
  }

  @Test
  public void iconsComeFromAPathOrAUrl() throws Exception {
    IconEditor editor = new IconEditor();
    // The file need not exist; its path reads back as a file URL, e.g. "/x/no-such-icon.png"
    // becomes "file:/x/no-such-icon.png".
    File missing = new File("no-such-icon.png").getAbsoluteFile();
    editor.setAsText(missing.getPath());
    String url = "file:" + missing.getPath();
    assertEquals(url, editor.getAsText());
    assertEquals("new javax.swing.ImageIcon(\"" + url + "\")", editor.getJavaInitializationString());
    editor.setAsText(url);
    assertEquals(url, ((ImageIcon) editor.getValue()).getDescription());
    // Text with an unknown scheme must be refused.
    refused(editor, "httpx://host/icon.png");
  }
}

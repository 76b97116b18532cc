package fr.fenlevo.koala.xml.kuil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.fenlevo.koala.xml.kuil.widgets.Frame;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import org.junit.Test;

/**
 * The program as a user starts it; in a JVM of its own (surefire does not reuse forks), as the
 * window placing on an X server without a window manager races with windows made before it.
 */
public class KuilInterpreterMainTest {
  @Test
  public void mainShowsThePackedCentredWindowOfAFile() throws Exception {
    System.setProperty("fr.fenlevo.koala.xml.kuil.KuilInterpreter.dictionary", "examples/dictionary.properties");
    System.setProperty("fr.fenlevo.koala.xml.kuil.KuilInterpreter.palette", "examples/palette.properties");
    KuilInterpreter.main(new String[] {"examples/demo.xml"});
    // reading the window while the X server still places it can put it back at 0,0
    Thread.sleep(1500);
    Frame frame = (Frame) KuilInterpreter.getBeansCache("demo").get("frame");
    try {
      assertTrue(frame.isShowing());
      assertEquals("Kuil demo", frame.getTitle());
      assertEquals(frame.getPreferredSize(), frame.getSize());
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      assertEquals(new Point((screen.width - frame.getWidth()) / 2,
          (screen.height - frame.getHeight()) / 2), frame.getLocation());
    } finally {
      KuilInterpreterTest.close(frame);
    }
  }
}

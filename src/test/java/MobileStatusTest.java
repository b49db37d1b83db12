/*
 * Drives the MobileStatus MIDlet inside MicroEmulator's headless phone and checks its menu, its
 * two canvas screens, and its Back and Exit commands. Before each test, start launches the MIDlet
 * and waits for the menu List to become current. The helper open selects a menu item, fires
 * SELECT_COMMAND, waits for a Canvas and paints it into a Recorder. The helper press finds a
 * command by label among the current screen's command UIs. Each test compares the strings the
 * Recorder captured and the last font set, and polls the display for screen changes instead of
 * assuming they are immediate.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.ui.CommandUI;

// Runs MobileStatus in MicroEmulator's headless phone
public class MobileStatusTest {

  // Records what a screen draws
  static class Recorder extends Graphics {
    /**
     * Each drawString call appends its text in call order, so tests check the exact sequence while
     * positions and anchors are ignored.
     */
    java.util.List<String> lines = new ArrayList<String>();
    /**
     * Keeps only the last font set, so a paint that switches fonts is judged by its final choice.
     */
    Font font;
    public void drawString(String s, int x, int y, int anchor) { lines.add(s); }
    public void setFont(Font f) { font = f; }
    public void fillRect(int x, int y, int w, int h) { }
    public void setColor(int rgb) { }
  }

  DisplayAccess display;

  @Before
  public void start() throws Exception {
    Headless.main(new String[] {"--appclassloader", "system", "MobileStatus"});
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    waitFor(List.class);
  }

  // Waits, bounded, for a screen of the type
  Displayable waitFor(Class<?> type) throws InterruptedException {
    // Polls up to 100 times at 50 ms, about five seconds, before failing.
    for (int i = 0; i < 100; i++) {
      Displayable d = display.getCurrent();
      if (type.isInstance(d)) return d;
      Thread.sleep(50);
    }
    fail("no " + type.getSimpleName() + " shown");
    // Never reached because fail throws; the return only satisfies the compiler.
    return null;
  }

  // Sends the current screen's command of that label, as the phone does
  void press(String label) {
    Displayable d = display.getCurrent();
    Enumeration e = display.getCurrentUI().getCommandsUI().elements();
    while (e.hasMoreElements()) {
      Command c = ((CommandUI) e.nextElement()).getCommand();
      // Stops at the first exact, case-sensitive label match.
      if (c.getLabel().equals(label)) { display.commandAction(c, d); return; }
    }
    fail("no command " + label);
  }

  // Selects a menu item and paints the screen it opens
  Recorder open(String item) throws Exception {
    List menu = (List) display.getCurrent();
    for (int i = 0; i < menu.size(); i++) {
      // If no item matches, the existing selection stays and that item opens instead.
      if (menu.getString(i).equals(item)) menu.setSelectedIndex(i, true);
    }
    // Firing SELECT_COMMAND on the List is the same path the phone's select key takes.
    display.commandAction(List.SELECT_COMMAND, menu);
    waitFor(Canvas.class);
    Recorder g = new Recorder();
    display.paint(g);
    return g;
  }

  @Test
  public void menu() {
    List menu = (List) display.getCurrent();
    assertEquals("Choose an option", menu.getTitle());
    assertEquals(2, menu.size());
    assertEquals("Show size", menu.getString(0));
    assertEquals("About", menu.getString(1));
  }

  @Test
  public void showSize() throws Exception {
    Recorder g = open("Show size");
    assertEquals(Arrays.asList("Screen Size", "Width  = 176", "Height = 176",
        "Color = true", "Color # = 65536"), g.lines);
    assertEquals(Font.SIZE_MEDIUM, g.font.getSize());
  }

  @Test
  public void about() throws Exception {
    Recorder g = open("About");
    assertEquals(Arrays.asList("MobileStatus v0.1", "Copyright 2002",
        "vendor.example"), g.lines);
    assertEquals(Font.SIZE_MEDIUM, g.font.getSize());
  }

  @Test
  public void back() throws Exception {
    open("About");
    press("Back");
    assertEquals("Choose an option", ((List) waitFor(List.class)).getTitle());
  }

  @Test
  public void exit() throws Exception {
    MIDlet midlet = MIDletBridge.getCurrentMIDlet();
    open("Show size");
    press("Exit");
    // Waits up to about five seconds for the bridge to report a different current MIDlet, which
    // shows that Exit ended this one.
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
      Thread.sleep(50);
    }
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void narrowScreenGetsSmallFont() throws Exception {
    Rectangle screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice()
        .getDeviceDisplay()).getDisplayPaintable();
    // Narrows the paintable width below 120 pixels, which this test expects to make both screens
    // pick the small font.
    screen.width = 119;
    try {
      assertEquals(Font.SIZE_SMALL, open("Show size").font.getSize());
      press("Back");
      waitFor(List.class);
      assertEquals(Font.SIZE_SMALL, open("About").font.getSize());
    } finally {
      // Restores the 176-pixel width so later tests see the default screen size.
      screen.width = 176;
    }
  }
}

/*
 * Runs a MIDlet that opens on a two-entry menu and, when an entry is chosen, replaces the screen
 * with a canvas showing either the screen's size and colour support or a short about text. One
 * listener, this object, handles menu selection, Back and Exit for all screens. Back rebuilds the
 * menu through startApp, and Exit ends the MIDlet. The field c holds whichever canvas was built
 * last, and both paint methods read their size through it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class MobileStatus extends MIDlet
                          implements CommandListener {

  private Command exitCommand;
  private Command backCommand;
  Display display;
  /**
   * Reassigned each time a canvas screen is built, so paint must run on the canvas this field
   * currently points to.
   */
  Canvas c;
  private Form aboutForm;


  /**
   * These labels also identify the chosen entry in commandAction by string equality, so each label
   * is defined once here.
   */
  private static final String menuDisplaySize = "Show size";
  private static final String menuAbout = "About";

      //call the MIDlet constructor and initialize instance fields
  public MobileStatus() {
	//get the Display instance
    display = Display.getDisplay( this );
    // create the Exit and Back Command objects
    exitCommand = new Command("Exit", Command.EXIT, 1);
    backCommand  = new Command("Back", Command.BACK, 1);
  }


  /**
   * Called by the platform at start and again on Back; each call builds a fresh List, so the
   * previous selection is not kept.
   */
  public void startApp() {

    // Create a menu
    List menu = new List("Choose an option", Choice.IMPLICIT);
    menu.append(menuDisplaySize,null);
    menu.append(menuAbout,null);

    menu.addCommand(exitCommand);
    menu.setCommandListener(this);

    display.setCurrent(menu);
  }

  public void displayDisplayableSize() {
    // Create a Canvas Object
    c = new Canvas() {

        protected void paint(Graphics graphics) {
        String hdr =   "Screen Size";
        int width  = c.getWidth();
        int height = c.getHeight();

        // Use small font for devices with small screen size
        int fsize = Font.SIZE_MEDIUM;
        // Screens narrower than 120 pixels get the small font.
        if (width < 120) {
          fsize = Font.SIZE_SMALL;
        }

        // Set background color to white
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, width, height);

        // Select font
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fsize);
        int fontHeight = font.getHeight();
        graphics.setFont(font);

        // Determine X coordinate
        int titleWidth = font.stringWidth(hdr);
        // Centres the title by halving both widths, e.g. width 128 and title width 60 give x = 64
        // - 30 = 34; the later lines reuse this x, so they align left under the title.
        int x = (width >> 1) - (titleWidth >> 1);

        // Determine Y coordinate
        int y = fontHeight;

        // print info with black color
        graphics.setColor(0, 0, 0);
        // With a BOTTOM anchor, y is the lower edge of the text, so starting at fontHeight keeps
        // the first line fully on screen and each line moves down one font height.
        graphics.drawString(hdr, x, y, Graphics.BOTTOM | Graphics.LEFT);
        y = y + fontHeight;
        graphics.drawString("Width  = " +width, x, y, Graphics.BOTTOM | Graphics.LEFT);
        y = y + fontHeight;
        graphics.drawString("Height = " +height, x, y, Graphics.BOTTOM | Graphics.LEFT);
        y = y + fontHeight;
        graphics.drawString("Color = " +display.isColor(), x, y, Graphics.BOTTOM | Graphics.LEFT);
        y = y + fontHeight;
        graphics.drawString("Color # = " +display.numColors(), x, y, Graphics.BOTTOM | Graphics.LEFT);
      }
    };
    c.addCommand(exitCommand);
    c.addCommand(backCommand);
    c.setCommandListener(this);
    // Display canvas
    display.setCurrent(c);
  }

  public void displayAbout() {
    // Create a Canvas Object
    c = new Canvas() {

        protected void paint(Graphics graphics) {
        String hdr1 = "MobileStatus v0.1";
        String hdr2 = "Copyright 2002";
        String hdr3 = "vendor.example";

        int width  = c.getWidth();
        int height = c.getHeight();

        // Use small font for devices with small screen size
        int fsize = Font.SIZE_MEDIUM;
        if (width < 120) {
          fsize = Font.SIZE_SMALL;
        }

        // Set background color to white
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, width, height);

        // Select font
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fsize);
        int fontHeight = font.getHeight();
        graphics.setFont(font);

        // Determine X coordinate
        int titleWidth = font.stringWidth(hdr1);
        int x = (width >> 1) - (titleWidth >> 1);

        // Determine Y coordinate
        int y = (height >> 1);

        // print info with black color
        graphics.setColor(0, 0, 0);
        graphics.drawString(hdr1, x, y, Graphics.BOTTOM | Graphics.LEFT);
        y = y + fontHeight;
        graphics.drawString(hdr2, x, y, Graphics.BOTTOM | Graphics.LEFT);
        y = y + fontHeight;
        graphics.drawString(hdr3, x, y, Graphics.BOTTOM | Graphics.LEFT);

      }
    };
    c.addCommand(exitCommand);
    c.addCommand(backCommand);
    c.setCommandListener(this);
    // Display canvas
    display.setCurrent(c);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }

  // Handling a menu selections
  public void commandAction(Command com, Displayable s) {
    // The cast relies on SELECT_COMMAND arriving only from the implicit menu list, as the canvases
    // add just Exit and Back.
    if (com == List.SELECT_COMMAND) {
      List menu = (List)s;
      String selected = menu.getString(menu.getSelectedIndex());
      if (selected.equals(menuDisplaySize)) {
        // Display size
        displayDisplayableSize();
      }
      if (selected.equals(menuAbout)) {
        // Display about
        displayAbout();
      }
    }

    // Back and Exit are matched by type rather than by object, so any BACK or EXIT command
    // reaching this listener acts the same way.
    if (com.getCommandType() == Command.BACK) {
      this.startApp();
    }
    if (com.getCommandType() == Command.EXIT) {
      notifyDestroyed();
    }
  }
}

/*
 * Checks the slideshow's parts one at a time, each test building its own component, image or
 * filter and asserting on pixels, rectangles or counts, with no state shared between tests. The
 * drawing tests paint into BufferedImages instead of a window, and only the last test builds a
 * Frame, which it disposes of in a finally block.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

/** The rules that the slideshow rests on. */
public class PartsTest {

  @Test public void drawFrameFitsTheSlide() {
    Graphics g = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics();
    // Both calls write into this one rectangle, so the second assertion also shows that every
    // field of it is set anew.
    Rectangle target = new Rectangle();
    // the example of drawFrame's comment: shrunk on the axis that overflows more
    new fadeCanvas().drawFrame(g, target, new Rectangle(0, 0, 300, 300), new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB));
    // The 400 by 300 image is cut to 284 by 213, which keeps its 4:3 shape, and is placed inside
    // the 300 by 300 area.
    assertEquals(new Rectangle(8, 43, 284, 213), target);
    new fadeCanvas().drawFrame(g, target, new Rectangle(0, 0, 300, 300), new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB));
    // An image smaller than the area keeps its own 100 by 50 size instead of being stretched.
    assertEquals(new Rectangle(104, 129, 100, 50), target);
  }

  @Test public void captionWrapsOneWordALine() {
    String word = "wwwwwwww";
    Vector<String> captions = new Vector<>();
    captions.add(word + " " + word + " " + word + " " + word);
    stringCanvas c = new stringCanvas(captions);
    c.setFont(new Font("Dialog", Font.PLAIN, 12));
    FontMetrics fm = c.getFontMetrics(c.getFont());
    // one word fits in the width less the margins, two don't
    int width = fm.stringWidth(word) * 3 / 2 + 9;
    c.setBounds(0, 0, width, 100);
    // A black background makes any non-black pixel count as ink of the caption.
    c.setBackground(Color.black);
    BufferedImage image = new BufferedImage(width, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setFont(c.getFont());
    c.paint(g);
    int lines = 0;
    boolean inked = false;
    // Each run of inked rows that follows a blank row starts a new line of text, so four runs mean
    // four lines, one for each word.
    for (int y = 0; y < 100; y++) {
      int[] row = image.getRGB(0, y, width, 1, null, 0, width);
      boolean ink = Arrays.stream(row).anyMatch(p -> (p & 0xFFFFFF) != 0);
      if (ink && !inked)
        lines++;
      inked = ink;
    }
    assertEquals(4, lines);
  }

  @Test public void fadeCellsTakeAQuarterMoreOfTheNextSlide() throws Exception {
    Canvas c = new Canvas();
    c.setSize(40, 30);
    int[] old_pixels = new int[1200], new_pixels = new int[1200];
    Arrays.fill(old_pixels, 0xFF0000FF);
    Arrays.fill(new_pixels, 0xFFFF0000);
    BillTransition t = new FadeTransition();
    t.init(c, old_pixels, new_pixels);
    // 40 by 30 gives 1200 pixels a cell, and the three cells hold 300, 600 and 900 pixels of the
    // next slide, a quarter more each time.
    assertEquals(3, t.cells.length);
    for (int k = 0; k < 3; k++) {
      int[] cell = new int[1200];
      // Grabbing the pixels back gives them in the default RGB model, so an opaque red pixel of
      // the next slide compares equal to 0xFFFF0000.
      new PixelGrabber(t.cells[k], 0, 0, 40, 30, cell, 0, 40).grabPixels();
      assertEquals((k + 1) * 300, Arrays.stream(cell).filter(p -> p == 0xFFFF0000).count());
    }
  }

  @Test public void filterModes() {
    myFilter focus = new myFilter(myFilter.FOCUS);
    // Both FOCUS results match moving each channel halfway to white, e.g. (0x40 + 255) / 2 = 159 =
    // 0x9F, with the alpha kept.
    assertEquals(0xFF7F7F7F, focus.filterRGB(0, 0, 0xFF000000));
    assertEquals(0xFF9F9F9F, focus.filterRGB(0, 0, 0xFF404040));
    myFilter gray = new myFilter(myFilter.GRAY);
    // GRAY depends on the position: at (1, 0) the alpha is cleared, while at (1, 1) the pixel is
    // kept whole.
    assertEquals(0x00123456, gray.filterRGB(1, 0, 0xFF123456));
    assertEquals(0xFF123456, gray.filterRGB(1, 1, 0xFF123456));
    myFilter dissolve = new myFilter(myFilter.DISSOLVE);
    // DISSOLVE lowers an opaque alpha to 0x80 but leaves an alpha already at 0x40 as it is, and
    // keeps the colour.
    assertEquals(0x80123456, dissolve.filterRGB(0, 0, 0xFF123456));
    assertEquals(0x40123456, dissolve.filterRGB(0, 0, 0x40123456));
  }

  @Test public void clickGoesUpToTheFirstContainerThatTakesIt() {
    int[] calls = new int[3];
    // The counters record which level of the nesting received the action: inner panel, outer
    // panel, frame.
    Frame frame = new Frame() { public boolean action(Event e, Object what) { calls[2]++; return false; } };
    Panel outer = new Panel() { public boolean action(Event e, Object what) { calls[1]++; return true; } };
    Panel inner = new Panel() { public boolean action(Event e, Object what) { calls[0]++; return false; } };
    ImgButton button = new ImgButton("ok");
    inner.add(button);
    outer.add(inner);
    frame.add(outer);
    // pack() lays out the frame so that the button has a real width for the release points.
    frame.pack();
    try {
      // A release to the right of the button fires no action at any level.
      SeashowTest.click(button, button.getWidth() + 5);
      assertArrayEquals(new int[] {0, 0, 0}, calls);
      SeashowTest.click(button, 5);
      // The inner panel returns false, so the action passes to the outer one, which returns true
      // and so keeps it from the frame.
      assertArrayEquals(new int[] {1, 1, 0}, calls);
    } finally {
      frame.dispose();
    }
  }
}

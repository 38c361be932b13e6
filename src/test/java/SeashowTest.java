/*
 * Runs the whole slideshow as a page would, through AppletHost, and watches it from outside by
 * reading private fields with reflection. Each test calls open with its own param tags, then waits
 * for the counter label to reach a slide or clicks a button by dispatching mouse events to it.
 * After every test, leave stops the show and closes its window. Timing rests on the delay param,
 * so tests that wait for the show to move on use a delay of 1 second.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The slideshow, through seashow as the stand-in browser starts it from a page beside copies of
 * the example's images.
 */
public class SeashowTest {

  /**
   * Each value is an image file and its caption joined by '*', numbered from slide1 with no gap.
   */
  private static final String SLIDES =
      "<param name=\"slide1\" value=\"wide.gif*one\">"
      + "<param name=\"slide2\" value=\"small.gif*two\">"
      + "<param name=\"slide3\" value=\"tall.gif*three\">";

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private AppletHost host;
  private seashow show;

  private void open(String params) throws Exception {
    // The gifs are copied next to the page because AppletHost gives the page's folder as document
    // base.
    for (File f : new File("web").listFiles((dir, name) -> name.endsWith(".gif")))
      Files.copy(f.toPath(), new File(folder.getRoot(), f.getName()).toPath());
    File page = folder.newFile("page.html");
    // The tag's width and height set the window's inner size, 480 by 420.
    Files.writeString(page.toPath(), "<applet code=\"seashow.class\" width=\"480\" height=\"420\">" + params + "</applet>");
    host = AppletHost.open(page);
    show = (seashow)host.applet;
  }

  private String delay(int seconds) { return "<param name=\"delay\" value=\"" + seconds + "\">"; }

  @After public void leave() {
    // open may have failed before host was set, and then there is nothing to stop.
    if (host != null) {
      show.stop();
      host.frame.dispose();
    }
  }

  static Object field(Object o, String name) throws Exception {
    // getDeclaredField finds only fields declared on the object's own class, not inherited ones.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  private String counter() throws Exception { return (String)field(show.countMLabel, "label"); }

  private fadeCanvas canvas() throws Exception { return (fadeCanvas)field(show, "imgCanvas"); }

  /** Waits for the counter to show k/3, and checks that the caption follows. */
  private void expect(int k) throws Exception {
    // Polls every 20 ms for up to 10 seconds, far longer than any delay used here; the assertion
    // after the loop reports the counter if it never arrives.
    long end = System.currentTimeMillis() + 10000;
    while (!counter().equals(k + "/3") && System.currentTimeMillis() < end)
      Thread.sleep(20);
    assertEquals(k + "/3", counter());
    // The caption index counts from 0 while the counter counts from 1.
    assertEquals(k - 1, field(show.strCanvas, "index"));
  }

  private void click(String button) throws Exception {
    click((Component)field(show, button), 5);
  }

  /** A press inside the button and a release at release_x, as AWT delivers them. */
  static void click(Component b, int release_x) {
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    // The press and the release both fall at y = 5, and a release_x past the button's width lets a
    // test release outside it.
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, release_x, 5, 1, false, MouseEvent.BUTTON1));
  }

  @Test public void startsOnTheFirstSlide() throws Exception {
    open(SLIDES + delay(3));
    assertEquals("1/3", counter());
    assertEquals(0, field(show.strCanvas, "index"));
    for (String b : new String[] {"prevImgBtn", "stopImgBtn", "playImgBtn", "nextImgBtn"})
      assertEquals(30, ((Component)field(show, b)).getWidth());
  }

  @Test public void badDelayAndGapInTheSlides() throws Exception {
    open("<param name=\"slide1\" value=\"wide.gif*one\"><param name=\"slide3\" value=\"tall.gif*three\">"
        + "<param name=\"delay\" value=\"soon\">");
    // A delay that is not a number falls back to 5 seconds.
    assertEquals(5, field(show, "delay"));
    // slide2 is missing, so only slide1 is read and slide3 is never reached, leaving one slide.
    assertEquals(1, ((Vector)field(show, "imgVector")).size());
    assertEquals("1/1", counter());
  }

  @Test public void playsOnAndWrapsAround() throws Exception {
    open(SLIDES + delay(1));
    expect(2);
    expect(3);
    // After the third slide the show wraps back to the first.
    expect(1);
  }

  @Test public void nextStopsAndWrapsToTheFirst() throws Exception {
    open(SLIDES + delay(3));
    // the click waits for the first fade, to slide 2, before it stops the show
    click("nextImgBtn");
    expect(3);
    // The runner field is null once next has stopped the show.
    assertNull(canvas().runner);
    click("nextImgBtn");
    expect(1);
  }

  @Test public void prevWrapsToTheLast() throws Exception {
    open(SLIDES + delay(3));
    click("prevImgBtn");
    expect(1);
    assertNull(canvas().runner);
    // From slide 1, prev wraps to the last slide.
    click("prevImgBtn");
    expect(3);
  }

  @Test public void stopHoldsAndPlayResumes() throws Exception {
    open(SLIDES + delay(1));
    click("stopImgBtn");
    String held = counter();
    // 2.5 seconds spans more than two delays of 1 second, so a running show would have moved on.
    Thread.sleep(2500);
    assertEquals(held, counter());
    click("playImgBtn");
    // Play moves on to the slide after the held one, wrapping 3/3 to 1; substring(0, 1) works
    // because every count here has one digit.
    expect(held.equals("3/3") ? 1 : Integer.parseInt(held.substring(0, 1)) + 1);
  }

  @Test public void leavingThePageEndsTheShow() throws Exception {
    open(SLIDES + delay(1));
    Thread runner = canvas().runner;
    // stop() is what AppletHost calls when the window is closed, and it must end the runner
    // thread, which join waits for up to 5 seconds.
    show.stop();
    runner.join(5000);
    assertFalse(runner.isAlive());
  }
}

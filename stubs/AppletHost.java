// A stand-in for the web browser: no applet host runs on Java 17 here, so this does the page's part
// and no more. It reads a page's <applet> tag and its <param> tags, gives the applet the page's
// folder as code base and document base, shows it in a window, calls init() and start(), and
// stop() when the window is closed.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext {

  private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s>]+))");

  private final Map<String, String> params = new HashMap<>();
  private URL base;
  Applet applet;
  Frame frame;

  public static void main(String[] args) throws Exception {
    AppletHost host = open(new File(args[0]));
    host.frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        host.applet.stop();
        System.exit(0);
      }
    });
  }

  /** Starts the page's applet in a window, as a browser does. */
  static AppletHost open(File page) throws Exception {
    Matcher tag = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(Files.readString(page.toPath()));
    if (!tag.find())
      throw new IllegalArgumentException("no <applet> tag in " + page);
    Map<String, String> applet_tag = attributes(tag.group(1));
    AppletHost host = new AppletHost();
    host.base = page.getAbsoluteFile().getParentFile().toURI().toURL();
    Matcher param = Pattern.compile("(?is)<param\\b([^>]*)>").matcher(tag.group(2));
    while (param.find()) {
      Map<String, String> p = attributes(param.group(1));
      host.params.put(p.get("name"), p.get("value"));
    }
    String code = applet_tag.get("code").replaceFirst("\\.class$", "");
    host.applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
    host.applet.setStub(host);
    host.frame = new Frame(page.getName());
    host.frame.add(host.applet);
    // The applet is displayable before init(), as on a page.
    host.frame.addNotify();
    Insets insets = host.frame.getInsets();
    host.frame.setSize(Integer.parseInt(applet_tag.get("width")) + insets.left + insets.right,
        Integer.parseInt(applet_tag.get("height")) + insets.top + insets.bottom);
    host.applet.init();
    host.frame.validate();
    host.frame.setVisible(true);
    host.applet.start();
    return host;
  }

  private static Map<String, String> attributes(String tag) {
    Map<String, String> map = new HashMap<>();
    Matcher m = ATTRIBUTE.matcher(tag);
    while (m.find())
      map.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
    return map;
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String name) { return params.get(name); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { applet.setSize(width, height); }

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void showDocument(URL url) {}
  public void showDocument(URL url, String target) {}
  public void showStatus(String status) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}

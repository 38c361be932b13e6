import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A label of one line for each '\n'-separated part of its text, painted in the foreground colour
 * on the background. seashow shows the slide counter in it.
 */
public class MultiLabel extends Canvas {

  private String label;
  private Rectangle my_bound;

  public  MultiLabel(String label){
	this.label = label;
  }
  /**
   * The size is not measured again, so the layout keeps the room of the first label.
   */
  public  void setLabel(String label){
	this.label = label;
	repaint();
  }
  public Dimension preferredSize(){
	FontMetrics fm = getFontMetrics(getFont());
	String[] lines = label.split("\n", -1);
	int width = 0;
	for (int i = 0; i < lines.length; i++)
	  width = Math.max(width, fm.stringWidth(lines[i]));
	return new Dimension(width, lines.length * fm.getHeight());
  }
  public Dimension minimumSize(){	  return preferredSize();}

  public void update(Graphics g) {	  paint(g);}

  public void paint(Graphics g){
	my_bound = bounds();
	g.setColor(getBackground());
	g.fillRect(0,0, my_bound.width, my_bound.height);
	g.setColor(getForeground());
	FontMetrics fm = g.getFontMetrics();
	String[] lines = label.split("\n", -1);
	for (int i = 0; i < lines.length; i++)
	  g.drawString(lines[i], 0, fm.getAscent() + i * fm.getHeight());
  }
}

/*
 * Shows one caption at a time from a vector of strings, word-wrapped in orange over the background
 * color. next and prev move the index circularly and repaint, and paint sets the bounds that parse
 * wraps against, so parse depends on paint running first.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class stringCanvas extends Canvas {

  Vector strVector;
  private int size;
  private int index;
  private int top_margin = 12;
  private int left_margin = 7;
  private int right_margin = 2;
  private int linegap = 1;	
  private int line_height;
  private int line_ascent;
  private int max_width;
  private FontMetrics fm;
  private Rectangle my_bound;
  private int x, y;
  private StringTokenizer token;
  private Color font_color = Color.orange;
		
  public stringCanvas() { }

  public  stringCanvas(Vector strVector){
	this.strVector = strVector;
	size = this.strVector.size();
	index = 0;
	repaint();
  }
  /**
   * This calls paint directly, without a separate clear, because paint fills its whole bound
   * itself.
   */
  public void update(Graphics g) {	  paint(g);}

  public void paint(Graphics g){
	my_bound = bounds();
	g.setColor(getBackground());
	g.fillRect(0,0, my_bound.width, my_bound.height);
	g.setColor(font_color);
	parse(g);
  }
  public  void next(){
	// The index wraps both ways: with three captions, next from 2 gives 0 and prev from 0 gives 2.
	// size is read once, in the constructor.
	if (index == size - 1) index = 0;
	else index++;
	repaint();
  }
  public  void prev(){
	if (index == 0) index = size -1;
	else index--;
	repaint();
  }
  // Word-wraps the current caption to the canvas width and draws it line by line
  public  void parse(Graphics g){
	int last_word_drawn =0;	
	// Font metrics are taken on the first parse only, so later font changes affect neither widths
	// nor line height.
	if (fm == null)	{
		fm = getFontMetrics(getFont());
		line_height = fm.getHeight();
	}
	String current = (String)strVector.elementAt(index);
	token = new StringTokenizer(current);
	String line = "";
	String word = "";
	y = top_margin;
	x = left_margin;
	while(token.hasMoreTokens()){
	  last_word_drawn =0;
	  word = token.nextToken();
	  // Words are added while line plus word stays under the width minus both margins; a 100-pixel
	  // canvas gives a 91-pixel limit. A word that does not fit starts the next line.
	  while ((fm.stringWidth(line) + fm.stringWidth(word)) < 
		       my_bound.width - right_margin - left_margin){
		line = line.concat(word.concat(" "));
		word ="";
		if(!token.hasMoreTokens()) {last_word_drawn =1; break;}
		word = token.nextToken();
		last_word_drawn = 0;
	  }
	  g.drawString(line,x,y);
	  line = new String(word + " ");
	  y = y + linegap + line_height;
	}
	// last_word_drawn is 1 when the last word already went out with its line; otherwise that word
	// is still waiting to be drawn.
	if (last_word_drawn == 0 )g.drawString(word,x,y);
  }
}

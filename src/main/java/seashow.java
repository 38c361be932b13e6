/*
 * Runs an applet slide show: get_userParams reads the slide and delay parameters into parallel
 * image and caption vectors plus a delay, and init then builds the image canvas, caption canvas,
 * counter label and four image buttons from them. These are laid out in a GridBagLayout on a black
 * background, and init finally starts the fadeCanvas. Button clicks reach action, which steps,
 * starts or stops that canvas. The applet's own stop also stops it, while start and run do
 * nothing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

public class seashow extends Applet {

  	private ImgButton  nextImgBtn;
  	private ImgButton  stopImgBtn;
  	private ImgButton  prevImgBtn;
  	private ImgButton  playImgBtn;
  	private String nextString = "next.gif";
  	private String prevString = "prev.gif";
  	private String stopString = "stop.gif";
  	private String playString = "play.gif";
  	private fadeCanvas  imgCanvas;
  	public  stringCanvas strCanvas;
  	public  MultiLabel   countMLabel;

  	/**
  	 * imgVector and strVector are parallel: element i of each belongs to parameter slide(i+1).
  	 */
  	private Vector imgVector; 
  	private Vector strVector;
  	private String PARAM_STRING = "slide";
  	private String DELIMITER_STRING = "*";
  	private String DELAY_STRING = "delay";
  	private int delay;

  	public  void init() { 
  	  // This must run first, because the canvases and the counter are built from the vectors and
  	  // the delay that it fills.
  	  get_userParams();
  	  nextImgBtn = new ImgButton(null, null, getImage(getCodeBase(),nextString));
  	  stopImgBtn = new ImgButton(null, null, getImage(getCodeBase(),stopString));
  	  prevImgBtn = new ImgButton(null, null, getImage(getCodeBase(),prevString));
  	  playImgBtn = new ImgButton(null, null, getImage(getCodeBase(),playString));
	  strCanvas	 = new stringCanvas(strVector);
	
	  imgCanvas  = new fadeCanvas(this, imgVector, delay);
	  countMLabel = new MultiLabel("      ");
	
	  // The layout must be set before any constrain call, since constrain casts the container's
	  // layout to GridBagLayout.
	  setLayout(new GridBagLayout());
	
	  //fadeCanvas area	
	  constrain(this, imgCanvas,  0, 0, 5, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,1.0, 0.95,0, 0,0,0);
	  //caption and counter area
	  constrain(this, strCanvas,  0, 1, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,1.0, 0.05,0, 0,0,0);
	  // The counter fills columns 2 to 4 of row 1, beside the caption, which spans rows 1 and 2 of
	  // column 0.
	  constrain(this, countMLabel,  2, 1, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0,0.0,5, 5,5,0);

	  //Button area	
	  constrain(this, prevImgBtn,  1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0,0.0,0, 2,5,2);
	  constrain(this, stopImgBtn,  2, 2, 1, 1,GridBagConstraints.NONE,  GridBagConstraints.NORTHWEST, 0.0,0.0,0, 0,5,2);
	  constrain(this, playImgBtn,  3, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0,0.0,0, 0,5,2);
	  // The buttons run prev, stop, play, next across columns 1 to 4 of row 2.
	  constrain(this, nextImgBtn,  4, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0,0.0,0, 0,5,5);

 	  //set colors
	  imgCanvas.setBackground(Color.black);
 	  strCanvas.setBackground(Color.black);
 	  countMLabel.setBackground(Color.black);
	  countMLabel.setForeground(Color.orange);
	  prevImgBtn.setBackground(Color.black);
 	  stopImgBtn.setBackground(Color.black);
 	  nextImgBtn.setBackground(Color.black);
 	  playImgBtn.setBackground(Color.black);
	  this.setBackground(Color.black);
	
	  // The counter starts at the first slide, for example "1/3" with three slides.
	  countMLabel.setLabel("1" + "/" + imgVector.size());
	  imgCanvas.start();
	}
	/**
	 * Reads slide1, slide2 and so on in order, and stops at the first one that is missing or
	 * empty, so a gap ends the list. Each value is "image*caption", with the image path taken
	 * relative to the code base; an image without "*caption" gets an empty caption.
	 */
	private  void get_userParams() {
	  int i=0;
	  String tmp = null;
	  imgVector = new Vector<>();
	  strVector = new Vector<>();
	  // A value with no token before the delimiter, such as "*", throws inside the try, so nothing
	  // is added for it; both vectors keep the same length and the loop goes on.
	  while  (( tmp = getParameter(PARAM_STRING+(i+1)))!=null && tmp.length()>0){
		  StringTokenizer token = new StringTokenizer (tmp, DELIMITER_STRING);
		  try {
			 imgVector.addElement(getImage(getCodeBase(),token.nextToken().trim()));
			 strVector.addElement(token.hasMoreTokens() ? token.nextToken().trim() : "");
		  }catch (Exception e) {System.out.println("in get_user_params: " + e.toString());}
		  i++;
		}
	  tmp = getParameter(DELAY_STRING);
	  try {
		// A missing or non-numeric delay makes Integer.valueOf throw, and delay falls back to 5.
		delay = Integer.valueOf(tmp).intValue();
	  }catch (Exception e) {delay =5; e.printStackTrace();}
	}						 
	public  void stop() {
	 imgCanvas.stop();
	 System.out.println("stoping canvas");
	}

	public  void start() {}
	public  void run(){}




	/**
	 * Returning true marks the event as handled, and any other target returns false. next and prev
	 * call stop on the canvas before stepping, and play is the only button that calls start again.
	 */
	public boolean action(Event evt, Object what){
	  if (evt.target == nextImgBtn){
		imgCanvas.stop();	
		imgCanvas.next();
		return true;
	  } else  if (evt.target == prevImgBtn){
		imgCanvas.stop();		
		imgCanvas.prev();
		return true;
	  } else  if (evt.target == playImgBtn){
		imgCanvas.start();
		return true;
	  } else  if (evt.target == stopImgBtn){
		imgCanvas.stop();
		return true;
	  } else return false;
	} 
	public  void constrain(Container cont, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, double weightx, double weighty, int top, int left, int bottom, int right){
	  GridBagConstraints gbc = new GridBagConstraints();
	  gbc.gridx = gridx; gbc.gridy = gridy;
	  gbc.gridwidth = gridwidth; gbc.gridheight = gridheight;
	  gbc.fill = fill;
	  gbc.anchor = anchor;
	  gbc.weightx = weightx;
	  gbc.weighty = weighty;
	  // Insets are set only when some margin is positive. The arguments come in top, left, bottom,
	  // right order, so prevImgBtn's 0, 2, 5, 2 gives a bottom of 5 and left and right of 2.
	  if ((top + bottom + left + right) > 0)
		  gbc.insets = new Insets(top, left, bottom, right);
	  ((GridBagLayout)cont.getLayout()).setConstraints(comp, gbc);
	  cont.add(comp);
	}
}

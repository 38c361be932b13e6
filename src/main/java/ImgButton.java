/*
 * Draws an AWT push button with a caption, optional per-state background images and an optional
 * icon. handleEvent sends mouse and focus events to the mouse methods, which change my_state
 * through setButtonState. Each change repaints, and paint renders the state into the off-screen
 * offImage before copying it to the screen. Without images, the caption sits on a flat background,
 * with a drawn bevel for OVER and ARMED; with images, the image for my_state is scaled to the full
 * bounds. A release inside the button offers the event to action on the button itself, then up the
 * parent chain.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;

public class ImgButton
	extends Canvas {

    /** normal state for the button */
	public static final int			UNARMED = 0;

    /** clicked state for the button */
    public static final int			ARMED = 1;
    
    /** mouseover state for the button */
    public static final int			OVER = 2;

    /** disabled state for the button */
	public static final int			DISABLED = 3;

    /** button icon */
	public static final int			ICON = 4;

    /** translucent icon used for disabled buttons */
	public static final int			ICONGRAY = 5;

    /** currently selected button image state */
	private int						my_state;

    /** array of images to be loaded associated with button states */
	private Image[]					images;
    
	/**
	 * Holds the state images under ids equal to their state constants, so waitForID(my_state)
	 * waits for the image being shown; it is created only when an image is given.
	 */
	private MediaTracker			tracker;
	/**
	 * Set by paint to the component size at origin 0,0; the drag and bevel code read it, so paint
	 * must run before they do.
	 */
	private Rectangle				my_bound;
	private String					caption;
	private Dimension				dimension;
	/**
	 * inset plus threeD gives total_margin, the space kept on each side of the caption; threeD is
	 * also the bevel thickness in pixels.
	 */
	private int						inset,
									threeD,
									total_margin;
									
	private boolean					has_icon = false,
									mousedown = false;
	private Rectangle				caption_rec = new Rectangle(0,0,0,0),
									icon_rec;
									
	/**
	 * depth is the pixel shift applied to caption and icon in ARMED state; icon_gap is trimmed
	 * from the icon's width when a caption follows it.
	 */
	private int						max_ascent, max_descent, icon_gap, depth;
	/**
	 * False until getPreferredSize has measured the caption; while it is false, paint measures
	 * first.
	 */
	private boolean 				preferred_called = false;
	
	private Image					offImage;
	private Graphics				g;

public ImgButton(String text) {
    // One slot per state constant, from UNARMED through ICONGRAY.
    images = new Image[6];
    icon_gap = 2;
    // The icon is always laid out as a 30 by 30 box, whatever its image size.
    icon_rec = new Rectangle(30,30);
    
	if (text != null)
		caption = new String(text);
	else
		caption = null;

	my_state = UNARMED;
	inset = 4;
	threeD = 2;
	depth = 2;
	total_margin = inset + threeD;
	dimension = new Dimension(0, 0);
	setBackground(Color.lightGray);
}//init

public ImgButton() {
	// Two spaces give the default button a caption of nonzero width.
	this("  ");
}//init


public ImgButton(
String				text,
Image				image
)
{
	this(text);
	// With no image, tracker stays null and paint takes the image-less branch.
	if(image != null)
	{
		tracker = new MediaTracker(this);
		setImage(
			my_state,
			image
		);
		// images[UNARMED] is the image just set, because my_state is still UNARMED. OVER and ARMED
		// share one lightened copy.
		setImage(
			DISABLED,
			createImage(new FilteredImageSource(
				images[UNARMED].getSource(),
				new myFilter(myFilter.GRAY)
			))
		);
		Image	focus_image = createImage(new FilteredImageSource(
			images[UNARMED].getSource(),
			new myFilter(myFilter.FOCUS)
		));
		setImage(
			OVER,
			focus_image
		);
		setImage(
			ARMED,
			focus_image
		);
	}
}

public ImgButton(
String				text,
Image				image,
Image				icon
)
{
	this(text,image);

	if (icon != null)
	{
		// The text-only path leaves tracker null when no image was given, so it is made here for
		// the icon.
		if(tracker == null)
			tracker = new MediaTracker(this);

		setImage(
			ICON,
			icon
		);
		has_icon = true;
		// ICONGRAY is the icon with its fully opaque pixels set to alpha 128, and it is drawn in
		// DISABLED state.
		setImage(ICONGRAY,
			createImage(new FilteredImageSource(
				images[ICON].getSource(),
				new myFilter(myFilter.DISSOLVE)
			))
		);
	}
	else
		has_icon = false;
}// init

/**
 * Replaces one state image and starts loading it: addImage registers it under the state id, and
 * checkID with true begins loading without waiting. Storing the same image again does nothing, and
 * the button repaints only when the slot is the one on show.
 */
private synchronized void setImage(int i, Image image) {
	if(images[i] != image)
	{
		images[i] = image;
		if(image != null)
		{
			tracker.addImage(
				image,
				i
			);
			tracker.checkID(
				i,
				true
			);
		}

		if(my_state == i)
			repaint();
	}
}

public Dimension getPreferredSize() {
	preferred_called = true;
	// Measures with the component's own Graphics, so the component must be displayable.
	Graphics g = getGraphics();
	FontMetrics fm = g.getFontMetrics();

	max_ascent = fm.getMaxAscent();
	max_descent = fm.getMaxDescent();

	if(caption != null)
	{
		String dummy_str = "";
		// The caption is measured at least as wide as the same number of 'u' characters, so "OK"
		// takes the wider of "OK" and "uu".
		for(int i = 0; i < caption.length(); i++)
			dummy_str = dummy_str.concat("u");

		if(fm.stringWidth(dummy_str) > fm.stringWidth(caption))
			caption_rec.width = fm.stringWidth(dummy_str);
		else
			caption_rec.width = fm.stringWidth(caption);

		caption_rec.height = max_ascent;

	}
	else
	{
		caption_rec.width = 0;
		caption_rec.height = 0;      
	}

	if(has_icon)
	{
		if(caption != null)
		{
			// Example: a caption 40 wide, icon 30, margin 6 and gap 2 give 40+12+2+30 = 84.
			dimension.width = caption_rec.width + 2*total_margin + icon_gap + icon_rec.width;
			if(max_ascent < (icon_rec.height))
				dimension.height = (icon_rec.height) + 2*total_margin;
			else
				dimension.height = max_ascent + 2*total_margin;
		}
		else
		{
			// An icon without a caption takes exactly the icon box, with no margin.
			dimension.width = icon_rec.width;
			dimension.height = icon_rec.height;
		}
	}
	else
	{
		// Height counts only the font ascent, plus 6 pixels on each side.
		dimension.width = caption_rec.width + 2*total_margin;
		dimension.height = max_ascent + 2*total_margin;
	}

	repaint();
	g.dispose();
	return dimension;
}//getPreferredSize

public Dimension preferredSize() {
	return getPreferredSize();
}

public Dimension minimumSize() {
	return getPreferredSize();
}

public Dimension maximumSize() {
	return getPreferredSize();
}

public Dimension getMinimumSize() {
	return getPreferredSize();
}

public void disable() {
    // The state changes before the component itself is disabled, so the next paint shows the
    // DISABLED look.
    setButtonState(DISABLED);
	super.disable();
}

public void enable() {
    setButtonState(UNARMED);
	super.enable();
}

public void enable(boolean b) {
	if(b)
		enable();
	else
		disable();
}

public boolean mouseDown (Event e, int x, int y) {
	mousedown = true;
    setButtonState(ARMED);
	// Every mouse handler returns false, leaving the event unconsumed.
	return false;
}//mouseDown

public boolean mouseDrag(Event e, int x, int y) {
	// my_bound comes from the last paint; dragging outside it shows the button released.
	if(my_bound.inside(x,y))
	{
		if(mousedown)
            setButtonState(ARMED);
		else
            setButtonState(OVER);
	}
	else
       setButtonState(UNARMED);
 
	return false;
}//mouseDrag

public boolean mouseExit(Event e, int x, int y) {
	setButtonState(UNARMED);
	return false;
}//mouseExit

public boolean mouseEnter(Event e, int x, int y) {
	if(mousedown)
        setButtonState(ARMED);
	else
        setButtonState(OVER);
	return false;
}//mouseEnter

public boolean mouseUp(Event e, int x, int y) {
	mousedown = false;
	if(inside(x,y))
	{
       setButtonState(OVER);
		// The button's own action goes first; if it returns false, each ancestor in turn gets the
		// event until one returns true.
		if(!action(e,e.arg))
		{
			Component c = getParent();
			while(c != null)
			{
				if(c.action(e,e.arg))
					break;
				else
					c = c.getParent();
			}// while
		}// if  
	}
	return false;
}//mouseUp

public boolean handleEvent(Event e) {
	switch(e.id) {
		case Event.MOUSE_DOWN:
			return mouseDown(e, e.x, e.y);
		case Event.MOUSE_UP:
			return mouseUp(e, e.x, e.y);
		case Event.MOUSE_DRAG:
			return mouseDrag(e, e.x, e.y);
		// Gaining focus is treated like the pointer entering, and losing focus like the pointer
		// leaving.
		case Event.GOT_FOCUS:
		case Event.MOUSE_ENTER:
			return mouseEnter(e, e.x, e.y);
		case Event.LOST_FOCUS:
		case Event.MOUSE_EXIT:
			return mouseExit(e, e.x, e.y);
	}// switch 
	return false;
}

private void setButtonState(int mode) {
    // Repaints only on a real change, so repeated events with the same state do not redraw.
    if(my_state != mode)
    {
        my_state = mode;
        repaint();
    }
}//setButtonState

public void setText(String s) {
	// The next paint measures the caption again, and the layout is marked stale so that it asks
	// for the new size.
	caption = new String(s);   
	preferred_called = false;
	invalidate();
	repaint();
}//setText

public void update(Graphics g) {
	// paint fills the whole buffer itself, so the usual clear before painting is skipped.
	paint(g);
}//update

public void paint(Graphics graphics) {
	if(!preferred_called)
		preferredSize();

	my_bound = bounds();
	my_bound.x = 0;
	my_bound.y = 0;

	// The buffer is rebuilt only when the size changes.
	if(offImage == null || offImage.getWidth(this) != my_bound.width || offImage.getHeight(this) != my_bound.height)
		offImage = createImage(my_bound.width, my_bound.height);
    
	g = offImage.getGraphics();
	if(!has_icon)
	{
		caption_rec.x = (my_bound.width - caption_rec.width) / 2;
		// Centers the baseline: height 30, ascent 12 and descent 3 give y = 15 + 4 = 19.
		caption_rec.y = my_bound.height / 2 + (max_ascent - max_descent) / 2;
	}
	else
	{
		// With an icon, caption and icon are centered as a group, and the caption starts after the
		// icon box: width 100 and caption 40 give x = 15 + 30 = 45.
		caption_rec.x = (my_bound.width - icon_rec.width - caption_rec.width) / 2 + icon_rec.width;
		caption_rec.y = my_bound.height / 2 + (max_ascent - max_descent) / 2;
	}
        
	g.setColor(getBackground());
	g.fillRect(0, 0, my_bound.width, my_bound.height);
	g.setColor(getForeground());

	if(images[UNARMED] == null)
	{
    	// OVER draws a raised bevel and ARMED a sunken one, with the caption shifted by depth.
    	if(my_state == OVER)
		{
			draw_press(false, g);
			if (caption != null) g.drawString(caption, caption_rec.x, caption_rec.y);
    	}
        else if(my_state == ARMED)
        {
			draw_press(true, g);
            if(caption != null) g.drawString(caption, caption_rec.x+depth, caption_rec.y+depth);
        }
		else if(my_state == DISABLED)
		{
			if(caption != null)
			{
				Color   bg = getBackground(),
						old = g.getColor();

				// Disabled text is drawn dark, then light one pixel down and right, which gives an
				// engraved look.
				g.setColor(bg.darker().darker());
				g.drawString(caption, caption_rec.x, caption_rec.y);
				g.setColor(bg.brighter().brighter());
				g.drawString(caption, caption_rec.x+1, caption_rec.y+1);
				g.setColor(old);
			}
		}
		else
		{
			if(caption != null)
				g.drawString(caption, caption_rec.x, caption_rec.y);
		}//states
	}// images == null
	else
	{
		try
		{
            // Blocks until this state's image has loaded, then scales it over the whole button; a
            // failure is printed and the caption is still drawn.
            tracker.waitForID(my_state);
            g.drawImage(
                images[my_state],
                0,
                0,
                my_bound.width,
                my_bound.height,
                this
            );
		}
		catch(Exception e)
		{
			System.out.println("in setImage: " + e.toString());
		}

        if(my_state == ARMED)
        {
            if(caption != null) g.drawString(caption, caption_rec.x+depth, caption_rec.y+depth);
        }
		else if(my_state == DISABLED)
		{
			if(caption != null)
			{
				Color   bg = getBackground(),
						old = g.getColor();

				g.setColor(bg.darker().darker());
				g.drawString(caption, caption_rec.x, caption_rec.y);
				g.setColor(bg.brighter().brighter());
				g.drawString(caption, caption_rec.x+1, caption_rec.y+1);
				g.setColor(old);
			}
		}
		else
		{
			if (caption != null) g.drawString(caption, caption_rec.x, caption_rec.y);
        }
	}//images != null  
	if(has_icon)
	{
		try
		{
			// Both icon images must be loaded before drawing, including ICONGRAY when it is not
			// shown.
			tracker.waitForID(ICON);
			tracker.waitForID(ICONGRAY);
		}
		catch(Exception e)
		{
			System.out.println("in setImage ICON: " + e.toString());
		}
        
		int imgx = 0, imgy = 0, imgw = 0, imgh = 0;
		if(caption != null)
		{
			// Icon x matches the caption layout so that both share the centered group; imgw drops
			// icon_gap to leave space before the text.
			imgx = (my_bound.width - icon_rec.width - caption_rec.width) / 2;
			imgy = Math.abs(my_bound.height - icon_rec.height) / 2;
			imgw = icon_rec.width - icon_gap;
			imgh = icon_rec.height;
		}
		else
		{
			imgx = (my_bound.width - icon_rec.width) / 2;
			imgy = (my_bound.height - icon_rec.height) / 2;
			imgw = icon_rec.width;
			imgh = icon_rec.height;
        }

        if(my_state == ARMED)
        {
            g.drawImage(images[ICON], imgx+depth,imgy+depth, imgw, imgh, this);
        }
		else if(my_state == DISABLED)
		{
			g.drawImage(images[ICONGRAY], imgx,imgy, imgw, imgh, this);
		}
		else
		{
			g.drawImage(images[ICON], imgx,imgy, imgw, imgh, this);
		}//enabled
	}// has_icon
	
	// Only the finished buffer reaches the screen, so no half-drawn state shows.
	graphics.drawImage(offImage, 0, 0, this);
	g.dispose();
}//paint

/**
 * normal true gives a sunken bevel, dark at top and left and light at bottom and right; false
 * gives a raised one.
 */
private void draw_press(boolean normal, Graphics g) {
	Color	highlight;
	Color	shadow;
	Color	normal_color;
	Color	old = g.getColor();

	normal_color = getBackground();

	if(normal)
	{
		highlight = normal_color.brighter().brighter();
		shadow = normal_color.darker().darker();
	}
	else
	{
		highlight = normal_color.darker().darker();
		shadow = normal_color.brighter().brighter();  
	}// else

	int k;

	// Draws threeD nested outlines, each one pixel further in.
	for(k = 0; k < threeD; k++) {
		g.setColor(shadow);
		g.drawLine(k,k, my_bound.width - 1 - k, k);
		g.drawLine(k,k, k, my_bound.height - 1 - k);
		g.setColor(highlight);
		g.drawLine(my_bound.width - 1 - k, my_bound.height - 1 - k, my_bound.width - 1 - k, k);
		g.drawLine(my_bound.width - 1 - k, my_bound.height - 1 - k, k, my_bound.height - 1 - k); 
	}
        
	g.setColor(old);
}//draw_press

}

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

/**
 * The image filter behind the button looks: GRAY makes half the pixels transparent, FOCUS
 * lightens, and DISSOLVE lowers opacity.
 */
class myFilter
	extends RGBImageFilter {

public static final int		GRAY = 0;
public static final int		FOCUS = 1;
public static final int		DISSOLVE = 2;

private int					my_mode;
private int					opacity;

public myFilter(int filterType) {
	my_mode = filterType;

	// GRAY depends on x and y, so palette entries cannot stand for its result.
	if(my_mode == GRAY)
	{
		// Don't modify the index palette of an IndexColorModel, call
		// filterRGB on all pixels instead...
		canFilterIndexColorModel = false;
	}
	else if(my_mode == FOCUS)
	{
		// Do modify the index palette of an IndexColorModel instead of
		// calling filterRGB on every pixel...
		canFilterIndexColorModel = true;
	}
	else if(my_mode == DISSOLVE)
	{
		// Do modify the index palette of an IndexColorModel instead of
		// calling filterRGB on every pixel...
		canFilterIndexColorModel = true;
		opacity = 128;
	}
}// constructor method for the myFilter class

/**
 * Only DISSOLVE is set up here; other modes get just the mode, with opacity left at 0.
 */
public myFilter(
int filterType,
int opac
)
{
	my_mode = filterType;

	if(my_mode == DISSOLVE)
	{
		// Do modify the index palette of an IndexColorModel instead of
		// calling filterRGB on every pixel...
		canFilterIndexColorModel = true;
		opacity = opac;
	}
}// constructor method for the myFilter class

public int filterRGB(int x, int y, int rgb) {
	int		filtered_color = 0;

	if(my_mode == FOCUS)
	{
		// Each channel moves halfway to 255, so blue 0x40 becomes 0x9F.
		filtered_color = (rgb & 0xFF000000) | /* alpha */
						(((rgb&0xFF0000) + 0xFF0000) / 2 & 0xFF0000) | /* red */
						(((rgb&0x00FF00) + 0x00FF00) / 2 & 0x00FF00) | /* green */
                        (((rgb&0x0000FF) + 0x0000FF) / 2); /* blue */
	}
	else if(my_mode == GRAY)
	{
		// Clearing the alpha byte makes every pixel whose x and y parities differ transparent,
		// which gives a checkerboard.
		if((x%2 ^ y%2) == 1)
			filtered_color = (rgb&0xFFFFFF);
		else
			filtered_color = rgb;
	}
	else if(my_mode == DISSOLVE)
	{
		ColorModel	cm = ColorModel.getRGBdefault();
		int alpha = cm.getAlpha(rgb);
		int red = cm.getRed(rgb);
		int green = cm.getGreen(rgb);
		int blue = cm.getBlue(rgb);
		
		// Only fully opaque pixels change; partly transparent ones keep their alpha.
		if (alpha == 255)
			alpha = opacity;

		filtered_color = alpha<<24 | red<<16 | green<<8 | blue;
	}

	// An unknown mode yields 0, which is transparent black.
	return filtered_color;
}//method filterRGB()

}//class myFilter

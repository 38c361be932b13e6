import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.net.URL;

/**
 * One slide as pixels in the default RGB model, row by row, so that a transition can mix two
 * slides. The document base is not needed to read an image that is already loaded.
 */
public class BillData {

public int[]			image_pixels;

private Image			image;

public BillData(URL document_base, Image image) {
	this.image = image;
}

public void initPixels(int width, int height) {
	image_pixels = new int[width * height];
	try
	{
		new PixelGrabber(image, 0, 0, width, height, image_pixels, 0, width).grabPixels();
	}
	catch(InterruptedException e)
	{
		e.printStackTrace();
	}
}

}

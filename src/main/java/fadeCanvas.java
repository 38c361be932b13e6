/*
 * Shows a looping slide show of images, fading from each slide to the next on a background thread.
 * run renders the current and next image into framed, canvas-sized slides and hands their pixels
 * to a FadeTransition loaded by name. It draws the transition's cells one by one straight onto the
 * screen through slideg, then advances the index and sleeps for the rest of the delay. next and
 * prev move the index with wraparound and keep the parent's caption canvas and counter label in
 * step. paint draws the current image through an off-screen buffer, while start and stop create
 * and end the runner thread.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.util.Vector;

public class fadeCanvas
    extends Canvas
    implements Runnable {

	/**
	 * Cast from the applet given to the constructor; its strCanvas and countMLabel are updated on
	 * each slide change.
	 */
	seashow         my_parent;
    Vector          imgVector;
    MediaTracker    tracker;
    Image           targetImage;

    /**
     * index is the slide on show; size is the number of images, fixed at construction.
     */
    int             index;
    int             size;
    int             dx, dy;
    /**
     * Scratch values of drawFrame; ratio is the width over the height of the image being fitted.
     */
    float           ratio;

    Rectangle       my_bound,
                    target_bound;

    int             border = 4;
     
    Graphics        offg,
                    slideg;
    Image           offImage;

    Thread          runner;
    boolean         play = true;
    int             delay;
    long            stopTime;

    /**
     * Framed pixel data per slide, built on first use and reused on every later pass.
     */
    BillData[]      slides;
    int             next_index;
    /**
     * Set false when a transition starts and true once its cells are drawn and the index has
     * advanced; stop waits on it.
     */
    boolean         done = false;

public fadeCanvas() {
    ;
}

public fadeCanvas(Applet parent, Vector v, int delay) {
    // delay arrives in seconds and is kept in milliseconds.
    this.delay = 1000*delay;
    my_parent = (seashow)parent;
    imgVector = v;
    tracker = new MediaTracker(my_parent);
    target_bound = new Rectangle(0,0,0,0);
    for(int i = 0; i < imgVector.size(); i++) {
        // Each image is tracked under its position as id, so waitForID(index) waits for that
        // slide's image.
        tracker.addImage((Image)imgVector.elementAt(i), i);
    }
    size = imgVector.size();
    index = 0;
    targetImage = (Image)imgVector.elementAt(index);
    slides = new BillData[size];
    repaint();
}

public void start() {
    play = true;
    if(runner != null)
        runner.stop();
    runner = null;
    runner = new Thread(this, "runner");
    stopTime = System.currentTimeMillis() + delay;
    // slideg is taken here and disposed in stop or on the next start; the component must be
    // displayed.
    if(slideg != null)
        slideg.dispose();
    slideg = getGraphics();
    runner.start();
}

public void stop() {

    // Polls every 25 ms until the running transition has finished, so stopping does not cut a fade
    // midway.
    while((!done) && (runner != null)) {
        try {
            Thread.sleep(25);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    play = false;
   
    if(runner != null)
        runner.stop();
    runner = null;

    stopTime = 0;
    slideg.dispose();
}

public void run() {

    for(;;) try {

        // Example with 5 slides: index 4 gives next_index 0.
        if(index == size - 1)
            next_index = 0;
        else
            next_index = index + 1;

        init_transition();

        Class clazz = Class.forName("FadeTransition");
        BillTransition  billTransition = (BillTransition)clazz.newInstance();

        billTransition.init(this, slides[index].image_pixels, slides[next_index].image_pixels);
        // The delay counts from the start of the fade, so the time spent drawing cells comes out
        // of the pause.
        stopTime = System.currentTimeMillis() + delay;
        done = false;

        int   count = billTransition.cells.length;
        // Cells are drawn at 60 ms intervals, and sync pushes each one to the screen so every step
        // shows.
        for(int i = 0; i < count; i++) {
            slideg.drawImage(billTransition.cells[i], 0, 0, this);
            getToolkit().sync();
            Thread.sleep(60);
                
        }

            billTransition.flushCells();
            next();
            done = true;

        // If the fade took longer than the delay, the pause and the prefetch are skipped.
        if(stopTime > System.currentTimeMillis()) {

    // prefetch next image
            int next_next;
            if(next_index == size - 1)
                next_next = 0;
            else
                next_next = next_index + 1;
            // Starts loading the image two slides ahead so it is ready when its slide is built.
            prepareImage((Image)imgVector.elementAt(next_next), this);
            Thread.sleep(stopTime - System.currentTimeMillis());
        }

    } catch(Exception e) {
        e.printStackTrace();
    }


}

private void init_transition() {

    try {
        // my_bound comes from paint, which must have run first.
        tracker.waitForID(index);
        tracker.waitForID(next_index);
    } catch(Exception e) {
        e.printStackTrace();
    }

    // Each slide is drawn once into a canvas-sized image with its frame, and its pixels are
    // captured; later passes reuse the stored entry.
    if(slides[index] == null) {
        Image   tmpImage;
        Graphics    tmpg;
        tmpImage = createImage(my_bound.width, my_bound.height);
        tmpg = tmpImage.getGraphics();
        drawFrame(tmpg, bounds(), my_bound, (Image)imgVector.elementAt(index));
        slides[index] = new BillData(my_parent.getDocumentBase(), tmpImage);
        slides[index].initPixels(my_bound.width, my_bound.height);
        tmpg.dispose();
    }

    if(slides[next_index] == null) {
        Image   tmpImage;
        Graphics    tmpg;
        tmpImage = createImage(my_bound.width, my_bound.height);
        tmpg = tmpImage.getGraphics();
        drawFrame(tmpg, bounds(), my_bound, (Image)imgVector.elementAt(next_index));
        slides[next_index] = new BillData(my_parent.getDocumentBase(), tmpImage);
        slides[next_index].initPixels(my_bound.width, my_bound.height);
        tmpg.dispose();
    }
}

public void next() {
    if(index == size - 1)
        index = 0;
    else
        index++;
    targetImage = (Image)imgVector.elementAt(index);
    my_parent.strCanvas.next();
    my_parent.countMLabel.setLabel(Integer.toString(index+1) + "/" + size);
    repaint();
}

public void prev() {
    if(index == 0)
        index = size - 1;
    else
        index--;
    targetImage = (Image)imgVector.elementAt(index);
    my_parent.strCanvas.prev();
    my_parent.countMLabel.setLabel(Integer.toString(index+1) + "/" + size);
    repaint();
}

public void update(Graphics g) {
    paint(g);
}

public void paint(Graphics g) {
    my_bound = bounds();

    // The buffer and its Graphics are remade only when the canvas size changes, and the old
    // Graphics is disposed.
    if(offg == null || offImage.getWidth(this) != my_bound.width || offImage.getHeight(this) != my_bound.height) {
            offImage = createImage(my_bound.width, my_bound.height);
            if(offg != null)
                offg.dispose();
            offg = offImage.getGraphics();
    }
    try {
        tracker.waitForID(index);
    } catch(Exception e) {
        e.printStackTrace();
    }
    // target_bound here is the field, reshaped again on every paint.
    drawFrame(offg, target_bound, my_bound, (Image)imgVector.elementAt(index));
    g.drawImage(offImage, 0, 0, my_bound.width, my_bound.height, this);
}

public void drawFrame(Graphics g, Rectangle target_bound, Rectangle  my_bound, Image srcImage) {
    target_bound.reshape(
        0,
        0,
        srcImage.getWidth(this),
        srcImage.getHeight(this)
    );
    // An image that fits with its border is centered at its own size; otherwise it is shrunk along
    // the side that overflows more, keeping its ratio.
    if(target_bound.width + border*2 < my_bound.width && target_bound.height + border*2 < my_bound.height) {
        target_bound.x = (my_bound.width - target_bound.width)/2 + border;
        target_bound.y = (my_bound.height - target_bound.height)/2 + border;
    } else {
        ratio = (float)target_bound.width / target_bound.height;
        dx = target_bound.width + border*2 > my_bound.width ? target_bound.width + border*2 - my_bound.width : 0;
        dy = target_bound.height + border*2 > my_bound.height ? target_bound.height + border*2 - my_bound.height : 0;
        // Example: a 600x300 image in a 400x300 canvas gives dx=208 and dy=8, so width
        // 600-208-8=384, height 192, placed at 8,54.
        if(dx > dy) {
            target_bound.width = target_bound.width - dx - border*2;
            target_bound.height = Math.round(target_bound.width / ratio);
        } else {
            target_bound.height = target_bound.height - dy - border*2;
            target_bound.width = Math.round(target_bound.height * ratio);
        }
        target_bound.x = (my_bound.width - target_bound.width)/2;
        target_bound.y = (my_bound.height - target_bound.height)/2;
    }

    g.setColor(Color.black);
    g.fillRect(0,0,my_bound.width,my_bound.height);
    draw_press(true, g, target_bound);

    // keep drawing until the image is fully available
    while(!g.drawImage(
        srcImage,
        target_bound.x + border,
        target_bound.y + border,
        target_bound.width - border*2,
        target_bound.height - border*2,
        this
    )) {
        try {
            Thread.sleep(25);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}

private void draw_press(boolean normal, Graphics g, Rectangle rc) {
    Color   old = g.getColor();
    g.setColor(Color.gray);
    // Draws border nested gray 3D outlines, raised when normal is true, each one pixel further in
    // on every side, framing the image.
    for(int i = 0; i < border; i++)
        g.draw3DRect(rc.x + i, rc.y + i, rc.width - i*2, rc.height - i*2, normal);
    g.setColor(old);
}//draw_press

}

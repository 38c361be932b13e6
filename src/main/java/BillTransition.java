import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

/**
 * A transition from one slide to the next as a row of cells, pictures of the whole component that
 * fadeCanvas draws in turn. Each subclass builds its cells in init(c, old_pixels, new_pixels).
 */
public abstract class BillTransition {

/** shared by every transition, since fadeCanvas creates a new one on each pass */
protected static Hashtable<String, Object>
						object_table = new Hashtable<>();

public Image[]			cells;

protected Component		component;
protected int[]			current_pixels,
						next_pixels,
						work_pixels;
protected int			cell_w,
						cell_h,
						pixels_per_cell;

public abstract void
init(
Component					c,
int[]				old_pixels,
int[]				new_pixels
);

protected void
init(
Component					c,
int[]				current,
int[]				next,
int					number_of_cells
)
{
	component = c;
	current_pixels = current;
	next_pixels = next;
	cell_w = c.bounds().width;
	cell_h = c.bounds().height;
	pixels_per_cell = cell_w * cell_h;
	work_pixels = new int[pixels_per_cell];
	cells = new Image[number_of_cells];
}

/**
 * The cell gets its own copy, since work_pixels goes on changing for the next cell.
 */
protected void
createCellFromWorkPixels(
int				i
)
{
	cells[i] = component.createImage(new MemoryImageSource(
		cell_w,
		cell_h,
		work_pixels.clone(),
		0,
		cell_w
	));
}

public void
flushCells()
{
	for(int i = 0; i < cells.length; i++)
		cells[i].flush();
}

}

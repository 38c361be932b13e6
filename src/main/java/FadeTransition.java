/*
 * Prepares a three-step fade between two pixel arrays. An index table from createRandomArray
 * splits the pixel positions into scattered groups. Each step of init copies one more group from
 * next_pixels into work_pixels and makes a cell from it, so each cell also holds the changes of
 * all the earlier ones. The table is cached in object_table under the class name plus the pixel
 * count.
 */
import java.awt.Component;

public class FadeTransition
	extends BillTransition {

private static final int
	CELLS = 3,
	MULTIPLIER = 6102575;

private static int[][]
createRandomArray(
int				n,
int				h
)
{
	int[][]
		a = new int[CELLS+1][n/(CELLS+1)];
	int[]	ptr = new int[CELLS+1];
	int	rand;
	int	d;

	for(int i = 0; i < CELLS+1; i++)
		ptr[i] = 0;

	int   max = a[0].length * (CELLS+1);

	rand = (int)System.currentTimeMillis();

	// largest step (at most 10) that divides the row length but not the cell height
	for(d = 10; (a[0].length % d > 0 || h % d == 0) && d > 1; d--)
		;
	int pix = a[0].length / d;
	int mx = max / d;

	// Example: n=1200 gives rows of 300; with h=40, d is 6, so pix=50 and mx=200. rand>>>30 picks
	// a row from 0 to 3, and indices 0..199 end up dealt 50 per row, with full rows skipped.
	for(int i = 0; i < pix; i++)
	{
		rand *= MULTIPLIER;
		int j = rand >>> 30;
		a[j][ptr[j]++] = i;
	}

	rand += 20560;
	try
	{
		Thread.sleep(150);
	}
	catch(InterruptedException e)
	{}

	for(int i = pix; i < mx; i++)
	{
		rand *= MULTIPLIER;
		int j = rand >>> 30;

		while (ptr[j] >= pix)
		{
			if (++j >= CELLS+1)
				j = 0;
		}
		a[j][ptr[j]++] = i;
	}

	// Row i's first pix values are tiled across the row with offsets of 4*j, covering blocks of
	// 200 up to 1200 in the example.
	for(int i = 0; i < CELLS; i++)
	{
		for(int j = pix; j < a[0].length; j += pix)
			for(int k = 0; k < pix; k++)
				a[i][j+k] = a[i][k] + j * (CELLS+1);

		try
		{
			Thread.sleep(50);
		}
		catch(InterruptedException e)
		{}
	}

	a[CELLS] = null;

	return a;
}

public void
init(
Component					c,
int[]				old_pixels,
int[]				new_pixels
)
{
	init(
		c,
		old_pixels,
		new_pixels,
		CELLS
	);

	System.arraycopy(
		current_pixels,
		0,
		work_pixels,
		0,
		pixels_per_cell
	);

	int[][]	 a = (int[][])object_table.get(getClass().getName()+pixels_per_cell);

	if(a == null)
	{
		a = createRandomArray(
			pixels_per_cell,
			cell_h
		);
		object_table.put(
			getClass().getName()+pixels_per_cell,
			a
		);
	}

	for(int i = 0; i < CELLS; i++)
	{
		try
		{
			Thread.sleep(100);
		}
		catch(InterruptedException e)
		{}

		int	n = a[i].length;

		for(int j = 0; j < n; j++)
		{
			int	k = a[i][j];
			work_pixels[k] = next_pixels[k];
		}

		try
		{
			Thread.sleep(50);
		}
		catch(InterruptedException e)
		{}

		createCellFromWorkPixels(
			i
		);
	}

	work_pixels = null;
}

}

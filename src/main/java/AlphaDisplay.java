import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.Timer;

// A character LCD and its controller: the memory holds two lines of 40 characters, at addresses
// 0x00 to 0x27 and 0x40 to 0x67, and rows x cols cells of width x height pixels show them.
@SuppressWarnings("serial")
public class AlphaDisplay extends JComponent {
	private int rows, cols, width, height;
	/**
	 * 128 cells, so every 7-bit address the counter can hold is an index; 0x28 to 0x3f and 0x68 to
	 * 0x7f are reached only through a 0x80 command.
	 */
	private char[] memory = new char[128];
	private int address, shift;
	private boolean increment = true, shiftOnEntry, displayOn = true, cursor, blink, blinkOn;

	public AlphaDisplay(String label,int rows,int cols,int width,int height) {
		setName(label);
		this.rows = rows; this.cols = cols; this.width = width; this.height = height;
		Arrays.fill(memory, ' ');
		// the block changes four times a second, so it blinks twice a second
		new Timer(250, e -> { blinkOn = !blinkOn; if (blink) repaint(); }).start();
	}

	// the next address; it runs on from the end of one line to the start of the other
	private int step(int a,boolean up) {
		// The & 0x7f turns 0 minus 1 into 0x7f, which the last test sends to 0x67.
		a = (a + (up ? 1 : -1)) & 0x7f;
		if (up && a == 0x28) return 0x40;
		if (up && a == 0x68) return 0x00;
		if (!up && a == 0x3f) return 0x27;
		if (!up && a == 0x7f) return 0x67;
		return a;
	}

	// every row moves together, round its line of 40
	private void shiftDisplay(boolean left) {
		// 39 is 40 - 1, so a right shift from 0 gives 39 and the sum never goes negative before
		// the %.
		shift = (shift + (left ? 1 : 39)) % 40;
	}

	// a command
	public void setValue(int a) {
		// Testing from 0x80 down picks a command by its highest set bit.
		if (a >= 0x80)
			address = a & 0x7f;
		else if (a >= 0x20)  // function set and character-generator address: the size comes from the device file
			return;
		else if (a >= 0x10) {
			if ((a & 0x08) != 0)
				shiftDisplay((a & 0x04) == 0);
			else
				address = step(address, (a & 0x04) != 0);
		}
		else if (a >= 0x08) {
			displayOn = (a & 0x04) != 0; cursor = (a & 0x02) != 0; blink = (a & 0x01) != 0;
		}
		else if (a >= 0x04) {
			increment = (a & 0x02) != 0; shiftOnEntry = (a & 0x01) != 0;
		}
		else if (a >= 0x02) {
			// Return home keeps the memory and the entry mode.
			address = 0; shift = 0;
		}
		else if (a == 0x01) {
			Arrays.fill(memory, ' '); address = 0; shift = 0; increment = true;
		}
		repaint();
	}

	// a character, written at the address counter
	public void setDataValue(char c) {
		memory[address] = c;
		address = step(address, increment);
		if (shiftOnEntry)
			shiftDisplay(increment);
		repaint();
	}

	// the state register: the address counter, as the display is never busy
	public int getValue() {
		return address;
	}

	// the data register: the character at the address counter
	public int getDataValue() {
		return memory[address];
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(0x90, 0xb0, 0x40));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, height * 3 / 4));
		// The background is painted before this test, so a display that is off shows blank.
		if (!displayOn)
			return;
		// row 0 shows line 1 and row 1 line 2; rows 2 and 3 show the rest of lines 1 and 2
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++) {
				// With cols 16, row 3, column 0 and shift 0, a is 0x40 + (16 + 0) % 40 = 0x50.
				int a = (r % 2) * 0x40 + ((r / 2) * cols + c + shift) % 40;
				int x = c * width, y = r * height;
				g.drawString(String.valueOf(memory[a]), x + width / 6, y + height * 3 / 4);
				if (a == address && cursor)
					g.fillRect(x, y + height - 3, width - 1, 2);
				if (a == address && blink && blinkOn)
					g.fillRect(x, y, width - 1, height - 1);
			}
	}
}

/*
 * Builds each device type from device-file text in a temporary file and checks it through IO's
 * port calls; the device windows are real frames, so the tests need a display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Test;

// the devices built from device file lines, read and written through IO; windows need a display
public class DevicesTest {
	static File file(String text) throws Exception {
		File f = File.createTempFile("jsim", ".txt");
		f.deleteOnExit();
		Files.writeString(f.toPath(), text);
		return f;
	}

	// a device file's lines, read as jsim reads them
	static BufferedReader lines(String text) throws Exception {
		return new BufferedReader(new FileReader(file(text)));
	}

	// what the code prints to System.out while it runs
	interface Job { void run() throws Exception; }
	static String printed(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			job.run();
		} finally {
			// Restored in finally so a failing job does not leave System.out captured for later
			// tests.
			System.setOut(out);
		}
		return printed.toString();
	}

	// the i-th button of a device window
	static AbstractButton button(Frame f, int i) {
		// Relies on the frame's first component holding the buttons in the order of their lines.
		return (AbstractButton) ((Container) f.getComponent(0)).getComponent(i);
	}

	@Test
	public void buttonsPushToggleAndInterrupt() throws Exception {
		// An array holds the device because the lambda cannot assign a local; the third line's
		// type X is rejected with the message expected here.
		Buttons[] b = new Buttons[1];
		assertEquals("problem reading file buttons\n",
				printed(() -> b[0] = new Buttons("buttons", lines("A 0x80 3 P\nB 0x81 0 T\nC 0x82 0 X\n"))));

		button(b[0], 0).doClick();
		assertEquals(1, IO.inb(0x80));
		IO.outb(0x80, (byte) 0);
		assertEquals(0, IO.inb(0x80));

		button(b[0], 1).doClick();
		assertEquals(1, IO.inb(0x81));
		button(b[0], 1).doClick();
		assertEquals(0, IO.inb(0x81));
		IO.outb(0x81, (byte) 1);
		assertTrue(button(b[0], 1).isSelected());

		// Cleared so earlier clicks do not count; then two presses of A with no release between
		// are expected to queue just one interrupt, A's number 3.
		IO.interruptQueue.clear();
		button(b[0], 0).doClick();
		button(b[0], 0).doClick();
		assertEquals("[3]", IO.interruptQueue.toString());
	}

	@Test
	public void keyboardReadyOverrunAndClear() throws Exception {
		Keyboard k = new Keyboard("keypad", lines("0x70 0x71 5\n"));
		button(k, 11).doClick();
		assertEquals(Keyboard.READY, IO.inb(0x71));
		// Reading the state port clears READY, and reading the key at 0x70 clears it too; a second
		// key before any read adds OVERRUN.
		assertEquals(0, IO.inb(0x71));
		button(k, 11).doClick();
		assertEquals(11, IO.inb(0x70));
		assertEquals(0, IO.inb(0x71));
		button(k, 0).doClick();
		button(k, 0).doClick();
		assertEquals(Keyboard.READY | Keyboard.OVERRUN, IO.inb(0x71));
	}

	@Test
	public void dummyGivesBackWhatIsWritten() throws Exception {
		new Dummy("dummy", lines("# port int_type\n0xa0 0\n"));
		IO.outw(0xa0, 0x12345678);
		assertEquals(0x12345678, IO.inw(0xa0));
	}
}

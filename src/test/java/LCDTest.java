/*
 * Drives one LCD through its ports, commands to 0x91 and characters to 0x90, reading back the
 * address counter and memory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

// the LCD of a device file, driven through its two ports
public class LCDTest {
	static final int DATA = 0x90, STATE = 0x91;

	/**
	 * Built once for the class, so the tests share its address and entry mode and each sets the
	 * mode it needs.
	 */
	@BeforeClass
	public static void build() throws Exception {
		new LCD("lcd", DevicesTest.lines("0x90 0x91 LCD 16x2\n"));
	}

	static void command(int c) throws Exception {
		IO.outb(STATE, (byte) c);
	}

	static void write(String s) throws Exception {
		for (char c : s.toCharArray())
			IO.outb(DATA, (byte) c);
	}

	static char at(int address) throws Exception {
		command(0x80 | address);
		return (char) IO.inb(DATA);
	}

	@Test
	public void writesAndReadsBackBothLines() throws Exception {
		// 0x38 is ignored, 0x01 clears, 0x0c turns the display on and 0x06 makes entry increment;
		// five characters then leave the address at 5.
		for (int c : new int[] {0x38, 0x38, 0x38, 0x01, 0x0c, 0x06})
			command(c);
		write("Valor");
		assertEquals(5, IO.inb(STATE));
		command(0xc0);
		write("Senha");
		assertEquals(0x45, IO.inb(STATE));
		assertEquals('V', at(0x00));
		assertEquals('r', at(0x04));
		assertEquals('S', at(0x40));
		assertEquals('a', at(0x44));
	}

	@Test
	public void addressCrossesLinesBothWaysAndClearResets() throws Exception {
		command(0x06);
		command(0x80 | 0x27);
		write("x");
		// From 0x27 an increment runs on to 0x40; with 0x04 the address falls from 0x40 to 0x27 to
		// 0x26, so z overwrites x.
		assertEquals(0x40, IO.inb(STATE));
		command(0x04);
		write("yz");
		assertEquals(0x26, IO.inb(STATE));
		assertEquals('y', at(0x40));
		assertEquals('z', at(0x27));
		command(0x01);
		assertEquals(0, IO.inb(STATE));
		assertEquals(' ', at(0x27));
		assertEquals(' ', at(0x40));
	}

	@Test
	public void unknownSizeIsReported() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			new LCD("lcd", DevicesTest.lines("0x92 0x93 LCD 8x1\n"));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("Unknown size 8x1"));
	}
}

/*
 * Checks IO's number parsing, its port table and its missing-port message, using small registers
 * on ports the other tests leave free.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IOTest {
	@Test
	public void readIntegerHexAndDecimal() {
		assertEquals(0x1f, IO.read_integer("0x1f"));
		assertEquals(31, IO.read_integer("31"));
	}

	@Test
	public void secondDeviceOnAPortIsNotInstalled() throws Exception {
		IO.addDevice(0x60, "first", new myDummy(0x60, 0));
		IO.outw(0x60, 7);
		// The first device on a port stays, so the 7 written to it is still read.
		IO.addDevice(0x60, "second", new myDummy(0x60, 0));
		assertEquals(7, IO.inw(0x60));
	}

	@Test
	public void missingPortBreaksWithItsName() throws Exception {
		try {
			IO.inb(0x0);
			fail();
		} catch (BreakException e) {
			assertEquals("*** Non-existent IO at 0x0", e.toString());
		}
		IO.mapCmd.put(0L, "main");
		try {
			IO.outw(0x0, 1);
			fail();
		} catch (BreakException e) {
			assertEquals("*** Non-existent IO at 0x0 (main)", e.toString());
		} finally {
			// mapCmd names an address in the message; cleared so later tests see the plain form.
			IO.mapCmd.clear();
		}
	}

	@Test
	public void inbKeepsTheLowByte() throws Exception {
		IO.addDevice(0x61, "dummy", new myDummy(0x61, 0));
		IO.outw(0x61, 0x1234);
		assertEquals(0x34, IO.inb(0x61));
	}

	@Test
	public void writeWithoutCaseIgnoredAndOutputOnlyReadsZero() throws Exception {
		// SysTickRegister has no registers and Leds can only be written, so both read as 0.
		IO.addDevice(0x62, "systick", new SysTickRegister());
		IO.outw(0x62, 5);
		assertEquals(0, IO.inw(0x62));
		IO.addDevice(0x63, "leds", new Leds());
		IO.outw(0x63, 5);
		assertEquals(0, IO.inw(0x63));
	}
}

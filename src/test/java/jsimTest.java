/*
 * Runs the loader on a file holding every known section and an unknown one, and runs the whole
 * program from a replay journal while recording another.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

// the start: its device file loader and its command loop, fed by a journal
public class jsimTest {
	@Test
	public void loadsEveryKindAndSkipsAnUnknownOne() throws Exception {
		File devices = DevicesTest.file("# devices\n\n%buttons\nGo 0x180 0 P\n%keyboard\n0x181 0x182 0\n%lcd\n0x183 0x184 LCD 20x4\n"
				+ "%leds\n0x185\n%dummy\n0x186 0\n");
		String out = DevicesTest.printed(() -> jsim.load(devices.getPath()));
		assertTrue(out.contains("unknown device leds"));
		// Each device's read port gives 0 just after loading, which shows all four were installed.
		for (int port : new int[] {0x180, 0x182, 0x184, 0x186})
			assertEquals(0, IO.inb(port));
	}

	@Test
	public void journalDrivesTheCommandsAndIsRecorded() throws Exception {
		File devices = DevicesTest.file("%dummy\n0x1a0 0\n");
		File replay = DevicesTest.file("%outb 0x1a0 0x2a\ninb 0x1a0\ninb 0x0\nfrob\nquit\n");
		File record = DevicesTest.file("");
		String out = DevicesTest.printed(() -> jsim.run(new String[] {"-j", record.getPath(), "-r", replay.getPath(), devices.getPath()}));
		assertTrue(out.contains("inb 0x1a0\n0x2a\n"));
		assertTrue(out.contains("*** Non-existent IO at 0x0\n"));
		assertTrue(out.contains(jsim.COMMANDS));
		// The record is expected to hold each line read with one more % in front, even one already
		// starting with %.
		assertEquals(List.of("%%outb 0x1a0 0x2a", "%inb 0x1a0", "%inb 0x0", "%frob", "%quit"), Files.readAllLines(record.toPath()));
	}
}

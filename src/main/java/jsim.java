/*
 * Starts the simulator: run opens the optional journals, load builds the devices of the device
 * file, and commands then reads port commands until quit. load passes one open reader to each
 * device constructor, which reads its own section and leaves the next %NAME line in
 * tmpline_devicefile for load to continue from.
 */
import java.awt.Window;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

// the simulator: installs the devices of a device file and reads and writes their ports
public class jsim {
	static final String USAGE = "usage: java -cp target/classes jsim [-j JOURNAL] [-r JOURNAL] DEVICEFILE";
	static final String COMMANDS = "commands: inb PORT | inw PORT | outb PORT VALUE | outw PORT VALUE | go | quit";

	// the % line that ends a device's section, handed back by the device
	public static String tmpline_devicefile;
	// set by Ctrl-C while go runs
	public static volatile boolean stop;
	public static boolean inJournalFile, journal_on;
	public static BufferedReader journal_datareader;
	public static PrintWriter journal_writer;
	// where the next device window opens
	private static int nextX = 0;

	public static void main(String[] args) throws IOException, InterruptedException {
		run(args);
		System.exit(0);
	}

	static void run(String[] args) throws IOException, InterruptedException {
		int i = 0;
		// Each option needs its value and the device file after it: with -j R -r P D, i stops at 4
		// and D is loaded; a lone -j X prints the usage.
		for (; i + 2 < args.length && (args[i].equals("-j") || args[i].equals("-r")); i += 2) {
			if (args[i].equals("-j")) {
				journal_writer = new PrintWriter(new FileWriter(args[i+1])); journal_on = true;
			}
			else {
				journal_datareader = new BufferedReader(new FileReader(args[i+1])); inJournalFile = true;
			}
		}
		if (i != args.length - 1) {
			System.out.println(USAGE);
			return;
		}
		load(args[i]);
		commands();
		if (journal_on)
			journal_writer.close();
	}

	// each section of the device file starts with a line %NAME
	static void load(String devicefile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(devicefile));
		String inline = "";
		while (in.ready() && !inline.startsWith("%"))  // blank and comment lines
			inline = in.readLine().trim();
		while (inline.startsWith("%")) {
			String name = inline.substring(1).trim();
			// Cleared so that a device reaching the end of the file leaves no header and the loop
			// below stops.
			tmpline_devicefile = "";
			switch (name) {
			case "buttons": new Buttons(devicefile, in); break;
			case "keyboard": new Keyboard(devicefile, in); break;
			case "lcd": new LCD(devicefile, in); break;
			case "dummy": new Dummy(devicefile, in); break;
			default:
				System.out.println("unknown device " + name);
				// An unknown section is skipped up to the next %NAME line, as with %leds followed
				// by %dummy.
				while (in.ready() && !tmpline_devicefile.startsWith("%"))
					tmpline_devicefile = in.readLine().trim();
			}
			inline = tmpline_devicefile;
		}
		in.close();
	}

	static void commands() throws IOException, InterruptedException {
		while (true) {
			System.out.print("jsim> ");
			if (inJournalFile && !journal_datareader.ready())
				inJournalFile = false;
			String inline = IO.getInputString();
			// Leading % signs are dropped, so a journal line %%outb 0x1a0 0x2a runs as outb 0x1a0
			// 0x2a; a blank line splits to one empty word and does nothing.
			String[] cmd = inline.replaceFirst("^%+", "").trim().split("\\s+");
			try {
				switch (cmd[0]) {
				case "":
					break;
				case "inb":
					System.out.printf("0x%02x\n", IO.inb(IO.read_integer(cmd[1])));
					break;
				case "inw":
					System.out.printf("0x%08x\n", IO.inw(IO.read_integer(cmd[1])));
					break;
				case "outb":
					// The value is cut to its low byte, so outb P 0x12a writes 0x2a.
					IO.outb(IO.read_integer(cmd[1]), (byte)IO.read_integer(cmd[2]));
					break;
				case "outw":
					IO.outw(IO.read_integer(cmd[1]), IO.read_integer(cmd[2]));
					break;
				case "go":
					go();
					break;
				case "quit":
					return;
				default:
					System.out.println(COMMANDS);
				}
			}
			catch (BreakException e) {
				System.out.println(e);
			}
			catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				// A missing operand, or one that read_integer rejects, prints the command list
				// instead of ending the loop.
				System.out.println(COMMANDS);
			}
		}
	}

	// takes the devices' interrupts until Ctrl-C
	static void go() throws InterruptedException {
		DiagSignalHandler.install("INT");
		// Reset first so a Ctrl-C from an earlier go does not end this one at once; the field is
		// volatile so the Ctrl-C handling's write is seen here.
		stop = false;
		while (!stop) {
			// Interrupts are taken from IO.interruptQueue one at a time and printed; when it is
			// empty the loop sleeps 10 ms instead of spinning.
			Integer n = IO.interruptQueue.poll();
			if (n != null)
				System.out.println("interrupt " + n);
			else
				Thread.sleep(10);
		}
		DiagSignalHandler.uninstall("INT");
	}

	// each device window opens to the right of the one before
	public static void setLocation(Window w) {
		w.setLocation(nextX, 0);
		// nextX only grows, so windows 300 and 200 pixels wide open at x 0 and 300, and the next
		// at 500.
		nextX += w.getWidth();
	}

	public static String UserAddrLookup(long address) {
		return IO.mapCmd.getOrDefault(address, "");
	}
}

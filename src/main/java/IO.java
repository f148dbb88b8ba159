/*
 * Connects the emulator's port instructions to the installed devices. Each addDevice overload
 * wraps one device kind in a Device, stores it in the next Devices slot and maps the port number
 * to that slot in mapPort. inb, inw, outb and outw look the port up and call getValue or setValue
 * on the Device, throwing BreakException at LEG.ip for an unmapped port. interruptQueue is shared
 * with device click handlers that queue interrupt types, and getInputString reads command lines
 * from the console or a journal file and can copy them to an output journal.
 */
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

// virtual machine I/O: some way to transmit chars into and out of the emulator
public class IO {
	// address-to-name mapping
	public static HashMap<Long,String> mapCmd = new HashMap<>();

	// I/O port numbers mapped onto devices
	private static HashMap<Integer,Integer> mapPort = new HashMap<>();
	/**
	 * Device click handlers offer interrupt type numbers here, checking first so that each type is
	 * queued at most once.
	 */
	public static Queue<Integer> interruptQueue = new LinkedList<>();
	// list of installed devices
	public static Device[] Devices = new Device[30];
	/**
	 * Next free slot in Devices; with 30 slots, a 31st successful addDevice would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int numDevices = 0;

	// possible devices
	enum deviceType { DISPLAY, TBUTTON, JBUTTON, LEDS, MIXEDLEDS, TIMER, KEYBOARD, SLIDER, SYSTICK, ALPHADISPLAY, LOGGER, DUMMY };

	// convenience method to convert strings to integers
	public static int read_integer(String s) {
		// "0x1F" gives 31 and "42" gives 42; an uppercase "0X" prefix or a bare "0x" is passed to
		// parseInt in base 10 and throws NumberFormatException.
		if (s.length()>2 && s.substring(0,2).equals("0x"))
			return Integer.parseInt(s.substring(2,s.length()),16);
		else
			return Integer.parseInt(s);
	}

	/**
	 * A port already in mapPort is reported and the device is dropped, leaving numDevices
	 * unchanged; the overloads below follow the same rule for the other device kinds.
	 */
	public static void addDevice(int portNum,String name,deviceType type,myButton b) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,type,b);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,mySlider ms) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,ms);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,myTimer mt) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,mt);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,kRegister kr) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,kr);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,Leds ld) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,ld);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}
	public static void addDevice(int portNum,String name,MixedLeds md) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,md);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,SegDisp sd) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,sd);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,SysTickRegister sr) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,sr);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,dRegister dr) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,dr);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,myLogger lg) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,lg);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	public static void addDevice(int portNum,String name,myDummy md) {
		if (mapPort.containsKey(portNum)) {
			System.err.printf("Port number %08x already in use, device %s not installed\n",portNum,name);
		}
		else {
			mapPort.put(portNum, numDevices);
			Devices[numDevices++] = new Device(name,md);
			if (!mapPort.containsKey(portNum))
				System.err.printf("Port number %08x problem, device %s not installed\n",portNum,name);
		}
	}

	// read input string from keyboard (or journal file)
	public static String getInputString() throws IOException {
		// Console input is read into a 200-byte buffer; longer input stays in System.in for the
		// next call.
		byte[] line = new byte[200];
		String str;
		if (jsim.inJournalFile)
			str = jsim.journal_datareader.readLine().trim();
		else {
			System.in.read(line,0,200);
			// The unused buffer bytes are zero, and trim removes them along with the newline
			// because it strips every character up to a space.
			str = new String(line).trim(); // trim strips the newline character from the return
		}
		// repeat command to stdout if reading from journal file
		if (jsim.inJournalFile)
			System.out.println(str);
		// and to output journal file if journaling is requested
		if (jsim.journal_on)
			jsim.journal_writer.write('%' + str + '\n');
		return str;
	}

	/**
	 * Copies single bytes to the output journal only while journaling is on.
	 */
	public static void cjournal(byte b) {
		if (jsim.journal_on)
			jsim.journal_writer.write((char)b);
	}

	/**
	 * The port is cast to int for the lookup, and the device value is narrowed to a byte, so a
	 * value of 0x1FF reads as 0xFF, which is -1.
	 */
	public static byte inb(long port) throws IOException,BreakException {
		if (!mapPort.containsKey((int)port)) {
			// return error for non-existent device
			throw new BreakException("Non-existent IO",LEG.ip);
		}
		else {
			int d_num = mapPort.get((int)port);
			return (byte) Devices[d_num].getValue();
		}
	}

	public static int inw(long port) throws IOException,BreakException {
		if (!mapPort.containsKey((int)port)) {
			// return error for non-existent device
			throw new BreakException("Non-existent IO",LEG.ip);
		}
		else {
			int d_num = mapPort.get((int)port);
			return Devices[d_num].getValue();
		}
	}

	/**
	 * Masking with 0xff passes the byte to the device as 0 to 255, so byte -1 arrives as 255
	 * instead of a sign-extended -1.
	 */
	public static void outb(long port,byte b) throws IOException,BreakException {
		if (!mapPort.containsKey((int)port)) {
			// return error for non-existent device
			throw new BreakException("Non-existent IO",LEG.ip);
		}
		else {
			int d_num = mapPort.get((int)port);
			Devices[d_num].setValue(b&0xff);
		}
	}

	/**
	 * Unlike outb, the full int reaches the device unmasked.
	 */
	public static void outw(long port, int b) throws IOException,BreakException {
		if (!mapPort.containsKey((int)port)) {
			// return error for non-existent device
			throw new BreakException("Non-existent IO",LEG.ip);
		}
		else {
			int d_num = mapPort.get((int)port);
			Devices[d_num].setValue(b);
		}
	}
}

import java.io.BufferedReader;

public class Dummy {
	public static int port, int_type;
	public static myDummy dummy;
	public Dummy(String inputfile,BufferedReader inputstream)
	{
		try {
			String inline = "";
			String [] separated;
			// Only the last data line counts; earlier port values are overwritten.
			while (inputstream.ready()) {
				inline = inputstream.readLine().trim().replaceAll("\\s+", " ");
				if (inline.equals(""))  // allow empty lines
					continue;
				if (inline.substring(0,1).equals("#"))  // allow comments
					continue;
				if (inline.substring(0,1).equals("%")){
					jsim.tmpline_devicefile = inline;
					break;
				}
				separated = inline.split(" ");
				// right now, assume address field is okay (without checking it)
				port = IO.read_integer(separated[0]);
				int_type = IO.read_integer(separated[1]);
			}
		}
		catch (Exception e) {
			System.out.println("problem reading file " + inputfile);
			System.out.println(e);
			return;
		}
		// create the dummy device
		dummy = new myDummy(port,int_type);

		// add to the globally accessible list of devices
		IO.addDevice(port,"Dummy", dummy);
	}
}
